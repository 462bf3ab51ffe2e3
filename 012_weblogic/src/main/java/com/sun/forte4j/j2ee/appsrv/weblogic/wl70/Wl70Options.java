package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.ServerData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicInstanceData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/** Property holder.
 */
public class Wl70Options extends SystemOption implements ServerData {

    /**
     * Fixed so that stored options keep loading as long as the class stays compatible.
     */
    private static final long serialVersionUID = 54321L;

    /** <code>home</code> property */
    public static final String PROPERTY_HOME = "home"; // NOI18N

    /** <code>jdkHome</code> property */
    public static final String PROPERTY_JDKHOME = "jdkHome"; // NOI18N

    /** Extension library path */
    public static final String PROPERTY_EXT_LIBPATH = "extLibPath"; // NOI18N

    /** Extensions classpath */
    public static final String PROPERTY_EXT_CLASSPATH = "extClassPath"; // NOI18N

    /** registered instances */
    public static final String PROPERTY_INST = "instances";  // NOI18N

    /** Getter for the <code>home</code> property.
     * @return value of the property
     */
    public String getHome() {
        // Stored values are null when unset; getters turn that into an empty string.
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_HOME));
    }

    /** Setter for the <code>home</code> property.
     * @param value new value of the property
     */
    public void setHome (String value) {
        // Empty input is stored as null, so an empty value and an unset one look the same.
        putProperty (PROPERTY_HOME, WeblogicUtil.emptyStringAsNull(value), true);
    }

    /** Getter for jdkHome property.
     * @return value of jdkHome option.
     */    
    public String getJdkHome () {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_JDKHOME));
    }    
    
    /** Setter for jdkHome property.
     * @param value jdkHome value
     */    
    public void setJdkHome (String value) {
        putProperty(PROPERTY_JDKHOME, WeblogicUtil.emptyStringAsNull(value), true);
    }
    
    /** Getter for <code>extLibPath</code> property.
     * @return <code>extLibPath</code> value
     */
    public String getExtLibPath() {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_EXT_LIBPATH));
    }
    
    /** Setter for extLibPath property.
     * @param value extLibPath value
     */
    public void setExtLibPath(String value) {
        putProperty(PROPERTY_EXT_LIBPATH, WeblogicUtil.emptyStringAsNull(value), true);
    }

    /** Getter for extClassPath property.
     * @return extClassPath value
     */
    public String getExtClassPath() {
         return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_EXT_CLASSPATH));
    }
    
    /** Setter for the extClassPath property.
     * @param value extClassPath value
     */
    public void setExtClassPath(String value) {
        putProperty(PROPERTY_EXT_CLASSPATH, WeblogicUtil.emptyStringAsNull(value), true);
    }
    
    /** Getter for the instances property
     * @return WeblogicInstanceData[] list of server
     * instances registered
     */
    public WeblogicInstanceData[] getInstances() {
        // Unset instances read as an empty array, so callers never get null.
        WeblogicInstanceData[] x = (WeblogicInstanceData[])getProperty(PROPERTY_INST);
        if (x == null) {
            x = new WeblogicInstanceData[0];
        }
        return x;
    }

    /** Setter for the instances property
     * @param x WeblogicInstanceData[] list of server instances registered
     */
    public void setInstances(WeblogicInstanceData[] x) {
        // Null is stored as an empty array to keep the getter contract.
        if (x == null) {
            x = new WeblogicInstanceData[0];
        }
        putProperty (PROPERTY_INST, x, true);
    }

    /**
     * Old value null makes listeners always see a change, even when only entries inside the array
     * changed.
     */
    public void instanceDataChanged() {
        firePropertyChange (PROPERTY_INST, null, getInstances());
    }
    
    public String displayName () {
        return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "Weblogic7PluginOptions");   // NOI18N
    }
}

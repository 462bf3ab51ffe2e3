/*
 * Stores the server install settings as a SystemOption: home directory, JDK home, extra library
 * path, extra classpath and an array of WeblogicInstanceData. String values pass through
 * WeblogicUtil.emptyStringAsNull on the way in and nullAsEmptyString on the way out. The instance
 * array is replaced by an empty array when null, on both reading and writing. The property names
 * are also the names that OptionsBeanInfo describes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class Options extends SystemOption implements ServerData {

    /**
     * Fixed value; under Java serialization, changing it makes previously stored option objects
     * unreadable.
     */
    private static final long serialVersionUID = 4321L;

    public static final String PROPERTY_HOME = "home";
    public static final String PROPERTY_JDKHOME = "jdkHome";
    public static final String PROPERTY_EXT_LIBPATH="extLibPath";
    public static final String PROPERTY_EXT_CLASSPATH="extClassPath";
    public static final String PROPERTY_INST = "instances";

    public Options() {
    }

    public String getHome() {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_HOME));
    }

    public void setHome(String newHome) {
        // The true argument makes putProperty fire a property change to listeners.
        putProperty(PROPERTY_HOME , WeblogicUtil.emptyStringAsNull(newHome), true);
    }

    public String getJdkHome() {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_JDKHOME));
    }

    public void setJdkHome(String newValue) {
        putProperty(PROPERTY_JDKHOME , WeblogicUtil.emptyStringAsNull(newValue), true);
    }

    public String getExtLibPath() {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_EXT_LIBPATH));
    }

    public void setExtLibPath(String newValue) {
        putProperty(PROPERTY_EXT_LIBPATH , WeblogicUtil.emptyStringAsNull(newValue), true);
    }

    public String getExtClassPath() {
        return WeblogicUtil.nullAsEmptyString(getProperty(PROPERTY_EXT_CLASSPATH));
    }

    public void setExtClassPath(String newValue) {
        putProperty(PROPERTY_EXT_CLASSPATH, WeblogicUtil.emptyStringAsNull(newValue), true);
    }

    public WeblogicInstanceData[] getInstances() {
        // An unset property yields an empty array, so callers can iterate without a null check.
        WeblogicInstanceData[] result=(WeblogicInstanceData[])getProperty(PROPERTY_INST);
        if (result==null) {
            result=new WeblogicInstanceData[0];
        }
        return result;
    }

    /**
     * A null argument is stored as an empty array, so listeners and getInstances receive an array.
     */
    public void setInstances(WeblogicInstanceData[] val) {
        if (val == null)
            val = new WeblogicInstanceData[0];

        putProperty(PROPERTY_INST, val, true);
    }

    /**
     * The old value is null so the equality check cannot suppress the event, even when the same
     * array was edited in place.
     */
    public void instanceDataChanged() {
        firePropertyChange(PROPERTY_INST, null, getInstances());
    }

    public java.lang.String displayName() {
        return NbBundle.getMessage(Options.class, "WeblogicPluginOptions");
    }
}

/*
 * Holds one servlet entry for a web module as a plain value object. Every field is assigned only
 * in the constructor, and no setter exists. The getters return those values as stored, including
 * the same init-parameter array, so a caller who changes that array also changes what later
 * callers see. The description is a fixed text, and the JSP file is an empty string rather than
 * null.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public class ServletJspStandardData implements org.netbeans.modules.j2ee.server.datamodel.WebStandardData.ServletJspData {

    private String servletClass;
    private String servletName;
    private String displayName;
    /**
     * Kept as an Integer so that null, meaning no load-on-startup value, can pass through
     * unchanged.
     */
    private Integer loadOnStartup;
    private WebStandardData.InitParamData [] initParams;
    /**
     * Back-link to the owning web module, returned by getWebModule.
     */
    private WebModuleStandardData webModuleStandardData;

    /**
     * The display name comes first in the parameter list, before the servlet class, which differs
     * from the field order, so callers must pass arguments in this order.
     */
    public ServletJspStandardData (String displayName, String servletClass, String servletName, Integer loadOnStartup,  WebStandardData.InitParamData [] initParams, WebModuleStandardData webModuleStandardData) {
        this.servletClass = servletClass;
        this.servletName = servletName;
        this.displayName = displayName;
        this.loadOnStartup = loadOnStartup;
        this.initParams = initParams;
        this.webModuleStandardData = webModuleStandardData;
    }
    
    public String getDescription() {
        return "no description";
    }

    public String getDisplayName() {
        return displayName;
    }

    public org.netbeans.modules.j2ee.server.datamodel.WebStandardData.IconData getIcon() {
        return null;
    }

    public WebStandardData.InitParamData[] getInitParams() {
        // Returns the stored array itself, not a copy.
        return initParams;
    }

    public String getJspFile() {
        // An empty string rather than null, since this entry names a servlet class.
        return "";
    }

    public Integer getLoadOnStartup() {
        return loadOnStartup;
    }

    public org.netbeans.modules.j2ee.server.datamodel.WebStandardData.SecurityRoleRefData [] getSecurityRoleRefs() {
        return null;
    }

    public String getServletClass() {
        return servletClass;
    }

    public String getServletName() {
        return servletName;
    }

    public org.netbeans.modules.j2ee.server.datamodel.WebStandardData.RunAsData getRunAs() {
        return null;
    }

    public WebStandardData.WebModule getWebModule() {
        return webModuleStandardData;
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    }

}

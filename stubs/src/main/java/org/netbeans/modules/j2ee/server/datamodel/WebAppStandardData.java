/* Stand-in for the host's J2EE server integration API: a web application as deployed: its web
 * modules under their URL prefixes. */
package org.netbeans.modules.j2ee.server.datamodel;

public interface WebAppStandardData extends StandardData {

    public WebMapping[] getWebModules();

    public void addAppChangeListener(AppChangeListener l);

    public void removeAppChangeListener(AppChangeListener l);

    /** A web module and the URL prefix (context root) it is deployed under. */
    public interface WebMapping extends StandardData {
        public String getURLPrefix();
        public WebStandardData.WebModule getWebModule();
    }
}

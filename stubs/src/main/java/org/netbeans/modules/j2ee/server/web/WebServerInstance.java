/* Stand-in for the host's J2EE server integration API: one instance of a web server. */
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;

public interface WebServerInstance extends ServerInstance {

    public void deploy(WebAppStandardData app, Progress progress);

    public void setTestComponent(WebAppStandardData app);

    /** @return where the instance is reached. */
    public URLInfo getURLInfo() throws ServerException;

    /** @return how the instance compiles JSP pages, or null. */
    public FfjJspCompileContext getJspCompiler();
}

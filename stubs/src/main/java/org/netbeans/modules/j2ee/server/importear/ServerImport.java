/* Stand-in for the host's J2EE server integration API: how a plug-in imports its own files
 * found in an ear being imported. */
package org.netbeans.modules.j2ee.server.importear;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public interface ServerImport {

    /** @return true if the file of the archive named <code>filename</code> is the plug-in's. */
    public boolean acceptsXmlFile(String filename);

    /** @return the plug-in's files read from <code>in</code>. */
    public ImportDescription wrapStreams(ConfigInputStream[] in);

    public void importEar(J2eeAppStandardData app, ImportDescription desc, ConfigOutputStream[] out);

    public void importEjb(StandardData ejb, ImportDescription desc, ImportDescription webServices, ConfigOutputStream[] out);

    /** @param module the module of the application's descriptor: a J2eeAppStandardData.Module too */
    public void importModule(StandardData module, ImportDescription desc, ImportDescription webServices, ConfigOutputStream[] out);
}

/* Stand-in for the host's J2EE server integration API: what a plug-in does for enterprise
 * beans: the custom data of a bean, read from its files, and the files of a new bean. */
package org.netbeans.modules.j2ee.server.ejb;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public interface EjbConfigSupport extends ConfigSupport {

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] in) throws IOException;

    /** @return the custom data of a bean copied from another one. */
    public EjbCustomData.Ejb getCopiedEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] in) throws IOException;

    /** A bean named <code>name</code> was created (mapped to <code>table</code>, may be null). */
    public void newEjbCreated(String name, ConfigOutputStream[] out, EjbTableInformation table) throws IOException;
}

/* Stand-in for the host's J2EE server integration API: an output (log) of a running instance. */
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;

public interface ServerOutput {

    public String getDisplayName();

    public InputStream getStream() throws ServerException;
}

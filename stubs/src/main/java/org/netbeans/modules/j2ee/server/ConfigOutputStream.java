/* Stand-in for the host's J2EE server integration API: a plug-in's configuration file, written. */
package org.netbeans.modules.j2ee.server;

public interface ConfigOutputStream {

    /** @return a stream that writes the file. */
    public java.io.OutputStream getOutputStream();

    /** @return the extension of the file, which names what it holds. */
    public String getFileExtension();
}

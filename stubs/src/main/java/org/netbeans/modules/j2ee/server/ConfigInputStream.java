/* Stand-in for the host's J2EE server integration API: a plug-in's configuration file, read. */
package org.netbeans.modules.j2ee.server;

public interface ConfigInputStream {

    /** @return the file's content, or null when the file does not exist. */
    public java.io.InputStream getInputStream();

    /** @return the extension of the file, which names what it holds. */
    public String getFileExtension();
}

/* Stand-in for the host IDE's extended local file system (a local directory; attributes kept in memory). */
package org.netbeans.core;

public class ExLocalFileSystem extends org.openide.filesystems.LocalFileSystem {
    static final long serialVersionUID = 1L;

    public ExLocalFileSystem() {
    }
}

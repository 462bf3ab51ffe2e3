/* Stand-in for the host's version control module: a local directory under version control;
 * backup and editor scratch files are not important (not kept under version control). */
package org.netbeans.modules.vcscore;

import org.openide.filesystems.LocalFileSystem;

public class VcsFileSystem extends LocalFileSystem {

    public VcsFileSystem() {
    }

    /** @param name path of a file in this file system
     *  @return true if the file belongs under version control */
    public boolean isImportant(String name) {
        String n = name.substring(name.lastIndexOf('/') + 1);
        return !(n.endsWith("~") || n.endsWith(".bak") || n.endsWith(".orig") // NOI18N
                 || n.startsWith(".#") || n.startsWith("#")); // NOI18N
    }
}

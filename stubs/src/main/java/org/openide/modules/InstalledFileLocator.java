/* Stand-in for the host IDE's installed file locator: finds files of the IDE's install directories (ide.home, netbeans.home). */
package org.openide.modules;

import java.io.File;

public abstract class InstalledFileLocator {

    protected InstalledFileLocator() {
    }

    public static InstalledFileLocator getDefault() {
        // This stub ignores codeNameBase and localized and searches only these property folders;
        // the IDE's default locator asks the registered locators instead.
        return new InstalledFileLocator() {
            public File locate(String relativePath, String codeNameBase, boolean localized) {
                String[] props = { "netbeans.user", "netbeans.home", "ide.home" }; // NOI18N
                for (int i = 0; i < props.length; i++) {
                    String d = System.getProperty(props[i]);
                    if (d == null) continue;
                    File f = new File(d, relativePath.replace('/', File.separatorChar));
                    if (f.exists()) return f;
                }
                return null;
            }
        };
    }

    public abstract File locate(String relativePath, String codeNameBase, boolean localized);
}

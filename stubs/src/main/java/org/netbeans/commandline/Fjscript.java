/* Stand-in for the host's scripting command line: where commands print, and how a script names
   objects of the repository (a package name is its folder). */
package org.netbeans.commandline;

import java.io.PrintStream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;

public final class Fjscript {

    /** The output of commands. */
    public static PrintStream outStrm = System.out;

    private Fjscript() {
    }

    /** The data object of a name: "a.b.c" names the folder a/b/c or the file a/b/c.*; null if none. */
    public static Object getObject(String name) {
        if (name == null) {
            return null;
        }
        String path = name.replace('.', '/');
        FileObject fo = Repository.getDefault().findResource(path);
        if (fo == null) {
            int i = path.lastIndexOf('/');
            FileObject dir = i < 0 ? Repository.getDefault().findResource("") // NOI18N
                : Repository.getDefault().findResource(path.substring(0, i));
            if (dir != null) {
                FileObject[] ch = dir.getChildren();
                String simple = path.substring(i + 1);
                for (int j = 0; j < ch.length && fo == null; j++) {
                    if (ch[j].getName().equals(simple)) {
                        fo = ch[j];
                    }
                }
            }
        }
        if (fo == null) {
            return null;
        }
        try {
            return DataObject.find(fo);
        } catch (Exception e) {
            return null;
        }
    }
}

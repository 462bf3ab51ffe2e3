/* Stand-in for the host's Java module: the loader of Java sources; a .java file is the primary
 * file, the .class files compiled from it beside it are its secondary files. */
package org.netbeans.modules.java;

import java.io.IOException;

import org.openide.actions.CompileAction;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.ExecuteAction;
import org.openide.actions.FileSystemAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.PropertiesAction;
import org.openide.actions.RenameAction;
import org.openide.actions.ToolsAction;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;
import org.openide.util.actions.SystemAction;

/**
 * Groups each .java file with the .class files beside it whose name, cut at its first '$', matches
 * the source's name, and makes a JavaDataObject for the group. The source gets a JavaFileEntry:
 * renaming it also renames the class named like the file in the parsed source, when there is one,
 * and turns a SourceException into an IOException. The .class files get plain FileEntry objects.
 */
public class JavaDataLoader extends MultiFileLoader {

    static final long serialVersionUID = -2286126390163946251L;

    public static final String JAVA_EXTENSION = "java"; // NOI18N
    public static final String CLASS_EXTENSION = "class"; // NOI18N

    public JavaDataLoader() {
        super("org.netbeans.modules.java.JavaDataObject"); // NOI18N
    }

    protected JavaDataLoader(Class representationClass) {
        super(representationClass);
    }

    protected JavaDataLoader(String representationClassName) {
        super(representationClassName);
    }

    protected String defaultDisplayName() {
        return "Java Source Objects"; // NOI18N
    }

    protected SystemAction[] defaultActions() {
        return new SystemAction[] {
            SystemAction.get(OpenAction.class),
            SystemAction.get(FileSystemAction.class),
            null,
            SystemAction.get(CompileAction.class),
            null,
            SystemAction.get(ExecuteAction.class),
            null,
            SystemAction.get(CutAction.class),
            SystemAction.get(CopyAction.class),
            SystemAction.get(PasteAction.class),
            null,
            SystemAction.get(DeleteAction.class),
            SystemAction.get(RenameAction.class),
            null,
            SystemAction.get(ToolsAction.class),
            SystemAction.get(PropertiesAction.class),
        };
    }

    /** A .java file is primary; a .class file belongs to the .java file of its outer class. */
    protected FileObject findPrimaryFile(FileObject fo) {
        if (fo.isFolder())
            return null;
        String ext = fo.getExt();
        if (JAVA_EXTENSION.equals(ext))
            return fo;
        if (CLASS_EXTENSION.equals(ext) && fo.getParent() != null) {
            String name = fo.getName();
            int dollar = name.indexOf('$');
            if (dollar > 0)
                name = name.substring(0, dollar);
            FileObject src = fo.getParent().getFileObject(name, JAVA_EXTENSION);
            return src;
        }
        return null;
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new JavaDataObject(primaryFile, this);
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new JavaFileEntry(obj, primaryFile);
    }

    /** The entry of a source: renamed, it renames the class of the file's name in the source too. */
    static class JavaFileEntry extends FileEntry {
        static final long serialVersionUID = 1L;

        JavaFileEntry(MultiDataObject obj, FileObject file) {
            super(obj, file);
        }

        public FileObject rename(String name) throws IOException {
            ClassElement c = SourceElement.forFileObject(getFile()).getClass(Identifier.create(getFile().getName()));
            FileObject fo = super.rename(name);
            try {
                if (c != null) c.setName(Identifier.create(name));
            } catch (SourceException e) {
                throw new IOException(e.getMessage());
            }
            return fo;
        }
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        return new FileEntry(obj, secondaryFile);
    }
}

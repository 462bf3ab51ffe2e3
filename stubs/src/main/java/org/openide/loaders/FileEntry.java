/* Stand-in for the host IDE's plain file entry: the file is copied, moved, renamed and deleted as it is. */
package org.openide.loaders;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class FileEntry extends MultiDataObject.Entry {

    static final long serialVersionUID = 5972727204237511983L;

    public FileEntry(MultiDataObject obj, FileObject file) {
        obj.super(file);
    }

    public FileObject copy(FileObject f, String suffix) throws IOException {
        return copyOf(this, f, suffix);
    }

    public FileObject rename(String name) throws IOException {
        return renameOf(this, name);
    }

    public FileObject move(FileObject f, String suffix) throws IOException {
        return moveOf(this, f, suffix);
    }

    public void delete() throws IOException {
        deleteOf(this);
    }

    // the plain file operations, shared by FileEntry and FileEntry.Format

    static FileObject copyOf(MultiDataObject.Entry e, FileObject f, String suffix) throws IOException {
        FileObject fo = e.getFile();
        return FileUtil.copyFile(fo, f, fo.getName() + suffix, fo.getExt());
    }

    static FileObject renameOf(MultiDataObject.Entry e, String name) throws IOException {
        FileObject fo = e.getFile();
        FileLock lock = e.takeLock();
        try {
            fo.rename(lock, name, fo.getExt());
        } finally {
            lock.releaseLock();
        }
        return fo;
    }

    static FileObject moveOf(MultiDataObject.Entry e, FileObject f, String suffix) throws IOException {
        FileObject fo = e.getFile();
        FileLock lock = e.takeLock();
        try {
            FileObject n = fo.move(lock, f, fo.getName() + suffix, fo.getExt());
            e.changeFile(n);
            return n;
        } finally {
            lock.releaseLock();
        }
    }

    static void deleteOf(MultiDataObject.Entry e) throws IOException {
        FileLock lock = e.takeLock();
        try {
            e.getFile().delete(lock);
        } finally {
            lock.releaseLock();
        }
    }

    public FileObject createFromTemplate(FileObject f, String name) throws IOException {
        FileObject fo = getFile();
        if (name == null) name = FileUtil.findFreeFileName(f, fo.getName(), fo.getExt());
        FileObject n = FileUtil.copyFile(fo, f, name, fo.getExt());
        n.setAttribute("template", null); // NOI18N
        return n;
    }

    /**
     * An entry whose templates are copied through a text format (for substitutions). It is a plain file
     * entry otherwise; it extends MultiDataObject.Entry directly so that, inside its subclasses, the
     * name Format still means java.text.Format.
     */
    public abstract static class Format extends MultiDataObject.Entry {
        static final long serialVersionUID = 8896750589709521105L;

        public Format(MultiDataObject obj, FileObject file) {
            obj.super(file);
        }

        public FileObject copy(FileObject f, String suffix) throws IOException {
            return copyOf(this, f, suffix);
        }

        public FileObject rename(String name) throws IOException {
            return renameOf(this, name);
        }

        public FileObject move(FileObject f, String suffix) throws IOException {
            return moveOf(this, f, suffix);
        }

        public void delete() throws IOException {
            deleteOf(this);
        }

        public FileObject createFromTemplate(FileObject f, String name) throws IOException {
            FileObject fo = getFile();
            String ext = fo.getExt();
            if (name == null) name = FileUtil.findFreeFileName(f, fo.getName(), ext);
            FileObject n = f.createData(name, ext);
            java.text.Format frm = createFormat(f, name, ext);
            BufferedReader r = new BufferedReader(new InputStreamReader(fo.getInputStream()));
            try {
                FileLock lock = n.lock();
                try {
                    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(n.getOutputStream(lock)));
                    try {
                        String line;
                        while ((line = r.readLine()) != null) {
                            w.write(frm.format(line));
                            w.newLine();
                        }
                    } finally {
                        w.close();
                    }
                } finally {
                    lock.releaseLock();
                }
            } finally {
                r.close();
            }
            FileUtil.copyAttributes(fo, n);
            n.setAttribute("template", null); // NOI18N
            return n;
        }

        protected abstract java.text.Format createFormat(FileObject target, String name, String ext);
    }

    /** An entry for a file that is of no value: it is deleted, never copied. */
    public static final class Numb extends MultiDataObject.Entry {
        static final long serialVersionUID = -6572157492885890612L;

        public Numb(MultiDataObject obj, FileObject fo) {
            obj.super(fo);
        }

        public boolean isImportant() {
            return false;
        }

        public FileObject copy(FileObject f, String suffix) {
            return null;
        }

        public FileObject rename(String name) throws IOException {
            stdBehaving();
            return null;
        }

        public FileObject move(FileObject f, String suffix) throws IOException {
            stdBehaving();
            return null;
        }

        public void delete() throws IOException {
            stdBehaving();
        }

        private void stdBehaving() throws IOException {
            if (getFile() == null || !getFile().isValid()) return;
            FileLock lock = takeLock();
            try {
                getFile().delete(lock);
            } finally {
                lock.releaseLock();
            }
        }

        public FileObject createFromTemplate(FileObject f, String name) {
            return null;
        }
    }

    /** The entry of a folder: operations on the folder itself (its content is handled by the data folder). */
    static final class Folder extends MultiDataObject.Entry {
        static final long serialVersionUID = 1L;

        Folder(MultiDataObject obj, FileObject fo) {
            obj.super(fo);
        }

        public FileObject copy(FileObject f, String suffix) throws IOException {
            return FileUtil.createFolder(f, getFile().getNameExt() + suffix);
        }

        public FileObject rename(String name) throws IOException {
            FileLock lock = takeLock();
            try {
                getFile().rename(lock, name, null);
            } finally {
                lock.releaseLock();
            }
            return getFile();
        }

        public FileObject move(FileObject f, String suffix) throws IOException {
            return FileUtil.createFolder(f, getFile().getNameExt() + suffix);
        }

        public void delete() throws IOException {
            if (!getFile().isValid()) return;
            FileLock lock = takeLock();
            try {
                getFile().delete(lock);
            } finally {
                lock.releaseLock();
            }
        }

        /**
         * A null name is passed straight to FileUtil.createFolder here, whereas the IDE's folder
         * entry first picks a free name based on the template folder's own name.
         */
        public FileObject createFromTemplate(FileObject f, String name) throws IOException {
            return FileUtil.createFolder(f, name);
        }
    }
}

/* Stand-in for the host IDE's event of an operation on a data object. */
package org.openide.loaders;

import org.openide.filesystems.FileObject;

public class OperationEvent extends java.util.EventObject {

    static final int COPY = 1;
    static final int MOVE = 2;
    static final int DELETE = 3;
    static final int RENAME = 4;
    static final int SHADOW = 5;
    static final int TEMPL = 6;
    static final int CREATE = 7;

    private final DataObject obj;

    OperationEvent(DataObject obj) {
        super(obj);
        this.obj = obj;
    }

    public DataObject getObject() {
        return obj;
    }

    /** A data object renamed. */
    public static final class Rename extends OperationEvent {
        private final String name;

        Rename(DataObject obj, String name) {
            super(obj);
            this.name = name;
        }

        public String getOriginalName() {
            return name;
        }
    }

    /** A data object moved. */
    public static final class Move extends OperationEvent {
        private final FileObject file;

        Move(DataObject obj, FileObject file) {
            super(obj);
            this.file = file;
        }

        public FileObject getOriginalPrimaryFile() {
            return file;
        }
    }

    /** A data object copied (or made from a template, or shadowed). */
    public static final class Copy extends OperationEvent {
        private final DataObject orig;

        /**
         * This stub has no getter for the original; the host IDE's Copy returns it from
         * getOriginalDataObject.
         */
        Copy(DataObject obj, DataObject orig) {
            super(obj);
            this.orig = orig;
        }
    }
}

/* Stand-in for the host IDE's line of a text document: can be shown in an editor and carry annotations. */
package org.openide.text;

public abstract class Line extends Annotatable implements java.io.Serializable {

    static final long serialVersionUID = 1L;

    public static final int SHOW_TRY_SHOW = 0;
    public static final int SHOW_SHOW = 1;
    public static final int SHOW_GOTO = 2;

    private org.openide.loaders.DataObject dataObject;

    public Line() {
    }

    public Line(org.openide.loaders.DataObject obj) {
        this.dataObject = obj;
    }

    /** The data object whose text this line is in (null if not known). */
    public org.openide.loaders.DataObject getDataObject() {
        return dataObject;
    }

    public abstract int getLineNumber();

    public abstract void show(int kind, int column);

    public void show(int kind) {
        show(kind, 0);
    }

    public abstract void setBreakpoint(boolean b);

    /** The lines of a document. */
    public abstract static class Set {
        public Set() {
        }

        public abstract java.util.List getLines();

        public abstract Line getOriginal(int line) throws IndexOutOfBoundsException;

        /**
         * Same as getOriginal here, while in the host IDE original numbers are those the lines had
         * before editing and current ones follow the edited text.
         */
        public Line getCurrent(int line) throws IndexOutOfBoundsException {
            return getOriginal(line);
        }
    }

    /** A part of a line. */
    public abstract static class Part extends Annotatable {
        public Part() {
        }

        public abstract int getColumn();

        public abstract int getLength();

        public abstract Line getLine();
    }
}

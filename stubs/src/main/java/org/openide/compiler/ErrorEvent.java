/* Stand-in for the host IDE's compiler error: a message about a place in a file. */
package org.openide.compiler;

import org.openide.filesystems.FileObject;

public class ErrorEvent extends CompilerEvent {
    private final FileObject file;
    private final int line;
    private final int column;
    private final String message;
    /**
     * Kept but never returned in this stub, unlike the real ErrorEvent, which gives it back
     * through getReferenceText.
     */
    private final String referenceText;

    public ErrorEvent(CompilerGroup source, FileObject file, int line, int column, String message, String referenceText) {
        super(source);
        this.file = file;
        this.line = line;
        this.column = column;
        this.message = message;
        this.referenceText = referenceText;
    }

    public FileObject getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public String getMessage() {
        return message;
    }
}

/* Stand-in for the host IDE's compiler progress: which file is being worked on and how. */
package org.openide.compiler;

import org.openide.filesystems.FileObject;

public class ProgressEvent extends CompilerEvent {
    public static final int TASK_UNKNOWN = 0;
    public static final int TASK_PARSING = 1;
    public static final int TASK_WRITING = 2;
    public static final int TASK_CLEANING = 3;

    private final FileObject file;
    private final int task;

    public ProgressEvent(CompilerGroup source, FileObject file) {
        this(source, file, TASK_UNKNOWN);
    }

    public ProgressEvent(CompilerGroup source, FileObject file, int task) {
        super(source);
        this.file = file;
        this.task = task;
    }

    public FileObject getFile() {
        return file;
    }

    public int getTask() {
        return task;
    }
}

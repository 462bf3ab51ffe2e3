/* Stand-in for the host's J2EE server integration: the progress of a deployment, shown in the
 * status line; messages and errors are kept and written to the IDE's log. */
package org.netbeans.modules.j2ee.impl;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.j2ee.server.Progress;
import org.openide.ErrorManager;
import org.openide.TopManager;

public class ProgressObject implements Progress {

    private String title = ""; // NOI18N
    private int total;
    private int done;
    private boolean cancelled;
    private boolean finished;
    private final List messages = new ArrayList();
    private final List errors = new ArrayList();

    public ProgressObject() {
    }

    public synchronized void startTask(String title, int totalWorkUnits) {
        this.title = title == null ? "" : title; // NOI18N
        this.total = totalWorkUnits;
        this.done = 0;
        this.finished = false;
        status(this.title);
    }

    public synchronized void recordWork(int workUnits) {
        done += workUnits;
        if (total > 0) {
            status(title + " (" + Math.min(100, done * 100 / total) + "%)"); // NOI18N
        }
    }

    public synchronized void addMessage(String message) {
        messages.add(message);
        ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL, message);
        status(message);
    }

    public synchronized void addError(String error) {
        errors.add(error);
        ErrorManager.getDefault().log(ErrorManager.WARNING, error);
        status(error);
    }

    public synchronized boolean checkCancelled() {
        return cancelled;
    }

    /** Asks the task to stop at its next check. */
    public synchronized void cancel() {
        cancelled = true;
    }

    /** All work is done. */
    public synchronized void finished() {
        finished = true;
        status(""); // NOI18N
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized int getWorkDone() {
        return done;
    }

    public synchronized String[] getMessages() {
        return (String[]) messages.toArray(new String[messages.size()]);
    }

    public synchronized String[] getErrors() {
        return (String[]) errors.toArray(new String[errors.size()]);
    }

    public synchronized boolean hasErrors() {
        return !errors.isEmpty();
    }

    private static void status(String text) {
        TopManager tm = TopManager.getDefault();
        if (tm != null) {
            tm.setStatusText(text);
        }
    }
}

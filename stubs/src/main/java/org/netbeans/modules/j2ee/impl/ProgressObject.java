/* Stand-in for the host's J2EE server integration: the progress of a deployment, shown in the
 * status line and written to the IDE's log; it offers no way to cancel. */
package org.netbeans.modules.j2ee.impl;

import org.netbeans.modules.j2ee.server.Progress;
import org.openide.ErrorManager;
import org.openide.TopManager;

public class ProgressObject implements Progress {

    private String title = ""; // NOI18N
    private int total;
    private int done;
    private int errors;

    public ProgressObject() {
    }

    public synchronized void startTask(String title, int totalWorkUnits) {
        this.title = title == null ? "" : title; // NOI18N
        this.total = totalWorkUnits;
        this.done = 0;
        status(this.title);
    }

    public synchronized void recordWork(int workUnits) {
        done += workUnits;
        if (total > 0) {
            status(title + " (" + Math.min(100, done * 100 / total) + "%)"); // NOI18N
        }
    }

    public synchronized void addMessage(String message) {
        ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL, message);
        status(message);
    }

    public synchronized void addError(String error) {
        errors++;
        ErrorManager.getDefault().log(ErrorManager.WARNING, error);
        status(error);
    }

    public boolean checkCancelled() {
        return false;
    }

    /** All work is done. */
    public synchronized void finished() {
        status(""); // NOI18N
    }

    /** @return whether an error was reported. */
    public synchronized boolean hasErrors() {
        return errors > 0;
    }

    private static void status(String text) {
        TopManager tm = TopManager.getDefault();
        if (tm != null) {
            tm.setStatusText(text);
        }
    }
}

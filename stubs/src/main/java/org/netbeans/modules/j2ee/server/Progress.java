/* Stand-in for the host's J2EE server integration API: the progress of a long server
 * operation (start, deploy) as the user sees it: tasks, work done, messages and errors; the
 * user may cancel. */
package org.netbeans.modules.j2ee.server;

public interface Progress {

    /** Starts a task of <code>totalWorkUnits</code> units. */
    public void startTask(String title, int totalWorkUnits);

    /** <code>workUnits</code> more units of the current task are done. */
    public void recordWork(int workUnits);

    public void addMessage(String message);

    public void addError(String error);

    /** @return true if the user cancelled the operation. */
    public boolean checkCancelled();
}

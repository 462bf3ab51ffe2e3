/*
 * Wraps a worker thread so that running this task asks its panel's progress dialog, pDlg, to check
 * for cancellation.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

class FilterCancelCheckTask implements Runnable {
    private final CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread;
    FilterCancelCheckTask(CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread){this.workerThread=workerThread;}

    public void run() {
        workerThread.panel.pDlg.checkCancelled();
    }
}

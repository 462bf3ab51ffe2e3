/*
 * Runs against a worker thread's panel: marks its business table as filtered, then refreshes the
 * panel's widget state and fires a state change, in that order.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

class ShowFilteredBusinessesTask implements Runnable {
    private final CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread;
    ShowFilteredBusinessesTask(CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread){this.workerThread=workerThread;}

    public void run() {
        workerThread.panel.setBusinessTableState(CreateWSClientUDDIEnterQueryPanel.BUSINESS_TABLE_FILTERED);
        workerThread.panel.setWidgetState();
        workerThread.panel.fireStateChanged();
    }
}

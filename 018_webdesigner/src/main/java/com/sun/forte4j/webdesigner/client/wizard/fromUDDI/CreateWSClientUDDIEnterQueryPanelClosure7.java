package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

/**
 * Queued from the UDDI query worker thread so the progress dialog's cancel check runs through the
 * panel's pDlg field.
 */
class CreateWSClientUDDIEnterQueryPanelClosure7 implements Runnable {
    private final CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread;
    CreateWSClientUDDIEnterQueryPanelClosure7(CreateWSClientUDDIEnterQueryPanel.WorkerThread workerThread){this.workerThread=workerThread;}

    public void run() {
        workerThread.panel.pDlg.checkCancelled();
    }
}

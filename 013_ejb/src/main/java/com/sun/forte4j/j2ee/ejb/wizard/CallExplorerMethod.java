package com.sun.forte4j.j2ee.ejb.wizard;

import org.openide.explorer.ExplorerPanel;

/** 
 * This small class simply calls ExplorerPanel's open and requestFocus
 * methods. Needed, because wizards don't directly implement a GUI, thus
 * prohibiting access to these two methods.
 */
class CallExplorerMethod implements Runnable {

    public CallExplorerMethod(ExplorerPanel ep) {
        this.ep = ep;
    }
    /**
     * Opens the panel before requesting focus, since focus needs a shown component.
     */
    public void run() {
        ep.open();
        ep.requestFocus();
    }
    ExplorerPanel ep;
}

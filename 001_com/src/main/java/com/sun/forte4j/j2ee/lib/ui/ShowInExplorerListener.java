package com.sun.forte4j.j2ee.lib.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Show in Explorer" button of the location panel: shows the node in the Filesystems
 * explorer.
 */
class ShowInExplorerListener implements ActionListener {

    private final SingleNodeExplorer.LocationInfoPanel panel;

    ShowInExplorerListener(SingleNodeExplorer.LocationInfoPanel panel) {
        this.panel = panel;
    }

    /**
     * The panel does the work; this class only adapts showInExplorer to the button's
     * ActionListener.
     */
    public void actionPerformed(ActionEvent e) {
        panel.showInExplorer();
    }
}

/*
 * JTable that removes itself from the shared tooltip manager, so its cells show no tooltips.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import javax.swing.JTable;
import javax.swing.ToolTipManager;

class TableWithoutToolTips extends JTable {
    private final MethodPermissionPanel outerPanel;
    TableWithoutToolTips(MethodPermissionPanel panel) {
        outerPanel = panel;
    }

                    /**
                     * JTable's constructor calls this method, so the unregister runs before
                     * outerPanel is assigned.
                     */
                    protected void initializeLocalVars() {
                        super.initializeLocalVars();
                        ToolTipManager.sharedInstance().unregisterComponent(this);
                    }
                    
}

/* Stand-in for the host's J2EE server integration API: the panel a plug-in gives to edit its
 * dialog data, told how the dialog closed. */
package org.netbeans.modules.j2ee.server;

import javax.swing.JPanel;

public interface CustomDialogPanel {

    public JPanel getPanel();

    /** @param commit true when the user confirmed the dialog */
    public void dialogClosed(boolean commit);
}

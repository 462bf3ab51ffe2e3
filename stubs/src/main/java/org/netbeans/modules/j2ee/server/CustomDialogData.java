/* Stand-in for the host's J2EE server integration API: server-specific data of a reference,
 * edited in a dialog on a copy which is taken over when the dialog is confirmed. */
package org.netbeans.modules.j2ee.server;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public interface CustomDialogData extends CustomData {

    /** @return a copy to edit. */
    public CustomDialogData getCopy(StandardData data);

    /** @return true if this is a copy made by getCopy. */
    public boolean isCopy();

    /** Takes over the values of <code>copy</code>. */
    public void updateFromCopy(StandardData data, CustomDialogData copy);

    /** @return the panel that edits this data. */
    public CustomDialogPanel getPanel(StandardData data);
}

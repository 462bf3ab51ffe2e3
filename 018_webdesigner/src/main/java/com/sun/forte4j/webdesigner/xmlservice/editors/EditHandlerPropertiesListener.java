/*
 * Opens a modal properties dialog for the handler row selected in the message-handler table,
 * building a HandlerPropertyPanel around that row's info object. The panel's
 * PropertyActionListener handles the dialog's buttons. The descriptor is stored in the shared
 * panel's dlgDesc field, which other editor code also reads.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

class EditHandlerPropertiesListener implements ActionListener {
    private final MessageHandlerEditor.MessageHandlerPanel messageHandlerPanel;
    EditHandlerPropertiesListener(MessageHandlerEditor.MessageHandlerPanel messageHandlerPanel) {
        this.messageHandlerPanel = messageHandlerPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        // Stays null when no row is selected or the index is past the table's end, so the property
        // panel is then built with null.
        Object messageInfo = null;
        int selectedRow = messageHandlerPanel.getSelectedRow();
        if((selectedRow >= 0) && (selectedRow < messageHandlerPanel.tblModel.getRowCount())) {
            // Column 0 holds the info object, and its type depends on whether the edited handler
            // is the xmlservice MessageHandler or the client variant.
            if(messageHandlerPanel.messageHandler instanceof MessageHandler)
                messageInfo = (MessageHandlerInfo)messageHandlerPanel.tblModel.getValueAt(selectedRow, 0);
            else messageInfo = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerPanel.tblModel.
                getValueAt(selectedRow, 0);
        }

        HandlerPropertyPanel panel = new HandlerPropertyPanel(messageInfo);
        messageHandlerPanel.dlgDesc = new DialogDescriptor(panel, NbBundle.getMessage(MessageHandlerEditor.class, "ConfigPanel_DialogTitle"), true,
        messageHandlerPanel.new PropertyActionListener(panel, messageInfo));
        Dialog dlg = DialogDisplayer.getDefault().createDialog(messageHandlerPanel.dlgDesc);
        dlg.show();
    }
}

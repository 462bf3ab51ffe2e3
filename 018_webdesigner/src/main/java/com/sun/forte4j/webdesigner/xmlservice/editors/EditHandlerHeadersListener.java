/*
 * Edits the SOAP header list of the handler entry selected in the panel's table. It reads the row
 * object, opens a modal HeaderPanel on it, and on OK replaces that entry's headers with the
 * first-column strings of the header table. The row object's class is chosen by the type of
 * panel.messageHandler, because the xmlservice and client handler models each have their own
 * MessageHandlerInfo.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

class EditHandlerHeadersListener implements ActionListener {
	private final MessageHandlerEditor.MessageHandlerPanel panel;

    EditHandlerHeadersListener(MessageHandlerEditor.MessageHandlerPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		//Open the header panel.
		Object messageInfo = null; // no common type for both MessageHandlerInfo classes
		int selectedRow = panel.getSelectedRow();
	    // Only a row inside 0..rowCount-1 is edited; with no selection (for example -1) or an
	    // index past the end, the action does nothing.
	    if (selectedRow >= 0 
            && selectedRow < panel.tblModel.getRowCount() ) {
                messageInfo = panel.tblModel.getValueAt(selectedRow, 0);
				if (panel.messageHandler instanceof MessageHandler) {
					messageInfo = (MessageHandlerInfo)panel.tblModel.getValueAt(selectedRow, 0);
				} else {
					messageInfo = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)panel.tblModel.getValueAt(selectedRow, 0);
				}
                HeaderPanel headerPanel = new HeaderPanel(messageInfo);
				panel.dlgDesc = new DialogDescriptor(headerPanel, 
					NbBundle.getMessage(MessageHandlerEditor.class, "HeaderPanel_DialogTitle"));
				// With setModal(true), show() blocks until the dialog closes, so getValue below
				// holds the pressed button.
				panel.dlgDesc.setModal(true);
	        	Dialog dlg = DialogDisplayer.getDefault().createDialog(panel.dlgDesc);
	        	dlg.show();
				if (panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
					BaseSoapPanel.HandlerTable table = headerPanel.getTable();
					BaseSoapPanel.HandlerTableModel tblModel = headerPanel.getTableModel();
       				Util.saveLastCellValue(table, table.getCurRow(), table.getCurCol());
					if (panel.messageHandler instanceof MessageHandler) {
						MessageHandlerInfo mInfo = (MessageHandlerInfo) messageInfo;
						// Every current header is removed before the table rows are added, so the
						// entry ends with the table's values in row order and nothing else.
						String[] headers = mInfo.getSoapHeader();
						for (int i = 0; i < headers.length; i ++)
							mInfo.removeSoapHeader(headers[i]);
						for (int i = 0; i < tblModel.getRowCount(); i ++)
							mInfo.addSoapHeader((String)tblModel.getValueAt(i, 0));
					} else if (panel.messageHandler instanceof com.sun.forte4j.webdesigner.client.dd.client.MessageHandler) {
						com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo mInfo = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageInfo;
						String[] headers = mInfo.getSoapHeader();
						for (int i = 0; i < headers.length; i ++)
							mInfo.removeSoapHeader(headers[i]);
						for (int i = 0; i < tblModel.getRowCount(); i ++)
							mInfo.addSoapHeader((String)tblModel.getValueAt(i, 0));
					}
				}
        	}
	}
}

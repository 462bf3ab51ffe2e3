/*
 * Opens a SoapActorPanel for the panel's message handler. When OK is pressed, it replaces the
 * handler's actor roles with the strings in the first column of that panel's table, in row order.
 * Cancelling leaves the roles untouched; the descriptor is kept in panel.dlgDesc, where its result
 * is read.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

class EditActorRolesListener implements ActionListener {
	private final MessageHandlerEditor.MessageHandlerPanel panel;

    EditActorRolesListener(MessageHandlerEditor.MessageHandlerPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		//Open the actor panel.
        SoapActorPanel actorPanel = new SoapActorPanel(panel.messageHandler);
		panel.dlgDesc = new DialogDescriptor(actorPanel, 
			NbBundle.getMessage(MessageHandlerEditor.class, "ActorPanel_DialogTitle"));
        Dialog dlg = DialogDisplayer.getDefault().createDialog(panel.dlgDesc);
        dlg.show();
		if (panel.dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
				BaseSoapPanel.HandlerTable table = actorPanel.getTable();
				BaseSoapPanel.HandlerTableModel tblModel = actorPanel.getTableModel();
       			// The table's current cell is passed to Util.saveLastCellValue before the table
       			// model is read below.
       			Util.saveLastCellValue(table, table.getCurRow(), table.getCurCol());
				// If messageHandler is of neither type, no roles are changed.
				if (panel.messageHandler instanceof MessageHandler) {
					MessageHandler mHandler = (MessageHandler) panel.messageHandler;
					// All existing roles are removed first, working from a snapshot array, so the
					// result is exactly the table rows: roles a,b with table rows b,c end as b,c.
					String[] actors = mHandler.getActorRole();
					for (int i = 0; i < actors.length; i ++)
						mHandler.removeActorRole(actors[i]);
					for (int i = 0; i < tblModel.getRowCount(); i ++)
						mHandler.addActorRole((String)tblModel.getValueAt(i, 0));
				} else if (panel.messageHandler instanceof com.sun.forte4j.webdesigner.client.dd.client.MessageHandler) {
					com.sun.forte4j.webdesigner.client.dd.client.MessageHandler mHandler = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandler) panel.messageHandler;
					String[] actors = mHandler.getActorRole();
					for (int i = 0; i < actors.length; i ++)
						mHandler.removeActorRole(actors[i]);
					for (int i = 0; i < tblModel.getRowCount(); i ++)
						mHandler.addActorRole((String)tblModel.getValueAt(i, 0));
				}
			}
	}
}

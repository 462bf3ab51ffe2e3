/*
 * Moves the selected handler one row down in the handler table. It then passes the reordered table
 * model and the edited handler to resetMessageHandlerInfo, and finally reselects the moved row and
 * scrolls it into view.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveHandlerDownListener implements ActionListener {
    private final MessageHandlerEditor.MessageHandlerPanel messageHandlerPanel;
    MoveHandlerDownListener(MessageHandlerEditor.MessageHandlerPanel messageHandlerPanel) {
        this.messageHandlerPanel = messageHandlerPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        int selectedRow = messageHandlerPanel.getSelectedRow();
        // The upper bound excludes the last row: with 3 rows, row 1 moves to row 2, while row 2
        // stays put.
        if((selectedRow >= 0) && (selectedRow < messageHandlerPanel.tblModel.getRowCount() - 1)) {
            messageHandlerPanel.tblModel.moveRow(selectedRow, selectedRow, selectedRow+1);
            messageHandlerPanel.resetMessageHandlerInfo(messageHandlerPanel.tblModel, messageHandlerPanel.messageHandler);
            selectedRow++;
            messageHandlerPanel.messageHandlerTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            messageHandlerPanel.classesScrollPane.getViewport().scrollRectToVisible(messageHandlerPanel.messageHandlerTable.getCellRect(selectedRow, 0, true));
        }
        // Runs even when nothing moved, so the widget state follows the current selection.
        messageHandlerPanel.setWidgetState();
    }
}

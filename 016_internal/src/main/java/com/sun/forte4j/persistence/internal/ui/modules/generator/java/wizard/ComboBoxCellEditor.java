package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableCellEditor;

/**
 * A <code>TableCellEditor</code> using a <code>JComboBox</code> component as the editor.
 * 
 **/
public class ComboBoxCellEditor extends AbstractCellEditor 
                                implements TableCellEditor {

    protected JComboBox comboBox = new JComboBox();

    /**
     *  Creates <code>ComboBoxCellEditor</code>, its component, and editor.
     *
     **/
    public ComboBoxCellEditor() {
        // The editor must be editable so typed text reaches the table; the editor component
        // fetched below is the text field that receives the Escape and Enter bindings.
        comboBox.setEditable(true);
        final JComponent editorComponent = 
            (JComponent) comboBox.getEditor().getEditorComponent();
        
        // Any combo action, including picking an item from the popup, ends editing and commits the
        // selected item as the cell value.
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                ComboBoxCellEditor.super.fireEditingStopped();
            }
        });
        // Escape is bound only while the text field has focus, and discards the edit instead of
        // committing it.
        editorComponent.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                ComboBoxCellEditor.super.fireEditingCanceled();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_FOCUSED);

        // Enter is bound separately so registered listeners get a returnPushed notification in
        // addition to the normal action handling.
        editorComponent.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                ComboBoxCellEditor.this.fireReturnPushed();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_FOCUSED);
    }

    /**
     * Registration of the <code>MappingTable</code> returnPushed() method
     * needed for the <code>ComboBoxCellEditor</code>.
     * It will notify interested listeners that the <code>ENTER</code> key
     * has been pressed inside the editing box.
     *
     */
    protected void fireReturnPushed() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Notify the registered cell editor listeners
        for (int i = listeners.length - 2; i >= 0; i -=2 ) {
            // The listener list stores class and listener in alternating pairs, so the step is
            // two. Every matching listener is cast to MappingPanel.MappingTable, so any other kind
            // of CellEditorListener causes a ClassCastException here.
            if (listeners[i] == 
                    javax.swing.event.CellEditorListener.class) {
                // One ChangeEvent is created lazily and reused for all later notifications.
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((MappingPanel.MappingTable)listeners[i+1]).returnPushed(changeEvent);
            }
        }
    }
    
    /**
     *  Implements the <code>TableCellEditor</code> interface.
     *
     **/
    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }

    /**
     *  Implements the <code>TableCellEditor</code> interface.
     *
     **/
    public Component getTableCellEditorComponent(JTable jTable, Object o,
                                                 boolean param, int param2,
                                                 int param3) {
        // Selection and focus are deferred until the table has installed the combo box; run
        // immediately, the text field would not yet be showing to take focus.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JComponent editorComponent = 
                    (JComponent) comboBox.getEditor().getEditorComponent();
                comboBox.getEditor().selectAll();
                editorComponent.requestFocus();
            }
        });        
        return comboBox;
    }
    
    /**
     * Returns the combo box.
     *
     * @return an editor, must be a subclass of JComboBox
     *
     **/
    public JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Drag events do not select the cell, so dragging across cells does not change the table
     * selection.
     */
    public boolean shouldSelectCell(EventObject eventObject) {
        if (eventObject instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) eventObject;
            return mouseEvent.getID() != MouseEvent.MOUSE_DRAGGED;
        }
        return true;
    }

    class ListDataHandler implements ListDataListener {
        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }

        public void contentsChanged(ListDataEvent e) {
            // An index range of -1 to -1 signals a change to the selected item rather than to the
            // list contents; nothing is done for it.
            if (e.getIndex0() == -1 && e.getIndex1() == -1) {
            }
        }
    }
    
}

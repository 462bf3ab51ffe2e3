package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/** 
 * A table cell editor that shows a button.
 *
 * When text is supplied in the constructor it's shown in all JButton cells,
 * otherwise the cell value is shown.
 *
 * One button component is shared by all JTable rows.
 */
public class ButtonTableCellEditor extends  DefaultCellEditor {

    private JButton button;

    private String text;
    
    // Currently edited value
    private Object currentValue = null;

    /**
     * text may be null. In that case the button shows each cell's own value instead of a fixed
     * label.
     */
    public ButtonTableCellEditor(Object text, ActionListener listener) {
        // The text field only satisfies DefaultCellEditor's constructor. The button returned by
        // getComponent is what the table shows.
        super( new JTextField() );
        button = new JButton();

        this.text = text != null ? text.toString() : null;
        if ( this.text != null ) button.setText(this.text);

        button.addActionListener( new ActionListener() {
           public final void actionPerformed(ActionEvent e) { eventButtonActionPerformed(); }
        } );
        // The internal listener is registered first, so on a click the editor stops editing before
        // the caller's listener runs.
        if (listener != null) button.addActionListener(listener);

        // A single click starts editing, so one click both activates and presses the button.
        setClickCountToStart(1);
    }

    public ButtonTableCellEditor() {
        this(null, null);
    }

    public Component getComponent() { return button; }

    /**
     * With a fixed label, the label is reported as the edited value rather than the cell value.
     */
    public Object getEditorValue() { return text != null ? text : currentValue; }

    public Object getCellEditorValue() { return getEditorValue(); }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        // Remember the edited value
        currentValue = value;

        // TODO: check performance
        // this should be done only for cell actually edited
        if (text == null) {
            // The shared button is relabelled for the row being edited. A null value shows as
            // empty text.
            button.setText(value != null ? value.toString() : ""); // NOT LOCALIZED
        }

        // Return the configured component
        return button;
    }

    /** 
     * @return JButton is shown as cell editor. You can add ActionListerns to it via this API.
     */
    public final JButton getButton() { return (JButton)getComponent(); }
    
    /** Override point to customize. Stops editing by default. */
    protected void eventButtonActionPerformed() { stopCellEditing(); }
    
    public final void addActionListener(ActionListener listener) {
      button.addActionListener(listener);
    }
    
    public final void removeActionListener(ActionListener listener) {
      button.removeActionListener(listener);
    }
}

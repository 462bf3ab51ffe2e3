package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Cell editor that shows the value with a "..." button; the button opens a dialog where the
 * value is edited in a text area. The new value goes to the {@link ButtonCellValidator}, which
 * stores it or returns the errors to show; the dialog then comes again.
 */
public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private ButtonCellValidator validator;
    private String title;
    private String label;

    private JPanel panel = new JPanel(new BorderLayout());
    private JLabel valueLabel = new JLabel();
    private JButton button = new JButton("..."); // NOI18N
    /**
     * The cell being edited, set by getTableCellEditorComponent; actionPerformed validates against
     * these row and col.
     */
    private Object value;
    private int row;
    private int col;

    /**
     * @param validator checks and stores the edited values
     * @param title the title of the dialog
     * @param label the label of the value in the dialog
     */
    public ButtonCellEditor(ButtonCellValidator validator, String title, String label) {
        this.validator = validator;
        this.title = title;
        this.label = label;
        button.setMargin(new Insets(0, 2, 0, 2));
        button.addActionListener(this);
        panel.add(valueLabel, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        this.value = value;
        this.row = row;
        this.col = column;
        valueLabel.setText(value == null ? "" : value.toString()); // NOI18N
        // The editor only shows for the cell being edited, so it always takes the selection color.
        panel.setBackground(table.getSelectionBackground());
        return panel;
    }

    public Object getCellEditorValue() {
        return value;
    }

    /** Opens the dialog; repeats it while the validator rejects the value. */
    public void actionPerformed(ActionEvent e) {
        // The area and panel are built once per click and reused by every repeat of the dialog, so
        // rejected text stays there to be corrected.
        JTextArea area = new JTextArea(value == null ? "" : value.toString(), 5, 30); // NOI18N
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(5, 5, 5, 5);
        String type = validator.getFieldType();
        p.add(new JLabel(type == null ? label : label + " (" + type + ")"), gc); // NOI18N
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 1;
        p.add(new JScrollPane(area), gc);
        // Ends only on a non-OK result or an accepted value.
        while (true) {
            DialogDescriptor dd = new DialogDescriptor(p, title);
            Object res = DialogDisplayer.getDefault().notify(dd);
            // Cancel or closing the dialog cancels editing and keeps the value the cell had.
            if (res != DialogDescriptor.OK_OPTION) {
                cancelCellEditing();
                return;
            }
            String newValue = area.getText();
            List errors = validator.validate(newValue, row, col);
            // A null list counts as accepted, the same as an empty one.
            if (errors == null || errors.isEmpty()) {
                // The editor's value becomes the String from the area, whatever the cell's type
                // was.
                value = newValue;
                valueLabel.setText(newValue);
                stopCellEditing();
                return;
            }
            // One message per line, with no trailing newline.
            StringBuffer sb = new StringBuffer();
            for (Iterator it = errors.iterator(); it.hasNext();) {
                sb.append(it.next());
                if (it.hasNext())
                    sb.append('\n');
            }
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(sb.toString(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }
}

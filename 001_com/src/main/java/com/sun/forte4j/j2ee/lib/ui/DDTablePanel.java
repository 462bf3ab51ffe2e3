package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * A table of deployment descriptor entries (one row object per row) with Add, Edit and Remove
 * buttons. Add and Edit show the model's {@link DDTableModelEditor} in a dialog; the value it
 * gives is checked by the model (isValueValid) and the dialog comes again while it is not valid.
 * Clicking a column header of a {@link SortableDDTableModel} sorts the rows by that column.
 * As a property's custom editor it gives the model's rows as the property's value.
 */
public class DDTablePanel extends JPanel implements EnhancedCustomPropertyEditor {

    private static final ResourceBundle bundle = NbBundle.getBundle(DDTablePanel.class);

    private AbstractDDTableModel model;
    private JTable table;
    private JScrollPane scroll;
    private JButton addButton;
    private JButton editButton;
    private JButton removeButton;
    private boolean allowAdd;
    private boolean allowRemove;

    public DDTablePanel(AbstractDDTableModel model) {
        // No header tool tips; both Add and Remove are shown.
        this(model, new String[0]);
    }

    public DDTablePanel(AbstractDDTableModel model, String[] toolTips) {
        this(model, toolTips, true, true);
    }

    /**
     * @param toolTips the tool tips of the column headers
     * @param allowAdd false hides the Add button
     * @param allowRemove false hides the Remove button
     */
    public DDTablePanel(AbstractDDTableModel model, String[] toolTips,
                        boolean allowAdd, boolean allowRemove) {
        this.model = model;
        this.allowAdd = allowAdd;
        this.allowRemove = allowRemove;
        setLayout(new BorderLayout(5, 5));

        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        // Extra tool tips beyond the column count are ignored, and null means none.
        for (int i = 0; toolTips != null && i < toolTips.length && i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            c.setHeaderRenderer(new HeaderRenderer(toolTips[i]));
        }
        // The first click of a double click has already selected the row, so the edit goes to the
        // clicked row.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    editSelectedRow();
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (DDTablePanel.this.model instanceof SortableDDTableModel) {
                    int col = table.columnAtPoint(e.getPoint());
                    // columnAtPoint gives -1 outside any column; such clicks do nothing.
                    if (col >= 0)
                        ((SortableDDTableModel) DDTablePanel.this.model).sortByColumn(
                            table.convertColumnIndexToModel(col));
                }
            }
        });
        // Edit and Remove follow the selection.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        });
        scroll = new JScrollPane(table);
        add(scroll, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.NORTH;
        gc.insets = new Insets(0, 0, 5, 0);
        addButton = new JButton(bundle.getString("LBL_AddButton")); // NOI18N
        addButton.setMnemonic(bundle.getString("LBL_AddButton_Mnemonic").charAt(0)); // NOI18N
        editButton = new JButton(bundle.getString("LBL_EditButton")); // NOI18N
        editButton.setMnemonic(bundle.getString("LBL_EditButton_Mnemonic").charAt(0)); // NOI18N
        removeButton = new JButton(bundle.getString("LBL_RemoveButton")); // NOI18N
        removeButton.setMnemonic(bundle.getString("LBL_RemoveButton_Mnemonic").charAt(0)); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addRow();
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editSelectedRow();
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelectedRow();
            }
        });
        // Add and Remove are left out of the layout rather than disabled. Edit is always present.
        if (allowAdd)
            buttons.add(addButton, gc);
        buttons.add(editButton, gc);
        if (allowRemove)
            buttons.add(removeButton, gc);
        // The empty filler takes all extra height, keeping the buttons at the top.
        gc.weighty = 1;
        buttons.add(new JPanel(), gc);
        add(buttons, BorderLayout.EAST);
        updateButtons();
    }

    private void updateButtons() {
        boolean sel = table.getSelectedRow() != -1;
        editButton.setEnabled(sel);
        // Kept disabled when removing is not allowed, although the button is not shown.
        removeButton.setEnabled(sel && allowRemove);
    }

    /** @return the table model. */
    public AbstractDDTableModel getModel() {
        return model;
    }

    /** @return the rows of the table (the model's value), taken when the custom editor's dialog is confirmed. */
    public Object getPropertyValue() throws IllegalStateException {
        return model.getValue();
    }

    public JTable getTable() {
        return table;
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** Selects row <code>row</code>; -1 clears the selection. */
    public void setSelectedRow(int row) {
        // Any index outside the rows clears the selection, not only -1.
        if (row < 0 || row >= table.getRowCount()) {
            table.clearSelection();
        } else {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    public void addListSelectionListener(ListSelectionListener l) {
        table.getSelectionModel().addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        table.getSelectionModel().removeListSelectionListener(l);
    }

    public void addVerticalScrollBarAdjustmentListener(AdjustmentListener l) {
        scroll.getVerticalScrollBar().addAdjustmentListener(l);
    }

    public void setVerticalScrollBarValue(int value) {
        scroll.getVerticalScrollBar().setValue(value);
    }

    /** @return the background color of the table header. */
    public Color getHeaderColor() {
        return table.getTableHeader().getForeground();
    }

    /** Shows the editor for a new row and adds the row the user confirms. */
    public void addRow() {
        // The element is made before the dialog. On cancel the model is told through
        // newElementCancelled.
        Object newElement = model.makeNewElement();
        DDTableModelEditor editor = model.getEditor();
        editor.setValue(newElement);
        String title = MessageFormat.format(bundle.getString("TTL_AddRow"), // NOI18N
                                            new Object[] { model.getModelName() });
        Object value = showEditor(editor, title, -1);
        if (value == null) {
            model.newElementCancelled(newElement);
            return;
        }
        int row = table.getSelectedRow();
        // Row -1 when nothing is selected. The new row then goes to the end; otherwise it goes
        // after the selected row.
        model.addRowAt(row, newElement, value);
        // Example: selected row 2 gives 3; no selection with 5 rows after the add gives 4.
        int added = (row == -1) ? model.getRowCount() - 1 : row + 1;
        // A sortable model is taken to put the new row last in the table.
        if (model instanceof SortableDDTableModel)
            added = table.getRowCount() - 1;
        setSelectedRow(added);
    }

    /** Shows the editor for the selected row and stores the value the user confirms. */
    public void editSelectedRow() {
        int row = table.getSelectedRow();
        if (row == -1)
            return;
        DDTableModelEditor editor = model.getEditor();
        // One editor from the model serves both adding and editing, so it is refilled each time.
        editor.setValue(model.getValueAt(row));
        String title = MessageFormat.format(bundle.getString("TTL_EditRow"), // NOI18N
                                            new Object[] { model.getModelName() });
        Object value = showEditor(editor, title, row);
        // Null means cancelled; the row is left as it was.
        if (value != null)
            model.setValueAt(row, value);
    }

    /** Removes the selected row. */
    public void removeSelectedRow() {
        int row = table.getSelectedRow();
        if (row == -1)
            return;
        model.removeRowAt(row);
        // After the last row is removed, the selection moves to the new last row. An emptied table
        // gives -1, which clears it.
        if (row >= table.getRowCount())
            row = table.getRowCount() - 1;
        setSelectedRow(row);
    }

    /** @return the value confirmed in the dialog, or null when it was cancelled. */
    private Object showEditor(DDTableModelEditor editor, String title, int row) {
        DDTableModelEditor before = null; // the row as it was: an editor may write a refused value into the row itself
        while (true) {
            // A new descriptor each round, but the same editor panel, so entered values survive a
            // rejection.
            DialogDescriptor dd = new DialogDescriptor(editor.getPanel(), title);
            Object res = DialogDisplayer.getDefault().notify(dd);
            boolean ok = res == DialogDescriptor.OK_OPTION;
            if (!ok) {
                editor.dialogClosed(false);
                if (before != null)
                    before.getValue(); // writes the row's own values back into it
                return null;
            }
            if (before == null && row != -1)
                (before = model.getEditor()).setValue(model.getValueAt(row));
            Object value = editor.getValue();
            // A null list counts as valid, like an empty one.
            List errors = model.isValueValid(value, row);
            if (errors == null || errors.isEmpty()) {
                // dialogClosed(true) is called only for an accepted value. A rejected value just
                // brings the dialog back.
                editor.dialogClosed(true);
                return value;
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

    /** A header cell with a tool tip. */
    private static class HeaderRenderer extends javax.swing.table.DefaultTableCellRenderer {
        HeaderRenderer(String toolTip) {
            setToolTipText(toolTip);
            setHorizontalAlignment(CENTER);
        }

        public java.awt.Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The header colors and font are copied only when there is a table with a header;
            // otherwise the renderer's defaults stay.
            if (table != null && table.getTableHeader() != null) {
                setForeground(table.getTableHeader().getForeground());
                setBackground(table.getTableHeader().getBackground());
                setFont(table.getTableHeader().getFont());
            }
            setText(value == null ? "" : value.toString()); // NOI18N
            setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder")); // NOI18N
            return this;
        }
    }
}

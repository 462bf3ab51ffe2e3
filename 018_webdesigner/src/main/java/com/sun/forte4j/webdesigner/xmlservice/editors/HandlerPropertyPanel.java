/*
 * Builds a Swing panel for editing a handler's property list as a two-column key/value table,
 * filled from either of two MessageHandlerInfo types. The constructor loads every PropertyInfo
 * into a PropertyHandlerTableModel, then wires the Add and Remove buttons and a selection listener
 * that enables Remove. Add opens a modal dialog around an AddPropertyPanel and appends a row only
 * after the model's validNewEntry accepts a non-blank key that is not already in column 0 and a
 * non-blank value. Remove asks for confirmation, deletes the selected row and moves the selection
 * to a neighbouring row. Once setReference is called, any table change marks the enclosing dialog
 * valid.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.PropertyInfo;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class HandlerPropertyPanel extends JPanelWithTable {
    
    /**
     * Used as the Add dialog's closing options once the entry validates, so pressing OK closes the
     * dialog with OK as its value.
     */
    protected Object[] closingOptionsWithOK = {
        DialogDescriptor.CANCEL_OPTION,
        DialogDescriptor.CLOSED_OPTION, 
        DialogDescriptor.OK_OPTION
    };

    /**
     * Used when validation fails: OK is left out, so pressing OK keeps the dialog open for
     * correction while Cancel and the window close still dismiss it.
     */
    protected Object[] closingOptionsWithoutOK = {
        DialogDescriptor.CANCEL_OPTION, 
        DialogDescriptor.CLOSED_OPTION
    };
    /**
     * Kept as Object because it may hold either MessageHandlerInfo type; any non-null object that
     * is not the xmlservice type is cast to the client type, and null leaves the table empty.
     */
    private Object messageHandlerInfo = null;
    private PropertyHandlerTableModel tblModel = null;
    /**
     * Descriptor of the Add dialog, replaced on each Add click; its button listener changes this
     * descriptor's closing options.
     */
    DialogDescriptor dlgDesc = null;
    private javax.swing.JPanel btnPanel;
    private javax.swing.JButton addBtn;
    private HandlerPropertyPanel.HandlerPropertyTable handlerPropertyTable;
    private javax.swing.JLabel formIntro;
    private javax.swing.JScrollPane classesScrollPane;
    private javax.swing.JButton removeBtn;
    
    /**
     * The order matters: initComponents creates the widgets, and initComponentsMore creates
     * tblModel, which setWidgetState and the row-count check below need. With at least one row,
     * the first row is selected and the table gets focus.
     */
    public HandlerPropertyPanel( Object messageHandlerInfo) {
        super();
        this.messageHandlerInfo = messageHandlerInfo;
        initComponents();
        initComponentsMore();
        addListeners();
        setAccessible();
        setWidgetState();
        if (tblModel.getRowCount() > 0) {
            handlerPropertyTable.setRowSelectionInterval(0,0);
	    handlerPropertyTable.requestFocus();
        }
    }
    /** A panel whose intro line is the given text. */
    public HandlerPropertyPanel(Object messageHandlerInfo, String intro) {
        this(messageHandlerInfo);
        formIntro.setText(intro);
    }
    
    private DialogDescriptor reference = null;
    
    /** The dialog showing this panel: it becomes valid when the properties are changed. */
    public void setReference(DialogDescriptor dd) {
        reference = dd;
        // Each call adds another listener. Any insert, delete or cell change fires it, so both Add
        // and Remove mark the dialog valid.
        tblModel.addTableModelListener(new javax.swing.event.TableModelListener() {
            public void tableChanged(javax.swing.event.TableModelEvent e) {
                setValid(true);
            }
        });
    }
    
    /**
     * Has no effect until setReference has supplied a descriptor.
     */
    public void setValid(boolean valid) {
        if (reference != null) reference.setValid(valid);
    }
    
    PropertyHandlerTableModel getPropertyHandlerTableModel() {
        return  tblModel;
    }
    
    /**
     * The table sits in grid row 1 and takes all spare space. The buttons are centred in row 2
     * with 6 pixels above, and the intro label has 6 pixels below.
     */
    private void initComponents() {
        classesScrollPane = new JScrollPane();
        handlerPropertyTable = new HandlerPropertyTable(this);
        ListSelectionModel lsm = handlerPropertyTable.getSelectionModel();
	// With single selection, the minimum selected index that getSelectedRow returns is the one
	// selected row.
	lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formIntro = new javax.swing.JLabel();
        btnPanel = new javax.swing.JPanel();
        addBtn = new javax.swing.JButton();
        removeBtn = new javax.swing.JButton();
        GridBagConstraints gridBagConstraints;
        setLayout(new java.awt.GridBagLayout());
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        classesScrollPane.setViewportView(handlerPropertyTable);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(classesScrollPane, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 6, 0);
        add(formIntro, gridBagConstraints);
        // One row and any number of columns: the buttons share equal widths with a 6-pixel gap.
        btnPanel.setLayout(new GridLayout(1, 0, 6, 0));
        btnPanel.add(addBtn);
        removeBtn.setToolTipText("");
        btnPanel.add(removeBtn);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(6, 0, 0, 0);
        add(btnPanel, gridBagConstraints);
    }
    
    private void initComponentsMore() {
        // Starts with two columns, key and value, and no rows. The first non-null
        // messageHandlerInfo type decides which PropertyInfo class each element is cast to.
        tblModel = new PropertyHandlerTableModel(0, 2);
        handlerPropertyTable.setModel(tblModel);
        Object[] properties = null;
        if (messageHandlerInfo != null) {
            if (messageHandlerInfo instanceof MessageHandlerInfo) {
                properties = ((MessageHandlerInfo)messageHandlerInfo).getPropertyInfo();
            } else {
                properties = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfo).getPropertyInfo();
            }
            // Each property becomes one row in source order. addRow bypasses setValueAt, so loaded
            // rows are not validated, and duplicate keys from the source are kept.
            for (int i=0; i<properties.length; i++) {
                if (messageHandlerInfo instanceof MessageHandlerInfo) {
                    String propertyKey = ((PropertyInfo)properties[i]).getPropertyKey();
                    String propertyValue = ((PropertyInfo)properties[i]).getPropertyValue();
                    tblModel.addRow(new String[]{propertyKey, propertyValue});
                } else {
                    String propertyKey = ((com.sun.forte4j.webdesigner.client.dd.client.PropertyInfo)properties[i]).getPropertyKey();
                    String propertyValue = ((com.sun.forte4j.webdesigner.client.dd.client.PropertyInfo)properties[i]).getPropertyValue();
                    tblModel.addRow(new String[]{propertyKey, propertyValue});
                }                    
            }
        }
        super.initColumnSizes(handlerPropertyTable, tblModel, tblModel.getColumnLongValues(), tblModel.getColumnNames() ) ;
        // Runs after initColumnSizes, so it reads column 0's preferred width as that call left it.
        super.adjustTableSize(handlerPropertyTable, 8, handlerPropertyTable.getColumnModel().getColumn(0).getPreferredWidth() + 50);
        addBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Add_DotDotDot_label"));
        removeBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Remove_label"));
        formIntro.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Property_Intro_msg"));
    }
    
    private void setAccessible() {
        formIntro.setLabelFor(handlerPropertyTable);
        // Each mnemonic is the first character of its bundle string.
        formIntro.setDisplayedMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyIntro_mnemonic").charAt(0));
        addBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addBtn_mnemonic").charAt(0));
	removeBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "removeBtn_mnemonic").charAt(0));
    }
    
    private void setWidgetState() {
        // Remove is enabled only while a row is selected.
        removeBtn.setEnabled(getSelectedRow() >= 0);
    }
       
    private void addListeners() {
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                
                // A fresh panel on each click, so both fields start empty.
                final AddPropertyPanel fe = new AddPropertyPanel(HandlerPropertyPanel.this);
                dlgDesc = new DialogDescriptor(fe, 
                NbBundle.getMessage(MessageHandlerEditor.class, "AddProperty_DialogTitle"),
                true, 
                new ActionListener() {
                    // Runs before the dialog decides whether to close. Setting the closing options
                    // here decides whether this OK press closes it. Other buttons are not
                    // validated.
                    public void actionPerformed(ActionEvent evt) { // called for any action by user on buttons within the pane
                         
                        String key = fe.getPropertyKey();
                        String value = fe.getPropertyValue();
                  
                        PropertyHandlerTableModel model = HandlerPropertyPanel.this.getPropertyHandlerTableModel(); 
                        if (evt.getSource() == NotifyDescriptor.OK_OPTION) { 
                             // Example: if "timeout" is already a key, validNewEntry("timeout", 0)
                             // fails with the duplicate message. The value is only checked for
                             // being non-blank, so repeated values are allowed. Trimming is used
                             // only in the emptiness test, so " a" and "a" count as different
                             // keys.
                             if (model.validNewEntry(key, 0) && model.validNewEntry(value, 1)) {
				dlgDesc.setClosingOptions(closingOptionsWithOK);
			    } else {
                                dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                                NotifyDescriptor notifyDesc;
				notifyDesc =new NotifyDescriptor.Message(model.getErrorMessage(), NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(notifyDesc);
                            }
                        }
                    }
                }
                );
                
                // The descriptor is modal, so show() blocks until the dialog closes; getValue()
                // below then holds the button that closed it.
                Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                dlg.show();
                
                if (dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {
                    int nmbrAdded = 0;
                    int origNmbrRows = 0;
                    
                    if (messageHandlerInfo != null) {
                        if (messageHandlerInfo instanceof MessageHandlerInfo) {
                            origNmbrRows = ((MessageHandlerInfo)messageHandlerInfo).sizePropertyInfo();
                        } else {
                            origNmbrRows = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfo).sizePropertyInfo();
                        }
                    }
                    String propertyKey = fe.getPropertyKey();
                    // Blank key or value ends the handler without adding a row.
                    if (propertyKey == null || propertyKey.trim().equals("")) {
                        return;
                    }
                    String propertyValue = fe.getPropertyValue();
                    if (propertyValue == null || propertyValue.trim().equals("")) {
                        return;
                    }
                    // insertRow at the current row count appends the row. Like addRow, it skips
                    // setValueAt, so the entry is not validated or reported a second time.
                    tblModel.insertRow(tblModel.getRowCount(), new String[]{propertyKey, propertyValue});
                    setWidgetState();
                }
            }
        });
        
        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int selectedRow = getSelectedRow();
                // Nothing is selected: refresh the button state and stop.
                if (selectedRow < 0) {
                    setWidgetState();
                    return;
                }
                // The key of the selected row is passed to the confirmation text.
                String keyValue = (String)tblModel.getValueAt(selectedRow, 0);
                NotifyDescriptor.Confirmation notifyDesc;
                // This confirmation text comes from this class's own bundle. Only an explicit Yes
                // removes the property.
                notifyDesc = new NotifyDescriptor.Confirmation(NbBundle.getMessage(HandlerPropertyPanel.class, "MSG_CONFIRM_DELETE", keyValue), NotifyDescriptor.YES_NO_OPTION);
                DialogDisplayer.getDefault().notify(notifyDesc);
                // Closing the confirmation or answering No leaves the table unchanged.
                if (notifyDesc.getValue() != NotifyDescriptor.YES_OPTION) {
                    return;
                }
                
                tblModel.removeRow(selectedRow);
                // Picks the row to select next. With 3 rows, removing index 2 leaves 2 rows, so
                // the selection moves up to index 1. Removing index 0 keeps index 0, which is now
                // the former second row. Removing the only row leaves no selection and disables
                // Remove.
                if (tblModel.getRowCount() <= selectedRow) {
                    if (tblModel.getRowCount() == 0) {
                        selectedRow = -1;
                        setWidgetState();
                        return;
                    } else {
                        selectedRow--;
                    }
                }
        
                handlerPropertyTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
                // Scrolls the newly selected row into view.
                classesScrollPane.getViewport().scrollRectToVisible(handlerPropertyTable.getCellRect(selectedRow, 0, true));
                setWidgetState();                
            }
        });
        
        ListSelectionModel tblSM = handlerPropertyTable.getSelectionModel();
        tblSM.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate drag events are skipped. Only the settled selection updates the
                // button.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                
                // An emptied selection does not reach setWidgetState here; the Remove handler
                // disables the button itself when the table becomes empty.
                if (lsm.isSelectionEmpty()) {
                    return;
                } else {
                    setWidgetState();
                }
            }
        });
    }
    
    /**
     * Returns -1 when no row is selected, otherwise the selected row index.
     */
    private int getSelectedRow() {
        ListSelectionModel lsm = handlerPropertyTable.getSelectionModel();
        if (lsm.isSelectionEmpty()) {
            return -1;
        }
        return lsm.getMinSelectionIndex();
    }
    
    public HandlerPropertyTable getHandlerPropertyTable() {
        return  handlerPropertyTable;
    }
    
    
    /**
     * A table model whose cells are all editable. Every edit through setValueAt passes the same
     * validNewEntry checks as the Add dialog. errorMessage holds the text of the most recent
     * failed check and is empty until one fails. colLongValues holds 40-character sample strings
     * used only to size the columns.
     */
    public static class PropertyHandlerTableModel extends DefaultTableModel {
        
        ArrayList colNames = null;
        ArrayList colLongValues = null;
        
        String errorMessage = "";
        
        public PropertyHandlerTableModel(int rows, int cols) {
            super(rows, cols);
            
            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456789012345678901234567890");
            colLongValues.add("1234567890123456789012345678901234567890");

            colNames = new ArrayList();
            colNames.add(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyKey_columnTitle"));
            colNames.add(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyValue_columnTitle"));
        }

       public String getErrorMessage() {
            return errorMessage;
        }
        
        /**
         * Snapshot of column 0, the keys, used for the duplicate test.
         */
        private  String[] getCurrentTableValues() {
             int rowCount = getRowCount();

             String[] values = new String[rowCount];
             for(int i=0; i<rowCount; i++) {	    
                 values[i] = (String)getValueAt(i,0);
             }
             return values;
       }
        
        /**
         * Rejects a value that is empty after trimming, in any column. In column 0 it also rejects
         * an exact, case-sensitive match with any existing key. newValue must be non-null. The
         * error texts are looked up relative to the model's runtime class, not
         * MessageHandlerEditor.
         */
        public boolean validNewEntry(String newValue, int column) {
            
            if (newValue.trim().equals("")) {
		errorMessage = NbBundle.getMessage(getClass(), "ERROR_NO_EMPTY_VALUES_ALLOWED");
		return false;
            }
            if (column == 0) {
                String[] values = getCurrentTableValues();                
                for( int i=0; i< values.length; i++) {
                    if (newValue.equals(values[i])) {
                        errorMessage = NbBundle.getMessage(getClass(), "DUPLICATE_VALUE", newValue);
                            return false;                     
                    }
                }
            }
            return true;
        }
        
        public void setValueAt(Object aValue, int row, int column) {
           
            // Cell editors must supply Strings, because the value is cast.
            String value = (String) aValue;

            // A rejected edit shows the error and returns, so the cell keeps its old value.
            if (!validNewEntry((String)aValue, column)) {
                // the notification is displayed, but no exception is thrown

                NotifyDescriptor notifyDesc;
                notifyDesc =new NotifyDescriptor.Message(errorMessage, NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(notifyDesc);
                return;
            }                        
            super.setValueAt(aValue, row, column);
        }

        public ArrayList getColumnNames() {
            return colNames;
        }
        
        public ArrayList getColumnLongValues() {
            return colLongValues;
        }
        
        public boolean isCellEditable(int row, int col) {
            return true;
        }
        
     
        /**
         * Any index outside the two named columns gets null.
         */
        public String getColumnName(int col) {
            if (col >= 0 && col < colNames.size()) {
                return (String)colNames.get(col);
            } else {
                return null;
            }
        }
    }
    
    /**
     * A table that records the cell being edited just before its editor is removed. After an edit
     * ends or is cancelled, getCurRow and getCurCol report that cell, and both are -1 until the
     * first edit.
     */
    static class HandlerPropertyTable extends JTable {
        private int curRow;
        private int curCol;
        private HandlerPropertyPanel parentPanel;
        
        HandlerPropertyTable(HandlerPropertyPanel parentPanel) {
            this.parentPanel = parentPanel;
            curRow = -1;
            curCol = -1;
        }
        
        public void removeEditor() {
            // Read before super.removeEditor, since the editing row and column are cleared once
            // the editor is gone.
            curRow = getEditingRow();
            curCol = getEditingColumn();
            super.removeEditor();
        }
        
        public int getCurRow() {
            return curRow;
        }
        
        public int getCurCol() {
            return curCol;
        }
    }
    
    /**
     * Content of the Add dialog. The labels sit in grid row 0 and the fields in row 1, with the
     * key in column 0 and the value in column 1.
     */
    static class AddPropertyPanel extends JPanel {
        
        JLabel propertyNameLabel;
        JTextField propertyNameField;
        JLabel propertyValueLabel;
        JTextField propertyValueField;
        
        private HandlerPropertyPanel parentPanel;
        public AddPropertyPanel(HandlerPropertyPanel parentPanel) {
            this.parentPanel = parentPanel;
            propertyNameLabel = new JLabel(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyName_label"));
            propertyNameField = new JTextField();
            propertyValueLabel = new JLabel(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyValue_label"));
            propertyValueField = new JTextField();
            
            // Each field is 15 columns wider than its label's text length. For example, a
            // 5-character label gives a 20-column field.
            int l = propertyNameLabel.getText().length();
            propertyNameField.setColumns(l + 15);
            l = propertyValueLabel.getText().length();
            propertyValueField.setColumns(l + 15);
            
            // One constraints object is reused. Only gridx and gridy change between adds, so fill
            // and both weights carry over to all four components.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            setLayout(new GridBagLayout());
            
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(propertyNameLabel, gridBagConstraints);
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            add(propertyNameField, gridBagConstraints);
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            add(propertyValueLabel, gridBagConstraints);
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            add(propertyValueField, gridBagConstraints);
            propertyNameLabel.setLabelFor(propertyNameField);
            propertyValueLabel.setLabelFor(propertyValueField);
            propertyNameLabel.setDisplayedMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyName_label_mnemonic").charAt(0));
            propertyValueLabel.setDisplayedMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "PropertyValue_label_mnemonic").charAt(0));
            
        }
        
        /**
         * Returns the raw, untrimmed field text. Trimming happens only in the emptiness checks.
         */
        public String getPropertyKey() {
            return propertyNameField.getText();
        }
        
        public String getPropertyValue() {
            return propertyValueField.getText();
        }
        
    }
}

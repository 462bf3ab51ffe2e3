package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ValueType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
    A panel for editting a method's parameters
*/
public class MethodParametersPanel extends JPanel {
    /** the table where parameters are displayed
    */
    private MethodParametersTable parametersTable;
    /** the method whose parameters are displayed
    */
    private SourceMethod sourceMethod;
    /** the Java bean containing all info on this Java class' methods
    */
    WebService xmlService;
    /** the name of the object being edited here
    */
    String objectRefName;
    /** the vector used for  creating a new table model
    */
    Vector table;
    /** the available types of value
    */
    Vector valueTypes;
    /** the table cannot be editted when true
    */
    boolean isReadOnly;
    /** table model column number for parameter name
    */
    private final int NAME_COLUMN = 0;
    /** table model column number for data type
    */
    private final int DATATYPE_COLUMN = 1;
    /** table model column number for value type
    */
    private final int VALUE_TYPE_COLUMN = 2;
    /** table model column number for value
    */
    private final int VALUE_COLUMN = 3;
    /** index of the Constant type
    */
    private final int TYPE_CONSTANT_INDEX = 0;
    /** index of the Environment Entry type
    */
    private final int TYPE_ENVIRONMENT_ENTRY_INDEX = 1;
    /** index of the Object Reference type
    */
    private final int TYPE_OBJECT_REFERENCE_INDEX = 2;
    /** index of the XML Operation Parameter type
    */
    private final int TYPE_XML_OPERATION_PARAMETER_INDEX = 3;
    /** current row in the table
    */
    private int curRow = -1;
    /** current column in the table
    */
    private int curCol = -1;
    
    private JScrollPane parametersScrollPane;
    
    /**
        Constructor
    */
    public MethodParametersPanel(String objectRefName, SourceMethod sourceMethod, boolean isReadOnly) {
        // The panel keeps a reference to this method and writes edited values back into its
        // parameters in applyChanges.
        this.objectRefName = objectRefName;
        this.sourceMethod = sourceMethod;
        this.isReadOnly = isReadOnly;
        // The bean graph root of the method is the service that later supplies object references
        // and XML operation parameters for the value combo boxes.
        xmlService =
            (WebService)((BaseBean)this.sourceMethod).graphManager().getBeanRoot();
        // initComponents must run first, because initTable puts the table into the scroll pane it
        // creates.
        initComponents();
           initTable();
    }
    
    /**
        Initialize GUI
    */
    private void initComponents() {
        parametersScrollPane = new JScrollPane();
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraint = new GridBagConstraints();
        gridBagConstraint.fill = GridBagConstraints.BOTH;
        gridBagConstraint.insets = new Insets(6,6,6,6);
        gridBagConstraint.weightx = 1.0;
        gridBagConstraint.weighty = 1.0;
        add(parametersScrollPane, gridBagConstraint);
    }

    /**
      Initialize this panel's table.
    */
    private void initTable() {
        // columns' names
        Vector columnNames = new Vector();
        columnNames.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Parameter_Name"));
        columnNames.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Data_Type"));
        columnNames.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Value_Type"));
        columnNames.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Value"));

        //Initialize available types of value
        valueTypes = new Vector();
        valueTypes.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Constant"));
        valueTypes.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Environment_Entry"));
        valueTypes.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_Object_Reference"));
        valueTypes.addElement(NbBundle.getMessage(
            MethodParametersPanel.class, "LBL_XML_Operation_Parameter"));

        // initialize data cells
        table = new Vector();
        // get parameters		
        MethodParameter[] methodParameter = sourceMethod.getMethodParameter();
        // for every parameter add a data row
        String parameterName =
            NbBundle.getMessage(MethodParametersPanel.class,
                "LBL_Method_parameter_name_prefix");
        // One row per parameter, so row i of the table vector always matches parameter i;
        // applyChanges depends on this order.
        for (int i = 0; i < methodParameter.length; i++) {
            MethodParameter parameter = methodParameter[i];
            // create this row and add parameter values to it
            Vector row = new Vector();
            // set dummy name if needed
            if (parameter.getParamName() == null) {
                // A parameter with no name gets the prefix plus its one-based position, e.g. the
                // third unnamed one becomes prefix + "3". This writes into the bean itself, not
                // just the row.
                parameter.setParamName(parameterName + (i+1));
            }
            row.addElement(parameter.getParamName());
            row.addElement(parameter.getDataType());
            // determine value type
            ValueType valueType = parameter.getValueType();
            // Value-type flags are checked in a fixed order and anything not matched falls back to
            // Constant, so a row always shows one of the four labels.
            int index;
            if (valueType.isTypeEnvironmentEntry()) {
                    index = TYPE_ENVIRONMENT_ENTRY_INDEX;
            } else if (valueType.isTypeObjectReference()) {
                    index = TYPE_OBJECT_REFERENCE_INDEX;
            } else if (valueType.isTypeXmlOperationParameter()) {
                    index = TYPE_XML_OPERATION_PARAMETER_INDEX;
            } else {
                    index = TYPE_CONSTANT_INDEX;
            }
            // The row keeps the localized label, not the index; the index is recovered later with
            // indexOf on valueTypes.
            row.addElement(valueTypes.get(index));
            // add value
            row.addElement(parameter.getValue());
            // add row
            table.addElement(row);
        }
        // initialize table model
        DefaultTableModel dtm =
            new DefaultTableModel(table, columnNames) {
                public boolean isCellEditable(int row, int column) {
                    // Only value type and value are editable, and nothing at all when the panel is
                    // read-only; name and data type come from the method signature.
                    return (!isReadOnly &&
                        (column == VALUE_TYPE_COLUMN ||
                        column == VALUE_COLUMN));
                    }
                // The model is built on the same row vectors as the table field, so writes through
                // super.setValueAt are seen in table and read back by applyChanges and editCellAt.
                public void setValueAt(Object aValue, int row, int column) {
                    if (column == VALUE_TYPE_COLUMN) {
                        //get data type of parameter for which value type is being changed
                        Vector curRow = (Vector)table.get(row);
                        String dataType = (String)curRow.get(DATATYPE_COLUMN);
                        
                        String[] vector = new String[0];
                        // aValue is the combo label chosen by the user; indexOf turns it back into
                        // one of the TYPE_ constants.
                        int index = valueTypes.indexOf(aValue);
                        if (index == TYPE_OBJECT_REFERENCE_INDEX) {
                            vector = getObjectRefNames(dataType, xmlService);
                        } else if (index == TYPE_XML_OPERATION_PARAMETER_INDEX) {
                            vector =
                                Util.getXmlOperationParametersMatchingClass(objectRefName, dataType, xmlService);
                        }
                        // When the new type has candidates, the value cell is preset to the first
                        // one. With none, or for Constant and Environment Entry, the old value
                        // stays.
                        if (vector.length > 0) {
                            super.setValueAt(vector[0], row, VALUE_COLUMN);
                        }
                    }
                    // Writes to the name and data type columns are dropped here.
                    if(column == VALUE_TYPE_COLUMN || column == VALUE_COLUMN) {
                        super.setValueAt(aValue, row, column);
                    }
                }
            };
        // create table
        WebService service = (WebService) ((BaseBean)sourceMethod).graphManager().getBeanRoot();
        parametersTable = new MethodParametersTable(this, dtm, service);
        parametersScrollPane.setViewportView(parametersTable);
        // set the preferred viewport size
        Dimension prefViewportSize = new Dimension(400,100);
        parametersTable.setPreferredScrollableViewportSize(prefViewportSize);

        // make value type cells editable
        TableColumnModel tcm = parametersTable.getColumnModel();
        TableColumn tc;
        tc = tcm.getColumn(VALUE_TYPE_COLUMN);
        JComboBox comboBox = new JComboBox(valueTypes);
        // The value type column always uses a combo of the four labels; the value column's editor
        // is chosen per row in editCellAt.
        tc.setCellEditor(new DefaultCellEditor(comboBox));
        // Column reordering is off, because the code addresses columns by fixed model positions.
        parametersTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
        set current row
    */
    private void setCurRow(int row) {
        curRow = row;
    }

    /**
        set current column
    */
    private void setCurCol(int col) {
        curCol = col;
    }

    /**
        Save the last edited cell and write the table's values back to the method's parameters
    */
    public boolean applyChanges() {
        // A cell still open in an editor is committed first, using the position recorded by
        // removeEditor or editCellAt, so its value reaches the rows read below.
        Util.saveLastCellValue(parametersTable, curRow, curCol);
        // get parameters
        MethodParameter[] methodParameter = sourceMethod.getMethodParameter();
        // for each parameter
        for (int i = 0; i < methodParameter.length; i++) {
            MethodParameter mp = methodParameter[i];
            ValueType vt = mp.getValueType();
            // get value and value type for this parameter
            Vector row = (Vector)table.get(i);
            // This assumes getMethodParameter returns the parameters in the same order and count
            // as when the table was built.
            String valueTypeString = (String)row.get(VALUE_TYPE_COLUMN);
            int index = valueTypes.indexOf(valueTypeString);
            // determine what to write to java bean for value type
            switch (index) {
                case TYPE_CONSTANT_INDEX:
                    vt.setTypeConstant(true);
                    vt.setTypeEnvironmentEntry(false);
                    vt.setTypeObjectReference(false);
                    vt.setTypeXmlOperationParameter(false);
                    break;
                case TYPE_ENVIRONMENT_ENTRY_INDEX:
                    vt.setTypeConstant(false);
                    vt.setTypeEnvironmentEntry(true);
                    vt.setTypeObjectReference(false);
                    vt.setTypeXmlOperationParameter(false);
                    break;
                case TYPE_OBJECT_REFERENCE_INDEX:
                    vt.setTypeConstant(false);
                    vt.setTypeEnvironmentEntry(false);
                    vt.setTypeObjectReference(true);
                    vt.setTypeXmlOperationParameter(false);
                    break;
                case TYPE_XML_OPERATION_PARAMETER_INDEX:
                    vt.setTypeConstant(false);
                    vt.setTypeEnvironmentEntry(false);
                    vt.setTypeObjectReference(false);
                    vt.setTypeXmlOperationParameter(true);
                    break;
            }
            // write out value
            mp.setValue((String)row.get(VALUE_COLUMN));
        }
        // save all parameters
        sourceMethod.setMethodParameter(methodParameter);
        // Always true; no input is rejected here.
        return true;
    }

    /** Determine what object references of a specific class are available.
        Used to fill the comboBox in the cell editor in the parameter table.
    */
    final String[] getObjectRefNames(String className, WebService xmlService) {
        // get matching object references
        Vector vector = Util.getObjectReferencesMatchingClass(className, xmlService);
        // add shared objects that match
        for (int i = 0; i < com.sun.forte4j.webdesigner.xmlcomponent.Util.systemSharedObjects.length; i++) {
            String[] obj = com.sun.forte4j.webdesigner.xmlcomponent.Util.systemSharedObjects[i];
            // Each shared-object entry is read as [name, class]; its name is added when the class
            // equals className exactly.
            if (obj[1].equals(className)) {
                vector.addElement(obj[0]);
            }
        }
        // An empty array means no match, which leaves the value combo empty.
        String[] ret = new String[vector.size()];
        vector.copyInto(ret);
        return ret;
    }

    /**
        Table for method parameters (type & value)
    */
    static class MethodParametersTable extends JTable {
        private JComboBox comboBox;
        private JTextField textField;
        private WebService xmlService;
        private final MethodParametersPanel panel;
        /**
            Constructor
            @param dtm model for this table
        */
        public MethodParametersTable(MethodParametersPanel panel, TableModel dtm, WebService xmlService) {
            super(dtm);

            this.panel = panel;
            this.xmlService = xmlService;
            // editor for text field columns
            textField = new JTextField();
            // editor for combo box columns
            comboBox = new JComboBox();
        }

        /**
            When removing the editor, save current edit position so the new cell
            can be edited if user pressed Enter key in the editor.
        */
        public void removeEditor() {
            // Records the cell being edited before the editor is removed, so applyChanges can
            // commit the right cell.
            panel.setCurRow(MethodParametersTable.this.getEditingRow());
            panel.setCurCol(MethodParametersTable.this.getEditingColumn());
            super.removeEditor();
        }

        /**
            Sub-class JTable to implement different cell editors for each row of value column.
        */
        public boolean editCellAt(int row, int column, EventObject e) {
            // Recorded before editing starts, so the last position is known even if the edit is
            // never stopped.
            panel.setCurRow(row);
            panel.setCurCol(column);
            if (column == panel.VALUE_COLUMN) {
                // get column model
                TableColumnModel tcm = getColumnModel();
                // get value column
                TableColumn tc = tcm.getColumn(panel.VALUE_COLUMN);
                // reset comboBox
                comboBox.removeAllItems();
                // determine value type of this row
                Vector curRow = (Vector)panel.table.get(row);
                String valueTypeString = (String)curRow.get(panel.VALUE_TYPE_COLUMN);
                int type = panel.valueTypes.indexOf(valueTypeString);
            
                // Constant and Environment Entry values are typed in freely; the other two types
                // pick from names matching the parameter's data type.
                if (type == panel.TYPE_CONSTANT_INDEX || type == panel.TYPE_ENVIRONMENT_ENTRY_INDEX) {
                    // use text field for table editor
                    tc.setCellEditor(new DefaultCellEditor(textField));
                } else {
                    // use the leftover choice: combo box for table editor
                    tc.setCellEditor(new DefaultCellEditor(comboBox));
                    // get data type of this parameter
                    String dataType = (String)curRow.get(panel.DATATYPE_COLUMN);
                    // fill comboBox with appropriate values
                    String[] vector = new String[0];
                    if (type == panel.TYPE_OBJECT_REFERENCE_INDEX) {
                        vector = panel.getObjectRefNames(dataType, xmlService);
                    } else if (type == panel.TYPE_XML_OPERATION_PARAMETER_INDEX) {
                        vector = 
                            Util.getXmlOperationParametersMatchingClass(panel.objectRefName, dataType, xmlService);
                    }
                    for (int i = 0; i < vector.length; i++) {
                        comboBox.addItem(vector[i]);
                    }
                }
                // The editor is swapped on the shared value column before super.editCellAt, which
                // picks up the editor just set for this row.
                setColumnModel(tcm);
            }
            return super.editCellAt(row, column, e);
        }

    }
    
}

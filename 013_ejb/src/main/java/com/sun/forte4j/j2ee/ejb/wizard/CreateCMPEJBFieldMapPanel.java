/*
 * Shows two side-by-side tables over one shared array of EntityMember rows: the left table lists
 * each member's database column name and type, and the right lists its Java field name and type,
 * which the user can edit. Selecting a row or scrolling in either table does the same in the
 * other, so matching rows stay lined up. readSettings reloads both models from the current
 * helper's members and takes validity from fieldsOk. storeSettings turns the key-generation
 * setting into the use-PK-field flag. Field edits go through FieldsEditorPanel, and
 * FieldsTableModel checks each row's name, type and uniqueness.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.fields.NameTypePanel;
import com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier;
import com.sun.forte4j.j2ee.ejb.util.IdentifierVerifier;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.WizardDescriptor;
import org.openide.src.Identifier;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Wizard panel showing the mapping of database columns to the
 * persistent Java fields of a CMP entity bean.
 *
 */
public class CreateCMPEJBFieldMapPanel
extends JPanel
implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel {

    // Variables declaration
    private JPanel labelsPanel;
    private JLabel columnsLabel;
    private JLabel fieldsLabel;
    private JPanel tablesPanel;
    private JButton editButton;
    private JLabel msg;

    // Constants for table model column ordinals
    private static final int NAME = 0;
    /**
     * NAME and TYPE are used by both table models as column indexes and as positions in
     * columnNames, so the header order must match them.
     */
    private static final int TYPE = 1;

    // Bundle used by inner classes
    private static final ResourceBundle bundle = NbBundle.getBundle (WizardUtils.class);

    /**
     * Both table models share these two header labels, so the column and field tables show the
     * same headings and both have exactly two columns.
     */
    private static final String[] columnNames = {
        bundle.getString ("LBL_Name"), bundle.getString ("LBL_Type") //NOI18N
    };

    // Data model
    private CreateEJBWizardState state;

    // Validity flag
    protected boolean enableNext;

    // Listener to notify of state changes
    private ChangeListener listener;
    
    // Table models
    private FieldsTableModel fields;
    /**
     * Built from the same member array as fields, so row i in both tables is the same
     * EntityMember; the selection syncing below relies on this by copying row indexes.
     */
    private ColumnsTableModel colModel;
    
    // Table panels
    private DDTablePanel fieldsTable;
    private DDTablePanel columnsTable;
    
    /** Creates new form CreateCMPEJBFieldMapPanel */
    public CreateCMPEJBFieldMapPanel(CreateEJBWizardState s) {
        state = s;

        // Initialize the GUI

        initComponents ();

        // Create the model objects
        EntityMember [] mems = (EntityMember []) state.getCurrentHelper().getMembers(). 
                        toArray (new EntityMember [0]);

        // The member array is read once here and given to both models; readSettings later rebinds
        // both to a fresh array.
        colModel = new ColumnsTableModel (this, mems);

        columnsTable = new DDTablePanel (colModel);
        columnsTable.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged (ListSelectionEvent e){

                // The event source is the selection model of the columns table, and its lowest
                // selected index is treated as the single selected row.
                ListSelectionModel selectModel = 
                           (ListSelectionModel)e.getSource();

                // get the minimum selected index
                int row = selectModel.getMinSelectionIndex();

                // The inequality check stops an endless loop: setting the other table's selection
                // fires that table's listener, which finds the rows already equal and does nothing
                // more. For example, clicking row 3 here selects row 3 in fieldsTable, whose
                // listener sees columnsTable already at 3.
                if ( fieldsTable.getSelectedRow() != row ){
                    fieldsTable.setSelectedRow(row);
                }
            }
        });
        // Copies this table's vertical scroll value to the field table so both views scroll
        // together.
        columnsTable.addVerticalScrollBarAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent e) {
                    fieldsTable.setVerticalScrollBarValue(e.getValue());
            }
        });

        tablesPanel.add (columnsTable);
        columnsLabel.setForeground(columnsTable.getHeaderColor());

        
        // Uses the same mems array as colModel, so edits to a field show through any view of that
        // member.
        fields = new FieldsTableModel (this, mems);

        fieldsTable = new DDTablePanel (fields);
        fieldsTable.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged (ListSelectionEvent e){

                int row = ((ListSelectionModel)e.getSource()).
                                        getMinSelectionIndex();
                if  ( columnsTable.getSelectedRow() != row ){
                    columnsTable.setSelectedRow(row);
                }

                // getMinSelectionIndex returns -1 when nothing is selected, so Edit is only
                // enabled while a field row is selected.
                if ( row != -1 ) {
                    editButton.setEnabled (true);
                } else {
                    editButton.setEnabled (false);
                }
            }
        });
        // Mirror of the listener on columnsTable: scrolling the field table moves the column table
        // to the same value.
        fieldsTable.addVerticalScrollBarAdjustmentListener(new AdjustmentListener(){
                                                                   
            public void adjustmentValueChanged(AdjustmentEvent e) {
                    columnsTable.setVerticalScrollBarValue(e.getValue());                
            }
        });

        
        tablesPanel.add (fieldsTable);
        fieldsLabel.setForeground(fieldsTable.getHeaderColor());
        
        // Initialize the GUI
        columnsLabel.setText (bundle.getString ("LBL_DatabaseColumns")); //NOI18N
        fieldsLabel.setText (bundle.getString ("LBL_JavaFields")); //NOI18N
        editButton.setText (bundle.getString ("LBL_Edit")); //NOI18N
        // The mnemonic is the first character of the bundle string.
        editButton.setMnemonic (bundle.getString ("LBL_Edit_Mnemonic").charAt(0)); //NOI18N
        setName (bundle.getString ("LBL_PersistentFieldTitle")); //NOI18N

    }
    
    public java.awt.Component getComponent () {
        return this;
    }
    
    /**
     * A second registration replaces the first, so only the most recent listener is notified.
     */
    public void addChangeListener (ChangeListener l) {
        // This class only supports one listener at a time.
        listener = l;
    }
    
    /**
     * Only clears the listener if it is the same instance that was registered; any other argument
     * is ignored.
     */
    public void removeChangeListener (ChangeListener l) {
        if (listener == l) listener = null;
    }
    
    private void fireStateChange () {
        if (listener != null) {
            ChangeEvent evt = new ChangeEvent (this);
            listener.stateChanged (evt);
        }
    }

    public HelpCtx getHelp () {
        return new HelpCtx ("wizards_cmp_entity_ejb_wiz_cmp_fields_html");
    }

    /**
     * Rebinds the existing models to the helper's current member list rather than building new
     * tables, so the selection and scroll listeners stay attached when the user returns to this
     * step.
     */
    public void readSettings (java.lang.Object settings) {
        // Change models
        EntityMember [] mems = (EntityMember []) state.getCurrentHelper().getMembers(). 
                        toArray (new EntityMember [0]);
        colModel.setElements (mems);
        fields.setElements (mems);
        // Change enablement
        enableNext = state.getCurrentHelper().fieldsOk();
    }

    /**
     * Example: if key generation is required, setUsePkField(false) is stored; otherwise
     * setUsePkField(true).
     */
    public void storeSettings (java.lang.Object settings) {
        // Use a PK field unless key generation is required
        state.getCurrentHelper().setUsePkField (!state.getCurrentHelper().isKeyGenerationRequired());
    }

    /**
     * Returns the flag computed by the last readSettings.
     */
    public boolean isValid () {
        return enableNext;
    }
    
    
    /**
     * Grid-bag rows from top to bottom: 0 is the two centred table headings, 1 is the two tables
     * side by side, 2 is the Edit button and 3 is the red message label.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints1;
        
        labelsPanel = new JPanel();
        columnsLabel = new JLabel();
        fieldsLabel = new JLabel();
        tablesPanel = new JPanel();
        editButton = new JButton();
        msg = new JLabel();
        setLayout (new java.awt.GridBagLayout());

        // Preferred size of the whole wizard step, 500 by 400 pixels.
        setPreferredSize (new Dimension (500, 400));
        labelsPanel.setLayout (new java.awt.GridLayout (1, 2));

        columnsLabel.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        labelsPanel.add (columnsLabel);

        fieldsLabel.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        labelsPanel.add (fieldsLabel);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add (labelsPanel, gridBagConstraints1);

        tablesPanel.setLayout (new java.awt.GridLayout (1, 2));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        // BOTH fill with weights of 1.0 makes the tables row take all extra space, while the
        // labels and button rows keep their natural height.
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 6, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add (tablesPanel, gridBagConstraints1);

        // Stays disabled until the field table's selection listener sees a selected row.
        editButton.setEnabled (false);
        editButton.addActionListener (new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        add (editButton, gridBagConstraints1);

        msg.setForeground (Color.red);
        msg.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER height makes the message label the last row and pins it to the bottom left.
        gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets (12, 0, 0, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        add (msg, gridBagConstraints1);

    }
    
    /**
     * Opens the table panel's editor on the currently selected field row; the button is only
     * enabled while a row is selected.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {

        fieldsTable.editSelectedRow();
    }
    
    
    /**
     * Return the editor to use in editing a field in this dialog.
     */
   public DDTableModelEditor getModelEditor() {
        // Returns a new editor on each call, bound to this panel; both table models get their
        // editor through here.
        return new FieldsEditorPanel (this);
    }
    

    /**
     * Private editor dialog used in allowing the user to change
     * selected fields for persistence.
     */
    private static class FieldsEditorPanel
    extends NameTypePanel
    implements DDTableModelEditor {

        /**
         * Member being edited, set by setValue; getValue writes back into this same object.
         */
        private EntityMember mem;
        private final CreateCMPEJBFieldMapPanel panel;
        
        public FieldsEditorPanel(CreateCMPEJBFieldMapPanel panel) {
            this.panel = panel;
            // Limits the type choices to the RMI_PARAMETER list and checks typed names with the
            // CMP type verifier.
            super.setTypeList(EJBConstants.RMI_PARAMETER);
            super.setTypeVerifier(CMPTypeVerifier.getInstance());
        }
        
        public Object getValue() {
            // Writes the dialog's name and type straight onto the member with the NoCheck setters,
            // not the checking setters the table cells use; the returned object is the same
            // member, now changed in place.
            mem.setMemberNameNoCheck(super.getFieldName());
            mem.setMemberTypeNoCheck(super.getFieldType());
            return mem;
        }

        public void setValue(Object value) {
            mem = (EntityMember)value;
            super.setFieldName(mem.getMemberName());
            // The checkbox shows whether the member is a primary key.
            super.setCheckBox(mem.isPrimaryKey());

            // set model data for drop-down list
            DefaultComboBoxModel cbm = new DefaultComboBoxModel();
            // Fills the drop-down with the full type name of each class the member allows, for
            // example java.lang.String for the String class.
            Iterator it = mem.getValidClass().iterator();
            while(it.hasNext()){
                Class clazz = (Class)it.next();
                Type type = Type.createFromClass(clazz);
                cbm.addElement(type.getFullString());
            }
              
            super.setTypeModel(cbm);
            // Preselects the member's current type in the drop-down.
            super.setFieldTypeName(mem.getMemberType().getFullString());
            return;
        }

        /**
         * Nothing is kept or undone when the dialog closes; changes are applied only through
         * getValue.
         */
        public void dialogClosed(boolean ok) {}

        public JPanel getPanel(){
           return this;
        }
    }

    /**
     * DDTableModel for the fields of this entity.
     */
    private static class FieldsTableModel
    extends AbstractDDTableModel {
        /**
         * Kept only to fetch the field editor from the outer panel.
         */
        private final CreateCMPEJBFieldMapPanel panel;

        FieldsTableModel (final CreateCMPEJBFieldMapPanel panel, EntityMember[] mems) {
            super (mems);
            this.panel = panel;
        }
        
        /**
         * Swaps the row references for a new member array.
         */
        public void setElements (EntityMember[] mems) {
            changeRefs (mems);
        }

        public String getModelName() {
            return bundle.getString("LBL_PersistentField");
        }
       
        public int getColumnCount() {
            return columnNames.length;
        }
        
        public String getColumnName(int col) {
            return columnNames[col];
        }

        public DDTableModelEditor getEditor() {
            return panel.getModelEditor();
        }
        
        public Class getColumnClass(int col) {
            // Both columns hold strings.
            return String.class;
        }

        /**
         * Gathers every row's member into an array sized to the row count.
         */
        public Object[] getValue() {
            EntityMember[] values = new EntityMember[getRowCount()];
            for (int i = 0; i < values.length; i++)
                values[i] = (EntityMember)getValueAt(i);
            return values;
        }
        
        /**
         * Returns null for a missing row or for any column other than NAME or TYPE.
         */
        public Object getValueAt (int row, int col) {
            EntityMember mem = (EntityMember)super.getValueAt (row);
            if (mem == null)
                return null;
            if (col == NAME)
                return mem.getMemberName();
            else if (col == TYPE)
                return mem.getMemberType().getFullString();
            else
                return null;
        }

        /**
         * Changes the given member object directly and sends no table event. An
         * IllegalArgumentException from the setters or from building the type is caught and
         * printed only when exception debugging is on.
         */
        public void setValueAt(String s, Object o, int col) { 
            EntityMember mem = (EntityMember)o;
            try{
                if      (col == NAME) 
                    mem.setMemberName(s);
                else if (col == TYPE) 
                   mem.setMemberType(Type.createClass(Identifier.create(s)));
            } catch (IllegalArgumentException iae) {
                if (Logger.debugExceptions())
                    iae.printStackTrace();
            }

        }

        /**
         * Looks up the member for the row, applies the same name or type change as above, then
         * fires a cell update so the view repaints.
         */
        public void setValueAt (Object value, int row, int col) {
            EntityMember mem = (EntityMember)getValueAt (row);
            if (mem == null)
                return;

            String strVal = (String)value;
            try{
                if      (col == NAME)
                    mem.setMemberName (strVal);
                else if (col == TYPE)
                   mem.setMemberType (Type.createClass(Identifier.create(strVal)));
            } catch (IllegalArgumentException iae) {
                if (Logger.debugExceptions())
                    iae.printStackTrace();
            }

            // Fired even when the change was rejected by an exception, so the cell shows the
            // member's value as it now stands.
            this.fireTableCellUpdated (row,col);
        }

        /**
         * Returns null instead of a new member.
         */
        public Object makeNewElement() {

           return null;
        }
    
        /**
         * Checks run in order, name then type then uniqueness, and return at the first verifier
         * failure. An empty list means the row is valid.
         */
        public List isValueValid (Object rowValue, int fromRow) {
            EntityMember mem = (EntityMember)rowValue;
            List errMsg = new Vector();


            String name = mem.getMemberName ();
            IdentifierVerifier iv = IdentifierVerifier.getInstance();
             // The verifier adds its messages to errMsg and returns false on failure, so the list
             // returned holds only the name errors.
             if (iv.verify (name, errMsg) == false){
                return errMsg;
            } 

           Type t = mem.getMemberType ();
           CMPTypeVerifier tv = CMPTypeVerifier.getInstance();
            if (tv.verify (t.getFullString(), errMsg) == false){
                return errMsg;
            }
            
            // Looks in the NAME column for the same name, passing fromRow; for example, a second
            // field named id adds one duplicate-name message.
            if (super.valueInColumn (name, NAME, fromRow)) {
                Object[] o = new Object [] {name};
                errMsg.add (MessageFormat.format (
                                bundle.getString("MSG_DuplicateFieldName"), o));
            }

            return errMsg;
        }

    }

   /**
    * Read-only DDTableModel for the database columns mapped to the
    * fields of this entity.
    */
   private static class ColumnsTableModel
   extends AbstractDDTableModel {
        private final CreateCMPEJBFieldMapPanel panel;
   
        ColumnsTableModel (final CreateCMPEJBFieldMapPanel panel, EntityMember[] mems) {
            super (mems);
            this.panel = panel;
        }
    
        public void setElements (EntityMember[] mems) {
            changeRefs (mems);
        }
           
        public String getModelName() {
            return bundle.getString("LBL_PersistentField");
        }
           
        public int getColumnCount() {
            return columnNames.length;
        }
            
        public String getColumnName(int col) {
            return columnNames[col];
        }
           
        public DDTableModelEditor getEditor() {
            return panel.getModelEditor();
        }
    
        public Class getColumnClass(int col) {
            return String.class;
        }
    
        public Object[] getValue() {
            EntityMember[] values = new EntityMember[getRowCount()];
            for (int i = 0; i < values.length; i++)
                values[i] = (EntityMember)getValueAt(i);
            return values;
        }
           
        /**
         * Shows the member's database column name and column type, not its field data.
         */
        public Object getValueAt (int row, int col) {
            EntityMember mem = (EntityMember)super.getValueAt (row);
            if (mem == null)
                return null;
            if (col == NAME)
                return mem.getColumnName();
            else if (col == TYPE)
                return mem.getColumnType();
            else
                return null;
        }
    
        /**
         * Ignores edits, so the column table cannot be changed through its cells.
         */
        public void setValueAt(String s, Object o, int col) {
        }
    
        public Object makeNewElement() {
           return null;
        }
       
        /**
         * Every row is treated as valid, since this empty list holds no errors.
         */
        public List isValueValid (Object rowValue, int fromRow) {
            return new Vector();
        }
   }
}

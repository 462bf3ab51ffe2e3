/*
 * Wizard step that shows an entity bean's persistent fields in an editable table, each row holding
 * a name, a type and a primary-key flag. On its first readSettings call it builds the table around
 * the shared FieldsTableModel. Each later readSettings call reloads the rows from the current
 * CreateEJBWizardHelper, and storeSettings writes them back. Row editing goes through
 * FieldsEditorPanel, which the model gets from getModelEditor. New rows come from makeNewElement
 * and are checked by isValueValid before they are accepted.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.src.Identifier;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CreateCMPEJBNewFieldsPanel extends JPanel 
implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel {
    /**
     * Base name for rows created by makeNewElement; a numeric suffix is appended when the name is
     * already taken.
     */
    private static final String newFieldName = "newField";
    /**
     * Default type given to every row created by makeNewElement.
     */
    private static final Type strType = Type.createClass(Identifier.create("java.lang.String", "String")); // NOI18N

    /**
     * Column indexes; they must match the order of columnNames and the branches in getValueAt,
     * setValueAt and getColumnClass.
     */
    private static final int NAME = 0;
    private static final int TYPE = 1;
    private static final int PRIMKEY = 2;

    private static ResourceBundle bundle = NbBundle.getBundle(WizardUtils.class);
    /**
     * Header text for the three table columns, indexed by NAME, TYPE and PRIMKEY.
     */
    private static final String[] columnNames = {
                                                    bundle.getString("LBL_FieldName"),
                                                    bundle.getString("LBL_FieldType"),
                                                    bundle.getString("LBL_PrimaryKey"),
    };
    private CreateEJBWizardState state;

    /**
     * Within this class only readSettings assigns this, so edits made in the table do not change
     * what isValid reports until the panel is read again.
     */
    protected boolean enableNext;  // to store the isValid() return value
    /**
     * Stays true until the first readSettings call, so completeInitialization adds the table
     * exactly once.
     */
    private boolean firstTime;
    /**
     * Holds a single listener; registering a second one replaces the first.
     */
    private ChangeListener listener;
    /**
     * Shared by the table panel and storeSettings, so rows edited in the table are the ones
     * written back to the helper.
     */
    protected FieldsTableModel fields;
    private JPanel fieldsPanel;
    /**
     * Red status label placed at the bottom of the layout by initComponents.
     */
    private JLabel msg;

    /** Creates new form CreateCMPEJBNewFieldsPanel */
    public CreateCMPEJBNewFieldsPanel(CreateEJBWizardState wizardState) {
        state = wizardState;
        initComponents ();

        firstTime = true;
        // Hides the table-name and EJB-name row, so the fields table is the only visible content.
        namePanel.setVisible (false);

        // Starts with no rows; readSettings supplies the real members before the panel is shown.
        fields = new FieldsTableModel(this, new UnbackedEntityMember[0]);
        setName(bundle.getString("LBL_PersistentFieldTitle"));
    }

    /**
        * completeInitialization() finishes construction of panel and the
        * wizard UI for this panel when this panel's readsettings method is
        * called for the first time.
        *
        */

    private void completeInitialization () {
        DDTablePanel tablePanel;
        // The helper is consulted only here, on the first readSettings call, to choose between the
        // four-argument and two-argument DDTablePanel constructors.
        if (state.getCurrentHelper().isUsingCMPBeanClass()) {
            tablePanel = new DDTablePanel(fields, new String[0], false, false);
        } else {
            tablePanel = new DDTablePanel(fields, new String[0]);
        }

        // Added at CENTER of the BorderLayout panel, so the table fills the space that
        // initComponents reserves for fieldsPanel.
        fieldsPanel.add(tablePanel, BorderLayout.CENTER);
    }

    public java.awt.Component getComponent() {
        return this;
    }

    public void addChangeListener(javax.swing.event.ChangeListener changeListener) {
        // Replaces any previously registered listener instead of adding to a list.
        listener = changeListener;
    }

    public void removeChangeListener(javax.swing.event.ChangeListener changeListener) {
        // Clears the listener only when it is the one currently held; any other argument is
        // ignored.
        if (listener == changeListener)
            listener = null;
    }

    /** Notify listeners that the state of this component changed. */
    private void fireStateChange() {
        // With no listener registered, the state change is silently dropped.
        if (listener != null) {
            javax.swing.event.ChangeEvent evt = new javax.swing.event.ChangeEvent (this);
            listener.stateChanged (evt);
        }
    }

    public HelpCtx getHelp() {
        // Selects a different help topic for CMP 1.x beans than for later CMP versions.
        if (state.getCurrentHelper().isCMP1x()) {
            return new HelpCtx("wizards_cmp_entity_ejb_wiz_cmp_fields11_html"); // NOI18N
        } else {
            return new HelpCtx("wizards_cmp_entity_ejb_wiz_cmp_fields_html"); // NOI18N
        }
    }

    public void readSettings(Object settings) {
        // Building the table is deferred to here so that it uses the helper current when the step
        // is first shown.
        if (firstTime) {
            completeInitialization();
            firstTime = false;
        }

        // Replaces every row with the helper's current members each time the step is shown,
        // discarding the previous table contents.
        fields.setElements((EntityMember[]) state.getCurrentHelper().getMembers().toArray(new EntityMember[0]));

        // Snapshot of the helper's field check, later returned by isValid.
        enableNext = state.getCurrentHelper().fieldsOk();
    }

    public void storeSettings(Object settings) {
        CreateEJBWizardHelper helper = state.getCurrentHelper();
        // Rows go back in table order; getValue casts each row, so every row must be an
        // UnbackedEntityMember.
        helper.setMembers(Arrays.asList(fields.getValue()));
        
        // use a primary key field unless key generation is required
        helper.setUsePkField(!helper.isKeyGenerationRequired());
    }

    public boolean isValid() {
        // Returns the flag stored in enableNext; within this class it changes only in
        // readSettings.
        return enableNext;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        namePanel = new JPanel();
        tableNameLabel = new JLabel();
        tableNameField = new JTextField();
        ejbNameLabel = new JLabel();
        ejbNameField = new JTextField();
        jSeparator1 = new JSeparator();
        fieldsPanel = new JPanel();
        msg = new JLabel();
        // Three GridBag rows: the hidden name panel at row 0, the fields table at row 1 and the
        // message label at row 2.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints1;

        setPreferredSize(new Dimension(500, 400));
        namePanel.setLayout(new GridBagLayout());

        tableNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_TableNameColon")); // NOI18N
        tableNameLabel.setLabelFor(tableNameField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 12);
        namePanel.add(tableNameLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
        namePanel.add(tableNameField, gridBagConstraints1);

        ejbNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_EJBColon")); // NOI18N
        ejbNameLabel.setLabelFor(ejbNameField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        namePanel.add(ejbNameLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        namePanel.add(ejbNameField, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        namePanel.add(jSeparator1, gridBagConstraints1);

        // namePanel sits at row 0 without vertical weight, so it takes no spare height.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(namePanel, gridBagConstraints1);

        fieldsPanel.setLayout(new BorderLayout());

        fieldsPanel.setPreferredSize(new Dimension(200, 200));
        // Only the table row has weightx and weighty set to 1, so it absorbs all extra space when
        // the wizard is resized.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 24, 0);
        add(fieldsPanel, gridBagConstraints1);

        msg.setForeground(Color.red);
        msg.setHorizontalAlignment(SwingConstants.LEFT);
        // The label spans the remaining width and height and is anchored south-west, which keeps
        // it at the bottom-left below the table.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
        add(msg, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Builds a new editor on every call, so no editor state carries over from one edit to the
     * next.
     */
    public DDTableModelEditor getModelEditor() {
        return new FieldsEditorPanel(this);
    }

    /**
     * Dialog editor for one table row: name, type and a primary-key check box.
     */
    private static class FieldsEditorPanel extends NameTypePanel implements DDTableModelEditor {
        private boolean setNameFieldFocus;
        private final CreateCMPEJBNewFieldsPanel owner;

        public FieldsEditorPanel(CreateCMPEJBNewFieldsPanel owner) {
            this.owner = owner;
            
            // The check box serves as the primary-key flag that getValue and setValue map to the
            // member.
            setCheckBox(bundle.getString("LBL_PrimaryKey"), bundle.getString("LBL_PrimaryKey_Mnemonic"), true); // NOI18N
            setTypeList(EJBConstants.RMI_PARAMETER);
            setTypeVerifier(CMPTypeVerifier.getInstance());
            setNameFieldFocus = true;
            // With a CMP bean class in use, name and type are locked and browsing is hidden, so
            // only the primary-key flag can be changed here.
            if (owner.state.getCurrentHelper().isUsingCMPBeanClass ()) {
                getNameField().setEnabled(false);
                getTypeCombo().setEnabled(false);
                getBrowseButton().setVisible(false);
            }
        }

        public void paint (Graphics g) {
            super.paint(g);

            // One-shot focus request on the first paint; the flag keeps later repaints from taking
            // focus away from another field.
            if (setNameFieldFocus) {
                getNameField().selectAll();
                getNameField().requestFocus();
                setNameFieldFocus = false;
            }
        }

        /**
         * Builds a new member rather than changing the edited one; the NoCheck setters store the
         * text as entered, and isValueValid checks it later.
         */
        public Object getValue() {
            UnbackedEntityMember mem = new UnbackedEntityMember();
            mem.setMemberNameNoCheck(getFieldName());
            mem.setMemberTypeNoCheck(getFieldType());
            mem.setAsPrimaryKey(isCheckBoxSelected());
            return mem;
        }

        public void setValue(Object value) {
            UnbackedEntityMember mem = (UnbackedEntityMember) value;
            setFieldName(mem.getMemberName());
            // The combo is filled with the full type name, matching what the TYPE column shows.
            setFieldTypeName(mem.getMemberType().getFullString());
            setCheckBox(mem.isPrimaryKey());
        }

        /**
         * No clean-up on close; the result is read through getValue.
         */
        public void dialogClosed(boolean ok) {}

        public JPanel getPanel() {
            return this;
        }

    }

    /**
     * Table model whose rows are UnbackedEntityMember objects, one per persistent field.
     */
    private static class FieldsTableModel extends AbstractDDTableModel {
        private final CreateCMPEJBNewFieldsPanel owner;

        FieldsTableModel(CreateCMPEJBNewFieldsPanel owner, UnbackedEntityMember[] mems) {
            super(mems);
            this.owner = owner;
        }

        /**
         * Delegates to changeRefs; the passed members become the rows that getValue and the
         * setValueAt methods read and modify.
         */
        public void setElements(EntityMember[] mems) {
            changeRefs(mems);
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

        /**
         * Each request gets a fresh FieldsEditorPanel from the owner.
         */
        public DDTableModelEditor getEditor() {
            return owner.getModelEditor();
        }

        /**
         * Boolean for the primary-key column matches the Boolean objects that getValueAt returns
         * for it; JTable uses a check box for Boolean columns.
         */
        public Class getColumnClass(int col) {
            if (col == PRIMKEY) {
                return Boolean.class;
            }
            return String.class;
        }

        /**
         * Copies the rows into a new array in row order; an empty model gives an empty array.
         */
        public Object[] getValue() {
            UnbackedEntityMember[] values = new UnbackedEntityMember[getRowCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = (UnbackedEntityMember) getValueAt(i);
            }
            return values;
        }

        public Object getValueAt(int row, int col) {
            UnbackedEntityMember mem = (UnbackedEntityMember) super.getValueAt(row);
            // A missing row yields null for every column.
            if (mem == null) return null;
            if (col == NAME) {
                return mem.getMemberName();
            } else if (col == TYPE) {
                return mem.getMemberType().getFullString();
            } else if (col == PRIMKEY) {
                return new Boolean(mem.isPrimaryKey());
            } else {
                return null;
            }
        }

        /**
         * Handles only NAME and TYPE; for PRIMKEY or any higher index, or a null row, it returns
         * without changing anything.
         */
        public void setValueAt(String newValue, Object rowValue, int col) {
            if (col > TYPE || rowValue == null) {
                return;
            }
            UnbackedEntityMember mem = (UnbackedEntityMember) rowValue;
            try {
                if (col == NAME) {
                    mem.setMemberName(newValue);
                } else if (col == TYPE) {
                    // For input such as java.util.Date the member's type becomes a class type
                    // built from that name.
                    mem.setMemberType(Type.createClass(Identifier.create(newValue)));
                }
            } catch (IllegalArgumentException iae) {
                if (Logger.debugExceptions()) {
                    iae.printStackTrace();
                }
            }
        }

        public void setValueAt(Object value, int row, int col) {
            // Looks up the row object itself, then changes that member in place.
            UnbackedEntityMember mem = (UnbackedEntityMember) getValueAt(row);
            if (mem == null) {
                return;
            }
            if (col == PRIMKEY) {
                // The cast assumes the table passes a Boolean for this column, as getColumnClass
                // declares.
                mem.setAsPrimaryKey(((Boolean) value).booleanValue());
            } else {
                String strVal = (String) value;
                try {
                    if (col == NAME) {
                        mem.setMemberName(strVal);
                    } else if (col == TYPE) {
                        mem.setMemberType(Type.createClass(Identifier.create(strVal)));
                    }
                } catch (IllegalArgumentException iae) {
                    if (Logger.debugExceptions()) {
                        iae.printStackTrace();
                    }
                }
            }
            // The cell-update event is fired even when the setter threw, so the view repaints
            // whatever value the member now holds.
            fireTableCellUpdated(row, col);
        }

        /**
         * Picks the name by scanning rows in order and moving to the next suffix each time a row
         * matches the current candidate. With rows newField and newField1, in that order, the
         * result is newField2.
         */
        public Object makeNewElement() {
            Object[] curElems = getValue();
            int i = 1;
            String newName = newFieldName;
            for (int j = 0; j < curElems.length; j++) {
                UnbackedEntityMember curMem = (UnbackedEntityMember) curElems[j];
                if (curMem.getMemberName().equals(newName)) {
                    newName = newFieldName + i;
                    i++;
                }
            }

            // New rows are typed String and are not primary keys.
            UnbackedEntityMember mem = new UnbackedEntityMember(newName, strType, false);
            return mem;
        }

        /**
         * Collects error messages for one row; an empty list means the row passed every check.
         */
        public List isValueValid(Object rowValue, int fromRow) {
            UnbackedEntityMember mem = (UnbackedEntityMember) rowValue;
            List errMsg = new Vector();
            String name = mem.getMemberName();

            // An invalid identifier returns at once, so type and duplicate checks are skipped.
            if (!IdentifierVerifier.getInstance().verify(name, errMsg))
                return errMsg;
            Type t = mem.getMemberType();

            // Checks the type's full name with the same CMPTypeVerifier that the row editor uses.
            if (!CMPTypeVerifier.getInstance().verify(t.getFullString(), errMsg))
                return errMsg;

            // Asks valueInColumn, given fromRow, whether the name already appears in the NAME
            // column.
            if (valueInColumn(name, NAME, fromRow)) {
                Object[] o = {name};

                // The message pattern is formatted with the duplicated name as argument 0.
                errMsg.add(MessageFormat.format(bundle.getString("MSG_DuplicateFieldName"), o));
            }

            return errMsg;
        }
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel namePanel;
    /**
     * Parts of namePanel, which the constructor hides.
     */
    private JLabel ejbNameLabel;
    private JSeparator jSeparator1;
    private JLabel tableNameLabel;
    private JTextField ejbNameField;
    private JTextField tableNameField;
// End of variables declaration//GEN-END:variables

}

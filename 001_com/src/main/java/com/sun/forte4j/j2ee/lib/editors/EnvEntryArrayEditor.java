/*
 * Edits an array of environment entries as a sortable table and shows a count summary when the
 * editor is painted. getCustomEditor wraps the current EnvEntry array in an EnvEntryModel, then a
 * SortableDDTableModel and a DDTablePanel with the help ID from dd. The model maps four columns
 * (name, description, type, value) to EnvEntry properties. It validates each row's name, the
 * uniqueness of the name and whether the value fits the declared type. Rows created or removed in
 * the table are added to or removed from dd right away.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EnvEntryArrayEditor extends RefArrayEditor {
    protected DD dd;

    /**
     * Assigned in the static block before toolTips and the model's columnNames are built from it.
     */
    static final ResourceBundle bundle;

    
    static {
        bundle = NbBundle.getBundle(EnvEntryArrayEditor.class);
    }

    protected boolean forCustomizer;
    
    public EnvEntryArrayEditor(DD dd, boolean forCustomizer) {
        super();
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    protected String getPaintableString() {
        // A null value paints as the "no entries" text, the same as an empty array.
        Object[] vals = (Object[]) this.getValue();
        if ((vals == null) || (vals.length == 0)) {
            return bundle.getString("TXT_NoEnvEntries");
        }
        else if (vals.length == 1) {
            return bundle.getString("TXT_OneEnvEntry");
        }
        else {
            // The count is given as a string so MessageFormat inserts it without number
            // formatting; five entries give "5".
            return MessageFormat.format(bundle.getString("TXT_MultiEnvEntries"), Integer.toString(vals.length));
        }
    }

    /**
     * Ordered like the model's NAME, DESC, TYPE and VALUE columns, one tooltip per column.
     */
    protected static final String[] toolTips = {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_ENV_ENTRY_NAME), UtilityMethods.TAG_ENV_ENTRY_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_ENV_ENTRY_TYPE), UtilityMethods.TAG_ENV_ENTRY_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_ENV_ENTRY_VALUE), UtilityMethods.TAG_ENV_ENTRY_VALUE)
    };

    public Component getCustomEditor() {
        // The cast needs the current value to be an EnvEntry[] or null.
        EnvEntryModel model = new EnvEntryModel(dd, (EnvEntry[]) this.getValue(), forCustomizer);

        DDTablePanel tablePanel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
                            
        HelpCtx.setHelpIDString(tablePanel, dd.getEnvEntryHelpID());
        return tablePanel;
    }
    
    /**
     * Rows are EnvEntry objects; the constants below are the column indices used by getValueAt,
     * setValueAt and columnNames.
     */
    public static class EnvEntryModel extends AbstractBaseBeanDDTableModel {

        static final int NAME = 0;
        static final int DESC = 1;
        static final int TYPE = 2;
        static final int VALUE = 3;
        
        /**
         * The label order must match the index constants; getColumnCount is this array's length.
         */
        static final String[] columnNames = new String[] {
            bundle.getString("LAB_"+UtilityMethods.TAG_ENV_ENTRY_NAME),
            bundle.getString("LAB_"+UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_"+UtilityMethods.TAG_ENV_ENTRY_TYPE),
            bundle.getString("LAB_"+UtilityMethods.TAG_ENV_ENTRY_VALUE)            
        };

        private DD dd;

        public EnvEntryModel(DD dd, EnvEntry [] entrys, boolean forCustomizer) {
            super(entrys, forCustomizer);
            this.dd = dd;
        }

        public DDTableModelEditor getEditor() {
            return new EnvEntryEditor(dd);
        }

        public int getColumnCount() {
            return columnNames.length;
        }
        
        /**
         * Built as EnvEntry[] so the result can be cast back to that type.
         */
        public Object[] getValue() {
            EnvEntry[] vals = new EnvEntry[getRowCount()];
            fillResultArray(vals);
            return vals;
        }
        
        public String getModelName() {
            return bundle.getString("TXT_ENV_EDITOR_NAME");
        }

        /**
         * Every failing check adds a message, and an empty list means the row is valid. Unlike the
         * EJB reference model, there is no check for a placeholder name here.
         */
        public List isValueValid(Object inObj, int row) {
            EnvEntry inVal = (EnvEntry) inObj;
            List errMsgs = new LinkedList();
            String name = inVal.getEnvEntryName();
            if ((name == null) || (name.trim().length() == 0)) {
                errMsgs.add(bundle.getString("MSG_REF_INV_NAME"));
            }
            // Runs even when the name is blank, so a blank name can also be reported as a
            // duplicate.
            if (valueInColumn(inVal.getEnvEntryName(), NAME, row)) {
                errMsgs.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), inVal.getEnvEntryName(), getColumnName(NAME)));
            }
            // The type and value are checked together, so changing only the type can make a value
            // that was valid before invalid.
            if (!UtilityMethods.isValueValidForType(inVal.getEnvEntryType(), inVal.getEnvEntryValue())) {
                errMsgs.add(UtilityMethods.getValueValidErrorMessage(inVal.getEnvEntryName(),
                                                                     inVal.getEnvEntryType(),
                                                                     inVal.getEnvEntryValue()));
            }
            return errMsgs;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Returns null for an empty row slot and for any column outside 0..3.
         */
        public Object getValueAt(int row, int col) {
            EnvEntry env = (EnvEntry) super.getValueAt(row);
            
            if (env == null) {
                return null;
            }
            
            switch (col) {
                case NAME:
                    return env.getEnvEntryName();
                case DESC:
                    return env.getDescription();
                case TYPE:
                    return env.getEnvEntryType();
                case VALUE:
                    return env.getEnvEntryValue();
                default :
                    return null;
            }
        }
        
        /**
         * Column indices with no case are ignored, so the entry is left as it was.
         */
        protected void setValueAt(String val, Object inEnv, int col) {
            EnvEntry env = (EnvEntry) inEnv;
            switch (col) {
                case NAME :
                    env.setEnvEntryName(val);
                break;
                case DESC :
                    env.setDescription(val);
                break;
                case TYPE :
                    env.setEnvEntryType(val);
                break;
                case VALUE :
                    env.setEnvEntryValue(val);
                break;
            }
        }
    
        /**
         * New entries start with type java.lang.Integer and value "0"; no name is set here.
         */
        public Object makeNewElement() {
            EnvEntry newEnv = dd.createEnvEntry();
            // Uses the full class name, matching how the type column stores type names.
            newEnv.setEnvEntryType(Integer.class.getName());
            newEnv.setEnvEntryValue("0");
            return newEnv;
        }

        /**
         * Table row changes go to dd straight away rather than when the dialog closes.
         */
        public void rowAdded(BaseBeanDelegate inObj) {
            dd.addEnvEntry((EnvEntry) inObj);
        }

        public void rowRemoved(BaseBeanDelegate inObj) {
            dd.removeEnvEntry((EnvEntry) inObj);
        }
    }
}

/*
 * Edits an array of EJB references as a sortable table and shows a count summary when the editor
 * is painted. getCustomEditor wraps the current array in an EjbRefModel, then a
 * SortableDDTableModel and a DDTablePanel, tagging the panel with the help ID from dd. The model
 * maps six column indices to EjbRef properties and validates each edited row. New rows are built
 * through dd, and additions and removals are passed back to dd so the descriptor stays in step
 * with the table.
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

import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EjbRefArrayEditor extends RefArrayEditor {
    /**
     * Passed unchanged to every EjbRefModel this editor builds.
     */
    protected boolean forCustomizer;
    protected DD dd;

    /**
     * Shared with the nested model and the tooltip and label tables, so it is assigned in the
     * static block before those static arrays are initialized.
     */
    static final ResourceBundle bundle;

    static {
        bundle = NbBundle.getBundle(EjbRefArrayEditor.class);
    }

    public EjbRefArrayEditor(DD dd, boolean forCustomizer) {
        super();
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    protected String getPaintableString() {
        // A null value is treated like an empty array, so an unset property paints as the "no
        // references" text.
        Object[] vals = (Object[]) this.getValue();
        if ((vals == null) || (vals.length == 0)) {
            return bundle.getString("TXT_NoEjbRefs");
        }
        else if (vals.length == 1) {
            return bundle.getString("TXT_OneEjbRef");
        }
        else {
            // The count is passed as a string, so MessageFormat inserts it as is with no locale
            // number formatting; for three references the pattern gets "3".
            return MessageFormat.format(bundle.getString("TXT_MultiEjbRefs"), Integer.toString(vals.length));
        }
    }

    /**
     * One tooltip per table column, in the same order as the EjbRefModel index constants NAME
     * through REMOTE; keep the two aligned when adding or moving a column.
     */
    protected static final String[] toolTips = {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_REF_NAME), UtilityMethods.TAG_EJB_REF_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_LINK), UtilityMethods.TAG_EJB_LINK),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_REF_TYPE), UtilityMethods.TAG_EJB_REF_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_HOME), UtilityMethods.TAG_HOME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_REMOTE), UtilityMethods.TAG_REMOTE)
    };

    public Component getCustomEditor() {
        // The cast needs this editor's value to be a real EjbRef[] (or null), not a general
        // Object[].
        EjbRefModel model = new EjbRefModel(dd, (EjbRef[]) this.getValue(), forCustomizer);

        DDTablePanel tablePanel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
                            
        // Each panel gets the help ID from dd, so help follows the descriptor being edited.
        HelpCtx.setHelpIDString(tablePanel, dd.getEjbRefHelpID());
        return tablePanel;
    }

    /**
     * Table model whose rows are EjbRef objects; column c of row r is read through getValueAt and
     * written through setValueAt using the constants below.
     */
    public static class EjbRefModel extends AbstractBaseBeanDDTableModel {

        static final int NAME = 0;
        static final int DESC = 1;
        static final int LINK = 2;
        static final int TYPE = 3;
        static final int HOME = 4;
        static final int REMOTE = 5;      

        
        /**
         * Labels in column-index order; getColumnCount returns this array's length, so it sets how
         * many columns the table has.
         */
        static final String[] columnNames = new String[] {
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_REF_NAME),
            bundle.getString("LAB_"+UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_LINK),
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_REF_TYPE),
            bundle.getString("LAB_"+UtilityMethods.TAG_HOME),
            bundle.getString("LAB_"+UtilityMethods.TAG_REMOTE)
        };

        DD dd;

        public EjbRefModel(DD dd, EjbRef [] refs, boolean forCustomizer) {
            super(refs, forCustomizer);
            this.dd = dd;
        }
        
        public int getColumnCount() {
            return columnNames.length;
        }
        
        public DDTableModelEditor getEditor() {
            return new EjbRefEditor(dd);
        }

        /**
         * The array is created as EjbRef[] rather than Object[] so callers can cast the result to
         * EjbRef[].
         */
        public Object[] getValue() {
            EjbRef[] vals = new EjbRef[getRowCount()];
            fillResultArray(vals);
            return vals;
        }
        
        public String getModelName() {
            return bundle.getString("TXT_REF_EDITOR_NAME");
        }

        /**
         * Returns null when val is acceptable, otherwise a message naming beanName; a blank value
         * and a value that Type.parse rejects get different messages.
         */
        private String validJavaName(String val, String beanName) {
            String errMsg = null;
            if ((val == null) || (val.trim().length() == 0)) {
                errMsg = MessageFormat.format(bundle.getString("TXT_NoClsName"), beanName);
            }
            else {
                try {
                    // Only the IllegalArgumentException matters here; the parsed Type is thrown
                    // away.
                    Type.parse(val);
                }
                catch (IllegalArgumentException exc) {
                    errMsg = MessageFormat.format(bundle.getString("TXT_InvalidClsName"), val, beanName);
                }
            }
            return errMsg;
        }
    
        /**
         * Collects every problem found, not just the first; an empty list means the row is valid.
         */
        public List isValueValid(Object inObj, int row) {
            EjbRef inVal = (EjbRef) inObj;
            List errMsgs = new LinkedList();
            String name = inVal.getEjbRefName();
            if ((name == null) || (name.trim().length() == 0)) {
                errMsgs.add(bundle.getString("MSG_REF_INV_NAME"));
            }
            else {
                // Makes sure a row still carrying the placeholder name from makeNewElement cannot
                // be accepted without being renamed.
                if (name.trim().equals(bundle.getString("DEF_VAL_REF"))) {
                    errMsgs.add(NbBundle.getMessage(EjbRefArrayEditor.class, "MSG_REF_NO_NAME", bundle.getString("DEF_VAL_REF")));
                }
            }
            // The uniqueness check runs even when the name is null or blank, so one row can get
            // both the invalid-name message and the duplicate message.
            if (valueInColumn(name, NAME, row)) {
                errMsgs.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), name, getColumnName(NAME)));
            }
            // Home and remote are checked the same way; either one may add its own message.
            String errStr = validJavaName(inVal.getHome(), bundle.getString("LAB_home"));
            if (errStr != null) {
                errMsgs.add(errStr);
            }
            errStr = validJavaName(inVal.getRemote(), bundle.getString("LAB_remote"));
            if (errStr != null) {
                errMsgs.add(errStr);
            }
            return errMsgs;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * An empty row slot gives null for every column; an unknown column index also gives null.
         */
        public Object getValueAt(int row, int col) {
            EjbRef ref = (EjbRef) super.getValueAt(row);
            if (ref == null) {
                return null;
            }
            switch (col) {
                case NAME:
                    return ref.getEjbRefName();
                case DESC:
                    return ref.getDescription();
                case LINK:
                    return ref.getEjbLink();
                case TYPE:
                    return ref.getEjbRefType();
                case HOME:
                    return ref.getHome();
                case REMOTE:
                    return ref.getRemote();
                default :
                    return null;
            }
        }
        
        /**
         * A column index outside NAME..REMOTE falls through the switch and changes nothing.
         */
        protected void setValueAt(String val, Object inRef, int col) {
            EjbRef ref = (EjbRef) inRef;
            switch (col) {
                case NAME :
                    ref.setEjbRefName(val);
                break;
                case DESC :
                    ref.setDescription(val);
                break;
                case LINK :
                    ref.setEjbLink(val);
                break;
                case TYPE :
                    ref.setEjbRefType(val);
                break;
                case HOME :
                    ref.setHome(val);
                break;
                case REMOTE :
                    ref.setRemote(val);
                break;
            }
        }

        /**
         * New references get the placeholder name, which isValueValid flags until it is changed,
         * and the first entry of EjbRefEditor.EJB_TYPES as their type.
         */
        public Object makeNewElement() {
            EjbRef newRef = dd.createEjbRef();
            newRef.setEjbRefName(bundle.getString("DEF_VAL_REF"));
            newRef.setEjbRefType(EjbRefEditor.EJB_TYPES[0]);
            return newRef;
        }
    
        /**
         * Adding and removing rows is passed straight to dd, so the descriptor changes while the
         * table is still being edited.
         */
        public void rowAdded(BaseBeanDelegate inObj) {
            dd.addEjbRef((EjbRef) inObj);
        }

        public void rowRemoved(BaseBeanDelegate inObj) {
            dd.removeEjbRef((EjbRef) inObj);
        }
    }
}

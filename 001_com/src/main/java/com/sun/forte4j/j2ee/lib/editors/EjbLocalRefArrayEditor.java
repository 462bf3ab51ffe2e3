/*
 * A property editor for an array of EjbLocalRef elements: it shows a count summary on the property
 * sheet and builds a sortable table panel as the custom editor. The nested table model maps six
 * columns to the reference's fields by index. It checks a row's values and reports every problem,
 * and it creates new rows with a placeholder name and a default type. It also reports each added
 * or removed row to the DD2 object, so the DD2 list stays in step with the table.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EjbLocalRefArrayEditor extends RefArrayEditor {
    protected boolean forCustomizer;
    protected DD2 dd;

    /** Creates new EjbLocalRefArrayEditor */
    public EjbLocalRefArrayEditor(DD2 dd, boolean forCustomizer) {
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    /**
     * Picks one of three bundle messages by array length: null or empty, exactly one, or more. For
     * example, three elements give the multi message formatted with "3".
     */
    protected String getPaintableString() {
        Object[] o = (Object [])getValue();
        String ret = null;
        if (o == null || o.length == 0) {
            ret = bundle.getString ("TXT_NoEjbLocalRefs");
        } else if (o.length == 1) {
            ret = bundle.getString ("TXT_OneEjbLocalRef");
        } else {
             ret = MessageFormat.format(bundle.getString("TXT_MultiEjbLocalRefs"),
                                   new Object[] {
                                       Integer.toString(o.length)

                                   }
                                  );
        }
        return ret;
    }

    /**
     * Static initializers run in textual order, so this field must come before toolTips, which
     * reads it while it is being initialized.
     */
    static final ResourceBundle bundle
	= NbBundle.getBundle(EjbLocalRefArrayEditor.class);

    /** Returns property sheet.
     * In this case, it is a component that allows editation of array of current objects.
     */
    public Component getCustomEditor () {
        EjbLocalRefModel model = new EjbLocalRefModel (dd, (EjbLocalRef [])getValue(), forCustomizer);
        DDTablePanel panel= new DDTablePanel(new SortableDDTableModel(model), toolTips);
        HelpCtx.setHelpIDString(panel, dd.getEjbLocalRefHelpID());
        return panel;
    }

    /**
     * One tooltip per table column, in the same order as columnNames and the NAME..LOCAL indices.
     * Each hint is looked up under "HINT_" plus the column's tag.
     */
    protected static final String[] toolTips = new String[]{
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_REF_NAME), UtilityMethods.TAG_EJB_REF_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_LINK), UtilityMethods.TAG_EJB_LINK),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_EJB_REF_TYPE), UtilityMethods.TAG_EJB_REF_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_LOCAL_HOME), UtilityMethods.TAG_LOCAL_HOME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_LOCAL), UtilityMethods.TAG_LOCAL),
    };

    public static class EjbLocalRefModel  extends AbstractBaseBeanDDTableModel {

        /**
         * Column titles are looked up under "LAB_" plus each tag. This order fixes the column
         * indices below, and the array length is what getColumnCount reports.
         */
        final static String[] columnNames = new String[] {
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_REF_NAME),
            bundle.getString("LAB_"+UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_LINK),
            bundle.getString("LAB_"+UtilityMethods.TAG_EJB_REF_TYPE),
            bundle.getString("LAB_"+UtilityMethods.TAG_LOCAL_HOME),
            bundle.getString("LAB_"+UtilityMethods.TAG_LOCAL)
        };

        DD2 dd;

        /**
         * Column indices used by getValueAt and setValueAt; they must match the order of
         * columnNames and toolTips.
         */
        final static int NAME = 0;
        final static int DESC = 1;
        final static int LINK = 2;
        final static int TYPE = 3;
        final static int LOCAL_HOME = 4;
        final static int LOCAL = 5;

        public EjbLocalRefModel(DD2 dd, EjbLocalRef[] elements, boolean forCustomizer) {
            super(elements, forCustomizer);
            this.dd = dd;
        }

        public int getColumnCount() {
            return columnNames.length ;
        }

        public DDTableModelEditor getEditor() {
            return new EjbLocalRefEditor(dd);
        }

        public Object[] getValue() {
            // The array is sized to the current row count and filled through fillResultArray, so
            // its runtime type is EjbLocalRef[], which is what the cast in getCustomEditor
            // expects.
            EjbLocalRef[] elemList = new EjbLocalRef[getRowCount()];
            fillResultArray(elemList);
            return elemList;
        }

        public String getModelName() {
            return bundle.getString("TXT_LOCAL_REF_EDITOR_NAME");
        }

	/**
	 * Returns null when the name parses as a type, otherwise an error message. A null or blank
	 * name gets the "no class name" message, naming the label, without any parsing. A name that
	 * Type.parse rejects with IllegalArgumentException gets the invalid-name message, which names
	 * both the name and the label.
	 */
	private String validJavaName ( String name, String label ) {
	    if ( ( name == null ) || ( name.trim().length() == 0 ) ) {
		return (MessageFormat.format(
		    bundle.getString ("TXT_NoClsName"), label));
	    }
	    String msg = null;
	    try {
		Type.parse(name);
	    }
	    catch ( IllegalArgumentException iae ) {
		msg = MessageFormat.format (
		    bundle.getString ("TXT_InvalidClsName"), name, label);
	    }
	    return msg;
	}

	/**
	 * Returns one message per failed check, or an empty list if none fails. The checks are: the
	 * name is blank or still the placeholder set by makeNewElement; the name repeats in column 0;
	 * local-home or local is not a valid type name.
	 */
	public List isValueValid(Object ref, int toExclude) {
	    EjbLocalRef elr = ((EjbLocalRef)ref);
	    List l = new LinkedList();
	    String refName = elr.getEjbRefName();
	    if (refName == null || refName.trim().length()==0) {
		l.add(bundle.getString("MSG_REF_INV_NAME"));
	    } else {
		if (refName.trim().equals(bundle.getString("DEF_VAL_REF")))
		    l.add(NbBundle.getMessage(EjbLocalRefArrayEditor.class, "MSG_REF_NO_NAME",bundle.getString("DEF_VAL_REF")));
	    }

	    // The uniqueness check covers column 0, with toExclude passed on to valueInColumn.
	    if (valueInColumn(refName,0, toExclude))
		l.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), new Object[]{
			refName, getColumnName(0)}));

	    String msgStr = validJavaName ( elr.getLocalHome(),
		bundle.getString("LAB_local-home") );
	    if ( msgStr != null ) {
		l.add ( msgStr );
	    }

	    msgStr = validJavaName ( elr.getLocal(),
		bundle.getString("LAB_local") );
	    if ( msgStr != null ) {
		l.add ( msgStr );
	    }

	    return l;
	}

        public String getColumnName(int col) {
            return columnNames [col];
        }

        public Object getValueAt(int row, int col) {
            // Rows are looked up through the base class, and a missing row yields null for every
            // column.
            EjbLocalRef localRef = (EjbLocalRef)super.getValueAt(row);
            if (localRef == null)
                return null;
            switch(col) {
            case NAME: return localRef.getEjbRefName();
            case DESC: return localRef.getDescription();
            case LINK: return localRef.getEjbLink();
            case TYPE: return localRef.getEjbRefType();
            case LOCAL_HOME: return localRef.getLocalHome();
            case LOCAL: return localRef.getLocal();
            default: return null;
            }
        }

        /**
         * The value is written into the given reference in place; any column index outside 0..5 is
         * ignored.
         */
        protected void setValueAt(String value, Object xRef, int col) {
            EjbLocalRef localRef= (EjbLocalRef)xRef;
            switch(col) {
            case NAME: localRef.setEjbRefName(value); break;
            case DESC: localRef.setDescription(value); break;
            case LINK: localRef.setEjbLink(value); break;
            case TYPE: localRef.setEjbRefType(value); break;
            case LOCAL_HOME: localRef.setLocalHome (value); break;
            case LOCAL: localRef.setLocal (value); break;
            }
        }

        /**
         * A new row starts with the placeholder name that isValueValid rejects, so the user has to
         * rename it. Its type is the first entry of EjbRefEditor.EJB_TYPES.
         */
        public Object makeNewElement() {
            EjbLocalRef ref= dd.createEjbLocalRef();
            ref.setEjbRefName(bundle.getString("DEF_VAL_REF"));
            ref.setEjbRefType(EjbRefEditor.EJB_TYPES[0]);
            return ref;
        }

        /**
         * rowAdded and rowRemoved keep the DD2 list in step with rows added to or removed from the
         * table.
         */
        public void rowAdded(BaseBeanDelegate del) {
            dd.addEjbLocalRef((EjbLocalRef)del);
        }

        public void rowRemoved(BaseBeanDelegate del) {
            dd.removeEjbLocalRef((EjbLocalRef)del);
        }

    
    } // class EjbLocalRefModel 
}

/*
 * Edits an array of resource environment references as a table. The property sheet paints a count
 * summary, and the custom editor is a DDTablePanel over a sortable ResourceEnvRefModel. The
 * model's rows come from the dd object, and each row added or removed is mirrored back into it.
 * Row validation gathers messages for an empty or duplicate name and for a type that is neither a
 * predefined JMS type nor a class that can be found. Rows are edited in a ResourceEnvRefEditor
 * dialog.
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

import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceEnvRefArrayEditor extends RefArrayEditor {

    /**
     * Passed through to the table model's base class.
     */
    protected boolean forCustomizer;

    protected DD2 dd;

    static final ResourceBundle bundle = NbBundle.getBundle(ResourceEnvRefArrayEditor.class);
    /**
     * There is one tooltip per column, in column order: name, description, type.
     */
    protected static final String[] toolTips =
	{UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_RES_ENV_REF_NAME),
    			  UtilityMethods.TAG_RES_ENV_REF_NAME), 
    			  UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_DESCRIPTION),
    			  UtilityMethods.TAG_DESCRIPTION),
    			  UtilityMethods.getToolTipWithTag(bundle.getString("HINT_"+UtilityMethods.TAG_RES_ENV_TYPE),
    			  UtilityMethods.TAG_RES_ENV_TYPE),
    			  };

    public ResourceEnvRefArrayEditor(DD2 dd, boolean forCustomizer) {

	this.forCustomizer = forCustomizer;
	this.dd = dd;
    }

    /**
     * Chooses the summary text by count. A null or empty array gives the "none" text, one element
     * gives the singular text, and three elements give TXT_MultiResourceEnvRefs formatted with
     * "3".
     */
    protected String getPaintableString() {
	Object[] value = (Object[]) getValue();
	if ((value == null) || (value.length == 0))
	    return bundle.getString("TXT_NoResourceEnvRefs");
	if (value.length == 1)
	    return bundle.getString("TXT_OneResourceEnvRef");
	return MessageFormat.format (bundle.getString ("TXT_MultiResourceEnvRefs"), Integer.toString(value.length));
    }

    /**
     * The model is filled from dd.getResourceEnvRef(), not from this editor's current value. A new
     * panel and model are built on each call.
     */
    public Component getCustomEditor() {

	ResourceEnvRefModel model = new ResourceEnvRefModel(dd,forCustomizer); 

		DDTablePanel panel;

        panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
	HelpCtx.setHelpIDString(panel, dd.getResourceEnvRefHelpID());

	return panel;
    }

    public static class ResourceEnvRefModel extends AbstractBaseBeanDDTableModel {
    	
        /**
         * These column indexes must match the order of columnNames and toolTips.
         */
        static final int NAME = 0;
    	static final int DESC = 1;
    	static final int TYPE = 2;

	private DD2 dd;

	static final String[] columnNames = {
	    bundle.getString("LAB_"+UtilityMethods.TAG_RES_REF_NAME),
	    bundle.getString("LAB_"+UtilityMethods.TAG_DESCRIPTION),
	    bundle.getString("LAB_"+UtilityMethods.TAG_RES_TYPE)
	};

	public ResourceEnvRefModel(DD2 dd, boolean forCustomizer) {
	    super(dd.getResourceEnvRef(),forCustomizer);
	    this.dd = dd;
	}

	/**
	 * Lets a subclass fill the table from a given array instead of from the dd object.
	 */
	ResourceEnvRefModel(DD2 dd, ResourceEnvRef[] array, boolean forCustomizer) {
	    super(array,forCustomizer);
	    this.dd = dd;
	}

	public DDTableModelEditor getEditor() {
	    return new ResourceEnvRefEditor(dd);
	}

	/**
	 * An empty list means the row is valid; each problem adds one localized message.
	 */
	public List isValueValid(Object value, int row) {
	    ResourceEnvRef ref = (ResourceEnvRef)value;
	    List result = new LinkedList();

	    // name must be specified
	    if ((ref.getResourceEnvRefName() == null) ||
		(ref.getResourceEnvRefName().trim().length() == 0))
		result.add(bundle.getString("MSG_REF_INV_NAME"));

	    // name must be unique
	    if (valueInColumn(ref.getResourceEnvRefName(), NAME, row))
		result.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), ref.getResourceEnvRefName(), getColumnName(NAME)));

	    // type must be one of the predefined types, or the class must exist.

	    String[] types = ResourceEnvRefEditor.RES_TYPES;
	    String entry = ref.getResourceEnvRefType();

	    boolean found = false;
	    // A type such as "javax.jms.Topic" matches RES_TYPES and skips the class lookup. Any other
	    // name, for example a custom class, must be found by ClassElement.forName, or MSG_CLS_GONE
	    // is added.
	    for (int i = 0; i < types.length; i++)
		if (types[i].equals(entry)) {
		    found = true;
		    break;
		}

	    if (! found) {
		if (ClassElement.forName(entry) == null)
		    result.add(MessageFormat.format(bundle.getString("MSG_CLS_GONE"), getColumnName(TYPE), ref.getResourceEnvRefType()));
	    }

	    return result;
	}

	public String getModelName() {
	    return bundle.getString("TXT_RES_ENV_EDITOR_NAME");
	}

	/**
	 * Builds a typed array the size of the current row count and lets the base class copy the rows
	 * into it.
	 */
	public Object[] getValue() {
	    ResourceEnvRef[] result = new ResourceEnvRef[getRowCount()];
	    fillResultArray(result);
	    return result;
	}

	public int getColumnCount() {
	    return columnNames.length;
	}

	public String getColumnName(int col) {
	    return columnNames[col];
	}

	/**
	 * The base class looks up the bean for the row. A missing row, or a column outside the three,
	 * gives null.
	 */
	public Object getValueAt(int row, int col) {
	    ResourceEnvRef ref = (ResourceEnvRef)super.getValueAt(row);


	    if (ref == null)
		return null;

	    switch (col) {
	    case NAME:
		return ref.getResourceEnvRefName();
	    case DESC:
		return ref.getDescription();
	    case TYPE:
		return ref.getResourceEnvRefType();
	    default:
		return null;
	    }
	}

	/**
	 * Writes the string into the field that matches the column on the given bean. An unknown
	 * column is ignored.
	 */
	protected void setValueAt(String id, Object val, int col) {
	    ResourceEnvRef ref = (ResourceEnvRef)val;

	    switch (col) {
	    case NAME:
		ref.setResourceEnvRefName(id);
		break;
	    case DESC:
		ref.setDescription(id);
		break;
	    case TYPE:
		ref.setResourceEnvRefType(id);
		break;
	    }
	}

	public Object makeNewElement() {
		ResourceEnvRef newRef = dd.createResourceEnvRef();        
        // New rows default to the first predefined type, so they pass the type check without a
        // class lookup.
        newRef.setResourceEnvRefType(ResourceEnvRefEditor.RES_TYPES[0]);
    	return newRef;    	    		
	}

	/**
	 * Keeps the dd object in step with rows added in the table.
	 */
	public void rowAdded(BaseBeanDelegate val) {
		dd.addResourceEnvRef((ResourceEnvRef)val);
	}
	
	public void rowRemoved(BaseBeanDelegate val) {
		dd.removeResourceEnvRef((ResourceEnvRef)val);
	}
	
    }

}

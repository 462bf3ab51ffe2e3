package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for an action description. It holds a repeatable action-name element, where each entry
 * carries its own attributes, and an optional single action-default.
 */
public class ActionDesc extends BaseBean
{
    /**
     * Every ActionDesc instance is built with this one static list, so addComparator and
     * removeComparator change the comparators for the whole class, not for one bean.
     */
    static Vector comparators = new Vector();
    public static final String ACTION_NAME = "ActionName";	// NOI18N
    public static final String ACTION_DEFAULT = "ActionDefault";	// NOI18N

    public ActionDesc() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public ActionDesc(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Properties
	createProperty("action-name", 
		ACTION_NAME, 
		65840,
		String.class);
	// Attributes are registered on action-name, so each repeated name entry carries its own
	// enable, edition-disable, cookie and sync-dob values.
	this.createAttribute(ACTION_NAME, "enable",
						"Enable",
						513,
						null, null);
	this.createAttribute(ACTION_NAME, "edition-disable",
						"EditionDisable",
						513,
						null, null);
	this.createAttribute(ACTION_NAME, "cookie",
						"Cookie",
						513,
						null, null);
	// sync-dob only accepts "yes" or "no" and defaults to "no".
	this.createAttribute(ACTION_NAME, "sync-dob",
				     	"SyncDob",
						2,
						new String[] { "yes", "no" },	// NOI18N
						"no");	// NOI18N
	createProperty("action-default", 
		ACTION_DEFAULT, 
		65808,
		String.class);
	initialize(options);
    }

    // This attribute is optional and can appear many times.
    public void setActionName(int index, String value) {
        this.setValue(ACTION_NAME, index, value);
    }

    public String getActionName(int index) {
	return (String)this.getValue(ACTION_NAME, index);
    }

    // Return the number of properties
    public int sizeActionName() {
	return this.size(ACTION_NAME);
    }

    // This attribute is optional and can appear many times.
    // Return the attribute's value
    public String[] getActionName() {
	return (String[])this.getValues(ACTION_NAME);
    }

    // This attribute is optional and can appear many times.
    // Set the attribute's value
    public void setActionName(String[] value) {
	this.setValue(ACTION_NAME, value);
    }

    // Add a new element returning its index in the list
    public int addActionName(String value) {
	return this.addValue(ACTION_NAME, (String)value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeActionName(String value) {
	return this.removeValue(ACTION_NAME, (String)value);
    }

    /**
     * This body is empty, so the options given to the constructor have no further effect.
     */
    void initialize(int options)
    {
    }

    // This attribute is optional
    public void setActionDefault( String value) {
        this.setValue(ACTION_DEFAULT, value);
    }

    public String getActionDefault() {
	return (String)this.getValue(ACTION_DEFAULT);
    }

    /**
     * This always reports the bean as valid.
     */
    public boolean verify()
    {
	return true;
    }

    public static void addComparator(BeanComparator bc)
    {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc)
    {
	comparators.remove(bc);
    }
    
    public void dump(StringBuffer str, String indent){
	String s;

	str.append(indent);
	str.append("ActionName["+this.sizeActionName()+"]");	// NOI18N
	for(int i=0; i<this.sizeActionName(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	str.append(indent+"\t");
	s = this.getActionName()[i];
	str.append("<"+((s==null) ? "null" : s.trim())+">\n");
	// Attributes are dumped per entry index, because each repeated action-name holds its own set.
	this.dumpAttributes(ACTION_NAME, i, str, indent);
	}
	str.append(indent);
	str.append("ActionDefault");
	str.append(indent+"\t");
	s = this.getActionDefault();
	str.append("<"+((s==null) ? "null" : s.trim())+">\n");
	// action-default is single-valued, so its attributes always sit at index 0.
	this.dumpAttributes(ACTION_DEFAULT, 0, str, indent);
	
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ActionDesc\n");
	this.dump(str, "\n  ");
	return str.toString();
	}
}

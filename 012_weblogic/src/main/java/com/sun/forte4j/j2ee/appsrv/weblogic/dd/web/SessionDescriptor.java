/*
 * Holds an ordered list of session-param child beans in the BaseBean property table. The
 * constructor registers that list with SessionParam as its element class. Every accessor then
 * works on the same stored list through SESSION_PARAM, and dump prints the count followed by each
 * child's own dump, one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class SessionDescriptor extends BaseBean
{

	/**
	 * One Vector object is shared through the BaseBean constructor by every SessionDescriptor, so
	 * the static comparator methods affect all of them.
	 */
	static Vector comparators = new Vector();
	public static final String SESSION_PARAM = "SessionParam";	

	public SessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}
	public SessionDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// SessionParam is the element class of this list, and getSessionParam() casts the result
		// of getValues to an array of it.
		this.createProperty("session-param", 
			SESSION_PARAM, 
			66096,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionParam.class);
		initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// Setting the attribute property idx
	public void setSessionParam(int index, SessionParam value) {
	    this.setValue(SESSION_PARAM, index, value);
	}

	public SessionParam getSessionParam(int index) {
		return (SessionParam)this.getValue(SESSION_PARAM, index);
	}

	// Return the number of properties
	public int sizeSessionParam() {
		return this.size(SESSION_PARAM);
	}

	public void setSessionParam(SessionParam[] value) {
		// Sets the whole list from the array at once, and sizeSessionParam and the indexed
		// accessors then see those elements.
		this.setValue(SESSION_PARAM, value);
	}

	public SessionParam[] getSessionParam() {
		return (SessionParam[])this.getValues(SESSION_PARAM);
	}

	// Add a new element returning its index in the list
	public int addSessionParam(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionParam value) {
		return this.addValue(SESSION_PARAM, value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeSessionParam(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionParam value) {
		return this.removeValue(SESSION_PARAM, value);
	}

	public boolean verify() {

		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.remove(c);
	}


	public void dump(StringBuffer str, String indent){
		BaseBean n;

		str.append(indent);
		str.append("SessionParam["+this.sizeSessionParam()+"]");
		// The size is read again on each pass. With one parameter, the output is SessionParam[1],
		// then #0:, then that SessionParam's name and value; an empty list prints only
		// SessionParam[0].
		for(int i=0; i<this.sizeSessionParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getSessionParam()[i];
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SESSION_PARAM, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionDescriptor\n");
		// Starting with a newline and two spaces puts each heading on its own line, and each
		// nested child adds one tab to that indent.
		this.dump(str, "\n  ");
		return str.toString();
	}
}

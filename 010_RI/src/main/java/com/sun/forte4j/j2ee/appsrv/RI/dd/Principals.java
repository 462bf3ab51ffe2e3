package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean holding a repeating list of Principal elements; the list may be empty, in which case dump
 * prints only "Principal[0]".
 */
public class Principals extends BaseBean {

	/**
	 * Static, so a comparator added or removed here applies to every Principals instance, not just
	 * one.
	 */
	static Vector comparators = new Vector();
	public static final String PRINCIPAL = "Principal";	// NOI18N

	public Principals() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Principals(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Principal
		this.createProperty("principal", 
						PRINCIPAL, 
						66096, 
						Principal.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the Principal element,
	// the 'still' anonymous element must be an instance of Principal

	public void setPrincipal(int index, Principal value) {
		this.setValue(PRINCIPAL, index, value);
	}

	public Principal getPrincipal(int index) {
		return (Principal)this.getValue(PRINCIPAL, index);
	}

	// Setting the entire Principal element list,
	// the value must be an array of Principal

	public void setPrincipal(Principal[] value) {
		this.setValue(PRINCIPAL, value);
	}

	public Principal[] getPrincipal() {
		return (Principal[])this.getValues(PRINCIPAL);
	}

	// Return the number of Principal
	public int sizePrincipal() {
		return this.size(PRINCIPAL);
	}

	// Add a new element returning its index in the list
	public int addPrincipal(Principal value) {
		return this.addValue(PRINCIPAL, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removePrincipal(Principal value) {
		int pos = this.removeValue(PRINCIPAL, value);
		return pos;
	}

	public boolean verify() {
		// No checks are made; verify always reports success.
		boolean ok = true;
		return ok;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// This method dumps the contents of this object in a String
	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		str.append("Principal["+this.sizePrincipal()+"]");	// NOI18N
		// The size is read again on each pass, and a null entry prints "null" instead of failing.
		for(int i=0; i<this.sizePrincipal(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPrincipal(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(PRINCIPAL, i, str, indent);
		}
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Principals\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the ejb-ref-name and jndi-name properties.
 */
public class EjbReferenceDescription extends BaseBean {
	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Static, so one list is shared by all instances of this class and given to each BaseBean
	 * constructor. The static methods below change it for all of them.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public EjbReferenceDescription(int justVersion) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("ejb-ref-name", 
						EJB_REF_NAME, 
						65824,
						String.class);
		this.createProperty("jndi-name", 
						JNDI_NAME, 
						65824,
						String.class);
		this.initialize(justVersion);
	}
	
	void initialize(int dontSetDefaults) {
	}
	
	/**
	 * Setter method for ejbRefName.
	 * 
	 * @param value Property value
	 */
	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}
	/**
	 * Getter method for ejbRefName.
	 * 
	 * @return Property value
	 */
	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}
	/**
	 * Setter method for jndiName.
	 * 
	 * @param value Property value
	 */
	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}
	/**
	 * Getter method for jndiName.
	 * 
	 * @return Property value
	 */
	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}
	
	// No constraints are checked; always passes
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator comparator) {
		// Vector allows duplicates, so one comparator added twice appears twice.
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes the first entry equal to the argument. A comparator that was never added is
		// ignored.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("EjbRefName");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(EJB_REF_NAME);
			// The value is trimmed only in the dump text, and null shows as "null". For example, "
			// ejb/Foo " prints as "<ejb/Foo>".
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(JNDI_NAME);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	/**
	 * Dumps the contents of this bean returning it as a string.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");
		// The leading newline in the indent puts every property label on its own line below the
		// class name.
		this.dump(str, "\n  ");
		return str.toString();
	}
}

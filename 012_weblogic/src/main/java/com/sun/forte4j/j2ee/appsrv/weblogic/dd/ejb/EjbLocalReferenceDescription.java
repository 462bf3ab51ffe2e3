package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the ejb-ref-name and jndi-name properties.
 */
public class EjbLocalReferenceDescription extends BaseBean {
	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Static and shared by every instance of this class. Changes through addComparator or
	 * removeComparator apply class-wide.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public EjbLocalReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public EjbLocalReferenceDescription(int justVersion) {
		// Both properties are created with the same flag value. dump lists them in this same
		// order.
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
		// Called last, so both properties are already registered when initialize runs.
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
		// Vector accepts duplicates, so adding the same comparator twice stores it twice.
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes only the first equal entry and does nothing if none matches.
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
			// A null value prints as "null". Other values are trimmed here only, so the stored
			// name keeps any surrounding spaces.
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
		str.append("EjbLocalReferenceDescription\n");
		// The indent begins with a newline, so each label in dump starts its own line, with the
		// value on the next line after two spaces and a tab.
		this.dump(str, "\n  ");
		return str.toString();
	}
}

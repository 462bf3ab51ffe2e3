package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

/**
 * Class EjbReferenceDescription
 *
 * @generated
 */
public class EjbReferenceDescription extends BaseBean {
	static Vector comparators = new Vector();

	/* The following are the property names. Use these strings
	to access the properties of this bean. */
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("ejb-ref-name", 
			EJB_REF_NAME, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("jndi-name", 
			JNDI_NAME, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
        /** Setter for ejbRefName property.
         * @param value new value of property ejbRefName.
         *
         */
	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}
	
        /** Getter for ejbRefName property.
         * @return value of property ejbRefName.
         *
         */
	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}
	
        /** Setter for jndiName property.
         * @param value new value of property jndiName.
         *
         */
	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}
	
        /** Getter for jndiName property.
         * @return value of property jndiName.
         *
         */
	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}
	
	public boolean verify() {		
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbRefName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

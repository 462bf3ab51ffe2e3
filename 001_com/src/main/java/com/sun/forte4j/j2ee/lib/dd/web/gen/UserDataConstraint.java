/*
 * Models a user-data constraint as a schema2beans bean with an optional description and a
 * transport guarantee that is marked mandatory. Both are strings, registered in the constructor
 * with an "id" attribute each. The typed accessors read and write them through BaseBean using the
 * DESCRIPTION and TRANSPORT_GUARANTEE keys. dump prints both values, description first, as
 * indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class UserDataConstraint extends BaseBean
{
	/**
	 * This static list is shared by every UserDataConstraint; each constructor passes it to
	 * BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String TRANSPORT_GUARANTEE = "TransportGuarantee";	// NOI18N


	public UserDataConstraint() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public UserDataConstraint(int options)
	{
		// Both properties are registered before initialize is called, so every accessor has a key
		// to resolve.
		super(comparators, new Version(1, 2, 1));
		// Properties (see BaseBean.createProperty())
		// This property is optional
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						String.class);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("transport-guarantee", 	// NOI18N
						TRANSPORT_GUARANTEE, 
						65824, 
						String.class);	// NOI18N
		createAttribute(TRANSPORT_GUARANTEE, "id", "Id", 516, null, null);	// NOI18N

		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setTransportGuarantee(String value) {
		this.setValue(TRANSPORT_GUARANTEE, value);
	}

	public String getTransportGuarantee() {
		return (String)this.getValue(TRANSPORT_GUARANTEE);
	}

	/**
	 * Vector.add accepts the same comparator twice. removeComparator then drops only the first
	 * equal entry, so an added duplicate needs two removals.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options)
	{
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * The description block is written even when no description is set, showing "<null>". For
	 * example, a guarantee of "NONE" with indent "\n  " ends with "\n  TransportGuarantee\n
	 * \t<NONE>\n" followed by its attributes.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getDescription();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("TransportGuarantee");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getTransportGuarantee();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TRANSPORT_GUARANTEE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("UserDataConstraint\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

/*
 * Maps an element with a name string and single Ejb20Cmp, Source and Sink child beans onto a
 * schema2beans bean. Each property is reached through a typed getter and setter over BaseBean's
 * setValue and getValue. The constructor only registers properties; it has no DOM or graph setup
 * of its own, so the bean is expected to be built inside a root graph. dump prints the four
 * properties in the order they were registered.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

/**
 * An EJB20 Join Object
 *
 *
 */

public class JoinObject extends org.netbeans.modules.schema2beans.BaseBean 
{

	/**
	 * Static, so addComparator and removeComparator affect every instance of this class.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String EJB20_CMP = "Ejb20Cmp";	// NOI18N
	public static final String SOURCE = "Source";	// NOI18N
	public static final String SINK = "Sink";	// NOI18N

	public JoinObject() 
	{
		// USE_DEFAULT_VALUES only reaches initialize, whose body is empty.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Properties are registered in the same order that dump later prints them.
	 */
	public JoinObject(int options) 
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("name", 	// NOI18N
			NAME, 
			65824, 
			String.class); 	// NOI18N
		this.createProperty("ejb20-cmp", 	// NOI18N
			EJB20_CMP, 
			66080, 
			Ejb20Cmp.class); 	// NOI18N
		this.createProperty("source", 	// NOI18N
			SOURCE, 
			66080, 
			Source.class); 	// NOI18N
		this.createProperty("sink", 	// NOI18N
			SINK, 
			66080, 
			Sink.class); 	// NOI18N
		this.initialize(options);
	}

	/**
	 * Empty hook; options has no effect here.
	 */
	void initialize(int options) 
	{
	}

	public void setName(String value) 
	{
		this.setValue(NAME, value);
	}

	public String getName() 
	{
		return (String)this.getValue(NAME);
	}

	public void setEjb20Cmp(Ejb20Cmp value) 
	{
		this.setValue(EJB20_CMP, value);
	}

	public Ejb20Cmp getEjb20Cmp() 
	{
		return (Ejb20Cmp)this.getValue(EJB20_CMP);
	}

	public void setSource(Source value) 
	{
		this.setValue(SOURCE, value);
	}

	public Source getSource() 
	{
		return (Source)this.getValue(SOURCE);
	}

	public void setSink(Sink value) 
	{
		this.setValue(SINK, value);
	}

	public Sink getSink() 
	{
		return (Sink)this.getValue(SINK);
	}

	/**
	 * Always reports the bean as valid without checking any property.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * The name shows trimmed in angle brackets, or null. Each child bean dumps itself one tab
	 * deeper, or null is printed when it is absent.
	 */
	public void dump(StringBuffer str, String indent) {

		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append("Ejb20Cmp");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjb20Cmp();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(EJB20_CMP, 0, str, indent);

		str.append(indent);
		str.append("Source");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getSource();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SOURCE, 0, str, indent);

		str.append(indent);
		str.append("Sink");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getSink();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SINK, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JoinObject\n");	// NOI18N
		// The newline in the indent starts each property on its own line under the class name.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}

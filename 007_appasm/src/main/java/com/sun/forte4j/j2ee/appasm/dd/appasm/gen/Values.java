package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Values extends BaseBean
{
	/**
	 * One list shared by every Values; each constructor hands it to BaseBean.
	 */
	static Vector comparators = new Vector();

	// This attribute is an array, possibly empty
	public static final String MODULE = "Module";	// NOI18N

	public Values() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Values(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("module", 	// NOI18N
						MODULE, 
						66096,
						Module.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setModule(int index, Module value) {
		this.setValue(MODULE, index, value);
	}

	public Module getModule(int index) {
		return (Module)this.getValue(MODULE, index);
	}

	// Return the number of values
	public int sizeModule() {
		return this.size(MODULE);
	}

	// This attribute is an array, possibly empty
	public void setModule(Module[] value) {
		this.setValue(MODULE, value);
	}

	public Module[] getModule() {
		return (Module[])this.getValues(MODULE);
	}

	// Add the value
	public int addModule(Module value) {
		return this.addValue(MODULE, value);
	}

	// Remove the value
	public int removeModule(Module value) {
		return this.removeValue(MODULE, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The header shows the count; an empty list prints "Module[0]" and nothing more.
		str.append(MODULE + "[" + this.sizeModule() + "]");	// NOI18N
		// The size is read again on every pass.
		for(int i=0; i<this.sizeModule(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			// Each module dumps itself one tab deeper; a null slot prints "\tnull" instead.
			n = (BaseBean) this.getModule(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(MODULE, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// With no modules the whole output is "Values\n\n  Module[0]".
		str.append("Values\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

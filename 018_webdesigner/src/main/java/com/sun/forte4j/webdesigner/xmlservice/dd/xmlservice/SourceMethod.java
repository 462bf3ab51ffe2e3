package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

/**
 * One method name plus an ordered, possibly empty list of MethodParameter beans.
 */
public class SourceMethod extends BaseBean 
{
	/**
	 * Static and shared by all SourceMethod instances; add and remove affect the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMETER = "MethodParameter";	// NOI18N

	public SourceMethod()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SourceMethod(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("METHOD_NAME", METHOD_NAME, 	// NOI18N
			65824, String.class);	// NOI18N
		// Unlike the name, this property is indexed; the accessors below take either an index or a
		// whole array.
		this.createProperty("METHOD_PARAMETER", METHOD_PARAMETER, 	// NOI18N
			66096, MethodParameter.class);	// NOI18N
		// Runs after both properties exist, so the hook can fill the name or the list.
		this.initialize(options);
	}

	public void setMethodName(String value)
	{
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName()
	{
		return (String)this.getValue(METHOD_NAME);
	}

	// This attribute is an array, possibly empty
	public void setMethodParameter(int index, MethodParameter value)
	{
		this.setValue(METHOD_PARAMETER, index, value);
	}

	// This attribute is an array, possibly empty
	public MethodParameter getMethodParameter(int index)
	{
		return (MethodParameter)this.getValue(METHOD_PARAMETER, index);
	}

	// This attribute is an array, possibly empty
	public void setMethodParameter(MethodParameter[] value)
	{
		this.setValue(METHOD_PARAMETER, value);
	}

	// This attribute is an array, possibly empty
	public MethodParameter[] getMethodParameter()
	{
		return (MethodParameter[])this.getValues(METHOD_PARAMETER);
	}

	// Return the number of properties
	public int sizeMethodParameter()
	{
		return this.size(METHOD_PARAMETER);
	}

	// Add an instance of MethodParameter to the array
	public int addMethodParameter(MethodParameter value)
	{
		return this.addValue(METHOD_PARAMETER, value);
	}

	// Remove an instance of MethodParameter from the array
	public int removeMethodParameter(MethodParameter value)
	{
		return this.removeValue(METHOD_PARAMETER, value);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		Object o;

		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getMethodName();
		// A missing name prints as <null>; other names are trimmed.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		// The header shows the count, so two parameters print MethodParameter[2] followed by
		// entries #0: and #1:; an empty list prints MethodParameter[0] and nothing more.
		str.append("MethodParameter["+this.sizeMethodParameter()+"]");	// NOI18N
		// The size is reread on every pass, so the bound follows the list's current length.
		for(int i=0; i<this.sizeMethodParameter(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			o = this.getMethodParameter(i);
			// A null slot prints null instead of being dumped.
			if (o != null)
				((BaseBean) o).dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped per element, using the same index as the value above.
			this.dumpAttributes(METHOD_PARAMETER, i, str, indent);
		}
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("SourceMethod\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


	// Hook for customizing the created bean; does nothing by default.
	void initialize(int options)
	{
	}

}

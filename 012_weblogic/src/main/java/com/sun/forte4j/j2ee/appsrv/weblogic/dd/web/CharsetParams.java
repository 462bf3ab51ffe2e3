package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Holds two repeating lists, InputCharset and CharsetMapping. Either list may be empty.
 */
public class CharsetParams extends BaseBean 
{

	/**
	 * The constructor passes this same Vector to BaseBean for every instance, so comparator
	 * changes affect all CharsetParams beans.
	 */
	static Vector comparators = new Vector();
	

	static public final String INPUT_CHARSET = "InputCharset";	// NOI18N

	static public final String CHARSET_MAPPING = "CharsetMapping";	// NOI18N

	public CharsetParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetParams(int options)
	{
		// Both lists are declared before initialize runs, so the hook can only touch properties
		// that exist.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("input-charset", 
				INPUT_CHARSET, 
				66096, 
				InputCharset.class);
			this.createProperty("charset-mapping", 
				CHARSET_MAPPING, 
				66096, 
				CharsetMapping.class);
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

	}

	// This attribute is an array, possibly empty
	public void setInputCharset(int index, InputCharset value)
	{
		this.setValue(INPUT_CHARSET, index, value);
	}

	public InputCharset getInputCharset(int index)
	{
		return (InputCharset)this.getValue(INPUT_CHARSET, index);
	}

	public void setInputCharset(InputCharset[] value)
	{
		this.setValue(INPUT_CHARSET, value);
	}

	public InputCharset[] getInputCharset()
	{
		return (InputCharset[])this.getValues(INPUT_CHARSET);
	}

	// Return the number of properties
	public int sizeInputCharset()
	{
		return this.size(INPUT_CHARSET);
	}

	// Add a new element returning its index in the list
	public int addInputCharset(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset value)
	{
		// The returned position can be passed straight to getInputCharset(int) or
		// setInputCharset(int, InputCharset).
		int positionOfNewItem = this.addValue(INPUT_CHARSET, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeInputCharset(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset value)
	{
		return this.removeValue(INPUT_CHARSET, value);
	}

	// This attribute is an array, possibly empty
	public void setCharsetMapping(int index, CharsetMapping value)
	{
		this.setValue(CHARSET_MAPPING, index, value);
	}

	public CharsetMapping getCharsetMapping(int index)
	{
		return (CharsetMapping)this.getValue(CHARSET_MAPPING, index);
	}

	public void setCharsetMapping(CharsetMapping[] value)
	{
		this.setValue(CHARSET_MAPPING, value);
	}

	public CharsetMapping[] getCharsetMapping()
	{
		return (CharsetMapping[])this.getValues(CHARSET_MAPPING);
	}

	// Return the number of properties
	public int sizeCharsetMapping()
	{
		return this.size(CHARSET_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addCharsetMapping(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping value)
	{
		int positionOfNewItem = this.addValue(CHARSET_MAPPING, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeCharsetMapping(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping value)
	{
		return this.removeValue(CHARSET_MAPPING, value);
	}

	public boolean verify() {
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
		BaseBean n;
		str.append(indent);
		// The header shows the count, e.g. "InputCharset[2]" for two entries, then one "#i:" block
		// per entry.
		str.append("InputCharset["+this.sizeInputCharset()+"]");	// NOI18N
		for(int i=0; i<this.sizeInputCharset(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The whole array is fetched again on each pass. A null slot is written as "null"
			// instead of being dumped.
			n = (BaseBean) getInputCharset()[i];
			if (n != null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
		// Attributes are dumped per element, using that element's own index.
		this.dumpAttributes(INPUT_CHARSET, i, str, indent);
		}

		str.append(indent);
		str.append("CharsetMapping["+this.sizeCharsetMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeCharsetMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Same layout as the InputCharset loop. An empty list prints only "CharsetMapping[0]".
			n = (BaseBean) getCharsetMapping()[i];
			if (n != null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
		this.dumpAttributes(CHARSET_MAPPING, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CharsetParams\n");	// NOI18N
		// The "\n  " indent puts each field on its own line, two spaces in. Each nested level adds
		// a tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

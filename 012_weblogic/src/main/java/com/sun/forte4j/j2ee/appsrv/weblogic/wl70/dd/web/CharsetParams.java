/*
 * A schema2beans container bean holding two independent lists of child beans, InputCharset entries
 * and CharsetMapping entries, either of which may be empty. Each list is registered once in the
 * constructor. It is then reached through indexed get and set, whole-array get and set, size, add
 * and remove methods, all of which delegate to the inherited property store by key. dump walks
 * both lists in order and prints a count header for each. It calls each child's own dump one tab
 * deeper, so dumpBeanNode yields the full nested tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

public class CharsetParams extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance: this one Vector is handed to BaseBean in the constructor, so
	 * adding or removing a comparator affects all CharsetParams beans at once.
	 */
	static Vector comparators = new Vector();
	static public final String INPUT_CHARSET = "InputCharset";	// NOI18N
	static public final String CHARSET_MAPPING = "CharsetMapping";	// NOI18N

	public CharsetParams() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public CharsetParams(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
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

	void initialize(int options) {
	}

	public void setInputCharset(int index, InputCharset value) {
		this.setValue(INPUT_CHARSET, index, value);
	}

	public InputCharset getInputCharset(int index) {
		return (InputCharset)this.getValue(INPUT_CHARSET, index);
	}

	public void setInputCharset(InputCharset[] value) {	// This attribute is an array, possibly empty
		this.setValue(INPUT_CHARSET, value);
	}

	public InputCharset[] getInputCharset() {
		return (InputCharset[])this.getValues(INPUT_CHARSET);
	}

	public int sizeInputCharset() {
		return this.size(INPUT_CHARSET);
	}

	/**
	 * Appends to the end of the InputCharset list; the int result is passed straight through from
	 * the library's addValue.
	 */
	public int addInputCharset(InputCharset value) {
		return this.addValue(INPUT_CHARSET, value);
	}

	public int removeInputCharset(InputCharset value) {
		return this.removeValue(INPUT_CHARSET, value);
	}

	public void setCharsetMapping(int index, CharsetMapping value) {
		this.setValue(CHARSET_MAPPING, index, value);
	}

	public CharsetMapping getCharsetMapping(int index) {
		return (CharsetMapping)this.getValue(CHARSET_MAPPING, index);
	}

	public void setCharsetMapping(CharsetMapping[] value) {	// This attribute is an array, possibly empty
		this.setValue(CHARSET_MAPPING, value);
	}

	public CharsetMapping[] getCharsetMapping() {
		return (CharsetMapping[])this.getValues(CHARSET_MAPPING);
	}

	public int sizeCharsetMapping() {
		return this.size(CHARSET_MAPPING);
	}

	public int addCharsetMapping(CharsetMapping value) {
		return this.addValue(CHARSET_MAPPING, value);
	}

	public int removeCharsetMapping(CharsetMapping value) {
		return this.removeValue(CHARSET_MAPPING, value);
	}

	// Validating the bean
	public boolean verify() {
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	// Print this Bean and all sub-elements
	public void dump(StringBuffer str, String indent) {
		str.append(indent);
		// Example: with two input charsets the header reads InputCharset[2]. It is followed by
		// entries #0: and #1:, each on a new line one tab deeper.
		str.append("InputCharset["+this.sizeInputCharset()+"]");
		for(int i=0; i<this.sizeInputCharset(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The whole array is fetched on each pass and slot i is read from it. A null slot
			// prints the word null instead of being dumped, so a list with empty slots still
			// prints without failing.
			InputCharset o = (InputCharset)this.getInputCharset()[i];
			if (o != null) {
				o.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\t"+"null");
			// The loop index is passed so each entry's own attributes are printed next to it.
			this.dumpAttributes(INPUT_CHARSET, i, str, indent);
		}

		str.append(indent);
		str.append("CharsetMapping["+this.sizeCharsetMapping()+"]");
		for(int i=0; i<this.sizeCharsetMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			CharsetMapping o = (CharsetMapping)this.getCharsetMapping()[i];
			if (o != null) {
				o.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\t"+"null");
			this.dumpAttributes(CHARSET_MAPPING, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CharsetParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

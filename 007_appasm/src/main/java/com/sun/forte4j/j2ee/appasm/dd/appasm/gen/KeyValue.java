/*
 * Pairs a key name with a string value as two properties, KEY_NAME and VALUE, held in the
 * inherited property table and reached by those constant keys. dump writes both properties in
 * order, and dumpBeanNode puts the class name in front. The static comparator list is shared by
 * all KeyValue instances.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class KeyValue extends BaseBean
{
	/**
	 * Every constructor passes this same list to the base class, so changes made through
	 * addComparator or removeComparator reach all instances.
	 */
	static Vector comparators = new Vector();

	public static final String KEY_NAME = "KeyName";	// NOI18N

	public static final String VALUE = "Value";	// NOI18N

	public KeyValue() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public KeyValue(int options)
	{
		// Registration must come first, because the accessors and dump look properties up by the
		// keys set here.
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("key-name", 	// NOI18N
						KEY_NAME, 
						65824,
						String.class);	// NOI18N
		createProperty("value", 	// NOI18N
						VALUE, 
						65824,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setKeyName(String value) {
		this.setValue(KEY_NAME, value);
	}

	public String getKeyName() {
		return (String)this.getValue(KEY_NAME);
	}

	// This attribute is mandatory
	public void setValue(String value) {
		// This forwards to the base two-argument setValue with the VALUE key, not to this method,
		// so it does not loop.
		this.setValue(VALUE, value);
	}

	public String getValue() {
		// This calls the base getValue(String) with the VALUE key and casts the result to String,
		// which is null until a value is set.
		return (String)this.getValue(VALUE);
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
		String s;
		str.append(indent);
		str.append(KEY_NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getKeyName();
		// A null value is written as the word null and other values are trimmed. For example, a
		// key name of "k " with indent "\n  " gives "\n  KeyName\n  \t<k>\n".
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(KEY_NAME, 0, str, indent);
		
		str.append(indent);
		str.append(VALUE);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getValue();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VALUE, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("KeyValue\n");	// NOI18N
		// The leading newline in the indent keeps each property on its own output line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Libraries extends BaseBean
{
	/**
	 * One list shared by every Libraries; each constructor hands it to BaseBean.
	 */
	static Vector comparators = new Vector();

	// This attribute is an array, possibly empty
	public static final String FILE_NAME = "FileName";	// NOI18N

	public Libraries() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Libraries(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("file-name", 	// NOI18N
						FILE_NAME, 
						65840,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setFileName(int index, String value) {
		this.setValue(FILE_NAME, index, value);
	}

	public String getFileName(int index) {
		return (String)this.getValue(FILE_NAME, index);
	}

	// Return the number of values
	public int sizeFileName() {
		return this.size(FILE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setFileName(String[] value) {
		this.setValue(FILE_NAME, value);
	}

	public String[] getFileName() {
		return (String[])this.getValues(FILE_NAME);
	}

	// Add the value
	public int addFileName(String value) {
		return this.addValue(FILE_NAME, value);
	}

	// Remove the value
	public int removeFileName(String value) {
		return this.removeValue(FILE_NAME, value);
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
		// The header shows the count, e.g. "FileName[2]"; an empty list prints "FileName[0]" and
		// no entries.
		str.append(FILE_NAME + "[" + this.sizeFileName() + "]");	// NOI18N
		// The size is read again on every pass.
		for(int i=0; i<this.sizeFileName(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			// For entries "a" and "b", the first entry reads "\n  \t#0:\n  \t<a>\n", then #1
			// likewise.
			str.append("#" + i + ":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getFileName(i);
			// A null entry prints as "null"; any other entry is trimmed.
			str.append((s == null)?"null":s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(FILE_NAME, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Libraries\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

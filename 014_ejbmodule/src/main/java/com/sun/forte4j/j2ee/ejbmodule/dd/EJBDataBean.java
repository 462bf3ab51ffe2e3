/*
 * Holds a single Filename string as a schema2beans bean, stored in and read from BaseBean's
 * property map under the FILENAME key. The accessors are thin wrappers over setValue and getValue,
 * and dump prints the value for debugging.
 */
package com.sun.forte4j.j2ee.ejbmodule.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EJBDataBean extends BaseBean
{
	/**
	 * Shared by every instance and handed to BaseBean in the constructor, so addComparator and
	 * removeComparator affect all beans of this class at once.
	 */
	static Vector comparators = new Vector();
	public static final String FILENAME  = "Filename";

  public EJBDataBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EJBDataBean(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("filename", 
						FILENAME, 
						65824, 
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setFilename(String value) {
		setValue(FILENAME, value);
	}

	public String getFilename() {
		return (String)getValue(FILENAME);
	}

	public boolean verify()
	{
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
		String s;

		// Property (1) filename
		s = "Filename";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getFilename();
		// A null value prints as the word null; other values are trimmed before being put between
		// the angle brackets.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(FILENAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EJBDataBean\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

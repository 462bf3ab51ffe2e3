/*
 * Holds one ejb-name string and one Dd child bean as a node of a schema2beans graph. Both
 * properties are registered in the constructor and accessed by their public key names. The
 * comparator list is static and shared by every instance. dump prints the trimmed name, then the
 * Dd child nested one tab deeper, or null when no child is set.
 */
package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class FfjEjbImport extends BaseBean
{
	/**
	 * One list for the class, passed to the superclass constructor; addComparator and
	 * removeComparator change it for every FfjEjbImport.
	 */
	static Vector comparators = new Vector();

	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String DD = "Dd";	// NOI18N



	public FfjEjbImport()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public FfjEjbImport(int options)
	{
		// Unlike FfjEarImport, this constructor creates no root and no GraphManager; it only
		// registers the two properties.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("ejb-name", 	// NOI18N
						EJB_NAME,
						65824,
						String.class);	// NOI18N
		this.createProperty("dd", 	// NOI18N
						DD,
						66080,
						Dd.class);	// NOI18N
		this.initialize(options);
	}

	// This attribute is a value
	public void setEjbName(String value) { this.setValue(EJB_NAME, value); }

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is a value
	public void setDd(Dd value) { this.setValue(DD, value); }

	public Dd getDd() {
		return (Dd)this.getValue(DD);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public boolean verify() {
		return true;
	}

	void initialize(int options)
	{
	}

	// Dumping
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getEjbName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		// The child renders itself through its own dump; when no Dd is set, the line reads Dd
		// followed by a newline, the indent, a tab and null.
		str.append(indent);
		str.append("Dd");
		o = getDd();
		if (o != null) {
			n = (BaseBean) o;
			n.dump(str, indent + "\t"); 
		} else 
			str.append(indent + "\t" + "null");
		this.dumpAttributes(DD, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FfjEjbImport\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

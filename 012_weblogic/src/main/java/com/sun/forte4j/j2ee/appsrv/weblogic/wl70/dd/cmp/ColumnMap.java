/*
 * Maps one foreign key column to one key column, both as string properties of a schema2beans bean
 * bound to the foreign-key-column and key-column XML elements. The constructor registers the pair
 * with BaseBean. The typed accessors read and write them through their name constants, and dump
 * and dumpBeanNode print them as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ColumnMap extends BaseBean 
{
	/**
	 * Shared static list for all ColumnMap instances; it is the list BaseBean receives, so
	 * comparator changes apply everywhere.
	 */
	static Vector comparators = new Vector();
	public static final String FOREIGN_KEY_COLUMN = "ForeignKeyColumn";	// NOI18N
	public static final String KEY_COLUMN = "KeyColumn";	// NOI18N

	public ColumnMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ColumnMap(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		this.createProperty("foreign-key-column", 	// NOI18N
			FOREIGN_KEY_COLUMN, 
			65824, 
			java.lang.String.class);
		// Registered second, so it is also printed second by dump, after the foreign key column.
		this.createProperty("key-column", 	// NOI18N
			KEY_COLUMN, 
			65824, 
			java.lang.String.class);
		// Called after both properties exist; it does nothing in this class.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setForeignKeyColumn(String value) {
		this.setValue(FOREIGN_KEY_COLUMN, value);
	}

	public String getForeignKeyColumn() {
		return (String)this.getValue(FOREIGN_KEY_COLUMN);
	}

	public void setKeyColumn(String value) {
		this.setValue(KEY_COLUMN, value);
	}

	public String getKeyColumn() {
		return (String)this.getValue(KEY_COLUMN);
	}

    public boolean verify() {
          return true;
    }
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(FOREIGN_KEY_COLUMN);
		str.append(indent + "\t");
		str.append("<");
		String s = getForeignKeyColumn();
		// A missing column name prints as "null"; a present one is trimmed in the output only, so
		// " ID " shows as "<ID>".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(FOREIGN_KEY_COLUMN, 0, str, indent);
		str.append(indent);
		str.append(KEY_COLUMN);
		str.append(indent + "\t");
		str.append("<");
		s = getKeyColumn();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(KEY_COLUMN, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ColumnMap\n");
		// The indent starts with a newline, so the two columns appear on separate lines below the
		// "ColumnMap" header.
		this.dump(str, "\n  ");
		return str.toString();
	}

}

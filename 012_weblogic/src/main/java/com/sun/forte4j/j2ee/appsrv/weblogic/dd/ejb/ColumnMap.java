package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the foreign-key-column and key-column properties.
 */
public class ColumnMap extends BaseBean {
	static public final String FOREIGN_KEY_COLUMN = "ForeignKeyColumn";	// NOI18N
	static public final String KEY_COLUMN = "KeyColumn";	// NOI18N

	/**
	 * One static list is shared by all ColumnMap instances and passed to each BaseBean
	 * constructor. The static add and remove methods change it for the whole class.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public ColumnMap() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public ColumnMap(int justVersion) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("foreign-key-column", 
						FOREIGN_KEY_COLUMN, 
						65824,
						String.class);
		this.createProperty("key-column", 
						KEY_COLUMN, 
						65808,
						String.class);
		// Runs after both properties exist, so initialize can rely on them.
		this.initialize(justVersion);
	}
	
	void initialize(int dontSetDefaults) {
	}
	
	/**
	 * Setter method for foreignKeyColumn.
	 * 
	 * @param value Property value
	 */
	public void setForeignKeyColumn(String value) {
		this.setValue(FOREIGN_KEY_COLUMN, value);
	}
	/**
	 * Getter method for foreignKeyColumn.
	 * 
	 * @return Property value
	 */
	public String getForeignKeyColumn() {
		return (String)this.getValue(FOREIGN_KEY_COLUMN);
	}
	/**
	 * Setter method for keyColumn.
	 * 
	 * @param value Property value
	 */
	public void setKeyColumn(String value) {
		this.setValue(KEY_COLUMN, value);
	}
	/**
	 * Getter method for keyColumn.
	 * 
	 * @return Property value
	 */
	public String getKeyColumn() {
		return (String)this.getValue(KEY_COLUMN);
	}
	
	// No constraints are checked; always passes
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator comparator) {
		// Vector allows duplicates, so a comparator added twice is held twice.
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes the first entry equal to the argument. A missing one is ignored.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("ForeignKeyColumn");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(FOREIGN_KEY_COLUMN);
			// Trimming applies only to this output; for example, "  FK_ID " shows as "<FK_ID>". A
			// null value prints as "null".
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(FOREIGN_KEY_COLUMN, 0, str, indent);

		str.append(indent);
		str.append("KeyColumn");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(KEY_COLUMN);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(KEY_COLUMN, 0, str, indent);

	}
	/**
	 * Dumps the contents of this bean returning it as a string.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ColumnMap\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the generator-type, generator-name and
 * key-cache-size properties.
 */
public class AutomaticKeyGeneration extends BaseBean {
	static public final String GENERATOR_TYPE = "GeneratorType";	// NOI18N
	static public final String GENERATOR_NAME = "GeneratorName";	// NOI18N
	static public final String KEY_CACHE_SIZE = "KeyCacheSize";	// NOI18N

	/**
	 * Static, so one list serves every instance of this class and is handed to each one's BaseBean
	 * constructor. addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public AutomaticKeyGeneration() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public AutomaticKeyGeneration(int justVersion) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("generator-type", 
						GENERATOR_TYPE, 
						65824,
						String.class);
		this.createProperty("generator-name", 
						GENERATOR_NAME, 
						65808,
						String.class);
		// The cache size is kept as text. Nothing here parses it or checks its range, so "abc" or
		// "-1" is stored as given.
		this.createProperty("key-cache-size", 
						KEY_CACHE_SIZE, 
						65808,
						String.class);
		// Runs only after all three properties exist, so initialize can rely on each of them.
		this.initialize(justVersion);
	}
	
	void initialize(int dontSetDefaults) {
	}
	
	/**
	 * Setter method for generatorType.
	 * 
	 * @param value Property value
	 */
	public void setGeneratorType(String value) {
		this.setValue(GENERATOR_TYPE, value);
	}
	/**
	 * Getter method for generatorType.
	 * 
	 * @return Property value
	 */
	public String getGeneratorType() {
		return (String)this.getValue(GENERATOR_TYPE);
	}
	/**
	 * Setter method for generatorName.
	 * 
	 * @param value Property value
	 */
	public void setGeneratorName(String value) {
		this.setValue(GENERATOR_NAME, value);
	}
	/**
	 * Getter method for generatorName.
	 * 
	 * @return Property value
	 */
	public String getGeneratorName() {
		return (String)this.getValue(GENERATOR_NAME);
	}
	/**
	 * Setter method for keyCacheSize.
	 * 
	 * @param value Property value
	 */
	public void setKeyCacheSize(String value) {
		this.setValue(KEY_CACHE_SIZE, value);
	}
	/**
	 * Getter method for keyCacheSize.
	 * 
	 * @return Property value
	 */
	public String getKeyCacheSize() {
		return (String)this.getValue(KEY_CACHE_SIZE);
	}
	
	// No constraints are checked; always passes
	public boolean verify() {
		return true;
	}

	/**
	 * Vector accepts duplicates, so the same comparator added twice is held twice.
	 */
	public static void addComparator(BeanComparator comparator) {
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes only the first entry equal to the argument. A comparator that is not in the list
		// is ignored.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("GeneratorType");
		// With the indent "\n  " from dumpBeanNode, this writes "\n  GeneratorType\n
		// \t<value>\n", so the label and the value each start a new line.
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(GENERATOR_TYPE);
			// Trimming changes only the dump output; the stored value keeps its spaces. A null
			// value prints as "null", which looks the same as a stored "null".
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(GENERATOR_TYPE, 0, str, indent);

		str.append(indent);
		str.append("GeneratorName");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(GENERATOR_NAME);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(GENERATOR_NAME, 0, str, indent);

		str.append(indent);
		str.append("KeyCacheSize");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(KEY_CACHE_SIZE);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(KEY_CACHE_SIZE, 0, str, indent);

	}
	/**
	 * Dumps the contents of this bean returning it as a string.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AutomaticKeyGeneration\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

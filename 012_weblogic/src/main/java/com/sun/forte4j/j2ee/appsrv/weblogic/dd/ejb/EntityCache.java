package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the max-beans-in-cache, idle-timeout-seconds,
 * read-timeout-seconds and concurrency-strategy properties.
 */
public class EntityCache extends BaseBean {
	static public final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	static public final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	static public final String READ_TIMEOUT_SECONDS = "ReadTimeoutSeconds";	// NOI18N
	static public final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";	// NOI18N

	/**
	 * Static and shared by every EntityCache. It is handed to each BaseBean constructor, and
	 * addComparator and removeComparator change it class-wide.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public EntityCache() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public EntityCache(int justVersion) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("max-beans-in-cache", 
						MAX_BEANS_IN_CACHE, 
						65808,
						String.class);
		// Both timeouts are plain strings. No unit conversion or range check happens here; the
		// number is kept exactly as written.
		this.createProperty("idle-timeout-seconds", 
						IDLE_TIMEOUT_SECONDS, 
						65808,
						String.class);
		this.createProperty("read-timeout-seconds", 
						READ_TIMEOUT_SECONDS, 
						65808,
						String.class);
		// Any text is accepted as the strategy. No list of allowed values is checked here or in
		// verify.
		this.createProperty("concurrency-strategy", 
						CONCURRENCY_STRATEGY, 
						65808,
						String.class);
		// Called after all four properties are created, so initialize can rely on each of them.
		this.initialize(justVersion);
	}
	
	void initialize(int dontSetDefaults) {
	}
	
	/**
	 * Setter method for maxBeansInCache.
	 * 
	 * @param value Property value
	 */
	public void setMaxBeansInCache(String value) {
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}
	/**
	 * Getter method for maxBeansInCache.
	 * 
	 * @return Property value
	 */
	public String getMaxBeansInCache() {
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}
	/**
	 * Setter method for idleTimeoutSeconds.
	 * 
	 * @param value Property value
	 */
	public void setIdleTimeoutSeconds(String value) {
		this.setValue(IDLE_TIMEOUT_SECONDS, value);
	}
	/**
	 * Getter method for idleTimeoutSeconds.
	 * 
	 * @return Property value
	 */
	public String getIdleTimeoutSeconds() {
		return (String)this.getValue(IDLE_TIMEOUT_SECONDS);
	}
	/**
	 * Setter method for readTimeoutSeconds.
	 * 
	 * @param value Property value
	 */
	public void setReadTimeoutSeconds(String value) {
		this.setValue(READ_TIMEOUT_SECONDS, value);
	}
	/**
	 * Getter method for readTimeoutSeconds.
	 * 
	 * @return Property value
	 */
	public String getReadTimeoutSeconds() {
		return (String)this.getValue(READ_TIMEOUT_SECONDS);
	}
	/**
	 * Setter method for concurrencyStrategy.
	 * 
	 * @param value Property value
	 */
	public void setConcurrencyStrategy(String value) {
		this.setValue(CONCURRENCY_STRATEGY, value);
	}
	/**
	 * Getter method for concurrencyStrategy.
	 * 
	 * @return Property value
	 */
	public String getConcurrencyStrategy() {
		return (String)this.getValue(CONCURRENCY_STRATEGY);
	}
	
	// No constraints are checked; always passes
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator comparator) {
		// Vector accepts duplicates, so a comparator added twice is kept twice.
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes only the first entry equal to the argument. Absent entries are ignored.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("MaxBeansInCache");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(MAX_BEANS_IN_CACHE);
			// Trimming affects the printed text only. A null value prints as "null", which looks
			// the same as a stored "null".
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append("IdleTimeoutSeconds");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(IDLE_TIMEOUT_SECONDS);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);

		str.append(indent);
		str.append("ReadTimeoutSeconds");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(READ_TIMEOUT_SECONDS);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(READ_TIMEOUT_SECONDS, 0, str, indent);

		str.append(indent);
		str.append("ConcurrencyStrategy");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(CONCURRENCY_STRATEGY);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CONCURRENCY_STRATEGY, 0, str, indent);

	}
	/**
	 * Dumps the contents of this bean returning it as a string.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityCache\n");
		// Output is "EntityCache\n" followed by four blocks in creation order, each "\n  Label\n
		// \t<value>\n". For example, the first block is "\n  MaxBeansInCache\n  \t<100>\n".
		this.dump(str, "\n  ");
		return str.toString();
	}
}

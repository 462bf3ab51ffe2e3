package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean holding the home-is-clusterable, home-load-algorithm
 * and home-call-router-class-name properties.
 */
public class EntityClustering extends BaseBean {
	static public final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
	static public final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
	static public final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N

	/**
	 * Static, so every EntityClustering shares this list through its BaseBean constructor. The
	 * static add and remove methods change it for all instances.
	 */
	static Vector comparators = new Vector();

	/**
	 * Creates the bean using the default values.
	 */
	public EntityClustering() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Creates the bean and registers its properties.
	 * 
	 * @param justVersion Initialization options passed to initialize
	 */
	public EntityClustering(int justVersion) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("home-is-clusterable", 
						HOME_IS_CLUSTERABLE, 
						65808,
						String.class);
		this.createProperty("home-load-algorithm", 
						HOME_LOAD_ALGORITHM, 
						65808,
						String.class);
		// The class name is held as text only. Nothing here loads or checks the class.
		this.createProperty("home-call-router-class-name", 
						HOME_CALL_ROUTER_CLASS_NAME, 
						65808,
						String.class);
		// Runs after all three properties exist, so initialize can rely on each of them.
		this.initialize(justVersion);
	}
	
	void initialize(int dontSetDefaults) {
	}
	
	/**
	 * Setter method for homeIsClusterable.
	 * 
	 * @param value Property value
	 */
	public void setHomeIsClusterable(String value) {
		this.setValue(HOME_IS_CLUSTERABLE, value);
	}
	/**
	 * Getter method for homeIsClusterable.
	 * 
	 * @return Property value
	 */
	public String getHomeIsClusterable() {
		return (String)this.getValue(HOME_IS_CLUSTERABLE);
	}
	/**
	 * Setter method for homeLoadAlgorithm.
	 * 
	 * @param value Property value
	 */
	public void setHomeLoadAlgorithm(String value) {
		this.setValue(HOME_LOAD_ALGORITHM, value);
	}
	/**
	 * Getter method for homeLoadAlgorithm.
	 * 
	 * @return Property value
	 */
	public String getHomeLoadAlgorithm() {
		return (String)this.getValue(HOME_LOAD_ALGORITHM);
	}
	/**
	 * Setter method for homeCallRouterClassName.
	 * 
	 * @param value Property value
	 */
	public void setHomeCallRouterClassName(String value) {
		this.setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}
	/**
	 * Getter method for homeCallRouterClassName.
	 * 
	 * @return Property value
	 */
	public String getHomeCallRouterClassName() {
		return (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}
	
	// No constraints are checked; always passes
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator comparator) {
		// Vector permits duplicates, so adding the same comparator twice stores it twice.
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator) {
		// Removes the first entry equal to the argument. A comparator not in the list is ignored.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("HomeIsClusterable");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(HOME_IS_CLUSTERABLE);
			// Values are trimmed only for this output, and null prints as the text "null".
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append("HomeLoadAlgorithm");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(HOME_LOAD_ALGORITHM);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append("HomeCallRouterClassName");
		str.append(indent+"\t");
		str.append("<");
			s = (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
			str.append((s == null? "null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

	}
	/**
	 * Dumps the contents of this bean returning it as a string.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityClustering\n");
		// The indent opens with a newline, so each of the three labels starts its own line, and
		// its value follows on the next line after two spaces and a tab.
		this.dump(str, "\n  ");
		return str.toString();
	}
}

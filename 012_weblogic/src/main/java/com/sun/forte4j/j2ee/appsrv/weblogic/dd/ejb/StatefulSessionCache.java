/*
 * Holds three text settings for a stateful session bean cache as one schema2beans node. The
 * constructor registers each hyphenated element name under a constant key, and every getter and
 * setter reads or writes that key through BaseBean's getValue and setValue. The dump methods visit
 * the same three keys in a fixed order to build a readable text tree. The static comparator list
 * is shared by all instances of the class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionCache extends BaseBean
{
	/**
	 * There is one list for the whole class, and each constructor hands it to BaseBean, so
	 * comparators added or removed below are seen by instances built afterwards.
	 */
	static Vector comparators = new Vector();
	static public final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	static public final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	static public final String CACHE_TYPE = "CacheType";	// NOI18N

    public StatefulSessionCache() {
        this(Common.USE_DEFAULT_VALUES);
    }

	/**
	 * The properties must be registered before initialize runs, because the accessors and dump
	 * look them up by these keys. All three are stored as String and use the same flag value.
	 */
	public StatefulSessionCache(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("max-beans-in-cache", 	// NOI18N
						MAX_BEANS_IN_CACHE,
						65808,
						String.class);
		createProperty("idle-timeout-seconds", 	// NOI18N
						IDLE_TIMEOUT_SECONDS,
						65808,
						String.class);
		createProperty("cache-type", 	// NOI18N
						CACHE_TYPE,
						65808,
						String.class);
		this.initialize(options);
	}

	public void setMaxBeansInCache(String value) {
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}

	public String getMaxBeansInCache() {
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}

	public void setIdleTimeoutSeconds(String value) {
		this.setValue(IDLE_TIMEOUT_SECONDS, value);
	}

	public String getIdleTimeoutSeconds() {
		return (String)this.getValue(IDLE_TIMEOUT_SECONDS);
	}

	public void setCacheType(String value) {
		this.setValue(CACHE_TYPE, value);
	}

	public String getCacheType() {
		return (String)this.getValue(CACHE_TYPE);
	}

	public boolean verify() {
		return true;
	}

	/**
	 * Vector allows duplicates, so adding the same comparator twice keeps two entries.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Only the first equal entry is dropped, and nothing happens if the comparator is not in the
	 * list.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Display the bean tree
	public void dump(StringBuffer str, String indent){
		// Each entry is the indent, the key, the indent plus a tab, then the trimmed value in
		// angle brackets, or <null> when it is unset. With indent "\n  " and a max value of " 100
		// ", the output is "\n  MaxBeansInCache\n  \t<100>\n". Trimming changes only this text,
		// not the stored value.
		str.append(indent);
		str.append(MAX_BEANS_IN_CACHE);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getMaxBeansInCache()==null? "null":this.getMaxBeansInCache().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append(IDLE_TIMEOUT_SECONDS);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getIdleTimeoutSeconds()==null? "null":this.getIdleTimeoutSeconds().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);

		str.append(indent);
		str.append(CACHE_TYPE);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getCacheType()==null? "null":this.getCacheType().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(CACHE_TYPE, 0, str, indent);

	}

	/**
	 * The class name goes on its own line, and "\n  " is passed as the indent, so each property
	 * starts on a new line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionCache\n") ;	//NOI18N
		this.dump(str, "\n  ");	//NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}

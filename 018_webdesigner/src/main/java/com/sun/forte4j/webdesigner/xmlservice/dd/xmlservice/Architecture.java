package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with two boolean properties MultiTier and WebCentric; an unset property reads as the
 * schema2beans default scalar value.
 */
public class Architecture extends BaseBean { 

	static Vector comparators = new Vector();
	static final public String MULTI_TIER = "MultiTier";	// NOI18N
	static final public String WEB_CENTRIC = "WebCentric";	// NOI18N

	public Architecture() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Architecture(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8) /* version of the dtd */);
		createProperty("MULTI_TIER", 	// NOI18N
						MULTI_TIER, 
						66322,
						Boolean.class);
		createProperty("WEB_CENTRIC", 	// NOI18N
						WEB_CENTRIC, 
						66322,
						Boolean.class);
		this.initialize(options);
	}

	void initialize(int options)
	{

	}

	// Setting the value of the "MultiTier" property
	public void setMultiTier(boolean value) {
		setValue(MULTI_TIER, new Boolean(value));
	}

	//
	// Return the value of the "MultiTier" property
	public boolean isMultiTier() {
		Boolean ret = (Boolean) getValue(MULTI_TIER);
		if (ret == null) {
			// return the default value when not set explicitly
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret.booleanValue();
	}

	// Setting the value of the "WebCentric" property
	public void setWebCentric(boolean value) {
		setValue(WEB_CENTRIC, new Boolean(value));
	}

	//
	// Return the value of the "WebCentric" property
	public boolean isWebCentric() {
		Boolean ret = (Boolean) getValue(WEB_CENTRIC);
		if (ret == null) {
			// return the default value when not set explicitly
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret.booleanValue();
	}

	//
	// Nothing to check for this bean
	public boolean verify() {
		// Always true, so no rule between the two flags is checked here.
		return true;

	}

	/**
	 * Add a comparators.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	/**
	 * Remove a comparators.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each flag is written as its name, then its value on the next indented line, then its
	 * attributes at index 0. Example: indent "\n  " with MultiTier set true starts "\n
	 * MultiTier\n  \ttrue".
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("MultiTier");
		str.append(indent+"\t");
		str.append(this.isMultiTier()?"true":"false");
			this.dumpAttributes(MULTI_TIER, 0, str, indent);

		str.append(indent);
		str.append("WebCentric");
		str.append(indent+"\t");
		str.append(this.isWebCentric()?"true":"false");
			this.dumpAttributes(WEB_CENTRIC, 0, str, indent);

	}
	/**
	 * Dump the content of this bean returning it as a String.
	 * @return String dump of this Bean
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Architecture\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}

/*
 * Holds three boolean flags, session, local and every-time scope, as Boolean properties of a
 * BaseBean. Each setter boxes its argument and each is-method unboxes it, falling back to
 * Common.defaultScalarValue(768) when the property holds no value, so callers get a primitive even
 * for an unset flag. dump prints all three flags through those same is-methods, so an unset flag
 * shows the default rather than null. Setting one flag leaves the other two unchanged.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class ObjectScope extends BaseBean 
{
	static Vector comparators = new Vector();
	public static final String SESSION_SCOPE = "SessionScope";	// NOI18N
	public static final String LOCAL_SCOPE = "LocalScope";	// NOI18N
	public static final String EVERY_TIME_SCOPE = "EveryTimeScope";	// NOI18N

	public ObjectScope()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ObjectScope(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("SESSION_SCOPE", SESSION_SCOPE, 	// NOI18N
			66322, Boolean.class);	// NOI18N
		this.createProperty("LOCAL_SCOPE", LOCAL_SCOPE, 	// NOI18N
			66322, Boolean.class);	// NOI18N
		this.createProperty("EVERY_TIME_SCOPE", EVERY_TIME_SCOPE, 	// NOI18N
			66322, Boolean.class);	// NOI18N
		this.initialize(options);
	}

	public void setSessionScope(boolean value)
	{
		// The primitive is boxed because the getter casts the stored value back to Boolean, so the
		// stored type must stay Boolean.
		this.setValue(SESSION_SCOPE, new Boolean(value));
	}

	public boolean isSessionScope()
	{
		Boolean b = (Boolean) this.getValue(SESSION_SCOPE);
		// Without this substitution, b.booleanValue() would throw NullPointerException for a flag
		// that was never set.
		if (b == null)
			b = (Boolean) Common.defaultScalarValue(768);
		return b.booleanValue();
	}

	public void setLocalScope(boolean value)
	{
		this.setValue(LOCAL_SCOPE, new Boolean(value));
	}

	public boolean isLocalScope()
	{
		Boolean b = (Boolean) this.getValue(LOCAL_SCOPE);
		// Same fallback as isSessionScope, so an unset local flag reads as the default.
		if (b == null)
			b = (Boolean) Common.defaultScalarValue(768);
		return b.booleanValue();
	}

	public void setEveryTimeScope(boolean value)
	{
		this.setValue(EVERY_TIME_SCOPE, new Boolean(value));
	}

	public boolean isEveryTimeScope()
	{
		Boolean b = (Boolean) this.getValue(EVERY_TIME_SCOPE);
		// Same fallback again; the three flags share one default.
		if (b == null)
			b = (Boolean) Common.defaultScalarValue(768);
		return b.booleanValue();
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Unlike the string properties in sibling beans, each flag is written as bare true or false,
	 * with no angle brackets or trailing newline. With indent "\n  " and the session flag set, the
	 * first part reads "\n  SessionScope\n  \ttrue".
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("SessionScope");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append(this.isSessionScope()?"true":"false");	// NOI18N
		this.dumpAttributes(SESSION_SCOPE, 0, str, indent);

		str.append(indent);
		str.append("LocalScope");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append(this.isLocalScope()?"true":"false");	// NOI18N
		this.dumpAttributes(LOCAL_SCOPE, 0, str, indent);

		str.append(indent);
		str.append("EveryTimeScope");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append(this.isEveryTimeScope()?"true":"false");	// NOI18N
		this.dumpAttributes(EVERY_TIME_SCOPE, 0, str, indent);

	}
	/**
	 * Names the bean on the first line, then indents each flag by two spaces through the "\n  "
	 * prefix.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("ObjectScope\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


	// Hook for customizing the created bean; does nothing by default.
	void initialize(int options)
	{
	}

}

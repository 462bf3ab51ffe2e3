/*
 * Holds ten text settings of an XA parameter block as a schema2beans bean. The constructor
 * registers each XML element name with its bean property name. Every setter and getter then reads
 * or writes BaseBean's property table through the matching String constant. Values stay raw
 * strings with no parsing or checking, and verify always returns true. dump and dumpBeanNode
 * render all ten properties, unset ones included, as an indented text listing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class XaParams extends BaseBean
{
	/**
	 * Bean property names: each equals the second argument of its createProperty call, which is
	 * the key setValue and getValue use to find the property.
	 */
	public static final String DEBUG_LEVEL="DebugLevel";
	public static final String KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED="KeepConnUntilTxCompleteEnabled";
	public static final String END_ONLY_ONCE_ENABLED="EndOnlyOnceEnabled";
	public static final String RECOVER_ONLY_ONCE_ENABLED="RecoverOnlyOnceEnabled";
	public static final String TX_CONTEXT_ON_CLOSE_NEEDED="TxContextOnCloseNeeded";
	public static final String NEW_CONN_FOR_COMMIT_ENABLED="NewConnForCommitEnabled";
	public static final String PREPARED_STATEMENT_CACHE_SIZE="PreparedStatementCacheSize";
	public static final String KEEP_LOGICAL_CONN_OPEN_ON_RELEASE="KeepLogicalConnOpenOnRelease";
	public static final String LOCAL_TRANSACTION_SUPPORTED="LocalTransactionSupported";
	public static final String RESOURCE_HEALTH_MONITORING_ENABLED="ResourceHealthMonitoringEnabled";

	/**
	 * Every XaParams instance is constructed with this same Vector, and addComparator and
	 * removeComparator edit it, so a change reaches all instances rather than one.
	 */
	static Vector comparators = new Vector();

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES as the options.
	 */
	public XaParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The properties must be registered here before any accessor is used, because setValue and
	 * getValue look a property up only by the name given in these calls.
	 */
	public XaParams(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// All ten properties are registered with the same flags and type.
		this.createProperty("debug-level", "DebugLevel", 
			65808, 
			String.class);
		this.createProperty("keep-conn-until-tx-complete-enabled", "KeepConnUntilTxCompleteEnabled", 
			65808, 
			String.class);
		this.createProperty("end-only-once-enabled", "EndOnlyOnceEnabled", 
			65808, 
			String.class);
		this.createProperty("recover-only-once-enabled", "RecoverOnlyOnceEnabled", 
			65808, 
			String.class);
		this.createProperty("tx-context-on-close-needed", "TxContextOnCloseNeeded", 
			65808, 
			String.class);
		this.createProperty("new-conn-for-commit-enabled", "NewConnForCommitEnabled", 
			65808, 
			String.class);
		this.createProperty("prepared-statement-cache-size", "PreparedStatementCacheSize", 
			65808, 
			String.class);
		this.createProperty("keep-logical-conn-open-on-release", "KeepLogicalConnOpenOnRelease", 
			65808, 
			String.class);
		this.createProperty("local-transaction-supported", "LocalTransactionSupported", 
			65808, 
			String.class);
		this.createProperty("resource-health-monitoring-enabled", "ResourceHealthMonitoringEnabled", 
			65808, 
			String.class);
		this.initialize(options);
	}

	/**
	 * Stores the string as given, with no format check, so any text, including an empty string, is
	 * accepted for a flag.
	 */
	public void setDebugLevel(String value) 
	{
		this.setValue(DEBUG_LEVEL, value);
	}

	public void setKeepConnUntilTxCompleteEnabled(String value) 
	{
		this.setValue(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED, value);
	}

	public void setEndOnlyOnceEnabled(String value) 
	{
		this.setValue(END_ONLY_ONCE_ENABLED, value);
	}

	public void setRecoverOnlyOnceEnabled(String value)
	{
		this.setValue(RECOVER_ONLY_ONCE_ENABLED, value);
	}

	public void setTxContextOnCloseNeeded(String value) 
	{
		this.setValue(TX_CONTEXT_ON_CLOSE_NEEDED, value);
	}

	public void setNewConnForCommitEnabled(String value)
	{
		this.setValue(NEW_CONN_FOR_COMMIT_ENABLED, value);
	}

	/**
	 * The cache size is kept as a String, so non-numeric text is stored as is; code converting it
	 * to a number must handle a parse failure itself.
	 */
	public void setPreparedStatementCacheSize(String value) 
	{
		this.setValue(PREPARED_STATEMENT_CACHE_SIZE, value);
	}

	public void setKeepLogicalConnOpenOnRelease(String value) 
	{
		this.setValue(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE, value);
	}

	public void setLocalTransactionSupported(String value) 
	{
		this.setValue(LOCAL_TRANSACTION_SUPPORTED, value);
	}

	public void setResourceHealthMonitoringEnabled(String value) 
	{
		this.setValue(RESOURCE_HEALTH_MONITORING_ENABLED, value);
	}

//******************    Getter Methods    ****************************

	public String getDebugLevel() 
	{
		// The cast to String matches the String.class type each property was registered with in
		// the constructor; dump checks this result for null, so callers should expect null for an
		// unset property.
		return (String)this.getValue(DEBUG_LEVEL);
	}

	public String getKeepConnUntilTxCompleteEnabled() 
	{
		return (String)this.getValue(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED);
	}

	public String getEndOnlyOnceEnabled() 
	{
		return (String)this.getValue(END_ONLY_ONCE_ENABLED);
	}

	public String getRecoverOnlyOnceEnabled() 
	{
		return (String)this.getValue(RECOVER_ONLY_ONCE_ENABLED);
	}

	public String getTxContextOnCloseNeeded() 
	{
		return (String)this.getValue(TX_CONTEXT_ON_CLOSE_NEEDED);
	}

	public String getNewConnForCommitEnabled() 
	{
		return (String)this.getValue(NEW_CONN_FOR_COMMIT_ENABLED);
	}

	public String getPreparedStatementCacheSize() 
	{
		return (String)this.getValue(PREPARED_STATEMENT_CACHE_SIZE);
	}

	public String getKeepLogicalConnOpenOnRelease() 
	{
		return (String)this.getValue(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE);
	}

	public String getLocalTransactionSupported()
	{
		return (String)this.getValue(LOCAL_TRANSACTION_SUPPORTED);
	}

	public String getResourceHealthMonitoringEnabled() 
	{
		return (String)this.getValue(RESOURCE_HEALTH_MONITORING_ENABLED);
	}


	/**
	 * Performs no checks and reports the bean as valid whatever the ten values hold.
	 */
	public boolean verify()
	{
		return true;
	}
	
	/**
	 * The body is empty, so the options passed in by the constructor have no effect in this class.
	 */
	void initialize(int options) 
	{
	}

	/**
	 * Vector.add keeps duplicates, so adding the same comparator twice registers it twice;
	 * removeComparator then removes only one occurrence, and removing one never added changes
	 * nothing.
	 */
	public static void addComparator(BeanComparator c) 
	{
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) 
	{
		comparators.remove(c);
	}
	
        /**
         * Writes the ten properties in a fixed order, each as indent, name, indent plus a tab,
         * then the trimmed value in angle brackets, or the text null when unset. With indent "\n
         * " and a DebugLevel of " 5 ", the first entry is "\n  DebugLevel\n  \t<5>\n".
         * dumpAttributes always gets index 0 because each of these properties holds a single
         * value.
         */
        public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("DebugLevel");
		str.append(indent + "\t");
		str.append("<");
		s = getDebugLevel();
		// trim applies only to the dumped text; the stored value keeps its surrounding whitespace.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("DebugLevel", 0, str, indent);
		str.append(indent);
		str.append("KeepConnUntilTxCompleteEnabled");
		str.append(indent + "\t");
		str.append("<");
		s = getKeepConnUntilTxCompleteEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("KeepConnUntilTxCompleteEnabled", 0, str, indent);
		str.append(indent);
		str.append("EndOnlyOnceEnabled");
		str.append(indent + "\t");
		str.append("<");
		s = getEndOnlyOnceEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("EndOnlyOnceEnabled", 0, str, indent);
		str.append(indent);
		str.append("RecoverOnlyOnceEnabled");
		str.append(indent + "\t");
		str.append("<");
		s = getRecoverOnlyOnceEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("RecoverOnlyOnceEnabled", 0, str, indent);
		str.append(indent);
		str.append("TxContextOnCloseNeeded");
		str.append(indent + "\t");
		str.append("<");
		s = getTxContextOnCloseNeeded();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("TxContextOnCloseNeeded", 0, str, indent);
		str.append(indent);
		str.append("NewConnForCommitEnabled");
		str.append(indent + "\t");
		str.append("<");
		s = getNewConnForCommitEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("NewConnForCommitEnabled", 0, str, indent);
		str.append(indent);
		str.append("PreparedStatementCacheSize");
		str.append(indent + "\t");
		str.append("<");
		s = getPreparedStatementCacheSize();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("PreparedStatementCacheSize", 0, str, indent);
		str.append(indent);
		str.append("KeepLogicalConnOpenOnRelease");
		str.append(indent + "\t");
		str.append("<");
		s = getKeepLogicalConnOpenOnRelease();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("KeepLogicalConnOpenOnRelease", 0, str, indent);
		str.append(indent);
		str.append("LocalTransactionSupported");
		str.append(indent + "\t");
		str.append("<");
		s = getLocalTransactionSupported();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("LocalTransactionSupported", 0, str, indent);
		str.append(indent);
		str.append("ResourceHealthMonitoringEnabled");
		str.append(indent + "\t");
		str.append("<");
		s = getResourceHealthMonitoringEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes("ResourceHealthMonitoringEnabled", 0, str, indent);
	}
              
        /**
         * Starting the indent with a newline puts each property name on its own indented line
         * below the XaParams header.
         */
        public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("XaParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

/*
 * Groups six optional string settings in a BaseBean. The constructor registers each one under an
 * element name and a property constant, and a typed accessor pair reads or writes it. No property
 * depends on another, and dump renders all six in registration order, printing null for any that
 * has no value.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class PluginData extends BaseBean {
	/**
	 * Class-wide comparator Vector: every PluginData constructor passes this same instance to
	 * BaseBean, and addComparator and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is the key that both createProperty and the matching accessors use, so
	 * renaming only one side breaks the lookup.
	 */
	public static final String AUTO_GENERATE_SQL = "AutoGenerateSql";	// NOI18N
	public static final String CLIENT_JAR_PATH = "ClientJarPath";	// NOI18N
	public static final String CLIENT_ARGS = "ClientArgs";	// NOI18N
	public static final String USE_DELIMITED_IDENTIFIERS = "UseDelimitedIdentifiers";	// NOI18N
	public static final String DATABASE_TYPE = "DatabaseType";	// NOI18N
	public static final String CONNECTION_FACTORY = "ConnectionFactory";	// NOI18N

	public PluginData() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PluginData(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// All six properties share one flag value and String.class; the first argument is the
		// element name and the second is the key the accessors use.
		this.createProperty("auto-generate-sql",	// NOI18N
				AUTO_GENERATE_SQL, 
				65808,
				java.lang.String.class);		
		this.createProperty("client-jar-path",	// NOI18N
				CLIENT_JAR_PATH, 
				65808,
				java.lang.String.class);		
		this.createProperty("client-args",	// NOI18N
				CLIENT_ARGS, 
				65808,
				java.lang.String.class);		
		this.createProperty("use-delimited-identifiers",	// NOI18N
				USE_DELIMITED_IDENTIFIERS, 
				65808,
				java.lang.String.class);		
		this.createProperty("database-type",	// NOI18N
				DATABASE_TYPE, 
				65808,
				java.lang.String.class);		
		this.createProperty("connection-factory",	// NOI18N
				CONNECTION_FACTORY, 
				65808,
				java.lang.String.class);		
		this.initialize(options);
	}

	// This attribute is an optional property and may be null
	public void setAutoGenerateSql(String value) {
		this.setValue(AUTO_GENERATE_SQL, value);
	}

	public String getAutoGenerateSql() {
		// The cast relies on the stored value being a String, which holds because each property
		// here is registered with String.class.
		return (String) this.getValue(AUTO_GENERATE_SQL);
	}

	// This attribute is an optional property and may be null
	public void setClientJarPath(String value) {
		this.setValue(CLIENT_JAR_PATH, value);
	}

	public String getClientJarPath() {
		return (String) this.getValue(CLIENT_JAR_PATH);
	}

	// This attribute is an optional property and may be null
	public void setClientArgs(String value) {
		this.setValue(CLIENT_ARGS, value);
	}

	public String getClientArgs() {
		return (String) this.getValue(CLIENT_ARGS);
	}

	// This attribute is an optional property and may be null
	public void setUseDelimitedIdentifiers(String value) {
		this.setValue(USE_DELIMITED_IDENTIFIERS, value);
	}

	public String getUseDelimitedIdentifiers() {
		return (String) this.getValue(USE_DELIMITED_IDENTIFIERS);
	}

	// This attribute is an optional property and may be null
	public void setDatabaseType(String value) {
		this.setValue(DATABASE_TYPE, value);
	}

	public String getDatabaseType() {
		return (String) this.getValue(DATABASE_TYPE);
	}

	// This attribute is an optional property and may be null
	public void setConnectionFactory(String value) {
		this.setValue(CONNECTION_FACTORY, value);
	}

	public String getConnectionFactory() {
		return (String) this.getValue(CONNECTION_FACTORY);
	}

	/**
	 * Returns true without checking any of the six settings.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		// Removing a comparator that was never added leaves the Vector unchanged; when a
		// comparator was added twice, each call removes one copy.
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		Object o;

		str.append(indent);
		str.append(AUTO_GENERATE_SQL);
		str.append(indent + "\t");
		str.append("<");
		o = this.getAutoGenerateSql();
		// With the value "  x  " this appends <x>; with no value it appends <null>, so a missing
		// value and the string null look alike.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		// Each property is followed by its attributes, dumped at index 0 because every accessor
		// here works on a single value with no index.
		this.dumpAttributes(AUTO_GENERATE_SQL, 0, str, indent);

		str.append(indent);
		str.append(CLIENT_JAR_PATH);
		str.append(indent + "\t");
		str.append("<");
		o = this.getClientJarPath();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CLIENT_JAR_PATH, 0, str, indent);

		str.append(indent);
		str.append(CLIENT_ARGS);
		str.append(indent + "\t");
		str.append("<");
		o = this.getClientArgs();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CLIENT_ARGS, 0, str, indent);

		str.append(indent);
		str.append(USE_DELIMITED_IDENTIFIERS);
		str.append(indent + "\t");
		str.append("<");
		o = this.getUseDelimitedIdentifiers();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(USE_DELIMITED_IDENTIFIERS, 0, str, indent);

		str.append(indent);
		str.append(DATABASE_TYPE);
		str.append(indent + "\t");
		str.append("<");
		o = this.getDatabaseType();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DATABASE_TYPE, 0, str, indent);

		str.append(indent);
		str.append(CONNECTION_FACTORY);
		str.append(indent + "\t");
		str.append("<");
		o = this.getConnectionFactory();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		// These blocks follow registration order, so a new property needs both a createProperty
		// call and a block of its own here.
		this.dumpAttributes(CONNECTION_FACTORY, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PluginData\n");
		// Produces the header PluginData, then each property on a new line indented two spaces,
		// because the indent starts with a newline.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Empty hook called at the end of the constructor; the options value is accepted but not used.
	 */
	void initialize(int options) {
	}

}

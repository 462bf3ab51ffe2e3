/*
 * Holds one driver-params node as a schema2beans bean: a Statement child, a PreparedStatement
 * child, and three string settings for row prefetch and stream chunk size. The constructor
 * registers all five properties with their XML element names. Each getter and setter reads or
 * writes one value through BaseBean by its name constant, and unlike the list properties
 * elsewhere, each property here holds one value. The numeric settings stay as strings and are
 * never parsed or range-checked here. dump walks the five properties in declaration order,
 * recursing into the two child beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DriverParams extends BaseBean {
	/**
	 * One static list for all DriverParams instances, handed to each BaseBean constructor and
	 * edited only by addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	static public final String STATEMENT = "Statement";	// NOI18N
	static public final String PREPARED_STATEMENT = "PreparedStatement";	// NOI18N
	static public final String ROW_PREFETCH_ENABLED = "RowPrefetchEnabled";	// NOI18N
	static public final String ROW_PREFETCH_SIZE = "RowPrefetchSize";	// NOI18N
	static public final String STREAM_CHUNK_SIZE = "StreamChunkSize";	// NOI18N

	public DriverParams()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public DriverParams(int options)
	{
		// BaseBean is set up with the shared comparators and schema version before any property is
		// created; the properties follow in the order dump prints them.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("statement", 	// NOI18N
			STATEMENT, 
			66064, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Statement.class);
		createProperty("prepared-statement", 	// NOI18N
			PREPARED_STATEMENT, 
			66064, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.PreparedStatement.class);
		createProperty("row-prefetch-enabled", 	// NOI18N
			ROW_PREFETCH_ENABLED, 
			65808, 
			java.lang.String.class);
		// Row prefetch size is typed as String, so a value such as "abc" is stored unchanged; no
		// numeric check happens in this bean.
		createProperty("row-prefetch-size", 	// NOI18N
			ROW_PREFETCH_SIZE, 
			65808, 
			java.lang.String.class);
		createProperty("stream-chunk-size", 	// NOI18N
			STREAM_CHUNK_SIZE, 
			65808, 
			java.lang.String.class);
		// Called once every property exists; the empty body leaves options without effect.
		this.initialize(options);
	}

	/**
	 * Replaces the single Statement child; passing null leaves no child, which dump then prints as
	 * null.
	 */
	public void setStatement(Statement value) {
		setValue(STATEMENT, value);
	}

	public Statement getStatement() {
		return (Statement)getValue(STATEMENT);
	}

	public void setPreparedStatement(PreparedStatement value) {
		setValue(PREPARED_STATEMENT, value);
	}

	public PreparedStatement getPreparedStatement() {
		return (PreparedStatement)getValue(PREPARED_STATEMENT);
	}

	public void setRowPrefetchEnabled(String value) {
		setValue(ROW_PREFETCH_ENABLED, value);
	}

	public String getRowPrefetchEnabled() {
		return (String)getValue(ROW_PREFETCH_ENABLED);
	}

	/**
	 * Stores the text as given; conversion to a number, if any, happens outside this bean.
	 */
	public void setRowPrefetchSize(String value) {
		setValue(ROW_PREFETCH_SIZE, value);
	}

	public String getRowPrefetchSize() {
		return (String)getValue(ROW_PREFETCH_SIZE);
	}

	public void setStreamChunkSize(String value) {
		setValue(STREAM_CHUNK_SIZE, value);
	}

	public String getStreamChunkSize() {
		return (String)getValue(STREAM_CHUNK_SIZE);
	}

	void initialize(int options) {
	}

	
	/**
	 * Always returns true, so no property, including the numeric strings, is validated.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

//
// Append the content of this bean to the buffer
//
	public void dump(StringBuffer str, String indent) {
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Statement");	// NOI18N
		// A child bean is dumped one tab deeper than this bean's own lines, and a missing child
		// prints null at that depth instead.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getStatement();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// Attributes of single-valued properties are always read from index 0.
		this.dumpAttributes(STATEMENT, 0, str, indent);

		str.append(indent);
		str.append("PreparedStatement");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getPreparedStatement();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PREPARED_STATEMENT, 0, str, indent);

		str.append(indent);
		str.append("RowPrefetchEnabled");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getRowPrefetchEnabled();
		// A null value is printed as the text null; otherwise it is trimmed, so " 10 " appears as
		// <10>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ROW_PREFETCH_ENABLED, 0, str, indent);

		str.append(indent);
		str.append("RowPrefetchSize");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getRowPrefetchSize();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ROW_PREFETCH_SIZE, 0, str, indent);

		str.append(indent);
		str.append("StreamChunkSize");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getStreamChunkSize();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(STREAM_CHUNK_SIZE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DriverParams\n");	// NOI18N
		// Starting the indent with a newline puts each property on a fresh line beneath the
		// DriverParams heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

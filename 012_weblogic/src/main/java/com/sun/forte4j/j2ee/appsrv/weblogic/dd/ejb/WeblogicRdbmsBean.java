/*
 * Holds one bean's relational mapping as a tree node: three single text entries (ejb-name,
 * data-source-name, table-name), three repeating child lists (field-map, field-group,
 * weblogic-query), and the optional delay-database-insert-until, automatic-key-generation and
 * db-schema. The constructor registers each XML element name against a key constant and a value
 * class. Every accessor then reads or writes through the inherited setValue, getValue, addValue,
 * removeValue and size calls, using those same keys. A static comparator list is shared by all
 * instances. dump and dumpBeanNode walk the properties in declaration order and render them as
 * indented text, recursing into child beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicRdbmsBean extends BaseBean
{

	/**
	 * Shared by all instances: the constructor hands this one Vector to the superclass, and
	 * addComparator and removeComparator edit that same object in place, so a change affects the
	 * list every instance was given.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each key constant is both the name createProperty registers and the key every accessor and
	 * dump step passes to the inherited value methods, so registration and access always agree.
	 */
	static public final String EJB_NAME = "EjbName";				// NOI18N
	static public final String DATA_SOURCE_NAME = "DataSourceName";		// NOI18N
	static public final String TABLE_NAME = "TableName";			// NOI18N
	static public final String FIELD_MAP = "FieldMap";			// NOI18N
	static public final String FIELD_GROUP = "FieldGroup";			// NOI18N
	static public final String WEBLOGIC_QUERY = "WeblogicQuery";		// NOI18N
	static public final String DELAY_DATABASE_INSERT_UNTIL = "DelayDatabaseInsertUntil";// NOI18N
	static public final String AUTOMATIC_KEY_GENERATION = "AutomaticKeyGeneration";	// NOI18N
	static public final String DB_SCHEMA = "DbSchema";			// NOI18N

	public WeblogicRdbmsBean() {
		// Delegates with Common.USE_DEFAULT_VALUES, so a bean built without arguments takes the
		// same registration path as one built with explicit options.
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsBean(int options)
	{
		// The super call must come first; it receives the shared comparator list and a version
		// triple before any property is registered below.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each flag value combines the node type with the property's cardinality
		this.createProperty("ejb-name", 		// NOI18N
			EJB_NAME, 
			65824, 
			String.class);
		this.createProperty("data-source-name", 		// NOI18N
			DATA_SOURCE_NAME, 
			65824, 
			String.class);
		this.createProperty("table-name", 		// NOI18N
			TABLE_NAME, 
			65824, 
			String.class);
		// field-map, field-group and weblogic-query share one flag value and are the properties
		// exposed through indexed get and set plus add, remove and size methods, whereas the 65824
		// entries have only plain get and set.
		this.createProperty("field-map", 		// NOI18N
			FIELD_MAP, 
			66096, 
			FieldMap.class);
		this.createProperty("field-group", 		// NOI18N
			FIELD_GROUP, 
			66096, 
			FieldGroup.class);
		this.createProperty("weblogic-query", 		// NOI18N
			WEBLOGIC_QUERY, 
			66096, 
			WeblogicQuery.class);
		this.createProperty("delay-database-insert-until", 		// NOI18N
			DELAY_DATABASE_INSERT_UNTIL, 
			65808, 
			String.class);
		// automatic-key-generation is the only single-valued entry here whose class is a bean
		// rather than String, which is why dump recurses into it instead of printing a bracketed
		// value.
		this.createProperty("automatic-key-generation", 		// NOI18N
			AUTOMATIC_KEY_GENERATION, 
			66064, 
			AutomaticKeyGeneration.class);
		this.createProperty("db-schema", 		// NOI18N
			DB_SCHEMA, 
			65808, 
			String.class);
		// Called last, once every property is registered; the options value reaches only this
		// hook, which is empty in this class.
		this.initialize(options);
	}

	// Initialization hook, nothing to set up here
	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is mandatory
	public void setDataSourceName(String value) {
		this.setValue(DATA_SOURCE_NAME, value);
	}

	public String getDataSourceName() {
		return (String)this.getValue(DATA_SOURCE_NAME);
	}

	// This attribute is mandatory
	public void setTableName(String value) {
		this.setValue(TABLE_NAME, value);
	}

	public String getTableName() {
		return (String)this.getValue(TABLE_NAME);
	}

	public void setFieldMap(int index, FieldMap value) {
		// Writes the element at position index of the field-map list; addFieldMap is the method
		// that appends a new one.
		this.setValue(FIELD_MAP, index, value);
	}

	public FieldMap getFieldMap(int index){
		return (FieldMap)this.getValue(FIELD_MAP, index);
	}

	// Return the number of properties
	public int sizeFieldMap() {
		return this.size(FIELD_MAP);
	}

	public void setFieldMap(FieldMap[] value) {
		// Replaces the whole field-map list with the given array in one call, unlike the per-index
		// setter above.
		this.setValue(FIELD_MAP, value);
	}

	public FieldMap[] getFieldMap() {
		return (FieldMap[]) this.getValues(FIELD_MAP);
	}

	// Add a new element returning its index in the list
	public int addFieldMap(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap value) {
		// Returns the index the appended element received, which getFieldMap(int) and
		// setFieldMap(int, FieldMap) then accept.
		return this.addValue(FIELD_MAP, value);
	}

	public int removeFieldMap(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap value) {
		return this.removeValue(FIELD_MAP, value);
	}

	public void setFieldGroup(int index, FieldGroup value) {
		// field-group follows the same indexed pattern as field-map, keyed by FIELD_GROUP.
		this.setValue(FIELD_GROUP, index, value);
	}

	public FieldGroup getFieldGroup(int index){
		return (FieldGroup)this.getValue(FIELD_GROUP, index);
	}

	// Return the number of properties
	public int sizeFieldGroup() {
		return this.size(FIELD_GROUP);
	}

	public void setFieldGroup(FieldGroup[] value) {
		this.setValue(FIELD_GROUP, value);
	}

	public FieldGroup[] getFieldGroup() {
		return (FieldGroup[]) this.getValues(FIELD_GROUP);
	}

	// Add a new element returning its index in the list
	public int addFieldGroup(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup value) {
		return this.addValue(FIELD_GROUP, value);
	}

	public int removeFieldGroup(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup value) {
		return this.removeValue(FIELD_GROUP, value);
	}

	public void setWeblogicQuery(int index, WeblogicQuery value) {
		// weblogic-query follows the same indexed pattern, keyed by WEBLOGIC_QUERY.
		this.setValue(WEBLOGIC_QUERY, index, value);
	}

	public WeblogicQuery getWeblogicQuery(int index){
		return (WeblogicQuery)this.getValue(WEBLOGIC_QUERY, index);
	}

	// Return the number of properties
	public int sizeWeblogicQuery() {
		return this.size(WEBLOGIC_QUERY);
	}

	public void setWeblogicQuery(WeblogicQuery[] value) {
		this.setValue(WEBLOGIC_QUERY, value);
	}

	public WeblogicQuery[] getWeblogicQuery() {
		return (WeblogicQuery[]) this.getValues(WEBLOGIC_QUERY);
	}

	// Add a new element returning its index in the list
	public int addWeblogicQuery(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery value) {
		return this.addValue(WEBLOGIC_QUERY, value);
	}

	public int removeWeblogicQuery(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery value) {
		return this.removeValue(WEBLOGIC_QUERY, value);
	}

	// This attribute is optional
	public void setDelayDatabaseInsertUntil(String value) {
		this.setValue(DELAY_DATABASE_INSERT_UNTIL, value);
	}

	public String getDelayDatabaseInsertUntil() {
		return (String)this.getValue(DELAY_DATABASE_INSERT_UNTIL);
	}

	// This attribute is optional
	public void setAutomaticKeyGeneration(AutomaticKeyGeneration value) {
		// Stores a child bean rather than text; the getter casts it back, and dump prints that
		// bean's own dump output.
		this.setValue(AUTOMATIC_KEY_GENERATION, value);
	}

	public AutomaticKeyGeneration getAutomaticKeyGeneration() {
		return (AutomaticKeyGeneration)this.getValue(AUTOMATIC_KEY_GENERATION);
	}

	// This attribute is optional
	public void setDbSchema(String value) {
		this.setValue(DB_SCHEMA, value);
	}

	public String getDbSchema() {
		return (String)this.getValue(DB_SCHEMA);
	}

	/**
	 * Returns true without inspecting any property, so entries commented as mandatory are not
	 * checked here.
	 */
	public boolean verify()	{
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Text values print as the label, a new indented line, then the trimmed value in angle
	 * brackets, with unset values shown as the word null; dumpAttributes follows each value for
	 * the same key, with index 0 for single entries.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append("DataSourceName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDataSourceName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_SOURCE_NAME, 0, str, indent);

		str.append(indent);
		str.append("TableName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTableName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, str, indent);

		str.append(indent);
		// Lists print their count, then one #i: entry per element. Each pass re-reads sizeFieldMap
		// and the full getFieldMap array and takes element i. A non-null child dumps itself one
		// tab deeper, so two field maps yield FieldMap[2], then #0: and #1:, each followed by that
		// child's own lines.
		str.append("FieldMap["+this.sizeFieldMap()+"]");	// NOI18N
		for(int i=0; i<this.sizeFieldMap(); i++)	{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getFieldMap()[i];
			if (o!=null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(FIELD_MAP, i, str, indent);
		}

		str.append(indent);
		str.append("FieldGroup["+this.sizeFieldGroup()+"]");	// NOI18N
		for(int i=0; i<this.sizeFieldGroup(); i++)	{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getFieldGroup()[i];
			if (o!=null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(FIELD_GROUP, i, str, indent);
		}

		str.append(indent);
		str.append("WeblogicQuery["+this.sizeWeblogicQuery()+"]");	// NOI18N
		for(int i=0; i<this.sizeWeblogicQuery(); i++)	{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getWeblogicQuery()[i];
			if (o!=null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_QUERY, i, str, indent);
		}

		str.append(indent);
		str.append("DelayDatabaseInsertUntil");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDelayDatabaseInsertUntil();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DELAY_DATABASE_INSERT_UNTIL, 0, str, indent);

		str.append(indent);
		str.append("AutomaticKeyGeneration");	// NOI18N
		// An unset automatic-key-generation prints as a tab-indented null instead of recursing.
		n = (BaseBean) this.getAutomaticKeyGeneration();
		if (n!=null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(AUTOMATIC_KEY_GENERATION, 0, str, indent);

		str.append(indent);
		str.append("DbSchema");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbSchema();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DB_SCHEMA, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsBean\n");	// NOI18N
		// Passing a newline plus two spaces as the indent makes every indent append start a new
		// line. With ejb-name x, the first block becomes newline, two spaces, EjbName, newline,
		// two spaces, tab, <x>, newline, and nested children get one extra tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

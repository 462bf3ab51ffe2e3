package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicRdbmsBean extends BaseBean {
	/**
	 * Shared by every WeblogicRdbmsBean and handed to BaseBean in each constructor, so adding or
	 * removing a comparator affects all instances, including ones already built.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String DATA_SOURCE_NAME = "DataSourceName";	// NOI18N
	public static final String TABLE_MAP = "TableMap";	// NOI18N
	public static final String FIELD_GROUP = "FieldGroup";	// NOI18N
	public static final String RELATIONSHIP_CACHING = "RelationshipCaching";	// NOI18N
	public static final String WEBLOGIC_QUERY = "WeblogicQuery";	// NOI18N
	public static final String DELAY_DATABASE_INSERT_UNTIL = "DelayDatabaseInsertUntil";	// NOI18N
	public static final String AUTOMATIC_KEY_GENERATION = "AutomaticKeyGeneration";	// NOI18N
	public static final String CHECK_EXISTS_ON_METHOD = "CheckExistsOnMethod";	// NOI18N
	public static final String DB_SCHEMA = "DbSchema";	// NOI18N

	public WeblogicRdbmsBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsBean(int options) {
		// The comparators vector is passed by reference, not copied per bean.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each property registers the XML element name, the key the accessors use, a schema2beans
		// flag value and the value class. Keep the flag value with its element when editing, since
		// the accessors below assume single, optional or array shape to match it.
		this.createProperty("ejb-name", EJB_NAME, 
			65824,
			String.class);
		this.createProperty("data-source-name", DATA_SOURCE_NAME, 
			65824,
			String.class);
		// The key constants double as property names for getValue and setValue, so renaming a
		// constant's value breaks every accessor that uses it.
		this.createProperty("table-map", TABLE_MAP, 
			66112,
			TableMap.class);
		this.createProperty("field-group", FIELD_GROUP, 
			66096,
			FieldGroup.class);
		this.createProperty("relationship-caching", RELATIONSHIP_CACHING, 
			66096,
			RelationshipCaching.class);
		this.createProperty("weblogic-query", WEBLOGIC_QUERY, 
			66096,
			WeblogicQuery.class);
		this.createProperty("delay-database-insert-until", DELAY_DATABASE_INSERT_UNTIL, 
			65808,
			String.class);
		this.createProperty("automatic-key-generation", AUTOMATIC_KEY_GENERATION, 
			66064,
			AutomaticKeyGeneration.class);
		this.createProperty("check-exists-on-method", CHECK_EXISTS_ON_METHOD, 
			65808,
			String.class);
		this.createProperty("db-schema", DB_SCHEMA, 
			65808,
			String.class);
		// Runs only after every property is registered, so anything added to initialize can rely
		// on all of them existing. Here it does nothing.
		this.initialize(options);
	}

	/**
	 * Package-private hook with an empty body. Options other than those handled by the BaseBean
	 * constructor have no effect here.
	 */
	void initialize(int options)
	{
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

	// This attribute is an array containing at least one element
	public void setTableMap(int index, TableMap value) {
		// Replaces the element at an existing index. Use addTableMap to grow the list.
		this.setValue(TABLE_MAP, index, value);
	}

	public TableMap getTableMap(int index) {
		return (TableMap)this.getValue(TABLE_MAP, index);
	}

	// Return the number of properties
	public int sizeTableMap() {
		return this.size(TABLE_MAP);
	}

	// This attribute is an array containing at least one element
	public void setTableMap(TableMap[] value) {
		this.setValue(TABLE_MAP, value);
	}

	public TableMap[] getTableMap() {
		return (TableMap[])this.getValues(TABLE_MAP);
	}

	// Add a new element returning its index in the list
	public int addTableMap(TableMap value) {
		// Appends, so the returned index equals the previous sizeTableMap().
		return this.addValue(TABLE_MAP, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeTableMap(TableMap value) {
		// Matches by reference, as the existing comment says. An equal but different object is not
		// removed.
		return this.removeValue(TABLE_MAP, value);
	}

	// This attribute is an array, possibly empty
	public void setFieldGroup(int index, FieldGroup value) {
		this.setValue(FIELD_GROUP, index, value);
	}

	public FieldGroup getFieldGroup(int index) {
		return (FieldGroup)this.getValue(FIELD_GROUP, index);
	}

	// Return the number of properties
	public int sizeFieldGroup() {
		return this.size(FIELD_GROUP);
	}

	// This attribute is an array, possibly empty
	public void setFieldGroup(FieldGroup[] value) {
		this.setValue(FIELD_GROUP, value);
	}

	public FieldGroup[] getFieldGroup() {
		return (FieldGroup[])this.getValues(FIELD_GROUP);
	}

	// Add a new element returning its index in the list
	public int addFieldGroup(FieldGroup value) {
		// Appends, so the returned index equals the previous sizeFieldGroup().
		return this.addValue(FIELD_GROUP, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeFieldGroup(FieldGroup value) {
		return this.removeValue(FIELD_GROUP, value);
	}

	// This attribute is an array, possibly empty
	public void setRelationshipCaching(int index, RelationshipCaching value) {
		this.setValue(RELATIONSHIP_CACHING, index, value);
	}

	public RelationshipCaching getRelationshipCaching(int index) {
		return (RelationshipCaching)this.getValue(RELATIONSHIP_CACHING, index);
	}

	// Return the number of properties
	public int sizeRelationshipCaching() {
		return this.size(RELATIONSHIP_CACHING);
	}

	// This attribute is an array, possibly empty
	public void setRelationshipCaching(RelationshipCaching[] value) {
		this.setValue(RELATIONSHIP_CACHING, value);
	}

	public RelationshipCaching[] getRelationshipCaching() {
		return (RelationshipCaching[])this.getValues(RELATIONSHIP_CACHING);
	}

	// Add a new element returning its index in the list
	public int addRelationshipCaching(RelationshipCaching value) {
		// Appends, so the returned index equals the previous sizeRelationshipCaching().
		return this.addValue(RELATIONSHIP_CACHING, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeRelationshipCaching(RelationshipCaching value) {
		return this.removeValue(RELATIONSHIP_CACHING, value);
	}

	// This attribute is an array, possibly empty
	public void setWeblogicQuery(int index, WeblogicQuery value) {
		this.setValue(WEBLOGIC_QUERY, index, value);
	}

	public WeblogicQuery getWeblogicQuery(int index) {
		return (WeblogicQuery)this.getValue(WEBLOGIC_QUERY, index);
	}

	// Return the number of properties
	public int sizeWeblogicQuery() {
		return this.size(WEBLOGIC_QUERY);
	}

	// This attribute is an array, possibly empty
	public void setWeblogicQuery(WeblogicQuery[] value) {
		this.setValue(WEBLOGIC_QUERY, value);
	}

	public WeblogicQuery[] getWeblogicQuery() {
		return (WeblogicQuery[])this.getValues(WEBLOGIC_QUERY);
	}

	// Add a new element returning its index in the list
	public int addWeblogicQuery(WeblogicQuery value) {
		// Appends, so the returned index equals the previous sizeWeblogicQuery().
		return this.addValue(WEBLOGIC_QUERY, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeWeblogicQuery(WeblogicQuery value) {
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
		this.setValue(AUTOMATIC_KEY_GENERATION, value);
	}

	public AutomaticKeyGeneration getAutomaticKeyGeneration() {
		return (AutomaticKeyGeneration)this.getValue(AUTOMATIC_KEY_GENERATION);
	}

	// This attribute is optional
	public void setCheckExistsOnMethod(String value) {
		this.setValue(CHECK_EXISTS_ON_METHOD, value);
	}

	public String getCheckExistsOnMethod() {
		return (String)this.getValue(CHECK_EXISTS_ON_METHOD);
	}

	// This attribute is optional
	public void setDbSchema(String value) {
		this.setValue(DB_SCHEMA, value);
	}

	public String getDbSchema() {
		return (String)this.getValue(DB_SCHEMA);
	}

	/**
	 * Always returns true. Mandatory elements and the at-least-one TableMap rule are not checked
	 * here.
	 */
	public boolean verify() {
		boolean ok = true;
		return ok;
	}

	// Comparators management
	public static void addComparator(BeanComparator c) {
		// Static, so this changes comparison for every instance of this class.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean returning it as a String
	public void dump(StringBuffer str, String indent){
		String s;
		TableMap sb1;
		FieldGroup sb2;
		RelationshipCaching sb3;
		WeblogicQuery sb4;
		AutomaticKeyGeneration sb5;
		
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		
		str.append(indent);
		str.append("DataSourceName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getDataSourceName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATA_SOURCE_NAME, 0, str, indent);
		
		str.append(indent);
		str.append("TableMap["+this.sizeTableMap()+"]");	// NOI18N
		// The size is read again on each pass, so the loop bound follows the current contents of
		// the list.
		for(int i=0; i<this.sizeTableMap(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Indexes the full array from getTableMap() and not getTableMap(i), so the printed
			// entry matches the position shown in the #i label.
			sb1 = this.getTableMap()[i];
			if (sb1 != null) {
				// Nested beans get one more tab of indent than this bean, so their lines sit under
				// their label.
				sb1.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped per element index, so each entry's attributes follow its own
			// line.
			this.dumpAttributes(TABLE_MAP, i, str, indent);
		}
		
		str.append(indent);
		str.append("FieldGroup["+this.sizeFieldGroup()+"]");	// NOI18N
		for(int i=0; i<this.sizeFieldGroup(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			sb2 = this.getFieldGroup()[i];
			if (sb2 != null) {
				sb2.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(FIELD_GROUP, i, str, indent);
		}
		
		str.append(indent);
		str.append("RelationshipCaching["+this.sizeRelationshipCaching()+"]");	// NOI18N
		for(int i=0; i<this.sizeRelationshipCaching(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			sb3 = this.getRelationshipCaching()[i];
			if (sb3 != null) {
				sb3.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RELATIONSHIP_CACHING, i, str, indent);
		}
		
		str.append(indent);
		str.append("WeblogicQuery["+this.sizeWeblogicQuery()+"]");	// NOI18N
		for(int i=0; i<this.sizeWeblogicQuery(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			sb4 = this.getWeblogicQuery()[i];
			if (sb4 != null) {
				sb4.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(WEBLOGIC_QUERY, i, str, indent);
		}
		
		str.append(indent);
		str.append("DelayDatabaseInsertUntil");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getDelayDatabaseInsertUntil();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DELAY_DATABASE_INSERT_UNTIL, 0, str, indent);
		
		str.append(indent);
		str.append("AutomaticKeyGeneration");	// NOI18N
		sb5 = this.getAutomaticKeyGeneration();
		// AutomaticKeyGeneration is a single optional bean, so it is printed directly with no
		// count or index.
		if (sb5 != null) {
			sb5.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		// Index 0 is used for every single-valued property, since there is only one slot.
		this.dumpAttributes(AUTOMATIC_KEY_GENERATION, 0, str, indent);
		
		str.append(indent);
		str.append("CheckExistsOnMethod");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getCheckExistsOnMethod();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHECK_EXISTS_ON_METHOD, 0, str, indent);
		
		str.append(indent);
		str.append("DbSchema");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getDbSchema();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DB_SCHEMA, 0, str, indent);
		
	}
	/**
	 * The indent begins with a newline, so every property after the class name starts on its own
	 * line, two spaces in. For example, EjbName appears as a newline, then two spaces, then
	 * EjbName.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsBean\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}

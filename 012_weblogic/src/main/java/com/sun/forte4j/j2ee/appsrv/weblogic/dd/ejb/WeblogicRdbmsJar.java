/*
 * Models the root of a relational mapping descriptor: a repeating list of weblogic-rdbms-bean
 * children, a repeating list of weblogic-rdbms-relation children, and two optional text settings,
 * create-default-dbms-tables and validate-db-schema-with. The constructor registers each element
 * name against a key constant and value class, and all accessors route through the inherited value
 * methods using those keys. The WeblogicRdbmsBean nodes held here carry their own nested
 * properties, so dump recurses from this root down through each bean's own dump. The comparator
 * list is static and shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicRdbmsJar extends BaseBean
{

	/**
	 * The constructor hands this one Vector to every instance's superclass, and addComparator and
	 * removeComparator change that same object.
	 */
	static Vector comparators = new Vector();
	static public final String WEBLOGIC_RDBMS_BEAN = "WeblogicRdbmsBean";			// NOI18N
	static public final String WEBLOGIC_RDBMS_RELATION = "WeblogicRdbmsRelation";		// NOI18N
	static public final String CREATE_DEFAULT_DBMS_TABLES = "CreateDefaultDbmsTables";	// NOI18N
	static public final String VALIDATE_DB_SCHEMA_WITH = "ValidateDbSchemaWith";		// NOI18N

	public WeblogicRdbmsJar() {
		// Delegates with Common.USE_DEFAULT_VALUES, so the no-argument form follows the same
		// registration path.
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsJar(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each flag value combines the node type with the property's cardinality
		this.createProperty("weblogic-rdbms-bean", 		// NOI18N
			WEBLOGIC_RDBMS_BEAN, 
			66112, 
			WeblogicRdbmsBean.class);
		this.createProperty("weblogic-rdbms-relation", 		// NOI18N
			WEBLOGIC_RDBMS_RELATION, 
			66096, 
			WeblogicRdbmsRelation.class);
		this.createProperty("create-default-dbms-tables", 		// NOI18N
			CREATE_DEFAULT_DBMS_TABLES, 
			65808, 
			String.class);
		this.createProperty("validate-db-schema-with", 		// NOI18N
			VALIDATE_DB_SCHEMA_WITH, 
			65808, 
			String.class);
		// Runs only after all four properties are registered; the options value goes nowhere but
		// this empty hook.
		this.initialize(options);
	}

	// Initialization hook, nothing to set up here
	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setWeblogicRdbmsBean(int index, WeblogicRdbmsBean value) {
		// Writes at position index of the bean list; appending goes through addWeblogicRdbmsBean.
		this.setValue(WEBLOGIC_RDBMS_BEAN, index, value);
	}

	public WeblogicRdbmsBean getWeblogicRdbmsBean(int index){
		return (WeblogicRdbmsBean)this.getValue(WEBLOGIC_RDBMS_BEAN, index);
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsBean() {
		return this.size(WEBLOGIC_RDBMS_BEAN);
	}

	// This attribute is mandatory
	public void setWeblogicRdbmsBean(WeblogicRdbmsBean[] value) {
		// Replaces the whole bean list with the given array in one call.
		this.setValue(WEBLOGIC_RDBMS_BEAN, value);
	}

	public WeblogicRdbmsBean[] getWeblogicRdbmsBean() {
		return (WeblogicRdbmsBean[]) this.getValues(WEBLOGIC_RDBMS_BEAN);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRdbmsBean(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean value) {
		// Returns the index the appended bean received, usable with the indexed getter and setter.
		return this.addValue(WEBLOGIC_RDBMS_BEAN, value);
	}

	public int removeWeblogicRdbmsBean(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean value) {
		return this.removeValue(WEBLOGIC_RDBMS_BEAN, value);
	}

	// This attribute is optional
	public void setWeblogicRdbmsRelation(int index, WeblogicRdbmsRelation value) {
		// Relations follow the same indexed pattern as beans, keyed by WEBLOGIC_RDBMS_RELATION.
		this.setValue(WEBLOGIC_RDBMS_RELATION, index, value);
	}

	public WeblogicRdbmsRelation getWeblogicRdbmsRelation(int index){
		return (WeblogicRdbmsRelation)this.getValue(WEBLOGIC_RDBMS_RELATION, index);
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsRelation() {
		return this.size(WEBLOGIC_RDBMS_RELATION);
	}

	// This attribute is optional
	public void setWeblogicRdbmsRelation(WeblogicRdbmsRelation[] value) {
		this.setValue(WEBLOGIC_RDBMS_RELATION, value);
	}

	public WeblogicRdbmsRelation[] getWeblogicRdbmsRelation() {
		return (WeblogicRdbmsRelation[]) this.getValues(WEBLOGIC_RDBMS_RELATION);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation value) {
		return this.addValue(WEBLOGIC_RDBMS_RELATION, value);
	}

	public int removeWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation value) {
		return this.removeValue(WEBLOGIC_RDBMS_RELATION, value);
	}

	// This attribute is optional
	public void setCreateDefaultDbmsTables(String value) {
		this.setValue(CREATE_DEFAULT_DBMS_TABLES, value);
	}

	public String getCreateDefaultDbmsTables() {
		return (String)this.getValue(CREATE_DEFAULT_DBMS_TABLES);
	}

	// This attribute is optional
	public void setValidateDbSchemaWith(String value) {
		this.setValue(VALIDATE_DB_SCHEMA_WITH, value);
	}

	public String getValidateDbSchemaWith() {
		return (String)this.getValue(VALIDATE_DB_SCHEMA_WITH);
	}

	/**
	 * Returns true without checking any property, including the bean list commented as mandatory.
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

	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		str.append(indent);
		// Each pass re-reads the size and the whole bean array, then takes element i. A non-null
		// WeblogicRdbmsBean runs its own dump one tab deeper, so every bean's EjbName, lists and
		// other entries nest under its #i: line.
		str.append("WeblogicRdbmsBean["+this.sizeWeblogicRdbmsBean()+"]");	// NOI18N
		for(int i=0; i<this.sizeWeblogicRdbmsBean(); i++)	{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getWeblogicRdbmsBean()[i];
			if (o!=null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_RDBMS_BEAN, i, str, indent);
		}

		str.append(indent);
		str.append("WeblogicRdbmsRelation["+this.sizeWeblogicRdbmsRelation()+"]");	// NOI18N
		for(int i=0; i<this.sizeWeblogicRdbmsRelation(); i++)	{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getWeblogicRdbmsRelation()[i];
			if (o!=null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_RDBMS_RELATION, i, str, indent);
		}

		str.append(indent);
		str.append("CreateDefaultDbmsTables");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCreateDefaultDbmsTables();
		// Text settings print trimmed inside angle brackets, or as the word null when unset.
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CREATE_DEFAULT_DBMS_TABLES, 0, str, indent);

		str.append(indent);
		str.append("ValidateDbSchemaWith");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getValidateDbSchemaWith();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VALIDATE_DB_SCHEMA_WITH, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsJar\n");	// NOI18N
		// Starts from a newline plus two spaces, so each indent append begins a new line. With one
		// bean, the output is WeblogicRdbmsJar, a blank line, WeblogicRdbmsBean[1], then #0:
		// followed by that bean's lines indented one extra tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

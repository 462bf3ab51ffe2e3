/*
 * Holds one relation entry as a BaseBean with three string properties (relation name, table name,
 * is-mapped) and a list of WeblogicRelationshipRole beans. The constructor registers each property
 * under its XML element name and a constant key. Every accessor then reaches the stored values
 * only through those keys, via BaseBean's setValue, getValue, addValue and removeValue. One static
 * comparator vector is handed to the BaseBean constructor of every instance, and dump writes all
 * properties as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicRdbmsRelation extends BaseBean
{

	/**
	 * This vector is shared by every instance, so addComparator and removeComparator change it for
	 * all of them.
	 */
	static Vector comparators = new Vector();
    /**
     * These keys must match the names passed to createProperty, because the accessors look values
     * up only by them.
     */
    static public final String RELATION_NAME = "RelationName";	// NOI18N

    static public final String TABLE_NAME = "TableName";	// NOI18N

    static public final String WEBLOGIC_RELATIONSHIP_ROLE = "WeblogicRelationshipRole";	// NOI18N

    static public final String IS_MAPPED = "IsMapped";	// NOI18N

	public WeblogicRdbmsRelation()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsRelation(int options)
	{
		// The properties must be registered before any accessor runs, since a key without a
		// matching createProperty call names no property.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("relation-name", 
						RELATION_NAME, 
						65824,
						java.lang.String.class);
		createProperty("table-name", 
						TABLE_NAME, 
						65808,
						java.lang.String.class);
		createProperty("weblogic-relationship-role", 
						WEBLOGIC_RELATIONSHIP_ROLE, 
						66096,
						WeblogicRelationshipRole.class);
		createProperty("is-mapped", 
						IS_MAPPED, 
						65808,
						java.lang.String.class);
		// initialize has an empty body, so the options value changes nothing in this class beyond
		// being passed here.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setRelationName(String value)
	{
		setValue(RELATION_NAME, (Object) value);
	}

	public String getRelationName()
	{
		return (String)getValue(RELATION_NAME);
	}

	// This attribute is optional
	public void setTableName(String value)
	{
		setValue(TABLE_NAME, (Object) value);
	}

	public String getTableName()
	{
		return (String)getValue(TABLE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setWeblogicRelationshipRole(int index, WeblogicRelationshipRole value)
	{
		// Replaces the role at an existing index, whereas addWeblogicRelationshipRole appends a
		// new one.
		this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, index, value);
	}

	public WeblogicRelationshipRole getWeblogicRelationshipRole(int index)
	{
		return (WeblogicRelationshipRole)this.getValue(WEBLOGIC_RELATIONSHIP_ROLE, index);
	}

	// Return the number of elements
	public int sizeWeblogicRelationshipRole()
	{
		return this.size(WEBLOGIC_RELATIONSHIP_ROLE);
	}

	public void setWeblogicRelationshipRole(WeblogicRelationshipRole[] value)
	{
		this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}

	public WeblogicRelationshipRole[] getWeblogicRelationshipRole()
	{
		return (WeblogicRelationshipRole[])this.getValues(WEBLOGIC_RELATIONSHIP_ROLE);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRelationshipRole(WeblogicRelationshipRole value)
	{
		// The returned value is the position the new role takes in the list.
		return this.addValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}

	public int removeWeblogicRelationshipRole(WeblogicRelationshipRole value)
	{
		return this.removeValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}

	// This attribute is optional
	public void setIsMapped(String value)
	{
		setValue(IS_MAPPED, (Object) value);
	}

	public String getIsMapped()
	{
		return (String)getValue(IS_MAPPED);
	}

	// Validating properties
	public boolean verify()
	{
		// No checks are made, so every instance passes verification, including one with no
		// relation name.
		return true;
	}

	/**
	 * Each scalar is written as its name, the indent plus a tab, then the trimmed value in angle
	 * brackets, with "null" when it is unset.
	 */
	public void dump(StringBuffer strBuf, String indent)
	{
		String s;
		Object o;
		strBuf.append(indent);
		strBuf.append("RelationName");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		strBuf.append("<");	// NOI18N
		o = this.getRelationName();
		strBuf.append((o==null?"null":o.toString().trim()));	// NOI18N
		strBuf.append(">\n");	// NOI18N
		this.dumpAttributes(RELATION_NAME, 0, strBuf, indent);

		strBuf.append(indent);
		strBuf.append("TableName");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		strBuf.append("<");	// NOI18N
		o = this.getTableName();
		strBuf.append((o==null?"null":o.toString().trim()));	// NOI18N
		strBuf.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, strBuf, indent);

		strBuf.append(indent);
		s = "WeblogicRelationshipRole["+this.sizeWeblogicRelationshipRole()+"]";	// NOI18N
		strBuf.append(s);
		// Each role is fetched by taking the whole array again and indexing it, and a null role is
		// written as the text null.
		for(int i = 0; i<this.sizeWeblogicRelationshipRole(); i++)
		{
			strBuf.append(indent + "\t");	// NOI18N
			s = "#"+i+":";	// NOI18N
			strBuf.append(s);
			o = this.getWeblogicRelationshipRole()[i];
			if (o != null)
				((org.netbeans.modules.schema2beans.BaseBean) o).dump(strBuf, indent + "\t");	// NOI18N
			else strBuf.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(WEBLOGIC_RELATIONSHIP_ROLE, i, strBuf, indent);
		}

		strBuf.append(indent);
		strBuf.append("IsMapped");	// NOI18N
		strBuf.append(indent + "\t");	// NOI18N
		strBuf.append("<");	// NOI18N
		o = this.getIsMapped();
		strBuf.append((o==null?"null":o.toString().trim()));	// NOI18N
		strBuf.append(">\n");	// NOI18N
		this.dumpAttributes(IS_MAPPED, 0, strBuf, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsRelation\n");	// NOI18N
		// Because the indent begins with a newline, each property starts on its own line, e.g. "\n
		// RelationName\n  \t<name>".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Add a comparator to the vector of comparators
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	// Remove a comparator from the vector of comparators
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

}

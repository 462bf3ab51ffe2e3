package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for one weblogic-relationship element. It holds relation-name, table-name, is-mapped and a
 * repeated list of WeblogicRelationshipRole. It has no graph manager of its own and is reached
 * through a WeblogicRdbmsJar.
 */
public class WeblogicRdbmsRelation extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance of this class; it is separate from the list in WeblogicRdbmsJar.
	 */
	static Vector comparators = new Vector();

	public static final String RELATION_NAME = "RelationName";	// NOI18N
	public static final String TABLE_NAME = "TableName";	// NOI18N
	public static final String WEBLOGIC_RELATIONSHIP_ROLE = "WeblogicRelationshipRole";	// NOI18N
	public static final String IS_MAPPED = "IsMapped";	// NOI18N

	public WeblogicRdbmsRelation()
	{
		// A bean built directly gets default values. One built from a parsed document does not.
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsRelation(int options)
	{
		// Properties are registered in the order dump prints them.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("relation-name", "RelationName", 65824		// NOI18N
			, String.class);
		this.createProperty("table-name", "TableName", 65808		// NOI18N
			, String.class);
		this.createProperty("weblogic-relationship-role", "WeblogicRelationshipRole", 66112		// NOI18N
			, WeblogicRelationshipRole.class);
		this.createProperty("is-mapped", "IsMapped", 65808		// NOI18N
			, String.class);
		this.initialize(options);
	}

	// Deal with the runtime attributes, if you want to
	void initialize(int options) {

	}

	// Setting the attribute RelationName
	public void setRelationName(String value) {
		this.setValue(RELATION_NAME, value);
	}

	public String getRelationName() {
		return (String)this.getValue(RELATION_NAME);
	}

	// Setting the attribute TableName
	public void setTableName(String value) {
		this.setValue(TABLE_NAME, value);
	}

	public String getTableName() {
		return (String)this.getValue(TABLE_NAME);
	}

	// Setting the attribute WeblogicRelationshipRole
	public void setWeblogicRelationshipRole(int index, WeblogicRelationshipRole value) {
		// Replaces the role at index; addWeblogicRelationshipRole appends.
		this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, index, value);
	}

	public WeblogicRelationshipRole getWeblogicRelationshipRole(int index) {
		return (WeblogicRelationshipRole)this.getValue(WEBLOGIC_RELATIONSHIP_ROLE, index);
	}

	// Setting the array attribute WeblogicRelationshipRole
	public void setWeblogicRelationshipRole(WeblogicRelationshipRole[] value) {
		this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}
	
	// Returning the array attribute WeblogicRelationshipRole
	public WeblogicRelationshipRole[] getWeblogicRelationshipRole() {
		return (WeblogicRelationshipRole[])this.getValues(WEBLOGIC_RELATIONSHIP_ROLE);
	}

	// Return the number of properties
	public int sizeWeblogicRelationshipRole() {
		return this.size(WEBLOGIC_RELATIONSHIP_ROLE);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRelationshipRole(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole value) {
		// Returns the position of the new role, e.g. 1 when one role was already present.
		return this.addValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}

	public int removeWeblogicRelationshipRole(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole value) {
		return this.removeValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
	}

	// Setting the attribute IsMapped
	public void setIsMapped(String value) {
		this.setValue(IS_MAPPED, value);
	}

	public String getIsMapped() {
		return (String)this.getValue(IS_MAPPED);
	}

	// No verification is done; always returns true.
	public boolean verify() {
		return true;
	}


	// Registers a bean property comparator shared by all instances.
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	// Removes a bean property comparator shared by all instances.
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	//
	// Dump the content of this bean
	//
	public void dump(StringBuffer str, String indent){
		// Single properties print trimmed inside angle brackets, or as "null". Roles print as
		// WeblogicRelationshipRole[count] with one "#j:" entry each.
		String ____str="RelationName";		// NOI18N
		str.append(indent);
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		String ____s=this.getRelationName();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RELATION_NAME, 0, str, indent);
		str.append(indent);
		____str="TableName";		// NOI18N
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		____s=this.getTableName();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, str, indent);
		str.append(indent);
		____str="WeblogicRelationshipRole";		// NOI18N
		str.append(____str+"["+this.sizeWeblogicRelationshipRole()+"]");	// NOI18N
		for(int ____j=0;____j<this.sizeWeblogicRelationshipRole(); ____j++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+____j+":");	// NOI18N
			BaseBean ____o=(BaseBean) this.getWeblogicRelationshipRole()[____j];
			if (____o!=null) {
				____o.dump(str, indent+"\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(WEBLOGIC_RELATIONSHIP_ROLE, ____j, str, indent);
		}
		str.append(indent);
		____str="IsMapped";		// NOI18N
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		____s=this.getIsMapped();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IS_MAPPED, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str=new StringBuffer();
		str.append("WeblogicRdbmsRelation\n");	// NOI18N
		// The leading newline in the indent puts each item on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}

package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

/**
 * Class WeblogicRelationshipRole
 *
 * @generated
 */
public class WeblogicRelationshipRole extends BaseBean {
	static Vector comparators = new Vector();

	/* The following are the property names. Use these strings
	to access the properties of this bean. */

	public static final String RELATIONSHIP_ROLE_NAME = "RelationshipRoleName";	// NOI18N
	public static final String GROUP_NAME = "GroupName";	// NOI18N
	public static final String RELATIONSHIP_ROLE_MAP = "RelationshipRoleMap";	// NOI18N
	public static final String DB_CASCADE_DELETE = "DbCascadeDelete";	// NOI18N

	public WeblogicRelationshipRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRelationshipRole(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("relationship-role-name", 
			RELATIONSHIP_ROLE_NAME, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("group-name", 
			GROUP_NAME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			java.lang.String.class);
		this.createProperty("relationship-role-map", 
			RELATIONSHIP_ROLE_MAP, 
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap.class);
		this.createProperty("db-cascade-delete", 
			DB_CASCADE_DELETE, 
			Common.TYPE_0_1 | Common.TYPE_BOOLEAN | Common.TYPE_KEY, 
			java.lang.Boolean.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
        /** Setter for relationshipRoleName property.
         * @param value new value of property relationshipRoleName.
         *
         */
	public void setRelationshipRoleName(String value) {
		this.setValue(RELATIONSHIP_ROLE_NAME, value);
	}
	
        /** Getter for relationshipRoleName property.
         * @return value of property relationshipRoleName.
         *
         */
	public String getRelationshipRoleName() {
		return (String)this.getValue(RELATIONSHIP_ROLE_NAME);
	}
	
        /** Setter for groupName property.
         * @param value new value of property groupName.
         *
         */
	public void setGroupName(String value) {
		this.setValue(GROUP_NAME, value);
	}
	
        /** Getter for groupName property.
         * @return value of property groupName.
         *
         */
	public String getGroupName() {
		return (String)this.getValue(GROUP_NAME);
	}
	
        /** Setter for relationshipRoleMap property.
         * @param value new value of property relationshipRoleMap.
         *
         */
	public void setRelationshipRoleMap(RelationshipRoleMap value) {
		this.setValue(RELATIONSHIP_ROLE_MAP, value);
	}
	
        /** Getter for relationshipRoleMap property.
         * @return value of property relationshipRoleMap.
         *
         */
	public RelationshipRoleMap getRelationshipRoleMap() {
		return (RelationshipRoleMap)this.getValue(RELATIONSHIP_ROLE_MAP);
	}
	
        /** Setter for dbCascadeDelete property.
         * @param value new value of property dbCascadeDelete.
         *
         */
	public void setDbCascadeDelete(boolean value) {
		this.setValue(DB_CASCADE_DELETE, new Boolean(value));
	}
	
        /** Getter for dbCascadeDelete property.
         * @return value of property dbCascadeDelete.
         *
         */
	public boolean isDbCascadeDelete() {
		Boolean ret = (Boolean)this.getValue(DB_CASCADE_DELETE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(Common.TYPE_BOOLEAN);
		return ret.booleanValue();
	}
	
	public boolean verify() {		
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("RelationshipRoleName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getRelationshipRoleName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RELATIONSHIP_ROLE_NAME, 0, str, indent);
		str.append(indent);
		str.append("GroupName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getGroupName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(GROUP_NAME, 0, str, indent);
		str.append(indent);
		str.append("RelationshipRoleMap");	// NOI18N
		n = (BaseBean) this.getRelationshipRoleMap();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(RELATIONSHIP_ROLE_MAP, 0, str, indent);
		str.append(indent);
		str.append("DbCascadeDelete");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append(this.isDbCascadeDelete()?"true":"false");
		this.dumpAttributes(DB_CASCADE_DELETE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRelationshipRole\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}

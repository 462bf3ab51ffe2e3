package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Works with the {@link RelatedCMPHelper} to create a bean - wraps around 
 * {@code CreateEJBWizardHelper} with RelatedCMP specific logic
 */
public class CmpSetBean extends CreateEJBWizardHelper {
    
    /**
     * Starts as the shared immutable empty list. addRole swaps in a private ArrayList on the first
     * add, which it detects by identity.
     */
    private List roles = Collections.EMPTY_LIST;
    private List members;
    private String tableName;
    
    public CmpSetBean(String packageName) {
        super(1, packageName);
        setTransactionType(0);
        setDbChoice(2);
    }
    
    /**
     * Every role's relationship role source is repointed to the new name, so the roles keep naming
     * this bean after a rename.
     */
    public void setEJBName(String ejbName) {
        super.setEJBName(ejbName);
        for (Iterator it = roles.iterator(); it.hasNext();) {
            RelationshipInfoImpl rii = (RelationshipInfoImpl) it.next();
            rii.getRelationship().getRelationshipRoleSource().setEjbName(ejbName);
        }
    }
    
    public void addRole(RelationshipInfoImpl rii) {
        if (roles == Collections.EMPTY_LIST) {
            roles = new ArrayList();
        }
        roles.add(rii);
    }
    
    public List getRoles() {
        return roles;
    }
    
    /**
     * Created on first call. The caller gets the field itself, so its edits stay in this bean.
     */
    public List getWriteableMembers() {
        if (members == null) {
            members = new ArrayList();
        }
        return (List) members;
    }
    
    public void setMembers(List membersList) {
        super.setMembers(membersList);
        // This is computed after the members are stored. A primary-key field is used only when key
        // generation is not required.
        setUsePkField(!isKeyGenerationRequired());
    }
    
    
    public String toString() {
        String retVal = "";
        for (Iterator iter = getMappedMembers().iterator(); iter.hasNext();) {
            EntityMember element = (EntityMember) iter.next();
            retVal += " " + element.getMemberName() + (element.isPrimaryKey() ? " (PK) " : " ");
        }
        return "bean name " + getEJBName()+"\ncmp-fields "+retVal;
    }
    
    
    /**
     * A name is unique only if no mapped member and no role's CMR field already uses it. Roles
     * without a CMR field are skipped.
     */
    public boolean isFieldUnique(String name) {
        for (Iterator it = getMappedMembers().iterator(); it.hasNext();) {
            EntityMember member = (EntityMember)it.next();
            if (member.getMemberName().equals(name)) {
                return false;
            }
        }
        for (Iterator it = getRoles().iterator(); it.hasNext();) {
            RelationshipInfoImpl rii = (RelationshipInfoImpl)it.next();
            CmrField cmrf = rii.getRelationship().getCmrField();
            if ((cmrf != null) && (cmrf.getCmrFieldName().equals(name))) {
                return false;
            }
            
        }
        return true;
    }
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public String getTableName() {
        return tableName;
    }
    
    
}

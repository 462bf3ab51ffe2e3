package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;

import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;

/** This class is a passive data structure
 *  that stores an array of the relationship roles of a relation.
 */
public class RelationInformationImpl implements EjbModuleRelationInformation {

    /**
     * Always exactly two roles: A at index 0 and B at index 1. Both exist from construction.
     */
    private RelationshipInfoImpl[] roles = new RelationshipInfoImpl[] {
        new RelationshipInfoImpl(),
        new RelationshipInfoImpl()
    };
    private EjbRelation relation;

    public RelationInformationImpl() {
    }

    public EjbRelation getRelation() {
        // Built once from the roles' current EjbRelationshipRole objects. A later setRoleA or
        // setRoleB does not change the cached relation.
        if (relation == null) {
            relation = new EjbRelation();
            relation.setEjbRelationshipRole(
                new EjbRelationshipRole[] {
                    getRoleA().getRelationship(),
                    getRoleB().getRelationship()
                });
        }
        return relation;
    }

    public void makeRoleNamesUnique() {
        // Only role B is renamed, by appending '1': "item" and "item" give "item1".
        if (getRoleA().getRelationship().getEjbRelationshipRoleName().equals(
            getRoleB().getRelationship().getEjbRelationshipRoleName())) {
            String uniquename = getRoleB().getRelationship().getEjbRelationshipRoleName()+'1';
            getRoleB().getRelationship().setEjbRelationshipRoleName(uniquename);
        }
    }

    public RelationshipInfoImpl getRoleA() { 
        return roles[0];
    }

    public RelationshipInfoImpl getRoleB() { 
        return roles[1];
    }

    void setRoleA(RelationshipInfoImpl rii) {
        roles[0] = rii;
    }

    void setRoleB(RelationshipInfoImpl rii) {
        roles[1] = rii;
    }

    public String toString() {
        return "\nrelation name " + getRelation().getEjbRelationName() 
              + "\nroleA = \n\t" + getRoleA() + "\nroleB = \n\t" + getRoleB();
    }

    public String getRelationName() {
        return getRelation().getEjbRelationName();
    }

    public EjbModuleRelationshipRoleInformation[] getRoles() {
        // Returns the internal array itself, so writes by callers change this relation's roles.
        return roles;
    }

    /** @return true if this roleName does not equal either of the
     *  names of the roles in the relation information.
     *  That is, the roleName is suitable for the relation, but the
     *  relation might have some other name.
     */
    public boolean isRoleNameUnique(String roleName) {
        return !getRoleA().getRoleName().equals(roleName)
            && !getRoleB().getRoleName().equals(roleName);
    }

    /**
     * Joins the ejb names of the two role sources with '-', for example "Order-Customer". Needs
     * two roles that both have a source.
     */
    public static String defaultRelationName(EjbRelation er) {
        EjbRelationshipRole r1 = er.getEjbRelationshipRole(0);
        EjbRelationshipRole r2 = er.getEjbRelationshipRole(1);
        return r1.getRelationshipRoleSource().getEjbName()+ '-' + r2.getRelationshipRoleSource().getEjbName();
    }
}

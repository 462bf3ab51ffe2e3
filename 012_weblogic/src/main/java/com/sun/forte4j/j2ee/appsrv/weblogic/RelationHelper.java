/*
 * Reads EJB relationship data out of deployment-descriptor beans. getEjbRelation lists the
 * relations under a root, and getEjbRelationshipRole lists the roles under one relation. The other
 * getters read single text values from a relation or a role. Array getters turn a null from
 * getChildBean into an empty array, while string getters return the first text value or null. The
 * public static strings are the element names passed to getChildBean and getText.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

public class RelationHelper {
    /**
     * Element names passed to getChildBean and getText on the descriptor beans.
     */
    public static String EJB_RELATION = "ejb-relation"; // NOI18N
    public static String EJB_RELATION_NAME = "ejb-relation-name"; // NOI18N
    public static String EJB_RELATIONSHIP_ROLE = "ejb-relationship-role"; // NOI18N
    public static String EJB_RELATIONSHIP_ROLE_NAME = "ejb-relationship-role-name"; // NOI18N
    public static String MULTIPLICITY = "multiplicity"; // NOI18N
    public static String RELATIONSHIP_ROLE_SOURCE = "relationship-role-source"; // NOI18N
    public static String EJB_NAME = "ejb-name"; // NOI18N
    public static String CMR_FIELD = "cmr-field"; // NOI18N
    public static String CMR_FIELD_NAME = "cmr-field-name"; // NOI18N
    public static String CMR_FIELD_TYPE = "cmr-field-type"; // NOI18N
    public static String CASCADE_DELETE = "cascade-delete"; // NOI18N
    
    /**
     * Compared exactly, case included, with the first multiplicity value in getMultiplicity.
     */
    public static String VALUE_MANY = "Many"; // NOI18N
    
    /**
     * Returns an empty array rather than null when no relation exists, so callers can loop without
     * a null check.
     */
    public static StandardDDBean[] getEjbRelation(StandardDDBean root) {
        StandardDDBean[] beans = root.getChildBean(EJB_RELATION);
        if (beans == null) {
            beans = new StandardDDBean[0];
        }
        return beans;
    }
    
    /**
     * Only the first name is returned, and any further values are ignored; null when the element
     * is absent or empty.
     */
    public static String getEjbRelationName(StandardDDBean ejbRelation) {
        String[] names = ejbRelation.getText(EJB_RELATION_NAME);
        if (names != null && names.length > 0) {
            return names[0];
        } else {
            return null;
        }
    }
    
    public static StandardDDBean[] getEjbRelationshipRole(StandardDDBean ejbRelation) {
        StandardDDBean[] beans = ejbRelation.getChildBean(EJB_RELATIONSHIP_ROLE);
        if (beans == null) {
            beans = new StandardDDBean[0];
        }
        return beans;
    }
    
    public static String getEjbRelationshipRoleName(StandardDDBean role) {
        String[] names = role.getText(EJB_RELATIONSHIP_ROLE_NAME);
        if (names != null && names.length > 0) {
            return names[0];
        } else {
            return null;
        }
    }
    
    /**
     * Encodes the first multiplicity value: "Many" gives 2, any other present value (for example
     * "One" or "many") gives 1, and a missing element gives 0.
     */
    public static int getMultiplicity(StandardDDBean role) {
        String[] mult = role.getText(MULTIPLICITY);
        if (mult != null && mult.length > 0) {
            if (mult[0].equals(VALUE_MANY)) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
    }
    
    /**
     * Walks two levels, taking the first relationship-role-source child and then that child's
     * first ejb-name; null if either level is missing.
     */
    public static String getRelationshipRoleSource(StandardDDBean role) {
        StandardDDBean[] beans = role.getChildBean(RELATIONSHIP_ROLE_SOURCE);
        if (beans != null && beans.length > 0) {
            String[] ejbNames = beans[0].getText(EJB_NAME);
            if (ejbNames != null && ejbNames.length > 0) {
                return ejbNames[0];
            }
        }
        return null;
    }
    
    public static String getCmrFieldName(StandardDDBean role) {
        StandardDDBean[] beans = role.getChildBean(CMR_FIELD);
        if (beans != null && beans.length > 0) {
            String[] names = beans[0].getText(CMR_FIELD_NAME);
            if (names != null && names.length > 0) {
                return names[0];
            }
        }
        return null;
    }
    
    /**
     * Reads the same first cmr-field child as getCmrFieldName, but returns its cmr-field-type text
     * instead of the name.
     */
    public static String getCmrFieldType(StandardDDBean role) {
        StandardDDBean[] beans = role.getChildBean(CMR_FIELD);
        if (beans != null && beans.length > 0) {
            String[] types = beans[0].getText(CMR_FIELD_TYPE);
            if (types != null && types.length > 0) {
                return types[0];
            }
        }
        return null;
    }
}

/*
 * Builds deployment descriptor objects for the container-managed entity beans of an EJB module
 * from the module's standard data. createEjbBundle turns each base bean into a CMP entity
 * descriptor through createEjb, leaving out beans that createEjb rejects, then turns each
 * ejb-relation element into a relationship descriptor. createEjb fills in class names, CMP
 * version, CMP fields and a persistence descriptor, and parseQueries attaches a query descriptor
 * for each query whose method can be resolved on the home, local home or bean class. Beans must be
 * added to the bundle before relationships are built, because each relationship role looks up its
 * source bean by name in the bundle.
 */
package com.sun.forte4j.sqlgen;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.FieldDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.QueryDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.util.HashSet;
import java.util.Set;

import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public class DescriptorCreator {

    /**
     * cmp20 goes straight to the bundle constructor; the bundle holds only the beans createEjb
     * accepts, plus the module's relationships.
     */
    public static EjbBundleDescriptor createEjbBundle(EjbModuleStandardData.Module mod, boolean cmp20) {

        EjbBundleDescriptor ejbBundleDesc = new EjbBundleDescriptor(cmp20);
        EjbStandardData.Ejb[] ejbs = mod.getBaseEjbs();
        for (int ejbIndex = 0; ejbIndex < ejbs.length; ejbIndex++) {
            // createEjb returns null for any bean that is not an entity bean with container
            // persistence, and such beans are not added.
            EjbDescriptor ejbDesc = createEjb(ejbs[ejbIndex]);
            if (ejbDesc != null) ejbBundleDesc.addEjb(ejbDesc);
        }
        // The module is cast to ModuleDDData to reach its relationships, so a module of any other
        // type throws ClassCastException here.
        DeploymentStandardData relationshipData =
                ((EjbModuleStandardData.ModuleDDData)mod).getRelationships();
        // A null relationships section or a null dd bean leaves the bundle with its beans only.
        if (relationshipData != null) {
            org.netbeans.modules.j2ee.deployment.api.StandardDDBean ddBeanData = relationshipData.getStandardDDBean();
            if (ddBeanData != null) {
              org.netbeans.modules.j2ee.deployment.api.StandardDDBean[] ejbRelations =
                      ddBeanData.getChildBean("ejb-relation");
              // Runs after every bean has been added, since createEjbRelationRole finds each
              // role's bean through getEjbByName.
              for (int relIndex = 0; relIndex < ejbRelations.length; relIndex++) {
                  RelationshipDescriptor relDesc = createRelationship(
                          ejbRelations[relIndex], ejbBundleDesc);
                  ejbBundleDesc.addRelationship(relDesc);
              }
            }
            else {
                // a module may have no relations
                return ejbBundleDesc;
            }
            
        }
        return ejbBundleDesc;
    }

    public static EjbDescriptor createEjb(EjbStandardData.Ejb ejbData) {

        // Non-entity beans and entity beans whose persistence type differs from
        // CONTAINER_PERSISTENCE yield null, which createEjbBundle treats as a skip.
        if (!(ejbData instanceof EjbStandardData.EntityEjb)) return null;
        EjbStandardData.EntityEjb ejb = (EjbStandardData.EntityEjb)ejbData;
        if (!(ejb.getPersistenceType()).equals(EjbEntityDescriptor.CONTAINER_PERSISTENCE)) {
            return null;
        }

        EjbCMPEntityDescriptor cmpDesc = new EjbCMPEntityDescriptor();

        cmpDesc.setName(ejb.getEjbName());

        cmpDesc.setHomeClassName(ejb.getHome());
        cmpDesc.setRemoteClassName(ejb.getRemote());
        cmpDesc.setLocalHomeClassName(ejb.getLocalHome());
        cmpDesc.setLocalClassName(ejb.getLocal());
        cmpDesc.setEjbClassName(ejb.getEjbClass());
        cmpDesc.setPersistenceType(ejb.getPersistenceType());
        cmpDesc.setPrimaryKeyClassName(ejb.getPrimKeyClass());

        String primaryKeyField = ejb.getPrimkeyField();
        // The primary key field is optional and is set only when the descriptor names one.
        if (primaryKeyField != null) {
            cmpDesc.setPrimaryKeyFieldDesc(new FieldDescriptor(primaryKeyField, ""));
        }

        String cmpVersion = ejb.getCmpVersion();
        // A missing cmp-version is taken as CMP 2.x; the abstract schema name is copied only for
        // that version, so a 1.x bean gets none.
        if (cmpVersion == null) cmpVersion = EjbCMPEntityDescriptor.CMP_2_VERSION;
        cmpDesc.setCMPVersion(cmpVersion);
        if(Logger.debug)
              Logger.println(Logger.EJBSQL, 100, "CMP Version is "+cmpVersion);
        if (cmpVersion.equals(EjbCMPEntityDescriptor.CMP_2_VERSION)) {
            cmpDesc.setAbstractSchemaName(ejb.getAbstractSchemaName());
        }

        // The class names above and this persistence descriptor are set before parseQueries,
        // because parseQueryMethod reads them back through persDesc.getParentDescriptor() cast to
        // EjbCMPEntityDescriptor.
        PersistenceDescriptor persDesc = new PersistenceDescriptor();
        cmpDesc.setPersistenceDescriptor(persDesc);
        Set cmpFieldSet = new HashSet();
        // Each cmp-field name becomes a FieldDescriptor, and the whole set is handed to the
        // persistence descriptor in one call.
        EjbStandardData.CmpField[] cmpFields = ejb.getCmpFieldCategory().getCmpFields();
        for (int cmpIndex = 0; cmpIndex < cmpFields.length; cmpIndex++) {
            cmpFieldSet.add(new FieldDescriptor(cmpFields[cmpIndex].getFieldName()));
        }
        persDesc.setCMPFields(cmpFieldSet);
        parseQueries(ejb,persDesc);
    


    return cmpDesc;
    }

    public static void parseQueries(EjbStandardData.EntityEjb ejb, 
            PersistenceDescriptor persDesc) {

        // Each query is resolved to a method element on its own; a lookup that throws ends the
        // loop with a RuntimeException, while a lookup that returns null only skips that query.
        EjbStandardData.Query[] queries = ejb.getQuery();
        for (int i=0; i<queries.length; i++) {
            QueryDescriptor queryDesc = new QueryDescriptor();
            EjbStandardData.Query query = queries[i];
            EjbStandardData.QueryMethod queryMethodElem = query.getQueryMethod();
            org.openide.src.MethodElement methodElement = null;
            try {
            methodElement =
                    parseQueryMethod(queryMethodElem, ejb, persDesc);
            } catch (Exception e) {
                // The literal "null" is used as the name when the query has no query-method
                // element, so the message still has text.
                String methodName = "null";
                if (queryMethodElem != null) methodName = queryMethodElem.getMethodName(); 
                if (Logger.debug) {
                    Logger.println(Logger.EJBSQL, 10,
                        "Error getting methodElement for " + methodName );
                    Logger.println(Logger.EJBSQL, 10, Logger.getStackTrace(e));
                }
                // The localized MSG_NoMethodFound text is filled with the method name and the
                // cause's message; the caught exception is not chained.
                throw new RuntimeException(Logger.getString("MSG_NoMethodFound", 
                        new Object[]{methodName, e.getMessage()}));
            }

            if (methodElement == null) {
                if (Logger.debug) {
                    String methodName = "null";
                    if (queryMethodElem != null) methodName = queryMethodElem.getMethodName();
                    Logger.println(Logger.EJBSQL, 10,
                        "Couldn't find methodElement for "+methodName);
                }
                // A query whose method cannot be found gets no descriptor in persDesc.
                continue;
            }
            queryDesc.setQueryMethod(methodElement);

            // The resolved method element is the key under which persDesc stores this query.
            persDesc.setQueryFor(methodElement, queryDesc);

            //query mapping
            String mappingType = query.getResultTypeMapping();
            // Only the exact strings Remote and Local set a mapping; null or any other value
            // leaves the descriptor as it is.
            if (mappingType == null) {
                // no result type mapping specified
            } else if (mappingType.equals("Remote")) {
                queryDesc.setHasRemoteReturnTypeMapping();
            } else if (mappingType.equals("Local")) {
                queryDesc.setHasLocalReturnTypeMapping();
            }

            //get query text
            String ejbQl = query.getEjbQl();
            // Blank text is stored as null: for example "   " trims to length 0, so setQuery(null)
            // runs instead of keeping whitespace.
            if (ejbQl != null && ejbQl.trim().length() > 0) {
                queryDesc.setQuery(ejbQl);
            } else {
                queryDesc.setQuery(null);
            }
        }
    }

    public static org.openide.src.MethodElement parseQueryMethod(EjbStandardData.QueryMethod queryMethodElem,
            EjbStandardData.EntityEjb ejb, PersistenceDescriptor persDesc)
    {
        org.openide.src.ClassElement home = null;
        org.openide.src.ClassElement local = null;
        EjbCMPEntityDescriptor cmpDesc =
                (EjbCMPEntityDescriptor)persDesc.getParentDescriptor();
        // Each home is loaded only when its view is supported, so home or local stays null
        // otherwise.
        if(cmpDesc.isRemoteInterfacesSupported()) {
            String homeClassName = cmpDesc.getHomeClassName();
            home = org.openide.src.ClassElement.forName(homeClassName);
        }

        if(cmpDesc.isLocalInterfacesSupported()) {
            String localHomeClassName = cmpDesc.getLocalHomeClassName();
            local = org.openide.src.ClassElement.forName(localHomeClassName);
        }

        org.openide.src.ClassElement beanClass =
                org.openide.src.ClassElement.forName(
                    cmpDesc.getEjbClassName());
        // childBeans holds the method-param type names from the descriptor, which select the
        // matching overload.
        String methodName = queryMethodElem.getMethodName();
        String[] childBeans = 
            queryMethodElem.getMethodParams().getMethodParam();

        /**
         * "ejbSelect" methods are looked up on the bean class, all other
         * query methods on the remote and local home interfaces.
         */
        if (methodName.startsWith("ejbSelect")) {
            // Methods whose names start with ejbSelect are looked up only on the bean class;
            // neither home is consulted.
            return getMethod(beanClass, null, methodName, 
                            childBeans, "beanClass");
        } 

        org.openide.src.MethodElement localMethod = null;
        org.openide.src.MethodElement remoteMethod = null;
        if(cmpDesc.isRemoteInterfacesSupported()) 
            remoteMethod = getMethod(home, null, methodName, childBeans, "remoteFinder");

        if(cmpDesc.isLocalInterfacesSupported()) 
            localMethod = getMethod(local, null, methodName, childBeans, "localFinder");

        // When both views define the method, the remote home's element wins; with neither, null is
        // returned and parseQueries skips the query.
        if(remoteMethod != null) return remoteMethod;
        else if(localMethod != null) return localMethod;
        else {
            Logger.getString("MSG_InvalidMethod", new Object[]{methodName});
        }
        return null;
    }

    /**
     * Wraps TypeUtil.getMethod so a failed lookup yields null rather than an exception; the stack
     * trace is logged even when debug is off, and typeId appears only in the debug message.
     */
    static org.openide.src.MethodElement getMethod(org.openide.src.ClassElement homeClass, ClassLoader loader, String name, 
                   String[] params, String typeId) {

        org.openide.src.MethodElement methodElem = null;
        try{
            methodElem = com.sun.ri_f4j.enterprise.util.TypeUtil.getMethod(
                    homeClass, loader, name, params);
            if (Logger.debug) {
                Logger.println(Logger.EJBSQL, 140,"found "+typeId+" method on "+methodElem);
            }
        } catch (Exception e) {
            Logger.println(Logger.EJBSQL, 10, Logger.getStackTrace(e));
        }
        return methodElem;
    }

    public static com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor createRelationship(
        org.netbeans.modules.j2ee.deployment.api.StandardDDBean ejbRelation,
        EjbBundleDescriptor ejbBundleDesc) {

    RelationshipDescriptor relDesc = new RelationshipDescriptor();
    // Only the first ejb-relation-name is used; with none, the relationship keeps no name.
    String[] ejbRelNames = ejbRelation.getText("ejb-relation-name");
    if (ejbRelNames != null && ejbRelNames.length > 0) 
        relDesc.setName(ejbRelNames[0]);
    // The element needs at least two roles: the first becomes the source and the second the sink.
    org.netbeans.modules.j2ee.deployment.api.StandardDDBean[] roles = ejbRelation.getChildBean("ejb-relationship-role");
    RelationRoleDescriptor source = createEjbRelationRole(roles[0], ejbBundleDesc);
    RelationRoleDescriptor sink = createEjbRelationRole(roles[1], ejbBundleDesc);

    // The two roles point at each other and both point back at relDesc, so either end can reach
    // its partner and the relationship.
    source.setPartner(sink);
    sink.setPartner(source);

    relDesc.setSource(source);
    source.setRelationshipDescriptor(relDesc);

    relDesc.setSink(sink);
    sink.setRelationshipDescriptor(relDesc);

    // Bidirectional exactly when both roles declare a CMR field; with only one navigable side it
    // is unidirectional.
    if (source.getCMRField() != null && sink.getCMRField() != null) {
        relDesc.setIsBidirectional(true);
    } else {
        relDesc.setIsBidirectional(false);
    }

    return relDesc;
    }

    public static com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor createEjbRelationRole(
        org.netbeans.modules.j2ee.deployment.api.StandardDDBean ejbRelRole, 
        EjbBundleDescriptor ejbBundleDesc) {

    RelationRoleDescriptor roleDesc = new RelationRoleDescriptor();
    String[] roleNames = ejbRelRole.getText("ejb-relationship-role-name");
    if (roleNames != null && roleNames.length > 0) {
        roleDesc.setName(roleNames[0]);
    }
    String[] multiplicity = ejbRelRole.getText("multiplicity");
    if (multiplicity != null && multiplicity.length > 0) {
        // Only Many and One are recognised; any other multiplicity leaves isMany as the descriptor
        // already has it.
        if (multiplicity[0].equals("Many")) {
        roleDesc.setIsMany(true);
        } else if (multiplicity[0].equals("One")) {
        roleDesc.setIsMany(false);
        }
    }
    String[] fromEjbNames = 
        ejbRelRole.getText("relationship-role-source/ejb-name");
    // The role's source bean must already be in ejbBundleDesc as a CMP entity, and its persistence
    // descriptor is shared with the role.
    roleDesc.setPersistenceDescriptor(
        ((EjbCMPEntityDescriptor)ejbBundleDesc.getEjbByName(fromEjbNames[0]))
        .getPersistenceDescriptor());

    String[] cascadeDelete;
    if(Logger.debug)
        Logger.println(Logger.EJBSQL, 160, "about to get cascade_delete for role with ejb " + fromEjbNames[0]);
    // Any non-null result for cascade-delete turns cascading on; the element's text is not
    // examined.
    if ((cascadeDelete = ejbRelRole.getText("cascade-delete")) != null) {
        roleDesc.setCascadeDelete(true);
    }
    else {
        roleDesc.setCascadeDelete(false);
    }

    org.netbeans.modules.j2ee.deployment.api.StandardDDBean[] cmrField =
        ejbRelRole.getChildBean("cmr-field");
    // Only the first cmr-field is read, and it must carry a cmr-field-name; a role without one
    // leaves its CMR field unset, which createRelationship uses to decide bidirectionality.
    if (cmrField != null && cmrField.length > 0) {
        String[] cmrFieldNames = 
        cmrField[0].getText("cmr-field-name");
        roleDesc.setCMRField(cmrFieldNames[0]);
        if(Logger.debug)
            Logger.println(Logger.EJBSQL, 100, "CMR Field name is "+cmrFieldNames[0]+
                " for ejb-rel-role "+roleNames[0]);
        String[] cmrFieldTypes = cmrField[0].getText("cmr-field-type");
        // only a collection-valued CMR field has a cmr-field-type
        if (cmrFieldTypes != null && cmrFieldTypes.length > 0)
            roleDesc.setCMRFieldType(cmrFieldTypes[0]);
    }


    return roleDesc;
    }

}

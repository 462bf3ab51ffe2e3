/*
 * Adapts the generated EJB 2.0 deployment-descriptor beans to the EjbModuleStandardData and
 * EjbStandardData interfaces by wrapping each schema bean in a thin read-through object.
 * EjbJarWrapper wraps the root EjbJar; getEjbs and getAssemblyDescriptor build new wrappers for
 * the beans below it, and the collection getters on those wrappers build further wrappers for
 * their children on every call. The wrappers hold references to the beans, not copies, so getters
 * see the bean's current values. Listener registration is forwarded to the underlying schema2beans
 * bean: bean wrappers go through the EjbNode interface, and the others cast their source to
 * BaseBean.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;

/**
 * The root wrapper. It must be built with the BaseBean constructor before any descriptor getter is
 * called, because every getter below reads sourceDD.
 */
public class EjbJarWrapper implements EjbModuleStandardData.ModuleDDData {
    
    /**
     * This is the root bean that all top-level getters read. It is package-private, so code in the
     * same package can read or replace it.
     */
    EjbJar sourceDD;
    
    public EjbJarWrapper(BaseBean sourceDD) {
        // The cast throws ClassCastException here if the bean is not an EjbJar, so a wrong
        // descriptor type fails at construction rather than on first access.
        this.sourceDD = (EjbJar)sourceDD;
    }
    /**
     * Leaves sourceDD null. AssemblyDescriptorWrapper's constructor calls this one implicitly,
     * since that class extends EjbJarWrapper.
     */
    public EjbJarWrapper() {
    }
    
    /**
     * Just to implement EjbModuleStandardData.Module. Not used
     */
    public String getName() {
        return null;
    };
    
    public String getDescription() {
        return sourceDD.getDescription();
    }
    public String getSmallIcon() {
        return sourceDD.getSmallIcon();
    }
    public String getLargeIcon() {
        return sourceDD.getLargeIcon();
    }
    public String getDisplayName() {
        return sourceDD.getDisplayName();
    }
    
    /**
     * Flattens the three bean kinds into one array in a fixed order: all session beans, then all
     * entity beans, then all message-driven beans. Within each kind, the order of the schema array
     * is kept.
     */
    public EjbModuleStandardData.Ejb[] getEjbs() {
        Session[] sessions = sourceDD.getEnterpriseBeans().getSession();
        Entity[] entities = sourceDD.getEnterpriseBeans().getEntity();
        MessageDriven[] messages = sourceDD.getEnterpriseBeans().getMessageDriven();
        
        // A null kind array counts as zero, so the result is never null. With no beans it is an
        // empty array, unlike the other collection getters here, which return null when their list
        // is empty.
        EjbModuleStandardData.Ejb[] result = new EjbModuleStandardData.Ejb[
            (sessions == null ? 0 : sessions.length) +
            (entities == null ? 0 : entities.length) +
            (messages == null ? 0 : messages.length)];
        // A single index runs across all three loops. For example, with 2 sessions, 1 entity and a
        // null message-driven array, the length is 2+1+0=3. Sessions fill slots 0 and 1, and the
        // entity fills slot 2.
        int index = 0;
        if (sessions != null) {
            for (int i = 0; i < sessions.length; ++i) {
                result[index++] = new SessionWrapper(sessions[i]);
            }
        }
        if (entities != null) {
            for (int i = 0; i < entities.length; ++i) {
                result[index++] = new EntityWrapper(entities[i]);
            }
        }
        if (messages != null) {
            for (int i = 0; i < messages.length; ++i) {
                result[index++] = new MessageDrivenWrapper(messages[i]);
            }
        }
        return result;
    }
    
    /**
     * Builds a new wrapper on each call, so two calls return distinct objects around the same
     * descriptor bean.
     */
    public EjbModuleStandardData.AssemblyDescriptor getAssemblyDescriptor() {
        return new AssemblyDescriptorWrapper(sourceDD.getAssemblyDescriptor());
    }
    
    public DeploymentStandardData getRelationships() {
        // How to map CMR fields to CmpFieldWrappers?
        return null;
    }

    public String getEjbClientJar() {
        return sourceDD.getEjbClientJar();
    }

    /**
     * Listeners attach to the root bean itself. The wrapper keeps no listener list, so a listener
     * added through one wrapper can be removed through any wrapper of the same bean.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        ((BaseBean)sourceDD).addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        ((BaseBean)sourceDD).removePropertyChangeListener(listener);
    }
    

    /*****************/
    /* Assembly Descriptor wrapper
    /*****************/
    public class AssemblyDescriptorWrapper
        extends EjbJarWrapper
        implements EjbModuleStandardData.AssemblyDescriptor {
    
        private AssemblyDescriptor sourceAssemblyDescriptor;
    
        public AssemblyDescriptorWrapper(
            AssemblyDescriptor sourceAssemblyDescriptor) {
            this.sourceAssemblyDescriptor = sourceAssemblyDescriptor;
        }
    
        /**
         * Returns the bean's array unwrapped. Its element type must already satisfy
         * EjbModuleStandardData.SecurityRole for this to compile, and a null or empty array passes
         * through unchanged.
         */
        public EjbModuleStandardData.SecurityRole[] getSecurityRole() {
            return sourceAssemblyDescriptor.getSecurityRole();
        }
    
        /**
         * Returns null both when the list is missing and when it is empty, so callers cannot tell
         * the two apart. Otherwise each entry is wrapped in place; for example, two transactions
         * give a two-element array whose slot 1 wraps trans[1].
         */
        public EjbModuleStandardData.ContainerTransaction[] getContainerTransaction() {
            ContainerTransaction[] trans = sourceAssemblyDescriptor.getContainerTransaction();
            if (trans == null || trans.length == 0) {
                return null;
            }
            ContainerTransactionWrapper[] result = new ContainerTransactionWrapper[trans.length];
            for (int i = 0; i < trans.length; ++i) {
                result[i] =
                    new ContainerTransactionWrapper(trans[i]);
            }
            return result;
        }
    
        /**
         * A missing exclude list yields null rather than a wrapper around null, so a returned
         * wrapper always has a source bean.
         */
        public EjbModuleStandardData.ExcludeList getExcludeList() {
            ExcludeList exclude = sourceAssemblyDescriptor.getExcludeList();
            if (exclude == null) {
                return null;
            }
            return new ExcludeListWrapper(exclude);
        }
    
        /**
         * Follows the same null-for-missing-or-empty rule as getContainerTransaction. Each
         * permission keeps its schema position in the result.
         */
        public EjbModuleStandardData.MethodPermission[] getMethodPermission() {
            MethodPermission[] perms = sourceAssemblyDescriptor.getMethodPermission();
            if (perms == null || perms.length == 0) {
                return null;
            }
            MethodPermissionWrapper[] result = new MethodPermissionWrapper[perms.length];
            for (int i = 0; i < perms.length; ++i) {
                result[i] = new MethodPermissionWrapper(perms[i]);
            }
            return result;
        }

        /**
         * Registers on the assembly-descriptor bean rather than on the root EjbJar.
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceAssemblyDescriptor).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceAssemblyDescriptor).removePropertyChangeListener(listener);
        }
        
    }
    
    /**
     * A non-static inner class, so each instance needs an enclosing EjbJarWrapper.
     * getContainerTransaction supplies it when it builds the wrappers.
     */
    public class ContainerTransactionWrapper 
        implements EjbModuleStandardData.ContainerTransaction {
        private ContainerTransaction sourceTrans;
        
        ContainerTransactionWrapper(ContainerTransaction sourceTrans) {
            this.sourceTrans = sourceTrans;
        }
        
        public String getDescription() {
            return sourceTrans.getDescription();
        }
        public String getTransAttribute() {
            return sourceTrans.getTransAttribute();
        }
        
        /**
         * Returns null for a missing or empty method list. Otherwise it returns one new
         * MethodWrapper per entry, in schema order, rebuilt on each call.
         */
        public EjbModuleStandardData.Method[] getMethod() {
            Method[] methods = sourceTrans.getMethod();
            if (methods == null || methods.length == 0) {
                return null;
            }
            MethodWrapper[] result = new MethodWrapper[methods.length];
            for (int i = 0; i < methods.length; ++i) {
                result[i] = new MethodWrapper(methods[i]);
            }
            return result;
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceTrans).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceTrans).removePropertyChangeListener(listener);
        }
    }
    
    /**
     * In this file it is created only by getExcludeList, which checks for null first, so
     * sourceList is set on every instance handed out there.
     */
    public class ExcludeListWrapper implements EjbModuleStandardData.ExcludeList {
        private ExcludeList sourceList;
        
        ExcludeListWrapper(ExcludeList sourceList) {
            this.sourceList = sourceList;
        }
        
        public String getDescription() {
            return sourceList.getDescription();
        }
        /**
         * Follows the same rule as the other method-list getters: null when missing or empty,
         * otherwise one MethodWrapper per entry in order.
         */
        public EjbModuleStandardData.Method[] getMethod() {
            Method[] methods = sourceList.getMethod();
            if (methods == null || methods.length == 0) {
                return null;
            }
            MethodWrapper[] result = new MethodWrapper[methods.length];
            for (int i = 0; i < methods.length; ++i) {
                result[i] = new MethodWrapper(methods[i]);
            }
            return result;
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceList).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceList).removePropertyChangeListener(listener);
        }
    }
    
    /**
     * Wraps one method-permission element, pairing role names with the methods they may call.
     */
    public class MethodPermissionWrapper 
        implements EjbModuleStandardData.MethodPermission {
        private MethodPermission sourceMP;
        MethodPermissionWrapper(MethodPermission sourceMP) {
            this.sourceMP = sourceMP;
        }
    
        public String getDescription() {
            return sourceMP.getDescription();
        }
        /**
         * Role names pass through as the bean's own array, without the null-for-empty conversion
         * applied to the method list below.
         */
        public String[] getRoleName() {
            return sourceMP.getRoleName();
        }
        /**
         * Returns null for a missing or empty list. Otherwise each Method is wrapped at the same
         * index; for example, three methods give wrappers at slots 0, 1 and 2.
         */
        public EjbModuleStandardData.Method[] getMethod() {
            Method[] methods = sourceMP.getMethod();
            if (methods == null || methods.length == 0) {
                return null;
            }
            MethodWrapper[] result = new MethodWrapper[methods.length];
            for (int i = 0; i < methods.length; ++i) {
                result[i] = new MethodWrapper(methods[i]);
            }
            return result;
        }
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceMP).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceMP).removePropertyChangeListener(listener);
        }
    }
    
    /**
     * A read-through view of one method element. The ejb name, interface, method name and
     * parameters all come straight from the bean.
     */
    public class MethodWrapper implements EjbModuleStandardData.Method {
    
        private Method sourceMethod;
    
        MethodWrapper(Method sourceMethod) {
            this.sourceMethod = sourceMethod;
        }
    
        public String getDescription() {
            return sourceMethod.getDescription();
        }
        
        public String getEjbName() {
            return sourceMethod.getEjbName();
        }
        
        public String getMethodIntf() {
            return sourceMethod.getMethodIntf();
        }
        
        public String getMethodName() {
            return sourceMethod.getMethodName();
        }
        
        /**
         * The parameter object is returned unwrapped, so the bean's type must already be an
         * EjbStandardData.MethodParams.
         */
        public EjbStandardData.MethodParams getMethodParams() {
            return sourceMethod.getMethodParams();
        }
        
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceMethod).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceMethod).removePropertyChangeListener(listener);
        }
    }
    
    /**
     * A static base for the three bean wrappers. It does not declare a standard-data interface
     * itself; its subclasses do. It holds the bean as an EjbNode so that Session, Entity and
     * MessageDriven beans can all share these getters.
     */
    public static class EjbWrapper {
    
        /**
         * Subclasses pass their typed bean up through super, so this field and the subclass's own
         * field point to the same object.
         */
        private EjbNode sourceEjb;
    
        public EjbWrapper(EjbNode sourceEjb) {
            this.sourceEjb = sourceEjb;
        }
        public EjbWrapper() {
        }
    
        public String getDescription() {
            return sourceEjb.getDescription();
        }
        public String getDisplayName() {
            return sourceEjb.getDisplayName();
        }
        public String getSmallIcon() {
            return sourceEjb.getSmallIcon();
        }
        public String getLargeIcon() {
            return sourceEjb.getLargeIcon();
        }

        public String getEjbName() {
            return sourceEjb.getEjbName();
        }
    
        public String getEjbClass() {
            return sourceEjb.getEjbClass();
        }
    
        /**
         * The reference arrays in this group come back from the bean unwrapped. Their element
         * types must already match the EjbStandardData interfaces, and a null or empty array is
         * returned unchanged.
         */
        public EjbStandardData.EnvEntry[] getEnvEntry() {
            return sourceEjb.getEnvEntry();
        }
    
        public EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
            return sourceEjb.getResourceEnvRef();
        }
    
        public EjbStandardData.EjbRef[] getEjbRef() {
            return sourceEjb.getEjbRef();
        }
 
        public EjbStandardData.EjbLocalRef[] getEjbLocalRef() {
            return sourceEjb.getEjbLocalRef();
        }
    
        public EjbStandardData.ResourceRef[] getResourceRef() {
            return sourceEjb.getResourceRef();
        }
    
        /**
         * Wraps the identity only when the bean has one; a missing identity comes back as null.
         */
        public EjbStandardData.SecurityIdentity getSecurityIdentity() {
            SecurityIdentity schemaIdentity = sourceEjb.getSecurityIdentity();
            if (schemaIdentity == null) {
                return null;
            }
            return new SecurityIdentityWrapper(schemaIdentity);
        }

        /**
         * EjbNode declares the listener methods, so this forwards without the BaseBean cast the
         * other wrappers use.
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            sourceEjb.addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            sourceEjb.removePropertyChangeListener(listener);
        }
        
        /**
         * Class elements, the data object and the module are not resolved from the descriptor
         * here, so these getters return null and callers must handle that.
         */
        public ClassElement getEjbClassElement() {
            return null;
        }

        public void itemModified() {
            // no need to fire any event here - does nothing
        }
        public MultiDataObject getMultiDataObject() {
            return null;
        }
        public EjbModuleStandardData.Module getModuleData() {
            return null;
        }
    }

    /**
     * Adds the home, remote, local and security-role-ref getters through
     * EjbNode.SessionOrEntityEjb. The typed field keeps a second reference to the bean, so these
     * getters need no cast.
     */
    public static class SessionOrEntityEjbWrapper
        extends EjbWrapper {
    
        private EjbNode.SessionOrEntityEjb sourceSessionOrEntity;
    
        public SessionOrEntityEjbWrapper(EjbNode.SessionOrEntityEjb sourceSessionOrEntity) {
            super(sourceSessionOrEntity);
            this.sourceSessionOrEntity = sourceSessionOrEntity;
        }
    
        public String getHome() {
            return sourceSessionOrEntity.getHome();
        }
      
        public String getLocalHome() {
            return sourceSessionOrEntity.getLocalHome();
        }
    
        public String getLocal() {
            return sourceSessionOrEntity.getLocal();
        }
    
        public String getRemote() {
            return sourceSessionOrEntity.getRemote();
        }
    
        /**
         * Role refs pass through as the bean's array, with null and empty unchanged.
         */
        public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef() {
            return sourceSessionOrEntity.getSecurityRoleRef();
        }
        
        /**
         * No interface class elements are looked up, so all four of these getters return null.
         */
        public ClassElement getHomeInterfaceElement() {
            return null;
        }
        public ClassElement getLocalHomeInterfaceElement() {
            return null;
        }
        public ClassElement getLocalInterfaceElement() {
            return null;
        }
        public ClassElement getRemoteInterfaceElement() {
            return null;
        }
    }
    
    /**
     * Session beans reach this class through getEjbs. For the super call to compile, Session must
     * implement EjbNode.SessionOrEntityEjb.
     */
    public static class SessionWrapper 
        extends SessionOrEntityEjbWrapper
        implements EjbModuleStandardData.SessionEjb{

        Session sourceSession;

        public SessionWrapper(Session sourceSession) {
            super(sourceSession);
            this.sourceSession = sourceSession;
        }

        public String getSessionType() {
            return sourceSession.getSessionType();
        }
        public String getTransactionType() {
            return sourceSession.getTransactionType();
        }
    }
    
    /**
     * Wraps a bean's security identity. getRunAs returns the bean's run-as object unwrapped, so it
     * must already be an EjbStandardData.RunAs.
     */
    public static class SecurityIdentityWrapper
        implements EjbStandardData.SecurityIdentity {
    
        SecurityIdentity sourceIdentity;
    
        SecurityIdentityWrapper(SecurityIdentity sourceIdentity) {
            this.sourceIdentity = sourceIdentity;
        }
        public String getDescription() {
            return sourceIdentity.getDescription();
        }
        public EjbStandardData.RunAs getRunAs() {
            return sourceIdentity.getRunAs();
        }
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceIdentity).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceIdentity).removePropertyChangeListener(listener);
        }
    }
    
    /**
     * Entity beans reach this class through getEjbs. It adds the persistence, primary-key and CMP
     * getters on top of the session-or-entity getters.
     */
    public static class EntityWrapper extends SessionOrEntityEjbWrapper
        implements EjbModuleStandardData.EntityEjb {
    
        Entity sourceEntity;

        public EntityWrapper(Entity sourceEntity) {
            super(sourceEntity);
            this.sourceEntity = sourceEntity;
        }
    
        public String getPersistenceType() {
            return sourceEntity.getPersistenceType();
        }

        public String getPrimKeyClass() {
            return sourceEntity.getPrimKeyClass();
        }
    
        public String getReentrant() {
            return sourceEntity.getReentrant();
        }
    
        public String getCmpVersion() {
            return sourceEntity.getCmpVersion();
        }
    
        public String getAbstractSchemaName() {
            return sourceEntity.getAbstractSchemaName();
        }
    
        public String getPrimkeyField() {
            return sourceEntity.getPrimkeyField();
        }
    
        /**
         * Returns null when the fields are missing or empty. Otherwise it returns one new
         * CmpFieldWrapper per field in schema order; for example, three fields give three wrappers
         * at slots 0 to 2.
         */
        public EjbStandardData.CmpField[] getCmpField() {
            CmpField[] schemaFields = sourceEntity.getCmpField();
            if (schemaFields == null || schemaFields.length == 0) {
                return null;
            }
            CmpFieldWrapper[] cmpFields = new CmpFieldWrapper[schemaFields.length];
            for (int i = 0; i < schemaFields.length; ++i) {
                cmpFields[i] = new CmpFieldWrapper(schemaFields[i]);
            }
            return cmpFields;
        }
    
        /**
         * Queries follow the same null-for-empty rule, and each QueryWrapper keeps its schema
         * position.
         */
        public EjbStandardData.Query[] getQuery() {
            Query[] schemaQueries = sourceEntity.getQuery();
            if (schemaQueries == null || schemaQueries.length == 0) {
                return null;
            }
            QueryWrapper[] queries = new QueryWrapper[schemaQueries.length];
            for (int i = 0; i < schemaQueries.length; ++i) {
                queries[i] = new QueryWrapper(schemaQueries[i]);
            }
            return queries;
        }
        /**
         * No primary-key class element is resolved, so this returns null.
         */
        public ClassElement getPrimaryKeyClassElement() {
            return null;
        }
    }

    /**
     * Exposes the CMP field's description and name. getFieldElement returns null because no source
     * field is looked up.
     */
    public static class CmpFieldWrapper
        implements EjbStandardData.CmpField {
    
        CmpField sourceCmpField;

        public CmpFieldWrapper(CmpField sourceCmpField) {
            this.sourceCmpField = sourceCmpField;
        }
    
        public String getDescription() {
            return sourceCmpField.getDescription();
        }
    
        public String getFieldName() {
            return sourceCmpField.getFieldName();
        }
        public FieldElement getFieldElement() {
            return null;
        }
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceCmpField).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceCmpField).removePropertyChangeListener(listener);
        }
    }

    /**
     * Wraps one query element. The EJB QL text and result-type mapping are read straight from the
     * bean.
     */
    public static class QueryWrapper
        implements EjbStandardData.Query {
    
        Query sourceQuery;

        public QueryWrapper(Query sourceQuery) {
            this.sourceQuery = sourceQuery;
        }
    
        public String getDescription() {
            return sourceQuery.getDescription();
        }
    
        public String getResultTypeMapping() {
            return sourceQuery.getResultTypeMapping();
        }
    
        public String getEjbQl() {
            return sourceQuery.getEjbQl();
        }
    
        /**
         * Wraps the query-method bean only when it is present, so a query with no method gives
         * null rather than an empty wrapper.
         */
        public EjbStandardData.QueryMethod getQueryMethod() {
            QueryMethod method = sourceQuery.getQueryMethod();
            if (method == null) {
                return null;
            }
            return new QueryMethodWrapper(method);
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceQuery).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceQuery).removePropertyChangeListener(listener);
        }
    }

    /**
     * Wraps a query's method element. Its parameters are returned unwrapped, just as in
     * MethodWrapper.
     */
    public static class QueryMethodWrapper
        implements EjbStandardData.QueryMethod {
    
        QueryMethod sourceQueryMethod;

        QueryMethodWrapper(QueryMethod sourceQueryMethod) {
            this.sourceQueryMethod = sourceQueryMethod;
        }
    
        public String getMethodName() {
            return sourceQueryMethod.getMethodName();
        }
    
        public EjbStandardData.MethodParams getMethodParams() {
            return sourceQueryMethod.getMethodParams();
        }
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceQueryMethod).addPropertyChangeListener(listener);
        }
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            ((BaseBean)sourceQueryMethod).removePropertyChangeListener(listener);
        }
    }

    /**
     * Extends EjbWrapper directly, skipping SessionOrEntityEjbWrapper, so it has no home, remote
     * or local getters. For the super call to compile, MessageDriven must implement EjbNode.
     */
    public static class MessageDrivenWrapper 
        extends EjbWrapper implements EjbModuleStandardData.MessageDrivenEjb {

        MessageDriven sourceMessageDriven;

        public MessageDrivenWrapper(MessageDriven sourceMessageDriven) {
            super(sourceMessageDriven);
            this.sourceMessageDriven = sourceMessageDriven;
        }

        public String getTransactionType() {
            return sourceMessageDriven.getTransactionType();
        }
        public String getMessageSelector() {
            return sourceMessageDriven.getMessageSelector();
        }
        public String getAcknowledgeMode() {
            return sourceMessageDriven.getAcknowledgeMode();
        }
        /**
         * The destination bean is returned unwrapped, so its type must already match
         * EjbStandardData.MessageDrivenDestination.
         */
        public EjbStandardData.MessageDrivenDestination getMessageDrivenDestination() {
            return sourceMessageDriven.getMessageDrivenDestination();
        }
        public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef() {
            // no such thing :-)
            return null;
        }
    }

}

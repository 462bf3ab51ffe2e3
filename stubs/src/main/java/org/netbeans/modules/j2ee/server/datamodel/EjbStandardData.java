/* Stand-in for the host's J2EE server integration API: the standard data of an enterprise bean
 * as its data object holds it, and of the parts of the bean (references, fields, methods,
 * queries), grouped in categories as the bean's node shows them. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;

public interface EjbStandardData extends StandardData {

    /** An enterprise bean. */
    public interface Ejb extends StandardData {
        public String getDescription();
        public String getDisplayName();
        public String getSmallIcon();
        public String getLargeIcon();
        public String getEjbName();
        public String getEjbClass();
        public ClassElement getEjbClassElement();
        public SecurityIdentity getSecurityIdentity();
        public EnvEntryCategory getEnvEntryCategory();
        public EjbRefCategory getEjbRefCategory();
        public EjbLocalRefCategory getEjbLocalRefCategory();
        public ResourceRefCategory getResourceRefCategory();
        public ResourceEnvRefCategory getResourceEnvRefCategory();
        public SecurityRoleRefCategory getSecurityRoleRefCategory();
        /** @return the data object of the bean. */
        public MultiDataObject getMultiDataObject();
        /** @return the custom data <code>server</code> keeps for the bean, or null. */
        public CustomData getCustomData(Server server);
        /** The bean's standard data changed. */
        public void itemModified();
        /** @return the categories of the bean's methods (create, finder, business...). */
        public MethodCategory[] getMethodCategories();
    }

    /** A session or entity bean: one with home and component interfaces. */
    public interface SessionOrEntityEjb extends Ejb {
        public String getHome();
        public String getRemote();
        public String getLocalHome();
        public String getLocal();
        public ClassElement getHomeInterfaceElement();
        public ClassElement getRemoteInterfaceElement();
        public ClassElement getLocalHomeInterfaceElement();
        public ClassElement getLocalInterfaceElement();
    }

    public interface SessionEjb extends SessionOrEntityEjb {
        public String getSessionType();
        public String getTransactionType();
    }

    public interface EntityEjb extends SessionOrEntityEjb {
        public String getPersistenceType();
        public String getPrimKeyClass();
        public String getReentrant();
        public String getCmpVersion();
        public String getAbstractSchemaName();
        public String getPrimkeyField();
        public ClassElement getPrimaryKeyClassElement();
        public CmpFieldCategory getCmpFieldCategory();
        public Query[] getQuery();
    }

    public interface MessageDrivenEjb extends Ejb {
        public String getTransactionType();
        public String getMessageSelector();
        public String getAcknowledgeMode();
        public MessageDrivenDestination getMessageDrivenDestination();
    }

    public interface MessageDrivenDestination extends StandardData {
        public String getDestinationType();
    }

    /** The bean's methods, as a category. */
    public interface MethodCategory extends StandardData {
        public Method[] getMethods();
    }

    /** A part of the bean known by its name. */
    public interface Named {
        public String getName();
    }

    /** A part of the bean of some kind (e.g. the kind of a method). */
    public interface Typed {
        public int getMethodType();
    }

    public interface Method extends EjbStandardData, Named, Typed {
        public MethodElement getMethodElement();
    }

    public interface MethodParams extends StandardData {
        public String[] getMethodParam();
    }

    public interface CmpFieldCategory extends StandardData {
        public CmpField[] getCmpFields();
    }

    public interface CmpField extends StandardData {
        public String getDescription();
        public String getFieldName();
        public FieldElement getFieldElement();
    }

    public interface Query extends StandardData {
        public String getDescription();
        public String getResultTypeMapping();
        public String getEjbQl();
        public QueryMethod getQueryMethod();
    }

    public interface QueryMethod extends StandardData {
        public String getMethodName();
        public MethodParams getMethodParams();
    }

    public interface EjbRefCategory extends StandardData {
        public EjbStandardData.EjbRef[] getEjbRef();
    }

    public interface EjbRef extends StandardData.EjbRef {
        public String getDescription();
        public String getEjbRefName();
        public String getEjbRefType();
        public String getHome();
        public String getRemote();
        public String getEjbLink();
    }

    public interface EjbLocalRefCategory extends StandardData {
        public EjbStandardData.EjbLocalRef[] getEjbLocalRef();
    }

    public interface EjbLocalRef extends StandardData.EjbLocalRef {
        public String getDescription();
        public String getEjbRefName();
        public String getEjbRefType();
        public String getLocalHome();
        public String getLocal();
        public String getEjbLink();
    }

    public interface EnvEntryCategory extends StandardData {
        public EnvEntry[] getEnvEntry();
    }

    public interface EnvEntry extends StandardData {
        public String getDescription();
        public String getEnvEntryName();
        public String getEnvEntryType();
        public String getEnvEntryValue();
    }

    public interface ResourceRefCategory extends StandardData {
        public EjbStandardData.ResourceRef[] getResourceRef();
    }

    public interface ResourceRef extends StandardData.ResourceRef {
        public String getDescription();
        public String getResRefName();
        public String getResType();
        public String getResAuth();
        public String getResSharingScope();
    }

    public interface ResourceEnvRefCategory extends StandardData {
        public EjbStandardData.ResourceEnvRef[] getResourceEnvRef();
    }

    public interface ResourceEnvRef extends StandardData.ResourceEnvRef {
        public String getDescription();
        public String getResourceEnvRefName();
        public String getResourceEnvRefType();
    }

    public interface SecurityRoleRefCategory extends StandardData {
        public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef();
    }

    public interface SecurityRoleRef extends StandardData.SecurityRoleRef {
        public String getDescription();
        public String getRoleName();
        public String getRoleLink();
    }

    public interface SecurityIdentity extends StandardData {
        public String getDescription();
        public RunAs getRunAs();
    }

    public interface RunAs extends StandardData {
        public String getDescription();
        public String getRoleName();
    }
}

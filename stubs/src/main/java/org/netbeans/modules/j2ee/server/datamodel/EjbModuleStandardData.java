/* Stand-in for the host's J2EE server integration API: the standard data of an EJB module
 * (ejb-jar): the module with its beans' data objects, its descriptor (beans, assembly
 * descriptor, relationships). */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;

public interface EjbModuleStandardData extends StandardData {

    /** The module as the IDE holds it. */
    public interface Module extends ModuleDDData {
        /** @return the beans of the module as their data objects give them. */
        public EjbStandardData.Ejb[] getBaseEjbs();
        public EjbModuleCustomData.Module getCustomData(Server server);
        /** @return the ejb-jar of the module as built for <code>server</code>. */
        public ArchiveResource getResource(Server server);
        /** @return the database mapping of the relationship <code>relation</code>. */
        public EjbModuleRelationInformation getDBInfo(StandardDDBean relation);
        public void itemModified();
    }

    /** The module's deployment descriptor. */
    public interface ModuleDDData extends StandardData {
        public String getName();
        public String getDescription();
        public String getDisplayName();
        public String getSmallIcon();
        public String getLargeIcon();
        public String getEjbClientJar();
        public Ejb[] getEjbs();
        public AssemblyDescriptor getAssemblyDescriptor();
        public DeploymentStandardData getRelationships();
    }

    /** A bean of the module's descriptor. */
    public interface Ejb extends StandardData {
        public Module getModuleData();
        public String getDescription();
        public String getDisplayName();
        public String getSmallIcon();
        public String getLargeIcon();
        public String getEjbName();
        public String getEjbClass();
        public ClassElement getEjbClassElement();
        public EjbStandardData.SecurityIdentity getSecurityIdentity();
        public StandardData.EjbRef[] getEjbRef();
        public StandardData.EjbLocalRef[] getEjbLocalRef();
        public MultiDataObject getMultiDataObject();
        public void itemModified();
    }

    public interface SessionEjb extends Ejb {
        public String getHome();
        public String getRemote();
        public String getLocalHome();
        public String getLocal();
        public ClassElement getHomeInterfaceElement();
        public ClassElement getRemoteInterfaceElement();
        public ClassElement getLocalHomeInterfaceElement();
        public ClassElement getLocalInterfaceElement();
        public String getSessionType();
        public String getTransactionType();
    }

    public interface EntityEjb extends Ejb {
        public String getHome();
        public String getRemote();
        public String getLocalHome();
        public String getLocal();
        public ClassElement getHomeInterfaceElement();
        public ClassElement getRemoteInterfaceElement();
        public ClassElement getLocalHomeInterfaceElement();
        public ClassElement getLocalInterfaceElement();
        public String getPersistenceType();
        public String getPrimKeyClass();
        public String getReentrant();
        public String getCmpVersion();
        public String getAbstractSchemaName();
        public String getPrimkeyField();
        public EjbStandardData.CmpField[] getCmpField();
        public ClassElement getPrimaryKeyClassElement();
    }

    public interface MessageDrivenEjb extends Ejb {
        public String getTransactionType();
        public String getMessageSelector();
        public String getAcknowledgeMode();
        public EjbStandardData.MessageDrivenDestination getMessageDrivenDestination();
    }

    public interface AssemblyDescriptor extends StandardData {
        public SecurityRole[] getSecurityRole();
        public MethodPermission[] getMethodPermission();
        public ContainerTransaction[] getContainerTransaction();
        public ExcludeList getExcludeList();
    }

    public interface SecurityRole {
        public String getDescription();
        public String getRoleName();
    }

    public interface MethodPermission extends StandardData {
        public String getDescription();
        public String[] getRoleName();
        public Method[] getMethod();
    }

    public interface ContainerTransaction extends StandardData {
        public String getDescription();
        public String getTransAttribute();
        public Method[] getMethod();
    }

    public interface ExcludeList extends StandardData {
        public String getDescription();
        public Method[] getMethod();
    }

    public interface Method extends StandardData {
        public String getDescription();
        public String getEjbName();
        public String getMethodIntf();
        public String getMethodName();
        public EjbStandardData.MethodParams getMethodParams();
    }
}

/*
 * Presents one enterprise bean of the module as an EjbModuleStandardData.Ejb. Its descriptor
 * values come from the bean's ejb-jar.xml node, merged with any override entry that has the same
 * ejb-name. The static factory picks a session, entity or message-driven subclass from the kind of
 * the standard bean passed in. When the kind is unrecognized but the bean is broken, it returns a
 * broken-bean holder instead. Each subclass casts the merged node to its descriptor type and
 * forwards its getters to it, while class-element getters go to the EntJavaBean. Queries, query
 * methods and security identities are wrapped in inner classes that forward to the descriptor
 * objects.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.TopManager;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

/** This class handles browsing and merging of override.xml and ejb-jar.xml info
 * so it looks like a unified set of elements.
 */
public class MergedEJBData implements EjbModuleStandardData.Ejb {

    /**
     * The bean whose descriptor node, class elements and data object back the getters.
     */
    EntJavaBean bean;
    /**
     * The descriptor node from ejb-jar.xml, or a merged clone of it. Subclass constructors cast it
     * to their own descriptor type.
     */
    EjbNode node;
    EjbModuleStandardData.Module moduleData;
    
    /**
     * Applies info from specified bean's overrides to the EjbNode that
     * represents the bean in ejb-jar.xml.
     */
    MergedEJBData(EntJavaBean bean, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {
	this.bean = bean;
	this.moduleData = moduleData;
	node = bean.getDDBean();
	
	// Looks up an override entry by the descriptor's ejb-name. When none matches, node stays the
	// object returned by getDDBean.
	EjbNode overrideBean = EJBModuleDataObject.getEjbByName(
	    mdo.getOverrides().getEnterpriseBeans(), node.getEjbName());
	if (overrideBean != null) {
	    // The merge is done on a clone, so it writes to a separate node object rather than to the
	    // one getDDBean returned.
	    node = (EjbNode) node.clone();
	    mdo.mergeEJBOverrideInformation(overrideBean, node, null);
	}
	
    }

    /**
     * Leaves bean, node and moduleData null. The inner wrappers and BrokenBeanData construct
     * through it and then set only the fields they use.
     */
    public MergedEJBData() {
    }

    /**
     * Checks the standard bean's interface in order: entity, session, then message-driven. For
     * example, a bean implementing EjbStandardData.SessionEjb yields MergedSessionEJBData, whose
     * constructor casts the merged node to Session.
     */
    static public MergedEJBData createMergedEJBData(EjbStandardData.Ejb bean, EntJavaBean eb, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {

	if (bean instanceof EjbStandardData.EntityEjb) {
	    return new MergedEntityEJBData(eb, mdo, moduleData);
	} else if (bean instanceof EjbStandardData.SessionEjb) {
	    return new MergedSessionEJBData(eb, mdo, moduleData);
	} else if (bean instanceof EjbStandardData.MessageDrivenEjb) {
	    return new MergedMessageDrivenEJBData(eb, mdo, moduleData);
	} else {
	    // An unrecognized kind is accepted only for a broken bean. Otherwise the user is notified
	    // and the same exception is also thrown to the caller.
	    if (eb.isBroken()) {
		return new BrokenBeanData(eb, mdo, moduleData);
	    }
	    RuntimeException re = new RuntimeException(
		NbBundle.getMessage(MergedEJBData.class, "MSG_UnrecognizedBeanType"));
	    TopManager.getDefault().notifyException(re);
	    throw re;
	}
    }

    static public class MergedSessionEJBData extends MergedEJBData implements EjbModuleStandardData.SessionEjb {
	
	Session sessionNode;

	public MergedSessionEJBData(EntJavaBean bean, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {
	    super(bean, mdo, moduleData);
	    // Runs after the superclass has merged overrides, so session type and transaction type are
	    // read from the merged node.
	    sessionNode = (Session)super.node;
	}

	public String getSessionType() {
	    return sessionNode.getSessionType();
	}
	
	public String getTransactionType() {
	    return sessionNode.getTransactionType();
	}
	
    }

    static public class MergedMessageDrivenEJBData extends MergedEJBData implements EjbModuleStandardData.MessageDrivenEjb {
	
	MessageDriven mdNode;

	public MergedMessageDrivenEJBData(EntJavaBean bean, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {
	    super(bean, mdo, moduleData);
	    mdNode = (MessageDriven)super.node;
	}

	public String getTransactionType() {
	    return mdNode.getTransactionType();
	}
	
	public String getMessageSelector() {
	    return mdNode.getMessageSelector();
	}
	
	public String getAcknowledgeMode() {
	    return mdNode.getAcknowledgeMode();
	}
	
	public EjbStandardData.MessageDrivenDestination getMessageDrivenDestination() {
	    return mdNode.getMessageDrivenDestination();
	}
	
    }

    static public class MergedEntityEJBData extends MergedEJBData implements EjbModuleStandardData.EntityEjb {
	
	Entity entityNode;

	public MergedEntityEJBData(EntJavaBean bean, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {
	    super(bean, mdo, moduleData);
	    entityNode = (Entity)super.node;
	}

	public String getPersistenceType() {
	    return entityNode.getPersistenceType();
	}
	
	public String getPrimKeyClass() {
	    return entityNode.getPrimKeyClass();
	}
	
	public String getReentrant() {
	    return entityNode.getReentrant();
	}
	
	public String getCmpVersion() {
	    return entityNode.getCmpVersion();
	}
	
	public String getAbstractSchemaName() {
	    return entityNode.getAbstractSchemaName();
	}
	
	public String getPrimkeyField() {
	    return entityNode.getPrimkeyField();
	}
	
	public EjbStandardData.CmpField[] getCmpField() {
	    // CMP fields come from the bean's CMP field category, not from the descriptor node. A bean
	    // with no category gives null.
	    EjbStandardData.CmpFieldCategory cat = super.bean.getCmpFieldCategory();
	    return cat == null ? null : cat.getCmpFields();
	}
	
	public EjbStandardData.Query [] getQuery() {
	    Query [] ddQueries = entityNode.getQuery();
	    // Both a null and an empty descriptor query array give null, never an empty array.
	    if (ddQueries == null || ddQueries.length == 0)
		return null;
	    // One wrapper per descriptor query, in the same order. For example, two descriptor queries
	    // give an array of two MergedQuery objects.
	    MergedQuery[] mergedQueries = new MergedQuery[ddQueries.length];
	    for (int i = 0; i < ddQueries.length; i++)
		mergedQueries[i] = new MergedQuery(ddQueries[i]);
	    return mergedQueries;
	}
	
	public ClassElement getPrimaryKeyClassElement() {
	    return super.bean.getPrimaryKeyClassElement();
	}
	
    }

    public EjbModuleStandardData.Module getModuleData() {
	return moduleData;
    }

    public String getDescription() {
	return node.getDescription();
    }

    public String getDisplayName() {
	return node.getDisplayName();
    }

    public String getSmallIcon() {
	return node.getSmallIcon();
    }

    public String getLargeIcon() {
	return node.getLargeIcon();
    }

    public String getEjbName() {
	return node.getEjbName();
    }

    public String getHome() {
	// Home, remote, local home, local and security role refs exist only on session or entity
	// nodes. A message-driven node gives null for each of them.
	if (node instanceof EjbNode.SessionOrEntityEjb)
	    return ((EjbNode.SessionOrEntityEjb)node).getHome();
	else
	    return null;
    }

    public String getRemote() {
	if (node instanceof EjbNode.SessionOrEntityEjb)
	    return ((EjbNode.SessionOrEntityEjb)node).getRemote();
	else
	    return null;
    }

    public String getLocalHome() {
	if (node instanceof EjbNode.SessionOrEntityEjb)
	    return ((EjbNode.SessionOrEntityEjb)node).getLocalHome();
	else
	    return null;
    }

    public String getLocal() {
	if (node instanceof EjbNode.SessionOrEntityEjb)
	    return ((EjbNode.SessionOrEntityEjb)node).getLocal();
	else
	    return null;
    }

    public String getEjbClass() {
	return node.getEjbClass();
    }

    public EjbStandardData.EnvEntry [] getEnvEntry() {
	// These array casts succeed only if the descriptor returns arrays whose runtime element type
	// is the standard-data type. Otherwise a ClassCastException is thrown.
	return (EjbStandardData.EnvEntry [])node.getEnvEntry();
    }

    public EjbStandardData.EjbRef [] getEjbRef() {
	return (EjbStandardData.EjbRef [])node.getEjbRef();
    }

    public EjbStandardData.EjbLocalRef [] getEjbLocalRef() {
	return (EjbStandardData.EjbLocalRef [])node.getEjbLocalRef();
    }

    public EjbStandardData.SecurityRoleRef [] getSecurityRoleRef() {
	if (node instanceof EjbNode.SessionOrEntityEjb)
	    return (EjbStandardData.SecurityRoleRef [])
		((EjbNode.SessionOrEntityEjb)node).getSecurityRoleRef();
	else
	    return null;
    }

    public EjbStandardData.ResourceRef [] getResourceRef() {
	return (EjbStandardData.ResourceRef [])node.getResourceRef();
    }

    public EjbStandardData.ResourceEnvRef [] getResourceEnvRef() {
	return (EjbStandardData.ResourceEnvRef [])node.getResourceEnvRef();
    }

    public EjbStandardData.SecurityIdentity getSecurityIdentity() {
	SecurityIdentity si = node.getSecurityIdentity();
	// A bean with no security identity gives null. Otherwise the descriptor identity is wrapped as
	// an inner instance tied to this object.
	if (si == null)
	    return null;
	return this.new MergedSecurityIdentity(si);
    }

    public ClassElement getHomeInterfaceElement() {
	return bean.getHomeInterfaceElement();
    }

    public ClassElement getRemoteInterfaceElement() {
	return bean.getRemoteInterfaceElement();
    }

    public ClassElement getLocalHomeInterfaceElement() {
	return bean.getLocalHomeInterfaceElement();
    }

    public ClassElement getLocalInterfaceElement() {
	return bean.getLocalInterfaceElement();
    }

    public ClassElement getEjbClassElement() {
	return bean.getEjbClassElement();
    }

    public void itemModified() {
	// Modification notices are forwarded to the module data rather than handled per bean.
	moduleData.itemModified();
    }

    /**
     * @return the MultiDataObject of this bean
     */
    public MultiDataObject getMultiDataObject() {
	return bean.getMultiDataObject();
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
	// Listener registration is not supported, so callers must not add or remove property change
	// listeners on this object.
	throw new UnsupportedOperationException();
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
	throw new UnsupportedOperationException();
    }

    public class MergedQuery extends MergedEJBData implements EjbStandardData.Query {
	
	Query ddQuery;
	
	MergedQuery(Query ddQuery) {
	    // Only ddQuery is set. The inherited bean, node and moduleData stay null, so the wrapper
	    // answers only through the methods it overrides.
	    this.ddQuery = ddQuery;
	}
	
	public String getDescription() {
	    return ddQuery.getDescription();
	}
	
	public String getResultTypeMapping() {
	    return ddQuery.getResultTypeMapping();
	}
	
	public String getEjbQl() {
	    return ddQuery.getEjbQl();
	}
	
	public EjbStandardData.QueryMethod getQueryMethod() {
	    QueryMethod ddQueryMethod = ddQuery.getQueryMethod();
	    // A query without a query method gives null. Otherwise a MergedQueryMethod bound to this
	    // query wrapper is returned.
	    return ddQueryMethod == null
		? null : this.new MergedQueryMethod(ddQueryMethod);
	}
	
    }
   
    public class MergedQueryMethod extends MergedEJBData implements EjbStandardData.QueryMethod {
	
	QueryMethod ddQueryMethod;
	
	MergedQueryMethod(QueryMethod qm) {
	    this.ddQueryMethod = qm;
	}
	
	public String getMethodName() {
	    return ddQueryMethod.getMethodName();
	}
	
	public EjbStandardData.MethodParams getMethodParams() {
	    return ddQueryMethod.getMethodParams();
	}
	
    }

    public class MergedSecurityIdentity extends MergedEJBData implements EjbStandardData.SecurityIdentity {

	SecurityIdentity ddIdentity;
	
	MergedSecurityIdentity(SecurityIdentity ddIdentity) {
	    // Like the query wrappers, this sets only its own field. Description and run-as are read
	    // straight from the descriptor identity.
	    this.ddIdentity = ddIdentity;
	}

	public String getDescription() {
	    return ddIdentity.getDescription();
	}

	public EjbStandardData.RunAs getRunAs() {
	    return ddIdentity.getRunAs();
	}
}
    
    static public class BrokenBeanData extends MergedEJBData implements EjbModuleStandardData.Ejb  {
	
	BrokenBeanData(EntJavaBean bean, EJBModuleDataObject mdo, EjbModuleStandardData.Module moduleData) {
	    // Sets the inherited fields directly instead of calling the merging constructor. No
	    // override lookup or merge happens, and node is the bean's own descriptor node.
	    super.bean = bean;
	    super.moduleData = moduleData;
	    super.node = bean.getDDBean();
	    // Reports the broken bean at informational level, filling the module's name and the bean's
	    // ejb-name into the bundle message. The object is still returned normally.
	    TopManager.getDefault().getErrorManager().notify(TopManager.getDefault().getErrorManager().INFORMATIONAL, new Exception(
		MessageFormat.format(EJBModuleBundle.getString("MSG_New_Broken_Bean_Data"), new Object[] {((J2eeDataObject)mdo).getName(), bean.getEjbName()})));
	}
    }
}

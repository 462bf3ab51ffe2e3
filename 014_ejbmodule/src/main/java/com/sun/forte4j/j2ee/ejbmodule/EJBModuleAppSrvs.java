/*
 * Holds the application-server deployment support for one EJB module data object. Construction
 * wraps the module's relationship overrides in a ModuleDeploymentSupport (mds) and builds a
 * RelationshipDeploymentStandardData (rsd) on its standard bean. Server custom data and server
 * removals are then fed to both. Each bean of the module is offered to servers as an EjbInModule
 * subcomponent, and the rename, add and remove notifications cast the generic server data to EJB
 * module types. handleDelete disposes and clears mds, so methods that use mds belong before it.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.dd.ejb2.RelationshipDeploymentStandardData;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.support.ModuleDeploymentSupport;
import org.netbeans.modules.j2ee.deployment.support.ModuleSupportCallback;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Sheet;

/** This object is a container for all AppServerSupport data.
 * It contains a ModuleDeploymentSupport object.
 */

class EJBModuleAppSrvs extends AppServerSupport{
    private static final String EJBMODULE_EXTENSION_PREFIX = "ejbmodule";

    private static final String EJBRELATION_XPATH =
	"/ejb-jar/relationships/ejb-relation";
    /**
     * Handed to the ModuleDeploymentSupport constructor; it holds only the ejb-relation element
     * path.
     */
    static final String[] sheetXpaths = {EJBRELATION_XPATH};

    private ModuleDeploymentSupport mds;
    private RelationshipDeploymentStandardData rsd;

    /**
     * The callback given to mds: it resolves scope names to classes and forwards modification
     * notices to this support object.
     */
    public class EJBModuleSupportCallback implements ModuleSupportCallback {

	public Class getClassFromScope(String scope) {
	    try {
		// The scope is treated as a fully qualified class name. An unknown name yields null, not
		// an exception.
		return Class.forName(scope);
	    }
	    catch (ClassNotFoundException ex) {
		return null;
	    }
	}

	public void beanModified() {
	    // Locks the enclosing EJBModuleAppSrvs, not the callback, so itemModified runs under the
	    // same monitor as other code that locks the outer object.
	    synchronized(EJBModuleAppSrvs.this) {
		itemModified();
	    }
	}

	public void save(ConfigBean value, Server server) {

	}
    }

    public EJBModuleAppSrvs(EJBModuleDataObject dataObject) {
	super(dataObject);

	Relationships rel = dataObject.getOverrides().getRelationships();
	mds = new ModuleDeploymentSupport(rel, 3,
					  "http://java.sun.com/dtd/ejb-jar_2_0.dtd",
					  sheetXpaths, null,
					  new EJBModuleSupportCallback());
	// rsd is built on the standard bean held by mds, so mds must exist first.
	rsd = new RelationshipDeploymentStandardData(mds.getStandardBean());
    }


    public void notifyServerCustomData(AppServer server, CustomData data)
	    throws ConfigurationException {
	// Servers without EJB module config support get nothing registered. For all others, data must
	// be an EjbModuleCustomData.Module, or the cast fails.
	if (server.getEjbModuleConfigSupport() == null) {
	    return;
	}
	EjbModuleCustomData.Module mod = (EjbModuleCustomData.Module)data;
	ConfigBean bean = mod.getRelationshipsConfigBean(rsd);
	// The same config bean goes to both rsd and mds under this server. removeAppServer removes it
	// from both.
	if (bean != null) {
	    rsd.addConfigBean(bean, server);
	    mds.addConfigBean(bean, server);
	}
    }
    /**
     * Disposes mds and drops it. removeAppServer and addModuleDeploymentSupportTabsToSheet
     * dereference mds, so they are for use before this call.
     */
    void handleDelete() {
	mds.dispose();
	mds = null;
    }
    /**
     * Config beans are dropped from mds and rsd before the base class removes the server itself.
     */
    public void removeAppServer(AppServer server) {
	mds.removeConfigBean(server);
	rsd.removeConfigBean(server);
	super.removeAppServer(server);
    }

    /**
     * Wraps one bean as a server subcomponent. Its standard data merges the bean's EJB data with
     * the module's and is fixed when the wrapper is built.
     */
    protected class EjbInModule implements AppServerSupport.Subcomponent {
	EjbModuleStandardData.Ejb ejbInModuleData;
	EjbStandardData.Ejb ejbData;

	EjbInModule(EntJavaBean ejb) {
	    ejbData = ejb.getEjbStandardData();
	    EJBModuleDataObject ejbModuleDO =
		(EJBModuleDataObject)EJBModuleAppSrvs.this.dob;
	    // getStandardData builds a fresh MergedEJBModuleData on each call, so every EjbInModule
	    // gets its own module view.
	    EjbModuleStandardData.Module module = (EjbModuleStandardData.Module)
		EJBModuleAppSrvs.this.getStandardData();
	    ejbInModuleData = MergedEJBData.createMergedEJBData
		(ejbData, ejb, ejbModuleDO, module);
	}

	public String getName() {
	    return ejbData.getEjbName();
	}

	public CustomData getSubCustomData(CustomData module) {
	    EjbModuleCustomData.Module mod =
		(EjbModuleCustomData.Module)module;
	    // Finds this bean's item in the module's server data by its merged standard data.
	    return mod.getEjbItem((EjbModuleStandardData.Ejb)getStandardData());
	}
	public StandardData getStandardData() {
	    return ejbInModuleData;
	}
    }

    /**
     * Returns one subcomponent per bean in the module's current array, in array order. A null
     * array gives an empty result.
     */
    public AppServerSupport.Subcomponent[] getSubcomponents() {
	AppServerSupport.Subcomponent[] results;
	EjbModuleStandardData.Module module = (EjbModuleStandardData.Module)
	    getStandardData();
	EntJavaBean[] ejbs = ((EJBModuleDataObject)dob).getEntJavaBeanArray();

	if (ejbs != null) {
	    results = new AppServerSupport.Subcomponent[ejbs.length];
	    for (int i = 0; i < results.length; i++) {
		results[i] = new EjbInModule(ejbs[i]);
	    }
	} else {
	    results = new AppServerSupport.Subcomponent[0];
	}
	return results;
    }

    public ConfigSupport getConfigSupport(AppServer server) {
	ConfigSupport sup = server.getEjbModuleConfigSupport();
	if (sup == null) {
	    // Servers without EJB module support get a DummyAppSrvCustomData built for them, so this
	    // method never returns null.
	    sup = (ConfigSupport) new DummyAppSrvCustomData(server);
	}
	return sup;
    }

    public Packager getPackager(CustomData mod, J2eeAppStandardData j2eedata) {
	return ((EjbModuleCustomData.Module)mod).getPackagingData
	    ((EjbModuleStandardData.Module)getStandardData(), j2eedata);
    }

    public void notifyRename(CustomData data, String newName) {
	((EjbModuleCustomData.Module)data).rename(newName);
    }

    public CustomData notifyNewSubcomponent(CustomData module,
					    AppServerSupport.Subcomponent sub) {
	return ((EjbModuleCustomData.Module)module).addEjb
	    ((EjbModuleStandardData.Ejb)sub.getStandardData());
    }

    public void notifySubcomponentRemoved(CustomData module,
					  AppServerSupport.Subcomponent sub) {
	((EjbModuleCustomData.Module)module).removeEjb
	    ((EjbModuleStandardData.Ejb)sub.getStandardData());
    }

    public void registerAppsrvEntry(FileObject primary) {
	((EJBModuleDataObject)dob).registerAppsrvEntry(primary);
    }
    public void unregisterAppsrvEntry(FileObject primary) {
	((EJBModuleDataObject)dob).unregisterAppsrvEntry(primary);
    }

    /**
     * Each call wraps the bean in a new EjbInModule, which recomputes its merged data.
     */
    void notifyEjbAdded(EntJavaBean ejb) {
	addSubcomponent(new EjbInModule(ejb));
    }

    void notifyEjbRemoved(EntJavaBean ejb) {
	removeSubcomponent(new EjbInModule(ejb));
    }

    void addTabsToEjbSheet(Sheet sheet, EntJavaBean ejb) {
	addTabsToSheet(sheet, new EjbInModule(ejb));
    }


    void addModuleDeploymentSupportTabsToSheet(BaseBean bean, Sheet sheet) {
	mds.addSheetListener(bean, sheet);
    }

    /**
     * Returns a new merged view on every call rather than a cached one.
     */
    public StandardData getStandardData() {
	return new MergedEJBModuleData((EJBModuleDataObject)dob, this);
    }

    public EjbModuleCustomData.Module getCustomData(Server server) {
	return (EjbModuleCustomData.Module)getCustomDataItem(server);
    }
    public RelationshipDeploymentStandardData
    getRelationshipDeploymentStandardData() {
	return rsd;
    }

}

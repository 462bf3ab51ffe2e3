/*
 * Adapts an application assembly data object to the generic app-server support. It supplies the
 * assembly's standard data and presents each assembly component as a subcomponent paired with its
 * application-module entry. Additions, removals, renames, role mappings and packaging requests are
 * forwarded into the per-server custom data, cast to AppAssemblyCustomData.App. Adding or removing
 * a server rebuilds the node's property sheet.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;

import java.util.Iterator;

import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Sheet;

/** Support structure for application server information. */

public class AsmAppSrvs extends AppServerSupport {

    /** Create a new AsmAppSrvs */
    public AsmAppSrvs(MultiDataObject dob, J2EEVcsUtils.Refresher refreshNode) {
        super(dob);
    }

    /**
     * A new AsmStandardDataImpl is built on every call, so each caller below works on its own
     * instance wrapping the same data object.
     */
    public StandardData getStandardData() {
        return new AsmStandardDataImpl((AsmDataObject)dob,this);
    }

    /**
     * Binds one assembly component to its application-module standard data. The name comes from
     * the component, and the per-server custom data is looked up from the application-level custom
     * data by that module entry.
     */
    protected class ModuleInApp implements Subcomponent {

        AsmComponent module;

        J2eeAppStandardData.AppModule standardData;

        ModuleInApp(AsmComponent module, J2eeAppStandardData.AppModule standardData) {
            this.module = module;
            this.standardData = standardData;
        }

        public String getName() {
            return module.getName();
        }

        public CustomData getSubCustomData(CustomData topLevelData) {
            return ((AppAssemblyCustomData.App)topLevelData).getModuleItem(standardData);
        }

        public StandardData getStandardData()  {
            return standardData;
        }
    }

    /**
     * Builds one subcomponent per component, in the data object's order, each paired with the
     * module entry from a single standard-data instance. A null component array yields an empty
     * array rather than null.
     */
    public Subcomponent[] getSubcomponents() {
        AsmStandardDataImpl standardData = (AsmStandardDataImpl)getStandardData();
        AsmComponent[] components = ((AsmDataObject)dob).getComponents();
        Subcomponent[] subs;
        if (components != null) {
            subs = new Subcomponent[components.length];
            for (int i = 0; i < subs.length; i++) {
                subs[i] = new ModuleInApp(components[i],standardData.getAppModule(components[i]));
            }
        } else {
            subs = new Subcomponent[0];
        }
        return subs;
    }

    /**
     * Wraps the component the same way getSubcomponents does before handing it to the base class.
     */
    void notifyModuleAdded(AsmComponent component) {
        AsmStandardDataImpl standardData = (AsmStandardDataImpl)getStandardData();
        addSubcomponent(new ModuleInApp(component, standardData.getAppModule(component)));
    }


    void notifyModuleRemoved(AsmComponent component) {
        AsmStandardDataImpl standardData = (AsmStandardDataImpl)getStandardData();
        removeSubcomponent(new ModuleInApp(component, standardData.getAppModule(component)));
    }

    void addTabsToModuleSheet(Sheet sheet, AsmComponent component) {
        AsmStandardDataImpl standardData = (AsmStandardDataImpl)getStandardData();
        addTabsToSheet(sheet, new ModuleInApp(component, standardData.getAppModule(component)));
    }

    /**
     * When the server offers no application config support, a DummyAppSrvCustomData for that
     * server is used; either object is then cast to ConfigSupport.
     */
    public ConfigSupport getConfigSupport(AppServer server) {
        Object o = server.getApplicationConfigSupport();
        if (o == null) {
            o = new DummyAppSrvCustomData(server);
        }
        return (ConfigSupport)o;
    }

    /**
     * The packaging data is requested with this support's own standard data; the appData argument
     * is not read.
     */
    public Packager getPackager(CustomData customData, J2eeAppStandardData appData) {
        return ((AppAssemblyCustomData.App)customData).getPackagingData((J2eeAppStandardData)getStandardData());
    }

    public void notifyRename(CustomData customData, String newName) {
        ((AppAssemblyCustomData.App)customData).rename(newName);
    }

    public void notifyServerCustomData(AppServer server, CustomData custom) {
    }

    /**
     * Registers the subcomponent's module entry with the application custom data and returns what
     * addAppModule gives back as that module's custom data.
     */
    public CustomData notifyNewSubcomponent(CustomData customData, Subcomponent sub) {
        return ((AppAssemblyCustomData.App)customData).addAppModule((J2eeAppStandardData.AppModule)sub.getStandardData());
    }

    public void notifySubcomponentRemoved(CustomData customData, Subcomponent sub) {
        ((AppAssemblyCustomData.App)customData).removeModule((J2eeAppStandardData.AppModule)sub.getStandardData());
    }

    /**
     * Passes the new role mapping to every custom data item, each cast to the application type,
     * together with a fresh standard-data instance.
     */
    public void notifyRoleMapping( J2eeAppStandardData.NameMapping[] rolemapping) {
        Iterator items = getCustomDataItems();
        while (items.hasNext()) {
            AppAssemblyCustomData.App customData = (AppAssemblyCustomData.App)items.next();
            customData.securityRolesModified((J2eeAppStandardData)getStandardData(), rolemapping);
        }
    }

    /**
     * Returns null when no custom data is held for this server.
     */
    public AppAssemblyCustomData.ClientSupport getClientSupport(AppServer server) {
        AppAssemblyCustomData.App customData = (AppAssemblyCustomData.App)getCustomDataItem(server);
        if (customData != null) {
            return customData.getClientSupport((J2eeAppStandardData)getStandardData());
        } else {
            return null;
        }
    }

    public void exportClientSupport(AppServer server) {
        AppAssemblyCustomData.App customData = (AppAssemblyCustomData.App)getCustomDataItem(server);
        if (customData != null) {
            customData.exportClientSupport((J2eeAppStandardData)getStandardData());
        }
    }

    public void registerAppsrvEntry(FileObject fo) {
        ((AsmDataObject)dob).registerAppsrvEntry(fo);
    }

    public void unregisterAppsrvEntry(FileObject fo) {
        ((AsmDataObject)dob).unregisterAppsrvEntry(fo);
    }

    /**
     * The base class updates its server list first, so the rebuilt property sheet reflects the
     * added server; removeAppServer keeps the same order.
     */
    public void addAppServer(AppServer server) {
        super.addAppServer(server);
        remakePropertySheets();
    }

    /**
     * Skips the rebuild when the data object is no longer valid; otherwise the node delegate is
     * cast to AsmMainNode.
     */
    private  void remakePropertySheets() {
        if (dob.isValid()) {
            AsmMainNode node = (AsmMainNode)((AsmDataObject)dob).getNodeDelegate();
            node.remakePropertySheet();
        }
    }
    public void removeAppServer(AppServer server) {
        super.removeAppServer(server);
        remakePropertySheets();
    }
}

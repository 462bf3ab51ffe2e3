/*
 * Connects an XML service data object to the app-server layer as an EJB module that holds one EJB.
 * getStandardData builds a module model, and the single subcomponent, EjbInModule, wraps an EJB
 * model chosen by application type: the RPC form for "SOAP" and the plain form otherwise.
 * Server-specific data is reached by casting the CustomData passed in to
 * EjbModuleCustomData.Module. That module then supplies the EJB item, the packager and renaming.
 * Config support comes from the server's EJB module config support, with a DummyAppSrvCustomData
 * fallback.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Sheet;

public class KomodoEJBModuleAppServerSupport extends AppServerSupport {

    private XMLServiceDataObject xmlDO;
    
    private EJBModuleModuleData ejbModuleModuleData;
    
    public KomodoEJBModuleAppServerSupport(XMLServiceDataObject dob) {
        super(dob);
        xmlDO = dob; 

        XMLServiceDataNode node = (XMLServiceDataNode) dob.getNodeDelegate();
        
    }
    
    /**
     * Each call builds a new module model, so callers never share one instance.
     */
    public StandardData getStandardData() {
        return new EJBModuleModuleData((XMLServiceDataObject)dob, this);
    }
    

    /**
     * Each call returns a one-element array holding a newly built EjbInModule.
     */
    public AppServerSupport.Subcomponent[]  getSubcomponents() {

        EjbInModule ejbIM = new EjbInModule();

        return new AppServerSupport.Subcomponent[]{ ejbIM };
    }


    public KomodoEJBModuleAppServerSupport.EjbInModule getEjbInModule() {
        return new EjbInModule();
    }

    /**
     * Delegates to the inherited addTabsToSheet.
     */
    public void addTabsToEjbSheet(Sheet sh, AppServerSupport.Subcomponent sub) {
        addTabsToSheet(sh, sub);
    }

    /**
     * The single EJB within the module; its model is fixed when it is constructed.
     */
    protected class EjbInModule implements AppServerSupport.Subcomponent {
        EjbModuleStandardData.Ejb e;
        
        EjbInModule() {

            
          // Both EJB models receive a fresh EJBModuleModuleData tied to the enclosing support
          // object.
          String apptype= ((XMLServiceDataObject)dob).getApplicationType();
          if (apptype.equals("SOAP"))
              e = new RPCEJBModuleEJBData((XMLServiceDataObject)dob,
                                                     new EJBModuleModuleData((XMLServiceDataObject)dob,KomodoEJBModuleAppServerSupport.this));
          else
              e = new EJBModuleEJBData((XMLServiceDataObject)dob,
                                                     new EJBModuleModuleData((XMLServiceDataObject)dob,KomodoEJBModuleAppServerSupport.this));
            
        }
        public String getName() {
            return ((DataObject)dob).getName();
        }
        /**
         * The module must be an EjbModuleCustomData.Module; it looks up the server item for this
         * EJB's standard data.
         */
        public CustomData getSubCustomData(CustomData module) {
            return ((EjbModuleCustomData.Module)module).getEjbItem((EjbModuleStandardData.Ejb)getStandardData()); 
        }

        public StandardData getStandardData() {
            return e;
        }
    }

    public Packager getPackager(CustomData item, J2eeAppStandardData standardData) {
        // getStandardData here is the outer method, so packaging data is built from a new module
        // model plus the application data.
        return ((EjbModuleCustomData.Module)item).getPackagingData((EjbModuleStandardData.Module)getStandardData(), standardData);
    }

    /**
     * Renaming is delegated to the server's module data.
     */
    public void notifyRename(CustomData item, String name) {
        ((EjbModuleCustomData.Module)item).rename(name);
    }

    public void notifyServerCustomData(AppServer as, CustomData cd){
    }
    
    // Subcomponent support
    
    public CustomData notifyNewSubcomponent(CustomData parent, Subcomponent c) {
        return null;
    }

    public void notifySubcomponentRemoved(CustomData parent, Subcomponent c) {
    }


    // File registry support
    
    public void registerAppsrvEntry(FileObject fo) {
        ((XMLServiceDataObject) dob).registerAppsrvEntry(fo);
    }

    public void unregisterAppsrvEntry(FileObject fo) {
        ((XMLServiceDataObject) dob).unregisterAppsrvEntry(fo);
    }


    public ConfigSupport getConfigSupport(AppServer as){
        Object o = (Object) as.getEjbModuleConfigSupport();
        if (o == null) { // don't support EJB Modules in this appserver
            o = new DummyAppSrvCustomData(as);
        }
        return (ConfigSupport) o;
    }

    /**
     * The inherited getCustomDataItem result is cast to the module type for server s.
     */
    public EjbModuleCustomData.Module getCustomData(Server s) {
        return (EjbModuleCustomData.Module)getCustomDataItem(s);
    }
}

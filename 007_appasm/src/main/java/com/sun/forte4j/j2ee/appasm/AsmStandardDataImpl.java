/*
 * Exposes an assembled J2EE application to the server layer through J2eeAppStandardData, working
 * from the application descriptor bean (fetched once from the data object at construction) and
 * from the data object's component list. Descriptor module entries are wrapped on demand as
 * J2eeModule views, each of which finds its component by the first name its entry holds. AppModule
 * views work the other way: they start from a component and search the descriptor for its entry.
 * Per-server archive access goes through AsmArchiveResource, which opens the built EAR file or
 * serializes the descriptor into memory. Modifications from any view reach itemModified, which
 * notifies the server support object and then marks the data object modified.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbJarWrapper;
import com.sun.forte4j.j2ee.lib.dd.web.WebAppWrapper;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.AppChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.ErrorManager;

public class AsmStandardDataImpl implements J2eeAppStandardData
{
 /**
  * Data object that owns the application; it supplies the name, components, registry and EAR
  * files, and receives the modified flag.
  */
 AsmDataObject dob;
 /**
  * Server-side support object, consulted for per-server custom data and notified first on every
  * modification.
  */
 AsmAppSrvs appsrv;
 /**
  * Root descriptor bean, cast from the data object's main descriptor once in the constructor;
  * every later call uses this same instance.
  */
 Application application;

 public AsmStandardDataImpl(AsmDataObject dob, AsmAppSrvs appsrv)
 {
  this.dob = dob;
  this.appsrv = appsrv;
  application = (Application)dob.getMainDD();
 }

 @Override
public void addAppChangeListener(AppChangeListener acl)
 {
  // Application-level change listeners are refused outright; only the property-change methods,
  // which attach to the descriptor bean, accept listeners.
  throw new UnsupportedOperationException();
 }

 @Override
public void removeAppChangeListener(AppChangeListener acl)
 {
  throw new UnsupportedOperationException();
 }

 @Override
public void addPropertyChangeListener(PropertyChangeListener l)
 {
  application.addPropertyChangeListener(l);
 }

 @Override
public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
 {
  application.removePropertyChangeListener(l);
 }

 @Override
public AppAssemblyCustomData.App getCustomData(Server server)
 {
  // One custom-data item is looked up per server, and the cast assumes it is the application form.
  return (AppAssemblyCustomData.App)appsrv.getCustomDataItem(server);
 }

 @Override
public String getAppName()
 {
  return dob.getName();
 }

 @Override
public Icon getIcon()
 {
  return application.getIcon();
 }

 @Override
public String getDisplayName()
 {
  return application.getDisplayName();
 }

 @Override
public String getDescription()
 {
  return application.getDescription();
 }

 @Override
public J2eeAppStandardData.SecurityRole[] getSecurityRole()
 {
    // a module changed since it was added gives its latest descriptor first (its new roles)
    dob.refreshData(new DDRegistryParser.DDCursor(dob.getDDRegistry(), application));
    return application.getSecurityRole();
 }

 @Override
public Module[] getModule()
 {
  // Each call builds new wrappers, so no wrapper is shared between calls; a null module list
  // yields an empty array, not null.
  com.sun.forte4j.j2ee.appasm.dd.application.gen.Module[] ddModule = application.getModule();
  Module[] j2eeModule;

  if (ddModule!=null) {
      j2eeModule = new Module[ddModule.length];
      for (int i=0;i<ddModule.length;i++)
          j2eeModule[i] = new J2eeModule(ddModule[i]);
  }
  else
      j2eeModule = new Module[0];

  return j2eeModule;
 }

 public class J2eeModule implements Module, Web
 {
  com.sun.forte4j.j2ee.appasm.dd.application.gen.Module ddModule;
  AsmComponent asmModule=null;

  /**
   * Finds the backing component by trying the EJB name, then the web URI, then the Java name, then
   * the connector name, and uses the first non-null one. If all four are null, the component stays
   * null and every type-specific getter below returns null.
   */
  J2eeModule(com.sun.forte4j.j2ee.appasm.dd.application.gen.Module ddModule)
  {
      this.ddModule=ddModule;
      String compName = ddModule.getEjb();
      if (compName==null && ddModule.getWeb()!=null)
          compName = ddModule.getWeb().getWebUri();
      if (compName==null)
          compName = ddModule.getJava();
      if (compName==null)
          compName = ddModule.getConnector();
      if (compName!=null)
          asmModule = dob.getComponent(compName);
  }

  // component type 4: connector module
  @Override
public String getConnector()
  {
      // Answers from the resolved component, not from the descriptor: only a type-4 component
      // gives its file name here, and any other type gives null.
      if (asmModule==null || asmModule.getType()!=4)
          return null;
      return asmModule.getModuleFileName();
  }

  @Override
public String getAltDd()
  {
      if (asmModule==null)
          return null;
      return asmModule.getAltDDFileName();
  }

  // component type 1: EJB module
  @Override
public String getEjb()
  {
      if (asmModule==null || asmModule.getType()!=1)
          return null;
      return asmModule.getModuleFileName();
  }

  // component type 2: web module
  @Override
public Web getWeb()
  {
      if (asmModule==null || asmModule.getType()!=2)
          return null;
      // The module object serves as its own web view, so getWebUri and getContextRoot are both
      // answered by this instance.
      return this;
  }

  @Override
public String getWebUri()
  {
      if (asmModule==null || asmModule.getType()!=2)
          return null;
      return asmModule.getModuleFileName();
  }

  @Override
public String getContextRoot()
  {
      // Unlike the other getters, the context root is read straight from the descriptor entry and
      // does not depend on a component having been found.
      if (ddModule.getWeb()!=null)
          return ddModule.getWeb().getContextRoot();
      return null;
  }

  // component type 3: java module
  @Override
public String getJava()
  {
      if (asmModule==null || asmModule.getType()!=3)
          return null;
      return asmModule.getModuleFileName();
  }

  @Override
public void addPropertyChangeListener(PropertyChangeListener l)
  {
      ddModule.addPropertyChangeListener(l);
  }

  @Override
public void removePropertyChangeListener(PropertyChangeListener l)
  {
      ddModule.removePropertyChangeListener(l);
  }
 }

 /**
  * Only application servers get an archive resource, and any other server kind gets null; each
  * call makes a new resource bound to the given server.
  */
 public ArchiveResource getResource(Server server)
 {
  if (!(server instanceof AppServer))
   return null;
  return new AsmArchiveResource((AppServer)server);
 }


 public class AsmArchiveResource implements ArchiveResource
 {
  AppServer server;
  AsmArchiveResource(AppServer server) { this.server = server; }
  @Override
public InputStream getJarFile()
  {
   // The caller owns the returned stream and must close it; a missing EAR file yields null rather
   // than an exception.
   File file = dob.getEarFile(server);
   if (file!=null && file.exists()) {
    try {
     FileInputStream fin = new FileInputStream(file);
     return fin;
    }
    catch (IOException e) {
     ErrorManager.getDefault().notify(e);
     return null;
    }
   }
   else
    return null;
  }

  @Override
public InputStream getXML()
  {
   // Serializes the current descriptor into memory and returns a stream over that snapshot, so
   // edits to the bean made later do not appear in a stream already handed out.
   ByteArrayOutputStream out = new ByteArrayOutputStream();
   try {
    application.write(out);
    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
    return in;
   }
   catch (IOException e) {
    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
    return null;
   }
  }

  @Override
public String getArchiveFileName()
  {
   return dob.getEarFilePathName(server);
  }
 }

 public class AppModule implements J2eeAppStandardData.AppModule
 {
  AsmComponent module;

  AppModule(AsmComponent module)
  {
   this.module = module;
  }

  @Override
public Module getApplicationDDData()
  {
   // Compares the component's unique name with each descriptor entry of the same module kind,
   // after reducing the entry's path with DDRegistry.getGraphName, and the first match wins.
   // Entries that lack that kind's element are skipped. If nothing matches, a RuntimeException
   // naming the component is thrown.
   String name = module.getUniqueName();
   com.sun.forte4j.j2ee.appasm.dd.application.gen.Module[] ddModules = application.getModule();
   for (int i=0;i<ddModules.length;i++) {
    String thisName=null;
    if (isEjbModule())
     thisName = ddModules[i].getEjb();
    else if (isWebModule()) {
     com.sun.forte4j.j2ee.appasm.dd.application.gen.Web web = ddModules[i].getWeb();
     if (web!=null)
      thisName = web.getWebUri();
    }
    else if (isConnectorModule())
        thisName = ddModules[i].getConnector();
    else
     thisName = ddModules[i].getJava();
    if (thisName!=null) {
     thisName = DDRegistry.getGraphName(thisName);
     if (thisName.equals(name))
        return new J2eeModule(ddModules[i]);
    }
   }
   throw new RuntimeException(AsmBundle.getString("NoModuleEntryInAppXML_msg", name));
  }

  @Override
public StandardData getAltDDData()
  {
   // Only EJB and web modules get an alternate descriptor wrapper; connector and Java modules
   // yield null.
   if (isEjbModule())
    return new EjbJarWrapper(module.getDeploymentDescriptor());
   else if (isWebModule())
    return new WebAppWrapper(module.getDeploymentDescriptor());
   return null;
  }

  @Override
public StandardData getModuleStandardData()
  {
   return module.getBaseStandardData();
  }

  /**
   * Type codes are 1 EJB, 2 web, 3 Java, 4 connector, the same mapping J2eeModule uses.
   */
  @Override
public boolean isWebModule() { return module.getType() == 2; }
  @Override
public boolean isEjbModule() { return module.getType() == 1; }
  @Override
public boolean isConnectorModule() { return module.getType() == 4; }
  @Override
public boolean isJavaModule() { return module.getType() == 3; }

  /**
   * Listener registration on these views is accepted but has no effect.
   */
  @Override
public void addPropertyChangeListener(PropertyChangeListener l) {}
  @Override
public void removePropertyChangeListener(PropertyChangeListener l) {}
  // itemModified gets the asm dob for module and marks it as modified
  @Override
public void itemModified()
   { AsmStandardDataImpl.this.itemModified(); }
 }

 @Override
public J2eeAppStandardData.AppModule[] getAppModules()
 {
  // get the list of all modules in this j2ee application
  AsmComponent components[] = dob.getComponents();
  // Makes one view per component, in the data object's order; an application with no components
  // gives an empty array.
  J2eeAppStandardData.AppModule[] modules = new AppModule[components.length];
  for (int i=0;i<components.length;i++) {
   modules[i] = new AppModule(components[i]);
  }
  return modules;
 }

 // get AppModule using the real object
 J2eeAppStandardData.AppModule getAppModule(AsmComponent component)
 {
  return new AppModule(component);
 }

 // this is called on modifications to the application or its components
 @Override
public void itemModified()
 {
  // mark the dob modified
  appsrv.itemModified();
  dob.setModified(true);
 }

 /**
  * Immutable value holder for one EJB rename, tied to the module it belongs to.
  */
 public static class NameMapping implements J2eeAppStandardData.NameMapping
 {
     private String moduleName;
     private String nameInModule;
     private String nameInApp;

     public NameMapping(String moduleName, String nameInModule, String nameInApp)
     {
         this.moduleName = moduleName;
         this.nameInModule = nameInModule;
         this.nameInApp = nameInApp;
     }

     @Override
	public String getModuleName()
     {
         return moduleName;
     }

     @Override
	public String getNameInModule()
     {
         return nameInModule;
     }

     @Override
	public String getNameInApp()
     {
         return nameInApp;
     }
 }

 @Override
public J2eeAppStandardData.NameMapping[] getEjbNameMappings()
 {
     // Get EJB name mappings from the assembly descriptor.
     ArrayList mappings = new ArrayList();
     // Reads the EJB name list from the main descriptor through the description accessor; each row
     // carries a module name, an original name and a new name.
     DescriptionAccessor da = new DescriptionAccessor(AsmDataObject.EJB_NAME_ACTION,
						      AsmDataObject.EJB_NAME_ACTION,
						      dob.getMainDD(), dob);
     DataValueList dvl = (DataValueList)da.getDataValue();
     for (int i = 0; i < dvl.size(); i++) {
	 String oldName = dvl.getString(i, AsmDataObject.EJB_NAME_ORGNAME);
	 String newName = dvl.getString(i, AsmDataObject.EJB_NAME_NEWNAME);
	 // Only real renames are kept: a row whose original and new names are both Cart is skipped, as
	 // is a row with either name missing, while Cart to ShopCart becomes a mapping carrying the
	 // row's module name.
	 if (newName != null && oldName != null && !oldName.equals(newName)) {
	     String moduleName = dvl.getString(i, AsmDataObject.EJB_NAME_MODULE_NAME);
	     mappings.add(new NameMapping(moduleName, oldName, newName));
	 }
     }
     // Returns an empty array, never null, when no row is a rename.
     return (J2eeAppStandardData.NameMapping[])mappings.toArray(new J2eeAppStandardData.NameMapping[mappings.size()]);
 }
}

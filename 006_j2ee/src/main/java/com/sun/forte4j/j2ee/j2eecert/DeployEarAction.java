/*
 * Deploys an ear file, given by its path, to the registry's default application server.
 * getFileName turns a DataObject's primary file into a canonical path and returns null wherever a
 * step fails. deploy looks up the default AppServerInstance, wraps the path in a
 * J2eeAppStandardData through fakeAppStandardData, and passes it to server.deploy with a
 * ProgressObject. The two nested classes implement only getArchiveFileName and getResource; every
 * other interface method throws UnsupportedOperationException through badCall.
 */
package com.sun.forte4j.j2ee.j2eecert;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;

import org.netbeans.modules.j2ee.impl.ModuleStandardDataImpl;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.AppChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/******
 Deploys an already built ear file to the default application server.
******/

public class DeployEarAction {

  public static String getFileName (DataObject dob) {
    // This log runs before the null check; string concatenation prints a null DataObject as null
    // rather than failing.
    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,"DeployEarAction got DOB type= "+dob); // NOI18N

    if (dob==null) return (null);
    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"DeployEarAction got DOB type= "+dob.getClass()); // NOI18N

    FileObject f = dob.getPrimaryFile();

    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"DeployEarAction got primary="+f); // NOI18N

    File file = NbClassPath.toFile(f);
    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"DeployEarAction got java.io.File="+file); // NOI18N
    // The FileObject has no java.io.File behind it, so there is no path to return.
    if (file == null) return (null);

    String fileName;
    try {
      // getCanonicalPath resolves relative segments. An IOException or any other exception it
      // throws is logged and printed, and null is returned.
      fileName = file.getCanonicalPath();
    }
    catch (Exception e) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"DeployEarAction got exception="+e); // NOI18N
	  e.printStackTrace();
	  return(null);
    }
    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"DeployEarAction canonical name="+fileName); // NOI18N
    return(fileName);

  }


  /**
   * name is passed on unchanged as the archive file name, so it must be a path the server can
   * read, such as the result of getFileName.
   */
  public void deploy(String name) {
    try {
      // If the registry's default is not an AppServerInstance, the cast throws ClassCastException,
      // which the catch below reports.
      ServerInstance server = (AppServerInstance)
	ServerRegistryImpl.getRegistry().getDefaultAppInstance();
      if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,	"deploy name="+name+" server="+server); // NOI18N
      // With no default server the user gets the ERR_no_default message and nothing is deployed.
      if (server == null) {
	  TopManager.getDefault().notify(new NotifyDescriptor.Message(
	      NbBundle.getBundle(DeployEarAction.class).getString("ERR_no_default"),
	      0));
	  return;
      } else {
	  J2eeAppStandardData appData = fakeAppStandardData(name);
	  ProgressObject po = new ProgressObject();
	  server.deploy(ModuleStandardDataImpl.get(appData),po);
	  // The progress object is marked finished as soon as server.deploy returns.
	  po.finished();
      }
    }
    catch (Exception e) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	1,
	"deploy caught "+e); // NOI18N
      // Every exception in this method, including a failed cast, is reported through the IDE error
      // manager instead of being rethrown.
      TopManager.getDefault().getErrorManager().notify(16, e);
    }
  }


  /**
   * Builds the archive wrapper and the app data around the path without checking that the file
   * exists.
   */
  public static J2eeAppStandardData fakeAppStandardData(String earFile){
      ArchiveResource  ar = new J2EECertArchiveResource(earFile);
      return new J2EECertAppStandardData(ar);
  }


  public static class J2EECertArchiveResource implements ArchiveResource {
      String earFile;
      J2EECertArchiveResource(String fileName){ earFile=fileName;}
      /**
       * badCall always throws, so the return null lines after each call to it are never reached.
       */
      void badCall(String methodName) {
	  if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	    1,
	    "Unsupported call to "+methodName); // NOI18N
	  throw new UnsupportedOperationException("Unsupported Call to "+methodName); // NOI18N
      }
      public InputStream getJarFile() {
	  badCall("J2EECertArchiveResource.getJarFile"); // NOI18N
	  return null;
      }
      public InputStream getXML() {
	  badCall("J2EECertArchiveResource.getXML"); // NOI18N
	  return null;
      }
      /**
       * Returns the path exactly as it was passed to the constructor.
       */
      public String getArchiveFileName() {
	  if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	    1,
	    "J2EECertArchiveResource.getArchiveFileName returning file="+earFile); // NOI18N
	  return earFile;
      }
  }



  public static class J2EECertAppStandardData implements J2eeAppStandardData
  {
      ArchiveResource archive;
      J2EECertAppStandardData(ArchiveResource ofWhat) { archive = ofWhat;}
      /** Get resource of some kind associated with  server */

      public ArchiveResource getResource(Server forWhom) {
	  if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	    1,
	  "getResource server="+forWhom+" returning archive="+archive); // NOI18N
	return archive;
    }


    /**
     * Logs when debugging is on, then throws, so every method below that calls it fails for its
     * caller.
     */
    void badCall(String methodName) {
	if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,1,
	  1,
	  "Unsupported call to "+methodName); // NOI18N
	throw new UnsupportedOperationException("Unsupported Call to "+methodName); // NOI18N
      }


      public String getAppName(){
	  badCall("J2EECertAppStandardData.getAppName"); // NOI18N
	  return null;
	}


      public Icon getIcon(){ badCall("J2EECertAppStandardData.getIcon"); return null;} // NOI18N


      public String getDisplayName(){ badCall("J2EECertAppStandardData.getDisplayName"); return null;} // NOI18N

      public String getDescription(){badCall("J2EECertAppStandardData.getDescription"); return null;} // NOI18N

      public SecurityRole[] getSecurityRole(){badCall("J2EECertAppStandardData.getSecurityRole"); return null;} // NOI18N

      public Module[] getModule(){badCall("J2EECertAppStandardData.getModule"); return  null;} // NOI18N
      public AppModule[] getAppModules() {badCall("J2EECertAppStandardData.getAppModules");return  null;} // NOI18N

      /**
       * Change notification also throws, so any caller that reports modifications to this data
       * gets an exception.
       */
      public void itemModified() {badCall("J2EECertAppStandardData.itemModified");} // NOI18N
      public NameMapping[] getEjbNameMappings() {badCall("J2EECertAppStandardData.getEjbNameMappings");return null;} // NOI18N

      /**
       * Listener registration is unsupported as well; this object never reports changes.
       */
      public void addPropertyChangeListener(PropertyChangeListener l) {badCall("J2EECertAppStandardData.addPropertyChangeListener");} // NOI18N
      public void removePropertyChangeListener(PropertyChangeListener l) {badCall("J2EECertAppStandardData.removePropertyChangeListener");} // NOI18N
      public void addAppChangeListener(AppChangeListener l) {badCall("J2EECertAppStandardData.addAppChangeListener");} // NOI18N
      public void removeAppChangeListener(AppChangeListener l) {badCall("J2EECertAppStandardData.removeAppChangeListener");} // NOI18N
      public AppAssemblyCustomData.App getCustomData(Server server) {badCall("J2EECertAppStandardData.getCustomData");return null;} // NOI18N


  }


}

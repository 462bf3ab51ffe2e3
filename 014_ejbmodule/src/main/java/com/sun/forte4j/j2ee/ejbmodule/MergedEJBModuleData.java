/*
 * Presents an EJB module data object to the server layer as EjbModuleStandardData. Module-level
 * text, icons and listeners come from the overrides EjbJar, which the constructor fetches once.
 * The bean list is rebuilt from the data object on every call. Assembly-descriptor parts are
 * wrapped in inner adapter classes that forward each call to the generated descriptor beans.
 * getResource gives the server an ArchiveResource whose callbacks build the EJB jar, copy it to a
 * temp file and produce the merged descriptor XML only when they are called; custom and
 * relationship data come from the app-server helper.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.MultiDataObject;

public class MergedEJBModuleData implements EjbModuleStandardData.Module {

  /**
   * Data object that owns the beans, the built jar and the relationship database info; every bean
   * and archive lookup goes through it.
   */
  private EJBModuleDataObject dob;
  /**
   * Per-server helper that supplies custom data and relationship deployment data, and is told
   * about edits in itemModified.
   */
  private EJBModuleAppSrvs appsrv;
  /**
   * Exact xpath that getDBInfo requires of its StandardDDBean; any other xpath is rejected.
   */
  public static final String EJB_RELATION = "/ejb-jar/relationships/ejb-relation";
  /**
   * Relative path, read from the relation bean, that yields the relation name used as the lookup
   * key.
   */
  public static final String EJB_RELATION_NAME = "./ejb-relation-name";

  /**
   * Taken from the data object only in the constructor, so the getters and listener calls below
   * all use that one instance.
   */
  EjbJar overrides;

  MergedEJBModuleData(EJBModuleDataObject dob, EJBModuleAppSrvs appsrv){
      this.dob = dob;
      this.overrides = dob.getOverrides();
      this.appsrv = appsrv;
  } 
  public String getName(){
      return dob.getName();
  }

  public FileObject getPrimaryFile(){
      return dob.getPrimaryEntry().getFile();
  }
  
  
  /**
   * Listeners go onto the overrides bean itself, so they hear changes made to the override values
   * rather than to this wrapper.
   */
  public void   addPropertyChangeListener(PropertyChangeListener l){    
      overrides.addPropertyChangeListener(l);
  }
  

  public void   removePropertyChangeListener(PropertyChangeListener l){
      overrides.removePropertyChangeListener(l);
  }

  public  String  getDescription(){
      return overrides.getDescription();
  }
  
  public  String  getSmallIcon(){
      return overrides.getSmallIcon();
  }
  
  public  String  getLargeIcon(){
      return overrides.getLargeIcon();
  }
  
  public  String  getDisplayName(){
      return overrides.getDisplayName();
  }
  
  /**
   * A new wrapper is made on each call around whatever descriptor the overrides hold; nothing is
   * cached.
   */
  public EjbModuleStandardData.AssemblyDescriptor getAssemblyDescriptor(){
      return new MergedAssemblyDescriptor(overrides.getAssemblyDescriptor());
  }
  
  public  String  getEjbClientJar(){
      return overrides.getEjbClientJar();
  }
  /**
   * Communicates back to the module and ultimately to the ejbutilities that
   * something changed and it should mark the datasource as dirty and prompt
   * for saving
   */
  public void itemModified(){
	  ((AppServerSupport)appsrv).itemModified();
	  // Runs after the app-server side is told, so the data object becomes dirty and will prompt
	  // for saving.
	  dob.setModified(true);
  }

  /**
   * Builds one MergedEJBData per bean, in the data object's array order, each tied back to this
   * module; an empty bean array gives an empty result.
   */
  public EjbModuleStandardData.Ejb[] getEjbs(){
     EntJavaBean[] mbeans = dob.getEntJavaBeanArray();
     MergedEJBData[] retvals = new MergedEJBData[mbeans.length];
     for(int i = 0 ; i < mbeans.length ; i++){
        retvals[i] = new MergedEJBData(mbeans[i], dob,this);
     }
     return retvals;
  }
  
  /**
   * Unlike getEjbs, returns each bean's own standard data without the module wrapper.
   */
  public EjbStandardData.Ejb[] getBaseEjbs() {
      EntJavaBean[] dd = dob.getEntJavaBeanArray();
      EjbStandardData.Ejb[] retvals = new EjbStandardData.Ejb[dd.length];
      for (int i = 0;i < dd.length; i++){
          retvals[i] = dd[i].getEjbStandardData();
      }
      return retvals;
  }
  
  /**
   * this method creates an jar file and deployment descriptor which is used
   * to deploy a module and it's resources. This method should not worry about
   * cleaning up this temp items later.
   */
  public  ArchiveResource   getResource(final Server server){
      return new ArchiveResource(){
          // Does not build the jar, so it returns null unless the data object already has one; a
          // read failure is reported to the user and also gives null.
          public InputStream getJarFile(){
              InputStream retval = null;
              FileObject jar =  dob.getEjbJar();
              if(jar != null){
                  try {
                      retval = jar.getInputStream();
                  } catch (IOException e){
                      TopManager.getDefault().notifyException(e);
                  }
              }
              return retval;
          }
          public String getArchiveFileName(){
              try {
                  // Rebuilds the jar for this server, which must be an AppServer, with a new
                  // ClassClosure; packaging or class-closure failures return null without a
                  // message.
                  dob.writeEJBJar(false, (AppServer)server, null, new ClassClosure());
              } catch (PackagingIOException err) {
                  return null;
              } catch (ClassClosureException err) {
                  return null;
              }
              FileObject ejbJar = dob.getEjbJar();
              // The build may still leave no jar file object, and there is then nothing to copy.
              if (ejbJar == null) return null;
              String retval = null;
              File retfile = null;
              try {
                  // The temp file takes its prefix from the jar's name; this is the usual path,
                  // and the folder fallback below runs only when it throws IOException.
                  File tmpfile = File.createTempFile(ejbJar.getName(), ".jar");
                  retfile = tmpfile;
              } catch (IOException err){
                  // fallback case create it in same folder as jar file
                  FileObject parent = ejbJar.getParent();
                  try {
                      // Fallback creates a new file object, named like the jar with extension jar,
                      // in the jar's own folder; if it can't be mapped to a local File, retfile
                      // stays null.
                      FileObject tmpjar = parent.createData(ejbJar.getName(), "jar");
                      File tmpFile = NbClassPath.toFile(tmpjar);
                      if (tmpFile != null){
                        retfile = tmpFile;
                      }
                  } catch (IOException err2){
                        // we don't handle the case where we can't create the ejbjar.
                      return null;
                  }
              }
              // Reached with null only when the fallback produced a file object with no local
              // File.
              if (retfile == null) return null; // no where to write temp jar file
              // copy from ejbjar to temp dir
              try {
                  // Copies the built jar byte for byte into the temp file, so the server deploys a
                  // copy and not the data object's jar.
                  FilterOutputStream out = new BufferedOutputStream(new FileOutputStream(retfile));
                  InputStream in = ejbJar.getInputStream();
                  InputStream bis = new BufferedInputStream(in);
                  FileUtil.copy(bis,out);
                  bis.close();
                  out.close();
                  // The canonical path is the value the server gets; the same File is recorded on
                  // the data object as the deployed jar.
                  retval = retfile.getCanonicalPath();
                  dob.setDeployedJar(retfile);
              } catch (IOException ex) {
                    // On a copy failure the user is shown the error, and retval stays null, so the
                    // caller gets no file name.
                    NotifyDescriptor.Exception desc = 
                        new NotifyDescriptor.Exception(ex, EJBModuleBundle.getString("MSG_CreateJarError", ex.getMessage()));
                    TopManager.getDefault().notify(desc);                  
              }
              return retval;
          }
        public InputStream getXML(){
            // create deployed descriptor which includes all overrides
            AppServer srv = (AppServer)server;
            // The data object produces the descriptor text for this server with the overrides
            // already merged in; it must be a J2eeDataObject.
            String target = ((J2eeDataObject)dob).getDeploymentDescriptor(srv);

            try {
                // Encoded as UTF-8, which every Java platform must support, so the catch branch is
                // not expected to run.
                return new ByteArrayInputStream(target.getBytes("UTF8")); // NOI18N
            } catch (UnsupportedEncodingException e) {
                (e).printStackTrace();   
                throw new RuntimeException(EJBModuleBundle.getString("EncodingException_msg",target));                                
            }        
          }
      };
  }

  /**
   * Custom data is kept per server by the helper; this only passes the server through.
   */
  public EjbModuleCustomData.Module getCustomData(Server server){
      EjbModuleCustomData.Module retval;
      retval = this.appsrv.getCustomData(server);

    return retval;
    }
  
  /** This method provides the EjbModulewideData for  storing a snapshot of
   * datasource info for the EjbRelations associated at this Ejb level
   * currently Relations are shared by EjbModule and the App Server so the data
   * only exists as current deployment info for App server we need an abstract
   * version for the EjbModule
   */
  public DeploymentStandardData getRelationships(){
      // The relationship data lives with the app-server helper, so this module hands back that
      // object.
      return appsrv.getRelationshipDeploymentStandardData();
  }

    /** Returns the EjbModuleRelationInformation associated with the passed in
     *  DDBean.  This can be used to update a EjbModuleRelationInformation for a
     *  particular EjbRelation
     */
    public EjbModuleRelationInformation getDBInfo(StandardDDBean relationInfo) {
      relationInfo.getXpath();
      // Reads the relation names before the xpath is checked; only the first name is used below.
      String retval[] = relationInfo.getText(EJB_RELATION_NAME);
      // Only a bean at exactly EJB_RELATION is accepted; any other path throws
      // IllegalArgumentException with no message.
      if (! relationInfo.getXpath().equals(EJB_RELATION) ) throw new IllegalArgumentException();
      // A relation with no name, or a null first name, gives null instead of a lookup.
      if (retval.length == 0 || retval[0] == null) {
          return null;
      }
      // Looks up the database info by relation name, e.g. a relation named "Order-Items" is looked
      // up under that string.
      return dob.getRelatinshipDBInfo(retval[0]);
    }
  /**
   * Wraps one generated assembly descriptor and turns its arrays into server-side types, wrapping
   * each element.
   */
  public class MergedAssemblyDescriptor implements EjbModuleStandardData.AssemblyDescriptor{
      private AssemblyDescriptor ddAssemblyDescriptor;
      
      MergedAssemblyDescriptor(AssemblyDescriptor addesc){
          this.ddAssemblyDescriptor = addesc;
      }
      
      public EjbModuleStandardData.SecurityRole[] getSecurityRole(){
          // The cast through Object compiles for any array, but it succeeds only if the runtime
          // array really is an EjbModuleStandardData.SecurityRole array; otherwise
          // ClassCastException.
          return (EjbModuleStandardData.SecurityRole[]) (Object) ddAssemblyDescriptor.getSecurityRole();
      }
      
      public EjbModuleStandardData.ContainerTransaction[] getContainerTransaction(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction[] ddTransArray = ddAssemblyDescriptor.getContainerTransaction();
          // A missing or empty array returns null, not an empty array, so callers must check for
          // null.
          if (ddTransArray == null || ddTransArray.length == 0) return null;
          MergedContainerTransaction[] retval = new MergedContainerTransaction[ddTransArray.length];
          for (int i = 0; i < ddTransArray.length; i++){
              retval[i] = new MergedContainerTransaction(ddTransArray[i]);
          }
          return retval;
      }
      
      public EjbModuleStandardData.MethodPermission[] getMethodPermission(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission[] ddmpArray = ddAssemblyDescriptor.getMethodPermission();
          // Same null rule as getContainerTransaction: no permissions gives null.
          if (ddmpArray == null || ddmpArray.length == 0) return null;
          MergedMethodPermission[] retval = new MergedMethodPermission[ddmpArray.length];
          for (int i = 0; i < ddmpArray.length; i++){
              retval[i] = new MergedMethodPermission(ddmpArray[i]);
          }
          return retval;
      }
      
      public EjbModuleStandardData.ExcludeList getExcludeList(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList ddEL = ddAssemblyDescriptor.getExcludeList();
          // With no exclude list in the descriptor, no wrapper is made.
          if (ddEL == null) return null;
          return new MergedExcludeList(ddEL);
      }
      
      public void   addPropertyChangeListener(PropertyChangeListener l){
          ddAssemblyDescriptor.addPropertyChangeListener(l);
      }
      
      public void   removePropertyChangeListener(PropertyChangeListener l){
          ddAssemblyDescriptor.removePropertyChangeListener(l);
      }
  }
  
  /**
   * Wraps one container-transaction element; its methods are wrapped in MergedMethod only when
   * asked for.
   */
  public class MergedContainerTransaction implements EjbModuleStandardData.ContainerTransaction{
      private com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction ddTrans;
      
      MergedContainerTransaction(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction  ddTrans){
          this.ddTrans = ddTrans;
      }

      public String getDescription(){
          return ddTrans.getDescription();
      }
      
      public String getTransAttribute(){
          return ddTrans.getTransAttribute();
      }
      
      public EjbModuleStandardData.Method[] getMethod(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method[] ddMeth = ddTrans.getMethod();
          // An element with no methods gives null rather than an empty array.
          if (ddMeth == null || ddMeth.length == 0) return null;
          MergedMethod[] retval = new MergedMethod[ddMeth.length]; 
          for (int i = 0; i < retval.length; i++){
              retval[i] = new MergedMethod(ddMeth[i]);
          }
          return retval;
      }
      
      public void   addPropertyChangeListener(PropertyChangeListener l){
          ddTrans.addPropertyChangeListener(l);
      }
      
      public void   removePropertyChangeListener(PropertyChangeListener l){
          ddTrans.removePropertyChangeListener(l);
      }
  }
  
  /**
   * Wraps the descriptor's exclude list; each excluded method becomes a MergedMethod.
   */
  public class MergedExcludeList implements EjbModuleStandardData.ExcludeList{
      private com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList ddList;
      
      MergedExcludeList(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList ddList){
          this.ddList = ddList;
      }
      
      public String getDescription(){
         return ddList.getDescription();
      }
      
      public EjbModuleStandardData.Method[] getMethod(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method[] addMethod = ddList.getMethod();
          // An empty or missing method list gives null.
          if (addMethod == null || addMethod.length == 0) return null;
          MergedMethod[] retval = new MergedMethod[addMethod.length];
          for (int i = 0; i < retval.length; i++){
              retval[i] = new MergedMethod(addMethod[i]);
          }
          return retval;
      }
      
      public void   addPropertyChangeListener(PropertyChangeListener l){
          ddList.addPropertyChangeListener(l);
      }
      
      public void   removePropertyChangeListener(PropertyChangeListener l){
          ddList.removePropertyChangeListener(l);
      }
  }
  
  /**
   * Wraps one method-permission element; role names are passed through as the descriptor's own
   * String array.
   */
  public class MergedMethodPermission implements EjbModuleStandardData.MethodPermission {
      private com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission ddMP;
      
      MergedMethodPermission(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission ddMP) {
          this.ddMP = ddMP;
      }
      
      public String getDescription(){
          return ddMP.getDescription();
      }      
      
      public String[] getRoleName(){
          return ddMP.getRoleName();
      }
      
      public EjbModuleStandardData.Method[] getMethod(){
          com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method[] addMethod = ddMP.getMethod();
          // Like the other wrappers, an empty or missing method list gives null.
          if (addMethod == null || addMethod.length == 0) return null;
          MergedMethod[] retval = new MergedMethod[addMethod.length];
          for (int i = 0; i < retval.length; i++){
              retval[i] = new MergedMethod(addMethod[i]);
          }
          return retval;
      }

      public void   addPropertyChangeListener(PropertyChangeListener l){
          ddMP.addPropertyChangeListener(l);
      }
      
      public void   removePropertyChangeListener(PropertyChangeListener l){
          ddMP.removePropertyChangeListener(l);
      }      
  }
  
  /**
   * Leaf adapter over one descriptor method element; each getter and listener call goes straight
   * to that element.
   */
  public class MergedMethod implements EjbModuleStandardData.Method{
      private com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method ddMethod;
      
      MergedMethod(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method ddMethod){
          this.ddMethod = ddMethod;
      }
      
      public String getDescription(){
          return ddMethod.getDescription();
      }
      
      public String getEjbName(){
          return ddMethod.getEjbName();
      }
      public String getMethodIntf(){
          return ddMethod.getMethodIntf();
      }
      public String getMethodName(){
          return ddMethod.getMethodName();
      }
      public EjbStandardData.MethodParams getMethodParams(){
          // The descriptor's params object is returned as is, with no wrapper, since its type
          // already serves as EjbStandardData.MethodParams.
          return ddMethod.getMethodParams();
      }
      
      public void   addPropertyChangeListener(PropertyChangeListener l){
          ddMethod.addPropertyChangeListener(l);
      }
      
      public void   removePropertyChangeListener(PropertyChangeListener l){
          ddMethod.removePropertyChangeListener(l);
      }
  }
}

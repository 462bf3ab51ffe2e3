/*
 * Declares the contract for one component reference held by an assembler. It covers the
 * reference's ids and names in current and old forms, its icons and properties, an original and a
 * current deployment descriptor together with standard data, a set of archive resources, and a
 * status code with a reason. Callers read this state through the getters and change it through the
 * update methods.
 */
package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.beans.PropertyChangeEvent;
import java.io.InputStream;
import java.util.Map;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public interface AssembleeReference 
{
  /**
   * Interface fields are implicitly public static final. These five distinct codes, 1 to 5, are
   * the status values declared for updateStatus and getStatus.
   */
  public static int REF_STATUS_OK=1;
  public static int REF_STATUS_NOTFND=2;
  public static int REF_STATUS_BROKEN=3;
  public static int REF_STATUS_DELETED=4;
  public static int REF_STATUS_CHANGED=5;


  
  public String getId();
  public String getComponentId();
  public String getOldComponentId();
  
  public String getIcon(String iconType);
  
  public Map getIcons();
  
  public String getName();

  public String getOldName();

  public String getProperty(String propertyName);
  
  public BaseBean getOriginalDeploymentDescriptor();

  public StandardData getStandardData();
  
  public BaseBean getCurrentDeploymentDescriptor();
  
  public AssembleeDescriptor getAssembleeDescriptor();

  public String getFactoryName();
  
  public ArchiveEntry[] getResources();
  
  /**
   * The four overloads take the new descriptor as a file path string, an XML stream, a bean graph,
   * or a batch of property change events.
   */
  public void updateDeploymentDescriptor(String xmlFile);

  public void updateDeploymentDescriptor(InputStream xmlMapStream);

  public void updateDeploymentDescriptor(BaseBean n);

  public void updateDeploymentDescriptor(PropertyChangeEvent[] pcevts);

  public void updateStandardData(StandardData stdDD);
  
  public void updateResources(FileObject[] newResources);

  public void updateResources(String[] newResources);

  public void updateResources(InputStream[] resourceStreams, String[] resouceRelativePath);
  
  public void updateStatus(int status, String statusReason);

  public void updateName(String name);

  public void clearResources();
  
  /**
   * Callers must handle the checked PackagingIOException raised while reacting to a server event.
   */
  public void notifyEvent(int eventType, AppServer appServ, 
                          J2eeAppStandardData appStdData) 
      throws PackagingIOException;
  
  public void setAssemblerNotifier(AssemblerNotifier an);

  public int getStatus();
  
  public String getStatusReason();

  public String getModuleClassName();  
  

  public void restoreReference(DataObject target, 
      AppServer appServ);
}

/*
 * Holds the values that the XML service wizard steps share. Each panel reads from it in
 * readSettings and writes to it in storeSettings. createFrom picks one of three creation modes.
 * Two getters derive fallback values when the user has left a value unset: the EJB name and the
 * EJB folder.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;

import java.io.Serializable;

import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class CreateXMLServiceWizardHelper implements Serializable {

  /**
   * The wizard panels cast this iterator to WizardStepController to get their step names.
   */
  private TemplateWizard.Iterator      wiz = null;

  /**
   * Starts as an empty string rather than null, because getDefaultedNewEjbName concatenates onto
   * it.
   */
  private String  xmlServiceName = "";

  private DataFolder packageFolder = null;
  private DataFolder newEjbFolder = null;

  private WSDLDataObject localWsdlFile = null;

  private DataObject     startDataObject = null;

  private Node[] selectedMethodNodes = null;

  /**
   * Stored trimmed by the EJB panel; an empty value makes getDefaultedNewEjbName produce the
   * default.
   */
  private String  newEjbName = "";

  private String  architectureTypeString = "";
  
  private String wsdlUrl = "";
  private boolean wsdlUrlValid = false; //only set to true after URL has been validated

  /**
   * The three modes: from methods, from a local WSDL file, or from a WSDL URL. Only
   * CREATE_FROM_WSDLURL triggers the URL checks in the EJB panel.
   */
  public final static int CREATE_FROM_METHODS = 1;
  public final static int CREATE_FROM_WSDLFILE = 2;
  public final static int CREATE_FROM_WSDLURL = 3;

  /**
   * New helpers start in methods mode.
   */
  private int createFrom = CREATE_FROM_METHODS;

  public void  setWizard(TemplateWizard.Iterator wiz) {
    this.wiz = wiz;
  }

  public TemplateWizard.Iterator  getWizard() {
    return wiz;
  }

  public String  getXMLServiceName() {
    return xmlServiceName;
  }

  public void  setXMLServiceName(String xmlServiceName) {
    this.xmlServiceName = xmlServiceName;
  }

  public String getNewEjbName() {
    return newEjbName;
  }
  
  public void setNewEjbName(String newEjbName) {
    this.newEjbName = newEjbName;
  }

  /**
   * Null, "" and "   " all count as unset. With the service name "Order", the result is "Order"
   * followed by the bundle suffix; otherwise the stored name is returned as it is.
   */
  public String getDefaultedNewEjbName() {
    if ( (getNewEjbName() == null) || (getNewEjbName().trim().equals("")) )
      return getXMLServiceName().concat(NbBundle.getMessage (getClass(), "DefaultEJBFileName_suffix"));
    else
      return newEjbName;
  }

  public DataFolder getPackageFolder() {
    return packageFolder;
  }

  public void setPackageFolder(DataFolder folder) {
    packageFolder = folder;
  }
  
  public void setArchitectureTypeString(String str) {
    architectureTypeString = str;
  }

  public String getArchitectureTypeString() {
    return architectureTypeString;
  }

  public Node[] getSelectedMethodNodes() {
    return selectedMethodNodes;
  }
  
  public void setSelectedMethodNodes(Node[] nodes) {
    selectedMethodNodes = nodes;
  }

  public DataFolder getNewEjbFolder() {
    return newEjbFolder;
  }

  public void setNewEjbFolder(DataFolder folder) {
    newEjbFolder = folder;
  }

  /**
   * Falls back to the package folder when no EJB folder was chosen, so the result is null only if
   * both are null.
   */
  public DataFolder getDefaultedNewEjbFolder() {
    if (newEjbFolder == null)
      return packageFolder;
    else
      return newEjbFolder;
  }

  public WSDLDataObject getLocalWsdlFile() {
    return localWsdlFile;
  }

  public void setLocalWsdlFile(WSDLDataObject obj) {
    localWsdlFile = obj;
  }

  public DataObject getStartDataObject() {
    return startDataObject;
  }

  public void setStartDataObject(DataObject obj) {
    startDataObject = obj;
  }
  
  public int getCreateFrom() {
    return createFrom;
  }

  /**
   * No range check is made, so any int is accepted and compared against the three constants.
   */
  public void setCreateFrom(int createFrom) {
    this.createFrom = createFrom;
  }
  
  public String getWsdlUrl() {
    return wsdlUrl;
  }
  
  public void setWsdlUrl(String url) {
    this.wsdlUrl = url;
  }
  public boolean isWsdlUrlValid() {
    return this.wsdlUrlValid;
  }

  /**
   * The EJB panel's readSettings sets this to true once validateUrl returns no error.
   */
  public void setWsdlUrlValid(boolean valid) {
    this.wsdlUrlValid = valid;
  }
  
}

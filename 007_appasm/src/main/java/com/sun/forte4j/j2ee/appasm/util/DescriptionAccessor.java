package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.LogFlags;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.PropertyDesc;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueInitializer;
import com.sun.forte4j.j2ee.lib.data.DataValueLazyInitializer;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.datamap.MappingResolver;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.beans.PropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.ErrorManager;
import org.openide.src.ClassElement;

// Descriptor accessor class to expose fields to be edited
public class DescriptionAccessor implements DataValueLazyInitializer {
  /**
   * Builds a DataValue from the deployment descriptor on demand and writes edits back through its
   * MappingResolver.
   */
  private String dvName;
  private String dvMap;
  private String propEditor;
  private String displayName;
  private String displayHint;
  private DDRegistryParser.DDCursor context;
  private AssemblerRegistry asmRegistry;
  private DescNode descNode;
  private DDRegistry.DDChangeMarker ddChangeMarker;
  private DataValue cachedDataValue;
  
  public DescriptionAccessor(PropertyDesc propDesc, String displayName, String displayHint,
                             DDRegistryParser.DDCursor context, AssemblerRegistry reg, DescNode descNode) {
    if (propDesc != null) {
      dvName = propDesc.getDataValueName();
      dvMap = propDesc.getDataValueMapping();
      propEditor = propDesc.getPropertyEditorClass();
    }
    this.displayName = displayName;
    this.displayHint = displayHint;
    this.context = context;
    this.asmRegistry = reg;
    this.descNode = descNode;
  }
  
  public DescriptionAccessor(String dvName, String dvMap, DDRegistryParser.DDCursor context, 
                             AssemblerRegistry reg) {
    this.dvName = dvName;
    this.dvMap  = dvMap;
    this.context = context;
    this.asmRegistry = reg;
  }
  
  public DescriptionAccessor(String dvName, String dvMap, BaseBean root, 
                             AssemblerRegistry reg) {
    this.dvName = dvName;
    this.dvMap  = dvMap;
    this.context = new DDRegistryParser.DDCursor(reg.getDDRegistry(), root);
    this.asmRegistry = reg;
  }

  /** Data Value
   * Creates a new dataValue based on dataValuename and returns the new object
   * If one has already been created, returns it 
   * If the data value that's returned from getDataValue() has been modified,
   * it gets reset with values from the deployment descr
   */
  public DataValue getDataValue() {
    // The cache is reused only while the change marker reports no DD change and the cached value
    // is not dirty. The marker is set only together with cachedDataValue, so the isDirty call
    // never sees null.
    if ((ddChangeMarker != null) &&
        !(ddChangeMarker.hasChanged()) &&
        (!cachedDataValue.isDirty()))
      // no changes in DD, return what's been created from previous invoc.
      return cachedDataValue;
    // create new data value
    DataValue dv;
    MappingResolver r;
    // With no cursor, the mapping resolves against the whole registry rather than a specific node.
    if (context == null) {
      r = asmRegistry.getMappingRegistry().newResolver(dvMap, asmRegistry.getDDRegistry());
    } else {
      //Also don't forget to call refresh[ed] on a data value to update the initializer's
      //context  prior to getting a value from it
      r = asmRegistry.getMappingRegistry().newResolver(dvMap, context);
    }
    dv = asmRegistry.getDataValueFactory().newInstance(dvName, r, this);

    // The marker timestamp is reset after creation, so only later DD edits invalidate this value.
    ddChangeMarker = r.getChangeMarker();
    if (ddChangeMarker != null)
      ddChangeMarker.resetTime();

    if (descNode != null) {
      DataValueElement dve = (DataValueElement)
                             dv.getDataValue("dv-data-value-context");
      if (dve != null)
        dve.setInt(AsmUtil.getNodeUIContext(descNode.getId()));
    }

    cachedDataValue = dv;
    return cachedDataValue;
  }

  /** Nodeid 
   * returns node id that this descriptor is associated with.
   */
  public String getNodeId() {
    if (descNode != null)
      return descNode.getId();
    else
      return null;
  }

  /** Data Value map name
   * returns the name of the data value mapping that's used to create data
   * value from DD
   */
  public String getDVMapName() {
    return dvMap;
  }

  public DDRegistryParser.DDCursor getContext(){
    return context;
  }
  public PropertyEditor getPropertyEditor(){
    if (propEditor != null){
      if (context != null){
        try{
          // Refreshing first lets the editor see current registry data. A failure here is logged
          // and the editor is still created.
          asmRegistry.refreshData(context);
        }catch(Exception e){
          e.printStackTrace();
          ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
      }
      // The editor class must be visible to this class's loader and have a public no-arg
      // constructor. Otherwise null is returned.
      ClassLoader cl = this.getClass().getClassLoader();
      try{
        Class clazz = cl.loadClass(propEditor);
        return (PropertyEditor) clazz.newInstance();
      }catch(Exception e){
        System.out.println("Class not found " + e+propEditor);
        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
      }
      
    }
    return null;
  }
  
  /**
   * The pre hook can veto the write. The post hook runs only after the resolver accepts it, and
   * only then is the registry flagged as changed.
   */
  public boolean update(DataValue dv) {
    DataValueInitializer dvi = dv.getInitializer();
    // Only values created through a MappingResolver can be written back, so anything else throws.
    if ((dvi == null) ||
        !(dvi instanceof MappingResolver))      throw new RuntimeException(AsmBundle.getString("NoMappingResolvedForDataValue_msg", dvi));
    MappingResolver r = (MappingResolver)dvi;
    DataValue orgDV = r.getOriginalDataValue();

    // please don't be confused with the use of different datavalues
    // to post/process update request.
    // one is the datavalue on which "update" event came from and 
    // the other is the original data value as it was created originally
    //
    // post-process hook -- phase I (for pre-processing)
    if (asmRegistry.asmPostProcessDataValue(this, orgDV, dv, true)) {
      if (r.update(dv)) {
        asmRegistry.setChangedFlag(true);
        //post-process hook -- phase II (for post-processing)
        asmRegistry.asmPostProcessDataValue(this, orgDV, dv, false);
        return true;
      } else
        return false;
    } else {
      if (LogFlags.debug)
        LogFlags.lgr.put(7,
                         LogFlags.module,
                         1, 1, 25,
                         "DescriptionAccessor.update not "+
                         " executed for " + dv.getName());
      return false;
    }
  }
  public String getDisplayName(){
    if (displayName != null)
      return displayName;
    else
      return dvName;
  }
  public String getDisplayHint(){
    if (displayHint != null)
      return displayHint;
    else if (displayName != null)
      return displayName;
    else
      return dvName;
  }
  public AssemblerRegistry getAssemblerRegistry(){
    return asmRegistry;
  }

  /**
   * Fills computed values for the EJB reference pages. Names and roots that do not match are
   * ignored. The list cases append to buildList without clearing it first.
   */
  public void setDataValue(String name, DataValue dv) {

    if (name.equals("ValidEJBRefList") && 
        dv.getRoot().getName().equals("EJBReferencesMain")) {
      DataValueList buildList = (DataValueList)dv;
      DataValueSet dvs = (DataValueSet) dv.getParent();
      DataValueList dvl = (DataValueList)dv.getRoot().getDataValue("ValidEJBRefs");
      for (int i=0; i<dvl.size(); i++) {
        if (canReferenceEjb(dvs, dvl.getDataValue(i), false)) {
          DataValueElement dve = (DataValueElement)buildList.addDataValue();
          dve.setString(dvl.getString(i, "dv-valid-ejb-ref"));
        }
            
      }
    } else if (name.equals("ValidEJBLocalRefList") && 
               dv.getRoot().getName().equals("EJBLocalReferencesMain")) {
      DataValueList buildList = (DataValueList)dv;
      DataValueSet dvs = (DataValueSet) dv.getParent();
      DataValueList dvl = (DataValueList)dv.getRoot().getDataValue("ValidEJBRefs");
      for (int i=0; i<dvl.size(); i++) {
        if (canReferenceEjb(dvs, dvl.getDataValue(i), true)) {
          DataValueElement dve = (DataValueElement)buildList.addDataValue();
          dve.setString(dvl.getString(i, "dv-valid-ejb-ref"));
        }
            
      }
    } else if (name.equals("EJBReferenceIsInvalid") &&
               dv.getRoot().getName().equals("EJBReferencesMain")) {
      DataValueSet dvs = (DataValueSet)dv.getParent();
      boolean overriden = dvs.getBoolean("EJBLinkOverride");
      String refName;
      if (!overriden)
        refName = dvs.getString("ejb-link");
      else
        refName = dvs.getString("EJBLinkOverrideValue");
      //
      // See if there are any EJBs that can be used to satisfy this reference
      DataValueList dvl = (DataValueList)dv.getRoot().getDataValue("ValidEJBRefs");
      // The reference counts as valid only when exactly one EJB carries the linked name and that
      // EJB fits. No match or several matches mark it invalid.
      DataValue[] f = dvl.find("dv-valid-ejb-ref", refName);
      if (f.length == 1)
        ((DataValueElement)dv).setBoolean
            (!canReferenceEjb(dvs, f[0].getParent(), false));
      else
        ((DataValueElement)dv).setBoolean(true);
    } else if (name.equals("EJBLocalReferenceIsInvalid") &&
               dv.getRoot().getName().equals("EJBLocalReferencesMain")) {
      DataValueSet dvs = (DataValueSet)dv.getParent();
      boolean overriden = dvs.getBoolean("EJBLinkOverride");
      String refName;
      if (!overriden)
        refName = dvs.getString("ejb-link");
      else
        refName = dvs.getString("EJBLinkOverrideValue");
      //
      // See if there are any EJBs that can be used to satisfy this reference
      DataValueList dvl = (DataValueList)dv.getRoot().getDataValue("ValidEJBRefs");
      DataValue[] f = dvl.find("dv-valid-ejb-ref", refName);
      if (f.length == 1)
        ((DataValueElement)dv).setBoolean
            (!canReferenceEjb(dvs, f[0].getParent(), true));
      else
        ((DataValueElement)dv).setBoolean(true);
    }
  }

  /**
   * Checks to see if the first reference object can reference the second.
   * Uses the type, home and remote attributes.
   */
  private boolean canReferenceEjb(DataValue dv, DataValue dvRef, boolean isLocalRef) {
    DataValueSet dvs = (DataValueSet)dv;
    DataValueSet dvsRef = (DataValueSet)dvRef;
    // Check the ejb type
    boolean isSession = dvs.getUIString("ejb-ref-type").equals("Session");
    boolean ejbIsSession = dvsRef.getBoolean("is-session");
    if (isSession != ejbIsSession) return false;

    String ref_home_name;
    String ref_remote_name;
    String ejb_home_name;
    String ejb_remote_name;
    if (isLocalRef) {
      ref_home_name = "local-home";
      ref_remote_name = "local";
      ejb_home_name = "ejb-local-home";
      ejb_remote_name = "ejb-local";
    } else {
      ref_home_name = "home";
      ref_remote_name = "remote";
      ejb_home_name = "ejb-home";
      ejb_remote_name = "ejb-remote";
    }
    
    // Check the home interface
    String home = dvs.getString(ref_home_name);
    String ejbRefHome = dvsRef.getString(ejb_home_name);
    if (ejbRefHome == null)
      return false;

    ClassElement homeClass = ClassElement.forName(ejbRefHome);
    if (homeClass != null) {
      if (!ValidateHelper.implementsIface(homeClass,
                                          home)) {
        return false;
      }
    }

    // Check the remote interface
    String remote = dvs.getString(ref_remote_name);
    String ejbRefRemote = dvsRef.getString(ejb_remote_name);
    if (ejbRefRemote == null)
      return false;

    ClassElement remoteClass = ClassElement.forName(ejbRefRemote);

    if (remoteClass != null) {
      if (!ValidateHelper.implementsIface(remoteClass,
                                          remote)) {
        return false;
      }
    }
    return true;
    
  }
}

package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.EJBDataLoader;
import com.sun.forte4j.j2ee.ejb.EJBProperties;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodCookie;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorCookie;
import com.sun.forte4j.j2ee.ejb.actions.ValidateCookie;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.classes.EJBClassChildren;
import com.sun.forte4j.j2ee.ejb.editors.EnterpriseBeanAdapter;
import com.sun.forte4j.j2ee.ejb.fileinfo.AppServers;
import com.sun.forte4j.j2ee.ejb.fileinfo.FjeeEjb;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodBusiness;
import com.sun.forte4j.j2ee.ejb.text.EJBEnv;
import com.sun.forte4j.j2ee.ejb.text.EJBXMLCloneableEditor;
import com.sun.forte4j.j2ee.ejb.util.DeleteEJBElementPanel;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.ejb.validate.ValidateCompilerSupport;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Generic;
import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefDD;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.EditorKit;

import org.netbeans.editor.Settings;
import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.xml.text.syntax.XMLKit;
import org.netbeans.modules.xml.text.syntax.XMLSettingsInitializer;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.cookies.ViewCookie;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.filesystems.RepositoryEvent;
import org.openide.filesystems.RepositoryListener;
import org.openide.filesystems.RepositoryReorderedEvent;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.loaders.OperationListener;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.openide.util.NbBundle;
import org.openide.util.Task;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.CloneableOpenSupport;

/**
 * All of the base beans (Session, Entity, MDB, and Unknown) are derived from
 * this class. This object understands all that the base beans have in common.
 * It knows how to create the properties for the DD, how to edit DD properties,
 * and knows about the JavaBean interface they all have.
 * @see EJBSessionBean;
 * @see EJBEntityBean;
 * @see EJBMDBean;
 * @see UnknownBean;
 */
public abstract class EntJavaBeanImpl
        implements EJBConstants, EJBProperties, Serializable,
        RenameEJBElementCookie, NewCreateMethodCookie, NewBusinessMethodCookie,
        ValidateCookie, EJBAppSrvItems.DataObj, EJBAppSrvItems.TopLevelDataObj,
        ViewCookie, ReportErrorCookie, DeleteEJBElementCookie,
        EntJavaBean.EntJavaBeanIntf, EjbRefCookie, EjbCookie {
  static final long serialVersionUID =  4442809361205923170L;
  
  /** This is the index of the EJB class in the javaClasses array. */
  protected final static int EJB_CLASS_INDEX = 0;
  
  /** This is the index of the home interface in the javaClasses array. */
  protected final static int HOME_INTERFACE_INDEX = 1;
  
  /** This is the index of the remote interface in the javaClasses array. */
  protected final static int REMOTE_INTERFACE_INDEX = 2;
  
  /** This is the index of the local home interface in the javaClasses array. */
  protected final static int LOCAL_HOME_INTERFACE_INDEX = 3;
  
  /** This is the index of the local interface index in the javaClasses array */
  protected final static int LOCAL_INTERFACE_INDEX = 4;
  
  /** Prefix of the primary file attributes that register delete callbacks. */
  private static final String EJB_MODULE_CALLBACK_PREFIX = "EJB_MODULE_CALLBACK";
  
  /** This is the EJBDataObject that went through the wizard and created this
   * object.
   */
  protected EJBeanDataObject beanObj;
  
  /** This is the EJB-JAR object that contains the names of this EJB. */
  protected transient EjbNode ejbNode;
  
  /** This is the object that contains support for everything not in the DD. */
  protected transient FjeeEjb ejbInfo;
  
  /** All app server items. */
  protected transient EJBAppSrvItems appSrvItems;
  
  /** The implementation classes for this EJB. */
  protected transient EJBClass[] javaClasses;
  
  /** This table contains the java classes for this EJB hashed by their type. */
  protected transient Hashtable classesByType;
  
  /** All methods. */
  protected transient EJBMethod[] methodTypes;
  
  /** The index of the create methods in the method table. */
  protected transient int createMethod;
  
  /** The index of the business methods in the method table. */
  protected transient int businessMethod;
  
  /** The number of methods to search for a method match. */
  protected transient int methodsToCheck;
  
  /** Represents errors in the nodes. */
  protected transient Vector currentWarnings;
  
  /** Save cookie that saves the deployment descriptor and the file info. */
  protected transient DDSaveCookie saveCookie;
  
  /** The XML Viewer for this EJB, if open. */
  protected transient EJBXMLEditor viewer;
  
  /**
   * panel with delete checkboxes for each EJB class file.
   * The value is null if there are no EJB class files to delete.
   */
  private transient DeleteEJBElementPanel delPanel;
  
  /**
   * an array that stores the index location in the panel of the Class Delete
   * checkbox for each EJB class file. The index is -1 if the class cannot
   * be deleted (ie it does not exist).
   */
  private transient int[] checkBoxIdx;
  
  /** This List holds all floating listeners for the deployment descriptor. */
  private transient Vector ddListeners;
  
  /** This listener listens for all filesystem operations. */
  private transient OperationListener opListener;
  
  /** This listener listens for filesystem added, removed, and reordered events*/
  private transient RepositoryListener reposListener;
  
  /** This is true if this is an unknown bean type. */
  private transient boolean unknownBeanState;
  
  /** This contains all of the supported cookies for this EJB. */
  private transient Map cookies;
  
  /** This is true if this object has been intialized for real. */
  private transient boolean init = false;
  
  /** This is true if the lazy create is in progress. */
  private transient boolean inLazyCreate = false;
  
  /** This is true if the graph has problems and EJBEditor cannot use it. */
  private transient boolean broken;
  
  /** FORTE Help object for an EJB */
  protected transient EJBHelp help;
  
  private transient String lastSwBadge = null;
  
  /** Actions to show when the EJB is in error. */
  private static final SystemAction[] ERROR_ACTIONS = {
      SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction.class), 
        null, 
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ValidateAction.class),
        null,
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class),
        null,
        SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
        null,
        SystemAction.get(org.openide.actions.PropertiesAction.class)
      };
  /** The base landmark for EJB icons. */
  public static final String ICON_BASE =
      "com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16";
  
  /** The badge used to display errors. */
  private static final String ERROR_BADGE =
      "com/sun/forte4j/j2ee/lib/resources/errorbadge";
  
  /** The badge used to display warnings. */
  private static final String WARNING_BADGE =
      "com/sun/forte4j/j2ee/lib/resources/warningbadge";
  
  /** The bundle to find resources in. */
  static final ResourceBundle bundle =
      NbBundle.getBundle(EntJavaBean.class);
  
  private boolean inFillInSheet = false;
  /** Values for the component set. */
  static final String [] componentValues = {
    bundle.getString("LBL_Remote"),
    bundle.getString("LBL_Local"),
    bundle.getString("LBL_Both")
  };
  
  private MyEnvEntryCategory envEntryCategory;
  private MyEjbRefCategory ejbRefCategory;
  private MyEjbLocalRefCategory ejbLocalRefCategory;
  private MyResourceRefCategory resourceRefCategory;
  private MyResourceEnvRefCategory  resourceEnvRefCategory ;
  private MySecurityRoleRefCategory securityRoleRefCategory;
  private MySecurityIdentity securityIdentityStdData;
  private MyRunAs runAsStdData;
/** Constructor.
 * @param beanObj value of property beanObj. The DataObject associated with this
 * EJB deployment descriptor.
 */
  protected EntJavaBeanImpl(EJBeanDataObject beanObj) {
    this.beanObj = beanObj;
    initialize();
  }
  
  /** Initializer that is called from the constructor and on deserialization. */
  private void initialize() {
    ddListeners = new Vector();
    cookies = new HashMap();
    // Template beans get no cookies, so they offer none of the EJB actions.
    if(!beanObj.inTemplateDir()) {
      initCookies();
    }
    currentWarnings = new Vector();
    broken = false;
  }
  
/** This is called when the Java classes for this EJB are broken. It
 * marks the EJB as broken and updates any nodes that access it (e.g. the
 * bean node and the resource tree node).
 * @param broken true if the EJB is broken; false otherwise.
 * @see EJBMethod#validate
 */
  protected void setBroken(boolean broken) {
      // A repeated call with the same state does nothing, so the forced compile and the
      // broken-state event happen only on a real transition.
      if(this.broken == broken) return;
      boolean orig = this.broken;
      this.broken = broken;
      // While broken, the class created for compiling can hold a save lock. Forcing a compile here
      // removes it until the sources compile again.
      if(broken == true) {
        // Delete the class that causes the save lock error until it is
        // recompiled.
        deleteCompilationCls();
      }
      beanObj.fireBrokenStateChanged(orig, broken);
  }
  
/** This returns true if there are any remote interfaces for this EJB.
 * @returns true if there are any remote interfaces; false otherwise.
 */
    public boolean hasRemoteInterfaces() {
        return getRemote() != null || getHome() != null;
    }
  
/** This returns true if there are any local interfaces for this EJB.
 * @returns true if there are any local interfaces; false otherwise.
 */
  public boolean hasLocalInterfaces() {
      return getLocal() != null || getLocalHome() != null;
  }
  
/**
 * This returnes true if the structure of the bean is broken and should not
 * be used for data entry. Warnings do not set broken since fixing the warning
 * should result in a working graph.
 * @return true if not should not be used; false otherwise
 */
  public boolean isBroken() {
      return broken;
  }
  
  
/** This returns the extension of the file for the file info.
 * @returns the extension to use to find the associated file info file.
 */
  abstract String getFileInfoExt();
  
/** Determines if a CMR field can be added to this bean.
 * This implementation for the base value.
 * @param name the property name.
 * @param type the data type of the property.
 * @return a collection of warnings. This collection will be empty if
 * the field is valid.
 * @see Generic#cmrFieldValid
 */
  public Collection cmrFieldValid(String name, Type type) {
      throw new UnsupportedOperationException();
  }
  
/** Adds a CMR field to this bean. Not supported by the base value.
 * @param name the property name.
 * @param type the data type of the property.
 */
  public void addCmrField(String name, Type type) throws SourceException {
      throw new UnsupportedOperationException();
  }

/** Remove a CMR field from the existing bean. Not supported by the base value.
 */
  public void removeCmrField(String name, Type type) throws SourceException {
      throw new UnsupportedOperationException();
  }

/** Adds the validation for a CMR field. Not supported by the base value.
 */
  public ClassElement addCmrFieldValidation(String name, Type type) throws SourceException {
      throw new UnsupportedOperationException();
  }

/** Marks this bean as an unknown bean type. Only the error report and
 * delete cookies remain available.
 */
  protected void setUnknownBean() {
    unknownBeanState = true;
    // Before loading, beanObj may not be ready to repaint, so the icon is changed only once the
    // bean has been initialised.
    if(init == true) {
      // Might not have a real set yet.
      beanObj.changeIcon();
    }
    // An empty array keeps loops over methodTypes safe when no categories were built.
    if(methodTypes == null) {
      methodTypes = new EJBMethod[0];
    }
    
    // Clearing the map leaves only error reporting and deletion available, whatever initCookies
    // registered before.
    cookies.clear();
    cookies.put(ReportErrorCookie.class,
     this);
    cookies.put(DeleteEJBElementCookie.class,
     this);
  }
    
  
/** Restores the transient state after deserialization.
 */
  private void readObject(ObjectInputStream ois)
  throws IOException, ClassNotFoundException {
    ois.defaultReadObject();
    
    initialize();
  }
  
/** Double check for loading. The lazy create MUST have gotten
 * called by now.
 */
  public void prepare() {
    // Callers use this to make sure the lazy load happened before touching loaded state.
    if(init == false) {
      lazyCreate();
    }
  }
  
/**
 * Check if this bean instance is an EntityBean.
 *
 * @return true if this is an EntityBean
 */
   public boolean isEntity() {
    return false;
  }

/**
 * Check if this bean instance is a SessionBean.
 *
 * @return true if this is a SessionBean
 */
  public boolean isSession() {
    return false;
  }

/**
 * Check if this bean instance is a MessageDrivenBean.
 *
 * @return true if this is a MessageDrivenBean
 */
  public boolean isMessageDriven() {
    return false;
  }


/** Get a help object for this EJB */
    public EJBHelp getHelp () {
	return help;
    }

  /** Allows sub-classes to programatically access the deployment descriptor.
   * @return the DD graph.
   */
  protected final EjbNode getDD() {
    return ejbNode;
  }
  
/**
 * Allows subclasses access to SessionOrEntityEjb, the super-class of 
 * Session and Entity beans.
 *
 * @return the EjbNode as a SessionOrEntityEjb, or null if it is not
 * one of these types
 */
  protected EjbNode.SessionOrEntityEjb getSessionOrEntityEjb() {
      if(ejbNode instanceof EjbNode.SessionOrEntityEjb)
          return (EjbNode.SessionOrEntityEjb)ejbNode;
      else
          return null;
  }
  
/** Reset the warnings to be empty. There are no checks made when this method is
 * called.
 * @param updateIcon should update icon being notified.
 */
  public void resetWarnings(boolean updateIcon) {
    currentWarnings.removeAllElements();
    if(updateIcon) {
      beanObj.changeIcon();
    }
  }

/** Forces a compile of the bean data object. When there is a problem, the
 * created class for compiling holds a save lock.
 */
  private void deleteCompilationCls() {
      try {
          beanObj.forceCompile();
      } catch(IOException ioe) {
          // Nothing to do here
      }
  }
  
/** Use this method to set and reset warnings.
 * @param source the source of the warning. This should be a MethodElement
 * or non-DD property.
 * @param clear true won't add the warning.
 */
  public void setWarning(Object source, boolean clear) {
   // Debug-only logging. The thrown and caught Throwable exists only to capture the current stack
   // trace as text.
   if(Logger.debug) {
      Logger.logger.println(7, Logger.id, 1, 225, "EJB:VALIDATE:setWarning " + clear + " " + source);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
          throw new Throwable();
      } catch(Throwable t) {
          PrintWriter pw = new PrintWriter(baos);
          t.printStackTrace(pw);
          pw.close();
          if(!clear) {
              Logger.logger.println(7, Logger.id, 1, 225, baos.toString());
          } else {
              Logger.logger.println(7, Logger.id, 1, 254, baos.toString());
          }
      }
    }
    // A new warning forces a compile for the same save-lock reason as setBroken. The icon is
    // refreshed only when the warning set actually changes, so duplicates are ignored.
    if(!clear) {
      deleteCompilationCls();
      if(!currentWarnings.contains(source)) {
        currentWarnings.add(source);
        beanObj.changeIcon();
      }
    } else {
      if(currentWarnings.removeElement(source)) {
        beanObj.changeIcon();
      }
    }
  }

/** Does a lot of heavy parsing of files. Is called only when the EJB is going
 * to be acutally used.
 */
  private synchronized void lazyCreate() {
      // The init flag is set only after the bean is fully wired. inLazyCreate guards against
      // re-entry from the same thread: listeners and cookies fired during loading can call
      // prepare() again, and those calls return at once instead of loading twice.
      if(init == false) {
          if(inLazyCreate == true) {
              return; // Already in the process of happening.
          }
          try {
              inLazyCreate = true;
              
              // Beans in a template directory are marked initialised without parsing anything, so
              // ejbNode, classesByType and appSrvItems stay null for them.
              if(beanObj.inTemplateDir() == true) {
                  init = true;
                  // Cannot do much with these!
                  return;
              }
              if(Logger.debug) {
                  Logger.logger.println(7, Logger.id, 8, 10, "EJB:EJB_LAZY_LOADING ejbName " +
                  ((DataObject)beanObj).getPrimaryFile().toString());
                  Logger.logger.println(7, Logger.id, 8, 10, "EJB:EJB_LAZY_LOADING classType " +
                  getClass().getName());
                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  try {
                      throw new Throwable();
                  } catch(Throwable t) {
                      PrintWriter pw = new PrintWriter(baos);
                      t.printStackTrace(pw);
                      pw.close();
                      Logger.logger.println(7, Logger.id, 8, 10, "Stack trace causing load " + baos.toString());
                  }
              }
              saveCookie = new DDSaveCookie();
              // The file info must be parsed before the descriptor, and the listener attached to
              // it now, so a missing file info marks the object modified and that change is
              // recorded. saveCookie must already exist, because parseEjbInfo may register it.
              ejbInfo = parseEjbInfo();
              // Do this early so the change gets remembered.
              DDPropListener propListener = new DDPropListener();
              ddListeners.addElement(propListener);
              ((BaseBean)ejbInfo).addPropertyChangeListener(propListener);
              
              ejbNode = parseDDXML(beanObj);
              // If the descriptor cannot be parsed, the bean becomes an unknown bean. This path
              // returns while init is still false, so a later prepare() will try to load again.
              if(ejbNode == null) {
                  setUnknownBean();
                  return;
              }
              
              classesByType = new Hashtable();
              
              // A descriptor without an ejb-name takes the data object's name, so later code can
              // rely on getEjbName() being non-null.
              if(ejbNode.getEjbName() == null) {
                  ejbNode.setEjbName(((DataObject)beanObj).getName());
              }
              
              if(propListener == null) {
                  propListener = new DDPropListener();
                  ddListeners.addElement(propListener);
              }
            appSrvItems = EJBAppSrvItems.create(this, this);
            
              // Register the compiler support cookies.
              cookies.put(org.openide.cookies.CompilerCookie.Compile.class,
              new ValidateCompilerSupport(((MultiDataObject)beanObj).getPrimaryEntry(), org.openide.cookies.CompilerCookie.Compile.class));
              cookies.put(org.openide.cookies.CompilerCookie.Build.class,
              new ValidateCompilerSupport(((MultiDataObject)beanObj).getPrimaryEntry(), org.openide.cookies.CompilerCookie.Build.class));
              cookies.put(org.openide.cookies.CompilerCookie.Clean.class,
              new ValidateCompilerSupport(((MultiDataObject)beanObj).getPrimaryEntry(), org.openide.cookies.CompilerCookie.Clean.class));
              
              
              // The server list is read before init is set, but servers are added only after init
              // is true. addAppServer goes through appSrvItems and may call back into this bean,
              // which must be usable by then.
              Map initialServers = beanObj.getAppServerList(ejbInfo);
              Iterator keyIter = initialServers.keySet().iterator();
              
              // Listeners registered through addPropertyChangeListener before loading were only
              // queued in ddListeners. They are attached to the descriptor here, including the
              // file info listener created above.
              Iterator iter = ddListeners.iterator();
              while(iter.hasNext()) {
                  ejbNode.addPropertyChangeListener((PropertyChangeListener)iter.next());
              }
              Settings.addInitializer(new EJBXMLSettingsInitializer());
              handleLazyCreate();
              // inLazyCreate is cleared here and again in the finally block. The finally block
              // covers the early returns and exceptions, so a failed load never leaves re-entry
              // blocked.
              init = true;
              inLazyCreate = false;
              
              // Now that this bean is available, add the app servers.
              Object o = null;
              while(keyIter.hasNext()) {
                  o = keyIter.next();
                  addAppServer((AppServer)o, (FileObject)initialServers.get(o));
              }
              
              beanObj.changeIcon();
              
              // Listen for filesystem and data object operations.
              Repository repos = TopManager.getDefault().getRepository();
              reposListener = new EJBRepositoryListener();
              repos.addRepositoryListener(reposListener);
              
              DataLoaderPool pool = TopManager.getDefault().getLoaderPool();
              opListener = new EJBOperationListener(this);
              pool.addOperationListener(opListener);
              if(Logger.debug) {
                  Logger.logger.println(7, Logger.id, 8, 10, "EJB:EJB_LAZY_LOADING finished loading");
              }
          } finally {
              // Always runs, so a failed load can be retried by the next prepare().
              inLazyCreate = false;
          }
      }
  }

/**
 * Perform the appropriate create actions for the particular bean type.
 * This method is called internally, at the end of lazyCreate().
 */
  abstract protected void handleLazyCreate();
  
/** This is a shortcut to get a resource. It allows all of the elements of the
 * EJB to share their name space although each use their own resource bundle.
 * @returns the string for the given resource key.
 */
  static String getResourceString(String id) {
    return bundle.getString(id);
  }
  
/** Create a new Session Bean.
 * @param beanObj value of property beanObj.
 * @return an instantiated SessionBean object.
 */
  public static EntJavaBean.EntJavaBeanIntf createSession(EJBeanDataObject beanObj) {
    EntJavaBean.EntJavaBeanIntf errorBean = checkValid(beanObj);
    if(errorBean != null) {
      return errorBean;
    }
    return createSessionBean(beanObj);
  }

/** Create a new Entity Bean.
 * @param beanObj value of property beanObj.
 * @return an instantiated EntityBean object.
 */
  public static EntJavaBean.EntJavaBeanIntf createEntity(EJBeanDataObject beanObj) {
    EntJavaBean.EntJavaBeanIntf errorBean =  checkValid(beanObj);
    if(errorBean != null) {
      return errorBean;
    }
    return createEntityBean(beanObj);
  }
  
/** Create a new Message Driven Bean.
 * @param beanObj value of property beanObj.
 * @return an instantiated MessageDrivenBean object.
 */
  public static EntJavaBean.EntJavaBeanIntf createMessageDriven(EJBeanDataObject beanObj) {
    EntJavaBean.EntJavaBeanIntf errorBean =  checkValid(beanObj);
    if(errorBean != null) {
      return errorBean;
    }
    return createMDBean(beanObj);
  }
  
  public boolean hasPrimKeyField() {
      return false;
  }
  
/** Checks to see if the data object can be used. If its primary file is not
 * valid, this returns an UnknownBean; if it is in a template directory, a
 * TemplateBean. Otherwise it returns null.
 * @param ejbdata Object to be checked.
 * @return null if the object is a regular EJB; otherwise a replacement bean.
 */ 
  private static EntJavaBean.EntJavaBeanIntf checkValid(EJBeanDataObject ejbdata) {
     if(((DataObject)ejbdata).getPrimaryFile().isValid() != true) {
       return createUnknownBean(ejbdata);
    }
    if(ejbdata.inTemplateDir() == true) {
      return createTemplateBean(ejbdata);
    }
    return null;
  }

/** Parses the DD portion of the XML file. This assumes the base object has
 * been previously set.
 * @return a valid base object; null if the file could not be parsed.
 */
  private static EjbNode parseDDXML(EJBeanDataObject beanObj) {
      return parseDDXML(((DataObject)beanObj).getPrimaryFile());
  }
  
/** Parses the DD portion of the XML file. This assumes the base object has
 * been previously set.
 * @return a valid base object; null if the file could not be parsed.
 */
  private static EjbNode parseDDXML(FileObject xmlFile) {
    try {
      if(xmlFile == null) {
          return null;
      }
      EjbJar ejbJar = EjbJar.createGraph(new BufferedInputStream(xmlFile.getInputStream()));
      EnterpriseBeans eBeans = ejbJar.getEnterpriseBeans();
      // The weird control to take the first one and the count.
      // This allows the editor to check if this file can be edited via
      // graphs and not in the text format.
      int sessions = 0;
      EjbNode ejbNode = null;
      // Each kind keeps only its first element. When several kinds are present, a later kind
      // overwrites the node, but the count check below rejects that case anyway.
      if(eBeans.getSession() != null && eBeans.getSession().length > 0) {
        sessions = sessions + eBeans.getSession().length;
        ejbNode = eBeans.getSession()[0];
      }
      if(eBeans.getEntity() != null && eBeans.getEntity().length > 0) {
        sessions = sessions + eBeans.getEntity().length;
        ejbNode = eBeans.getEntity()[0];
      }
      if(eBeans.getMessageDriven() != null && eBeans.getMessageDriven().length > 0) {
        sessions = sessions + eBeans.getMessageDriven().length;
        ejbNode = eBeans.getMessageDriven()[0];
      }
      // Only a descriptor holding exactly one bean across all three kinds is accepted. Zero beans,
      // or two or more of any mix, yields null, and the caller then treats the file as an unknown
      // bean. For example, one session plus one entity gives a count of 2 and is rejected.
      if(sessions != 1) {
        return null;
      }
      return ejbNode;
    } catch(Exception e) {
      // Any parse or I/O failure is absorbed here and reported as null, so callers cannot tell a
      // corrupt file from a multi-bean file.
      if(Logger.debugExceptions()) e.printStackTrace();
    }
    return null;
  }

/** Parses the file info of this EJB. This method assumes the state of this
 * object is initialized.
 * @returns the file information ejb object.
 */
  private FjeeEjb parseEjbInfo() {
    try {
      Iterator iter = ((MultiDataObject)beanObj).files().iterator();
      FileObject fileInfo = null;
      while(iter.hasNext()) {
        fileInfo = (FileObject)iter.next();
        if(EJBDataLoader.SECONDARY_LIST.contains(fileInfo.getExt())) {
          return FjeeEjb.createGraph(new BufferedInputStream(fileInfo.getInputStream()));
        }
      }
    } catch(Exception e) {
      if(Logger.debugExceptions()) e.printStackTrace();
    }
    // File was not there - create one.
    ((DataObject)beanObj).setModified(true);
    beanObj.getCookieSet0().add(saveCookie);
    return new FjeeEjb();
  }
  
/** This determines the bean type in the file and instantiates
 * the class file based on the results.
 * @param beanObj value of property beanObj.
 * @return an instantiated object.
 */
  public static EntJavaBean.EntJavaBeanIntf create(EJBeanDataObject beanObj) {
    EntJavaBean.EntJavaBeanIntf errorBean =  checkValid(beanObj);
    if(errorBean != null) {
      return errorBean;
    }
    
    EjbNode baseNode = parseDDXML(beanObj);
    if(baseNode instanceof Session) {
      return createSessionBean(beanObj);
    } else if(baseNode instanceof Entity) {
      return createEntityBean(beanObj);
    } else if(baseNode instanceof MessageDriven) {
      return createMDBean(beanObj);
    }
    return createUnknownBean(beanObj);
  }
  
/** This is the last factory needing to be called. It constructs a Session Bean.
 * @param beanObj a DataObject related to a Session bean data file 
 * (typically a deployment descriptor). 
 * @return a Session Bean Object.
 */
   private static EntJavaBeanImpl createSessionBean(EJBeanDataObject beanObj) {
    return new EJBSessionBean(beanObj);
  }
  
/** This is the last factory needing to be called. It constructs a Entity Bean.
 * @param beanObj a DataObject related to a Entity bean data file 
 * (typically a deployment descriptor). 
 * @return an Entity Bean Object.
 */
  private static EntJavaBeanImpl createEntityBean(EJBeanDataObject beanObj) {
    return new EJBEntityBean(beanObj);
  }
  
/** This is the last factory needing to be called. It constructs a 
 * Message Driven Bean.
 * @param beanObj a DataObject related to a Message Driven bean data file 
 * (typically a deployment descriptor). 
 * @return a Message Driven Bean Object.
 */
  private static EntJavaBeanImpl createMDBean(EJBeanDataObject beanObj){
    return new EJBMDBean(beanObj);
  }
  
/** Created when an unknown EJB configuration is found by the system.
 * @param beanObj a DataObject that is not a valid Enterprise JavaBean.
 * @return a Unknown Bean Object.
 */
  private static EntJavaBeanImpl createUnknownBean(EJBeanDataObject beanObj){
    return new UnknownBean(beanObj);
  }
  
/** Created when a user uses the Datasystems to instantiate a Enterprise
 * JavaBean in a template directory.
 * @param beanObj a DataObject that is found in a template directory.
 * @return a EJB Template Bean Object.
 */
  private static EntJavaBeanImpl createTemplateBean(EJBeanDataObject beanObj) {
    return new TemplateBean(beanObj);
  }
  
/** Called when the XML views is not longer being used.
 */
  protected void viewerClosed() {
    viewer = null;
  }

/** The deployment descriptor has changed; update the viewer.
 * The display is happening in an event and not in sync with the typing 
 * in the editor pane.
 */
  protected synchronized void reloadViewer() {
    // The reload is posted to the event queue so it runs after the current change instead of
    // during typing. By the time it runs, the viewer may have been closed and set to null.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            viewer.reloadDocument();
        }
    });
  }
  
// ViewCookie
  /**
   * Opens the read-only XML view of the deployment descriptor, or focuses
   * it if it is already open.
   */
  public void view() {
    // Only one viewer exists per bean. A second view request focuses it instead of opening
    // another.
    if(viewer != null) {
      viewer.requestFocus();
    } else {
      viewer = new EJBXMLEditor(this,
				getDataObject(),
				new EJBEnv(getDataObject()));
      // So far so good. Now open it.
      ((CloneableOpenSupport)viewer).edit();
    }
  }

  public void registerDeleteCallBack(String clientBeanName) throws IOException
  {
      // Each client is stored as a file attribute whose key is the prefix plus the client name and
      // whose value is the client name. Registering the same name twice overwrites the same
      // attribute.
      getPrimaryFile().setAttribute(EJB_MODULE_CALLBACK_PREFIX + clientBeanName, clientBeanName);
  }

  public void unregisterDeleteCallBack(String clientBeanName) throws IOException
  {
      // Setting the attribute to null removes the registration.
      getPrimaryFile().setAttribute(EJB_MODULE_CALLBACK_PREFIX + clientBeanName, null);
  }
  
  private List findEJBModuleListeners()
  {
      Enumeration attributes = getPrimaryFile().getAttributes();
      List callbackBeans = new LinkedList();
      
      while (attributes.hasMoreElements())
      {
          String key = (String) attributes.nextElement();
          if (key.startsWith(EJB_MODULE_CALLBACK_PREFIX))
          {
              String beanName = (String) getPrimaryFile().getAttribute(key);
              // A null value means the attribute was removed, so only live registrations are
              // returned.
              if (beanName != null)
                  callbackBeans.add(beanName);
          }
      }
      return callbackBeans;
  }
  
// DeleteEJBElementCookie
/** Builds the component shown in the delete dialog. It lists the modules
 * containing this EJB and offers to delete each deletable class.
 * @return the component for the delete dialog.
 */
  public Component getDeleteComponent() {
      List moduleNames = findEJBModuleListeners();
      Object[] tokens = {getName()};
      if(moduleNames.size() > 0) {
          // When some modules are registered, the header line naming this EJB is put first, ahead
          // of the module names.
          moduleNames.add(0, MessageFormat.format(getResourceString("MSG_ContainedInModules"), tokens));
      }
      JLabel label = new JLabel(MessageFormat.format(getResourceString("TXT_DeleteEJB"), tokens));
      Vector classLabels = new Vector();
      EJBClass[] jClasses = getJavaClasses();
      // checkBoxIdx maps each class index to its checkbox position in delPanel, or to -1 when the
      // class cannot be deleted. For example, with classes deletable as [yes, no, yes], it is [0,
      // -1, 1].
      checkBoxIdx = new int[jClasses.length];
      for(int i = 0; i < jClasses.length; i++) {
          if(jClasses[i].canDelete()) {
              checkBoxIdx[i] = classLabels.size();
              Object[] classTokens = {jClasses[i].getFullJavaClassName()};
              classLabels.addElement(MessageFormat.format(getResourceString("TXT_DeleteClass"), classTokens));
          } else {
              checkBoxIdx[i] = -1;
          }
      }
      // With no deletable class, delPanel is null and only the label is shown. deleteEJBElement
      // then deletes just the data object.
      if(classLabels.size() > 0) {
          delPanel = new DeleteEJBElementPanel(label, classLabels,
              (String[])moduleNames.toArray(new String[moduleNames.size()]));
          return delPanel;
      }
      delPanel = null;
      return label;
  }
  
  public String getDeleteTitle() {
      return bundle.getString("TTL_DeleteDialog");
  }
  
/** Closes the viewer and removes all listeners registered by this EJB. */
  public void unregisterListeners() {
      // Closing the viewer does not prompt the user to save.
      if(viewer != null) {
          viewer.close();
      }
      // Listeners are detached from the descriptor only if it was loaded, but the queue is always
      // emptied.
      if(getDD() != null) {
          for(int i = 0; i < ddListeners.size(); i++) {
              PropertyChangeListener l = (PropertyChangeListener)ddListeners.elementAt(i);
              getDD().removePropertyChangeListener(l);
          }
      }
      ddListeners.removeAllElements();
      if(opListener != null) {
          TopManager.getDefault().getLoaderPool().removeOperationListener(opListener);
      }
      if(reposListener != null) {
          TopManager.getDefault().getRepository().removeRepositoryListener(reposListener);
      }
  }
  
/** Called when this EJB has been deleted. Notifies the registered modules. */
  public void ejbDeleted() {
      // Listeners are removed before the modules are notified, so this bean reacts to no further
      // events during the notifications.
      unregisterListeners();
      Iterator iter = findEJBModuleListeners().iterator();
      while(iter.hasNext()) {
          try {
              // Each stored name is looked up as a repository resource. Names that no longer
              // resolve are skipped silently.
              FileObject moduleFile = TopManager.getDefault().getRepository().findResource(iter.next().toString());
              if(moduleFile != null) {
                  DataObject moduleObj = DataObject.find(moduleFile);
                  if(moduleObj != null) {
                      ((EntJavaBeanEvents)moduleObj).beanDeleted(getEjbName());
                  }
              }
          } catch(DataObjectNotFoundException donfe) {
              // Module no longer exists.
          }
      }
  }
  
/** Deletes the EJB and the classes that were selected in the delete panel.
 * @param component the delete component.
 */
  public void deleteEJBElement(Component component) {
      // The data object is deleted first. A failure is reported but does not stop deletion of the
      // selected classes.
      try {
          ((DataObject)getDataObject()).delete();
      } catch(IOException ioe) {
          TopManager.getDefault().notifyException(ioe);
      }
      EJBClass[] jClasses = getJavaClasses();
      if(delPanel != null) {
          for(int i = 0; i < jClasses.length; i++) {
              // Uses the panel built by the last getDeleteComponent call, so the two must pair up
              // on the same class list.
              if(checkBoxIdx[i] != -1 && delPanel.deleteEJBElement(checkBoxIdx[i])) {
                  jClasses[i].deleteClass();
              }
          }
      }
  }
  
  public void deleteEJB() {
      try {
          ((DataObject)getDataObject()).delete();
      } catch(IOException ioe) {
          TopManager.getDefault().notifyException(ioe);
      }
  }

// RenameEJBElementCookie
/** Asks the user for a new EJB name and renames the EJB and the selected
 * classes.
 * @return true.
 */
  public boolean renameEJBElement() {
      RenameNotifier notifier = new RenameNotifier(this, getResourceString("TXT_RenameLabel"),
          getResourceString("TXT_RenameTitle"));
      notifier.makeCustomMessage(getJavaClasses());
      notifier.setOriginalName(getDD().getEjbName());
      FileObject folder = getPrimaryFile().getParent();
      // The rename clashes only with another descriptor file of this extension in the same folder.
      String ext = "ejbdd";
      // The dialog is shown again until the user cancels or enters a name that is valid and not
      // already taken in the same folder. Cancelling also returns true.
      while(TopManager.getDefault().notify(notifier) == NotifyDescriptor.OK_OPTION) {
          String newName = notifier.getInputText();
          if(newName != null && newName.length() != 0 && UtilityMethods.isNmtoken(newName)) {
              if(folder != null && folder.getFileObject(newName, ext) != null) {
                  TopManager.getDefault().notify(new NotifyDescriptor.Message(
                  NbBundle.getMessage(EntJavaBeanImpl.class,
                  "MSG_DuplicateEJBName", newName), NotifyDescriptor.ERROR_MESSAGE));
                  continue;
              }
              EJBClass[] jClasses = getJavaClasses();
              for(int i = 0; i < jClasses.length; i++) {
                  // Checkbox i corresponds to class i only if getJavaClasses returns the same
                  // order as when makeCustomMessage built the dialog.
                  if(notifier.renameClass(i)) {
                      jClasses[i].renameClass(newName);
                  }
              }
              ((DataObject)beanObj).getNodeDelegate().setName(newName);
              return true;
          }
          TopManager.getDefault().notify(new NotifyDescriptor.Message(
          NbBundle.getMessage(EntJavaBeanImpl.class,
          "MSG_NotValidEJBName", newName), NotifyDescriptor.ERROR_MESSAGE));
      }
      return true;
  }
  
// NewCreateMethodCookie / NewBusinessMethodCookie
  public boolean enableCreateMenuItem() {
      return canAddCreateMethod(false);
  }
  
  public void newCreateMethod() {
      // createMethod and businessMethod are set by the subclass. They index methodTypes and must
      // point at filled slots before these actions run.
      methodTypes[createMethod].create();
  }
  
  public void newBusinessMethod() {
      methodTypes[businessMethod].create();
  }
  
/** Finds the method category of the same type as the given method.
 * @param method the method to match.
 * @return the matching category; null if none.
 */
  public EJBMethod findEJBMethod(EJBMethod method) {
      for(int i = 0; i < methodTypes.length; i++) {
          if(methodTypes[i].sameType(method)) {
              return methodTypes[i];
          }
      }
      return null;
  }
  
/** Finds the method category that accepts pasting the given method.
 * @param elt the method to paste.
 * @return the matching category; null if none.
 */
  public EJBMethod findPasteMethod(MethodElement elt) {
      for(int i = 0; i < methodTypes.length; i++) {
          if(methodTypes[i].canPaste(elt)) {
              return methodTypes[i];
          }
      }
      return null;
  }
  
  //ReportErrorCookie
/** Gets the component that represents the error. If this returns a String, the
 * contents will be displayed to the user. This is done when there are no
 * errors in the object.
 * @return Component that represents the error.
 */
  public Object reportError() {
    StringListErrorHandler errorHandler = new StringListErrorHandler();
    // Quick validation decides the broken state first. Only a bean that is not broken is checked
    // again in full for warnings, and a clean result refreshes the nodes and returns a message
    // instead of a component.
    setBroken(!validate(errorHandler, true));
    if(isBroken()) {
      return errorHandler.getComponent(bundle.getString("MSG_EJBValidateErrors"));
    }
      
      errorHandler = new StringListErrorHandler();
      // Now ask for all warnings
      validate(errorHandler, false);
      if(!errorHandler.isEmpty()) {
          return errorHandler.getComponent(bundle.getString("MSG_EJBValidateErrors"));
      }
      beanObj.changeNodes();
    return bundle.getString("MSG_ErrorCleared");
  }
  
/** Determines if an extension cookie is supported by this object. Sub-classes
 * may add their own supported cookies.
 * @param type the type of cookie. It should derive from Node.Cookie.
 * @return true if the cookie is supported; false otherwise.
 * @see #mayHandleCookie
 */
  public boolean handlesCookie(Class type) {
    // CloneableOpenSupport is always reported as handled because getCookie creates the viewer on
    // demand instead of storing it in the map.
    return cookies.containsKey(type) || mayHandleCookie(type) 
           || type == CloneableOpenSupport.class;
  }
  
/** This is the predicate for subclasses to get additional cookies. Default
 * behavior does nothing. Subclasses may return true and add it
 * to the cookie collection.
 * @param type the type of cookie. It should derive from Node.Cookie.
 */
  public boolean mayHandleCookie(Class type) {
    return false;
  }
  
/** Initialize basic cookies. */
  private void initCookies() {
    cookies.put(ReportErrorCookie.class,
		this);
    cookies.put(DeleteEJBElementCookie.class,
		this);
    cookies.put(NewCreateMethodCookie.class,
		this);
    cookies.put(NewBusinessMethodCookie.class,
		this);
    cookies.put(ValidateCookie.class,
		this);
    cookies.put(RenameEJBElementCookie.class,
		this);
    cookies.put(ViewCookie.class,
		this);
    cookies.put(org.openide.cookies.CompilerCookie.Build.class,
		this);
    cookies.put(org.openide.cookies.CompilerCookie.Clean.class,
		this);
    cookies.put(org.openide.cookies.CompilerCookie.Compile.class,
		this);
    cookies.put(EjbCookie.class,
		this);
    cookies.put(EntJavaBeanImpl.class,
    this);
  }

/** Searches for a matching cookie. If found, it returns the cookie; otherwise
 * it returns null.
 * @param type type of the desired cookie.
 */
  public final Node.Cookie getCookie(Class type) {
    // Subclasses that return themselves win over the cookie map. The viewer case is next, then the
    // map. The map holds this object for most types, except the compiler cookies that lazyCreate
    // replaces.
    if(handlesCookieType(type)) {
      return this;
    }
    if(type == CloneableOpenSupport.class) {
      // The viewer created for the cookie is kept, so view() will focus this same instance later.
      if(viewer == null) {
	viewer = new EJBXMLEditor(this,
				  getDataObject(),
				  new EJBEnv(getDataObject()));
      }
      return viewer;
    }
    return (Node.Cookie)cookies.get(type);
  }

/** This is the predicate for subclasses to return themselves as the cookie.
 * Default behavior does nothing.
 * @param type the type of cookie. It should derive from Node.Cookie.
 */
   protected boolean handlesCookieType(Class type) {
    return false;
  }

// Children

/** Get the collection of classes that need to be represented.
 * @returns the collection of classes as Java Objects.
 */
  public EJBClassChildren getEJBClassChildren() {
    return new EJBClassChildren(this);
  }

/** Gets the actions shown on the EJB node. Derived classes provide an
 * implementation of this method.
 * @return an array of SystemActions available on the EJB node.
 */
   abstract SystemAction[] getEJBActions();
  
/** Gets the actions shown on the EJB node when the data object is modified.
 * Derived classes provide an implementation of this method. This is the same as
 * getEJBActions with the exception of the Save command being available.
 * @return an array of SystemActions available on the EJB node.
 */
   abstract SystemAction[] getEJBActionsWithSave();
    
/** Add an application server item.
 @param appServer the AppServer being used for this EJB */
  public void addAppServer(AppServer appServer, FileObject moduleFolder) {
      appSrvItems.addServerItem(appServer,moduleFolder, false);
  }

/** This method is invoked when an appserver is added.
 *
 */
    void addAppServer(AppServer appServer) {
    	appSrvItems.addServerItem(appServer, ((DataObject)beanObj).getPrimaryFile(), true);
    } 
    
    
  void removeAllAppServers() {
  }


  void removeAppServer(AppServer appServer) {
      AppServers appServers = ejbInfo.getAppServers();
      
      appSrvItems.serverRemoved(appServer);
      
      if(appServers == null) {
        return;
      }
      // The first stored server ID equal to the given server's ID is removed. appSrvItems is told
      // before the file info is checked, so it learns of the removal even when no servers are
      // recorded.
      for(int j = 0; j < appServers.sizeAppServer(); j++) {
        if(appServers.getAppServer(j).equals(((Server)appServer).getID())) {
      appServers.removeAppServer(appServers.getAppServer(j));
      break;
        }
      }
  }
/** Retrieve the AppServers of this EJB.
 *@return array of AppServer Objects.
 */
  public AppServer[] getAppServers() {
	return appSrvItems.getServers();
  }

// Action Data
/** Get the actions for this data object.
 * @return the array of actions
 */
  public SystemAction[] getActions() {
      // The order matters: unknown beans take priority over the broken check, and a bean with only
      // warnings gets Report Error prepended before the normal actions, with a null separator
      // after it.
      if(unknownBeanState == true) {
          return UnknownBean.UNKNOWN_ACTIONS;
      }
      if(!isBroken()) {
          SystemAction[] ejbActions;
          if(((DataObject)beanObj).isModified() == true) {
              ejbActions = getEJBActionsWithSave();
          } else {
              ejbActions = getEJBActions();
          }
          if(currentWarnings.size() > 0) 	{
              // Two extra slots: slot 0 holds Report Error, slot 1 holds a null separator, and the
              // normal actions are shifted to start at 2.
              SystemAction[] returnActions = new SystemAction[ejbActions.length + 2];
              returnActions[0] = SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction.class);
              returnActions[1] = null;
              System.arraycopy(ejbActions, 0, returnActions, 2, ejbActions.length);
              return returnActions;
          }
          return ejbActions;
      }
      return ERROR_ACTIONS;
  }
  
/** Creates the EJBClass object associated with an EJB implementation file
 * and adds it to the list.
 * @param fqClassName the packaged name of the class.
 * @param propertyName the name of the EJB property this class represents.
 * @param index the index in the javaClasses array.
 */
  protected boolean createJavaClass(String fqClassName, String propertyName,
                                    int index) {
    // EJBClass.create may return null. In that case the slot holds null and the type gets no entry
    // in classesByType.
    javaClasses[index] = EJBClass.create(this, propertyName, fqClassName);
    if(javaClasses[index] != null) {
      classesByType.put(propertyName, javaClasses[index]);
      addClassPropertyChangeListener(javaClasses[index], propertyName);
      return true;
    }
    return false;
  }
  
/** Adds a FileChangeListener to the specified class.
 * @param javaClass added to the class.
 * @param propertyName name of the property for this class.
 */
  protected void addFileChangeListener(EJBClass javaClass, String propertyName) {
    javaClass.addFileChangeListener(new ClassFileChangeListener(this, propertyName));
  }
/** Adds a PropertyChangeListener to the specified class. This should be called
 * from the createJavaClass.
 * @param javaClass add the property change listener.
 * @param propertyName name of the property for this class.
 */
  protected void addClassPropertyChangeListener(EJBClass javaClass,
                                                String propertyName) {
    ClassListener classListener = new ClassListener(propertyName);
    javaClass.addClassPropertyChangeListener(classListener);
  }

/** Get the class objects associated with this EJB.
 * @return the class implementations for this EJB.
 */
  public EJBClass[] getJavaClasses() {
    // Before lazyCreate, or for template beans, classesByType is null, and an empty array is
    // returned. Entries are returned in hash order, not by the index constants.
    if (classesByType == null) {
        return new EJBClass[0];
    }
    List classes = new ArrayList(classesByType.size());
    for (Iterator it = classesByType.values().iterator(); it.hasNext();) {
      Object next = it.next();
      if (next != null) classes.add(next);
    }
    return (EJBClass[])classes.toArray(new EJBClass[classes.size()]);
  }
  
/** Two beans are equal if they share the same data object.
 * @param other the bean to compare with.
 * @return true if both beans use the same data object.
 */
  public boolean equals(EntJavaBeanImpl other) {
    if(beanObj != null && other.beanObj != null && beanObj.equals(other.beanObj)) {
      return true;
    }
    return false;
  }
  
/** Should be overridden by subclasses if they have additional categories.
 * This method is used to identify how many additional categries the sub-class
 * will be returning.
 * @return the number of additional categories.
 */
  protected int categoryNodeCount() {
      return 0;
  }
  
/** This method is only called if {@link #categoryNodeCount} method returns
 * a value greater than 0. It is passed the array to place the new 
 * categories and the offset for the first available element.
 * @param categoryArray this collection receieves new leaf nodes.
 * @param offset the beginning index to start storing new nodes.
 */
  protected void addOtherCategoryNodes(Node[] categoryArray, int offset) {
  }
  
/** Gets the Category nodes for this EJB.
 * @return an array of category nodes.
 */
  public Node[] getCategoryNodes() {
      Node[] serverNodes =
      (appSrvItems != null ? appSrvItems.getChildrenNodes() : null);
      
      int serverLeaves = (serverNodes != null ? serverNodes.length : 0);
      int additionalLeaves = categoryNodeCount();
      // The array holds, in order: the method categories, then the subclass categories (slots
      // methodTypes.length up to methodTypes.length + categoryNodeCount() - 1), then the server
      // nodes. For example, 3 method types, 1 extra and 2 servers give 6 slots, with servers at 4
      // and 5.
      Node[] categoryArray = new Node[methodTypes.length + additionalLeaves + serverLeaves];
      for(int i = 0; i < methodTypes.length; i++) {
      categoryArray[i] = methodTypes[i].getMethodCategoryNode();
      }
      addOtherCategoryNodes(categoryArray, methodTypes.length);
      for(int i = 0; i < serverLeaves; i++) {
      categoryArray[i + methodTypes.length + additionalLeaves ] = serverNodes[i];
      }
      
      return categoryArray;
  }
  
// Information stored about the EJB itself
  /** Change the ejb name.
   * @param name new name to replace the old name.
   */
  public void changeName(String name) {
    setEJBName(name);
    try {
      saveCookie.save();
    } catch(IOException ioe) {
      TopManager.getDefault().getErrorManager().notify(ioe);
    }
  }
  
/** Sets the EJB name.
 * @param name the new name of the EJB.
 */
  public void setEJBName(String name) {
    getDD().setEjbName(name);
    getDD().setDisplayName(name);
  }

// Validation
/** This returns true if this EJB is a valid class upon which methods
 * should be added.
 * @return true if the EJB is a recognized type; false otherwise.
 */
  public boolean isBeanValid() {
    return !unknownBeanState;
  }
  
/** Whether to use a leaf node to represent this node or not.
 * Return true if the bean has no sub-nodes (e.g. classes).
 * @return true if the EJB can be displayed using a leaf node.
 */
  public boolean useLeafNode() {
    return false;
  }
  
// Methods
/** Checks to see if this matches any of the steady methods. If not, this
 * method is ignored.
 * @param elt the element added.
 * @param source the class element that received the new method.
 */
  public void newMethodAdded(MethodElement elt, EJBClass source) {
    // Only the first methodsToCheck categories take part in matching. The first category that
    // accepts the method ends the search.
    for(int i = 0; i < methodsToCheck; i++) {
      if(methodTypes[i].handlesMethodElement(elt, source)) {
        // No need to check anymore since this method is used
        // only by one category.
        break;
      }
    }
  }

/** Checks to see if the method changed represents a known method type.
 * @param oldMethod the old MethodElement.
 * @param newMethod the new MethodElement.
 * @param source the class element that received the new method.
 */
  public void methodChanged(MethodElement oldMethod, MethodElement newMethod,
			    EJBClass source) {
    for(int i = 0; i < methodsToCheck; i++) {
      if(methodTypes[i].handlesMethodElement(oldMethod, newMethod, source)) {
        // No need to check anymore since this method is used
        // only by one category.
        break;
      }
    }
  }

/** Adds an interface method. This is created from the Paste Business Method
 * action.
 * @param elt the interface element to add.
 */
  public void newBusinessMethod(MethodElement elt) {
    methodTypes[businessMethod].pasteInterfaceMethod(elt);
  }
  
/** Adds a bean class method to the business methods.
 * @param elt the bean class element to add.
 */
  public void newBusinessMethod(MethodElement elt, EJBClass cls) {
    methodTypes[businessMethod].addBeanClassMethod(elt, cls);
  }

/** Changes a business method in the bean class and the interfaces.
 * @param oldMethod the old MethodElement.
 * @param newMethod the new MethodElement.
 * @param source the class element that received the new method.
 */
  public void changeBusinessMethod(MethodElement oldMethod, 
      MethodElement newMethod, EJBClass source) {
    methodTypes[businessMethod].changeBeanClassMethod(oldMethod, newMethod, 
                                                      source);
    methodTypes[businessMethod].changeInterfaceMethod(oldMethod, newMethod, 
                                                      source);
  }

//Property editors
/** Filled in intialization method.  Derived classes should use this method
 * to add sheet properties. This is CALLED BY THREADS OTHER THAN THE DISPATCH
 * THREAD. Need to be careful with using methods and variables.
 * @param startSet set to contain properties.
 */
  abstract protected void addSheetProperties(Sheet.Set startSet);
  
/** The EJB's type badge.
 * @return a string pointing to the resource to use as the type's badge;
 *  null if no image should be shown.
 */
  abstract protected String getTypeBadge();

/** Gets the tooltip of the main node.
 * @return null, no tooltip is shown.
 */
  public String getShortDescription() {
    // Do not want a tip.
    return null;
  }
  
/** Gets the icon to display on the main node.
 */
  public Image getIcon(Image baseImage) {
    String openBadge = null;
    String closedBadge = null;
    
    String swBadge = null;
    // Unknown and broken beans both show the error badge. Warnings are shown only on a bean that
    // is otherwise usable.
    if(!isBroken() && !unknownBeanState) {
      if(currentWarnings.size() > 0) {
        swBadge = WARNING_BADGE;
      }
    } else {
        swBadge = ERROR_BADGE;
        // The warnings are reset only when the badge first changes to the error badge, not on
        // every repaint of an already broken bean. The identity comparison works because the badge
        // values are shared constants.
        if (swBadge != lastSwBadge)  resetWarnings(false);
    }
    
    lastSwBadge = swBadge;
    return BadgedIconCache.getBadgedIcon(ICON_BASE, openBadge, closedBadge, null, swBadge);
  }
  
/** Gets the icon base for the EJB.
 * @return the base resource location for the icon associated with an EJB.
 */
  public String getIconBase() {
    return ICON_BASE;
  }


// Method Defs
  /** Checks to see if CMP fields can be added.
   * @return false for the base value.
   */
  public boolean canAddCMPFields() {
      return false;
  }

/** Checks if a method can be added and displays an error message if not.
 * @param i the javaClasses index of the interface class.
 * @param j the javaClasses index of the bean class.
 * @param k the resource key of the method kind used in the message.
 * @return true if the method can be added; false otherwise.
 */
  private boolean canAddMethod(int i, int j, String k, String l, String m,
      String n) {
    return canAddMethod(i, j, k, l, m, n, true);
  }
  
  
/** Checks if a method can be added and optionally displays an error message
 * if not.
 * @param i the javaClasses index of the interface class.
 * @param j the javaClasses index of the bean class.
 * @param k the resource key of the method kind used in the message.
 * @return true if the method can be added; false otherwise.
 */
  private boolean canAddMethod(int i, int j, String k, String l, String m,
      String n, boolean showMsg) {
    Object[] tokens;
    // A missing class counts as not addable, and no message is shown for it.
    if(javaClasses[i] == null || javaClasses[j] == null) {
      return false;
    }
    boolean readOnly1 = javaClasses[i].isReadOnly();
    boolean readOnly2 = javaClasses[j].isReadOnly();
    // Only when at least one class is read-only does the code go on to pick which of the three
    // messages to show: l when both are read-only, m when only the interface is, n when only the
    // bean class is.
    if(!(readOnly1 || readOnly2)) {
      return true;
    }
    
    // If the show is not requested, then return indicating this method
    // cannot do anything.
    if(showMsg == false) {
      return false;
    }
    if(readOnly1) {
      if(readOnly2) {
        // Both are read-only.
        tokens = new Object[] {javaClasses[i].getFullJavaClassName(),
          javaClasses[j].getFullJavaClassName(), getResourceString(k)};
        TopManager.getDefault().notify(new NotifyDescriptor.Message(
        MessageFormat.format(
          getResourceString(l), tokens), NotifyDescriptor.ERROR_MESSAGE)
          );
        return false;
      }
      // Only the first class is read-only.
      tokens = new Object[] {javaClasses[i].getFullJavaClassName(), getResourceString(k)};
      TopManager.getDefault().notify(new NotifyDescriptor.Message(
      MessageFormat.format(
      getResourceString(m), tokens), NotifyDescriptor.ERROR_MESSAGE)
      );
        return false;
    }
    // Only the second class is read-only.
    tokens = new Object[] {javaClasses[j].getFullJavaClassName(), getResourceString(k)};
    TopManager.getDefault().notify(new NotifyDescriptor.Message(
    MessageFormat.format(
    getResourceString(n), tokens), NotifyDescriptor.ERROR_MESSAGE)
    );
    return false;
  }
  
/** Special interface to handle predicate test.
 * @return true if the EJB can handle adding Business methods.
 */
  public boolean canAddBusinessMethod() {
    // With a remote view, the remote interface is checked and then the local one if present.
    // Without a remote view, the local interface is checked, and if it is missing canAddMethod
    // returns false.
    if(hasRemoteInterfaces()) {
      if(!canAddMethod(REMOTE_INTERFACE_INDEX, EJB_CLASS_INDEX,
          "TXT_Business", "MSG_RemoteBeanReadOnly",
          "MSG_RemoteReadOnly", "MSG_BeanReadOnly")) {
        return false;
      }
      if(hasLocalInterfaces()) {
        return canAddMethod(LOCAL_INTERFACE_INDEX, EJB_CLASS_INDEX,
        "TXT_Business", "MSG_LocalBeanReadOnly",
        "MSG_LocalReadOnly", "MSG_BeanReadOnly");
      }
      return true;
    }
    return canAddMethod(LOCAL_INTERFACE_INDEX, EJB_CLASS_INDEX,
      "TXT_Business", "MSG_LocalBeanReadOnly",
      "MSG_LocalReadOnly", "MSG_BeanReadOnly");
  }
  
  
/** Special interface to handle predicate test.
 * @return true if the EJB can handle adding Message methods.
 */
  public boolean canAddOnMessageMethod() {
      return false;
  }

/** Special interface to handle predicate test.
 * @return true if the EJB can handle adding Finder methods.
 */
  public boolean canAddFinderMethod() {
      if(hasRemoteInterfaces()) {
          if(!canAddMethod(HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
           "TXT_Finder", "MSG_HomeBeanReadOnly",
           "MSG_HomeReadOnly", "MSG_BeanReadOnly")) {
              return false;
          }
          if(hasLocalInterfaces()) {
              return canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
              "TXT_Finder", "MSG_LocalHomeBeanReadOnly",
              "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly");
          }
      } else {
          return canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
          "TXT_Finder", "MSG_LocalHomeBeanReadOnly",
          "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly");
      }
      return true;
  }

/** Special interface to handle predicate test.
 * @return true if the EJB can handle adding Home methods.
 */
  public boolean canAddHomeMethod() {
      if(hasRemoteInterfaces()) {
          if(!canAddMethod(HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
           "TXT_Home", "MSG_HomeBeanReadOnly",
           "MSG_HomeReadOnly", "MSG_BeanReadOnly")) {
              return false;
          }
          if(hasLocalInterfaces()) {
              return canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
              "TXT_Home", "MSG_LocalHomeBeanReadOnly",
              "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly");
          }
      } else {
          return canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
          "TXT_Home", "MSG_LocalHomeBeanReadOnly",
          "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly");
      }
      return true;
  }

/** Special interface to handle predicate test.
 * @return true if the EJB can handle adding Select methods. Only the bean
 * class is checked.
 */
  public boolean canAddSelectMethod() {
      if(javaClasses[EJB_CLASS_INDEX] == null) {
          return false;
      }
      if(javaClasses[EJB_CLASS_INDEX].isReadOnly()) {
          Object[] tokens = new Object[2];
          // The bean class is read-only.
          tokens[0] = javaClasses[EJB_CLASS_INDEX].getFullJavaClassName();
          tokens[1] = getResourceString("TXT_Select");
          TopManager.getDefault().notify(new NotifyDescriptor.Message(
          MessageFormat.format(getResourceString("MSG_BeanReadOnly"),
          tokens), NotifyDescriptor.ERROR_MESSAGE)
          );
          return false;
      }
      return true;
  }
  
/** Basic predicate for adding create methods. {@coderef
 * #canAddCreateMethod(boolean)} is the preferred method to use.
 * @return true if both of the classes are writable.
 */
  public boolean canAddCreateMethod() {
      return canAddCreateMethod(true);
  }
  
/** Basic predicate for testing if a create method can be created. 
 * The dialog indicating that one cannot be
 * created is shown if the boolean argument is set.
 * @return true if methods can be added; false otherwise.
 */
  public boolean canAddCreateMethod(boolean showDlg) {
    if(hasRemoteInterfaces()) {
      if(!canAddMethod(HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
          "TXT_Create", "MSG_HomeBeanReadOnly",
          "MSG_HomeReadOnly", "MSG_BeanReadOnly", showDlg)) {
        return false;
      }
      if(hasLocalInterfaces())
  {
      if(!canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
         "TXT_Create", "MSG_LocalHomeBeanReadOnly",
         "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly", showDlg))
      {
          return false;
      }
      }
    } else if(!canAddMethod(LOCAL_HOME_INTERFACE_INDEX, EJB_CLASS_INDEX,
        "TXT_Create", "MSG_LocalHomeBeanReadOnly",
        "MSG_LocalHomeReadOnly", "MSG_BeanReadOnly", showDlg)) {
      return false;
    }
    // When create methods may take parameters, any number may be added. Otherwise only one
    // no-argument create is allowed, so an existing one blocks further additions.
    if(allowParametersForCreate()) {
      return true;
    }
    if(methodTypes[createMethod].findNoArg() == null) {
      return true;
    }
    if(showDlg == false) {
      return false;
    }
    Object[] tokens = {getName()};
    TopManager.getDefault().notify(new NotifyDescriptor.Message(
    MessageFormat.format(
      getResourceString("MSG_NoMoreCreateMethods"),
      tokens), NotifyDescriptor.ERROR_MESSAGE));
    return false;
  }

/** This returns true if this EJB is a stateless session EJB.
 * @return true if this is a Stateless Session EJB.
 */
  public boolean isStatelessSession() {
    if(isSession()) {
      String sessionType = ((Session)getDD()).getSessionType();
      // Only the exact value "Stateless" counts, compared case-sensitively.
      return (sessionType != null && sessionType.equals("Stateless")); // NOI18N
    }
    return false;
  }
  
/** The default is to allow parameters in the create method. */
  public boolean allowParametersForCreate() {
    return true;
  }
  
/** The default is to not allow session synchronization. */
  public boolean allowSessionSync() {
    return false;
  }
  
  
/** Checks to see if the class name is valid and not null. 
 * Failure includes posting an error notification to the user.
 * @param className the name of hte package that should represent a class.
 * @param oldName the name being changed; if it is null, 
 *                no notification is displayed.
 * @returns true if the class name is valid.
 */
  protected boolean classNameOK(String className, String oldName) {
      // The literal text "null" is rejected as well as the empty string. A null oldName means
      // there was no previous value, and then the rejection is silent.
      if(className.length() == 0 || className.equals("null")) { // NOI18N
          if(oldName == null) {
              return false;
          }
          Object[] tokens = {className};
          TopManager.getDefault().notify(new NotifyDescriptor.Message(
          MessageFormat.format(getResourceString("MSG_NotValidClassName"),
               tokens), NotifyDescriptor.ERROR_MESSAGE));
              return false;
      }
      return true;
  }
  
/** Check to see if the class package name exists in this file system. 
 * Failure includes posting an error notification to the user.
 * @param className the name of hte package that should represent a class.
 * @returns true if the class exists.
 */
  protected boolean classExists(String className) {
      if(ClassElement.forName(className) != null) {
          return true;
      }
      Object[] tokens = {className};
      TopManager.getDefault().notify(new NotifyDescriptor.Message(
      MessageFormat.format(getResourceString("MSG_NotValidClass"), 
      tokens), NotifyDescriptor.ERROR_MESSAGE));
      return false;
  }

  /** This is used to modify the methods when one of the interface files
   * is renamed.
   * @param toIdent the new interface to use.
   * @param homeInterface true if the remote interface is renamed; false
   * otherwise.
   */
  protected void modifyMethods(Identifier toIdent, boolean homeInterface) {
    // Only create methods return an interface type, so only that category needs its return types
    // rewritten after an interface rename.
    if(methodTypes[createMethod] != null) {
      methodTypes[createMethod].modifyInterfaceReturn(toIdent, homeInterface);
    }
  }
  
/** This is called for class types not handled by classNameChanged. Does
 * nothing at the base class.
 * @param type the type of the renamed class.
 * @param remClassFrom the ClassElement being replaced.
 * @param remClassTo the ClassElement being replaced.
 */
  protected void handleClassNameChanged(String type, Identifier remClassFrom,
                                        Identifier remClassTo) {
  }
/** Gets rid of references from the old class and adds new ones for the new
 * classes.
 * @param type the type of the renamed class.
 * @param remClassFrom the ClassElement being replaced.
 * @param remClassTo the ClassElement being replaced.
 */
  protected void classNameChanged(String type, Identifier remClassFrom,
                                  Identifier remClassTo) {
    // A renamed remote or local interface is also rewritten in the home and bean classes that
    // refer to it before the descriptor is updated. Home and local-home renames only update the
    // descriptor.
    if(type.equals("home")) {
      setHome(remClassTo.getFullName());
    } else if(type.equals("local-home")) {
      setLocalHome(remClassTo.getFullName());
    } else if(type.equals("remote")) {
      // true marks the remote side, false the local side, when create method return types are
      // rewritten.
      modifyMethods(remClassTo, true);
      ((EJBClass)classesByType.get("home")).modifyClass(remClassFrom, remClassTo, false);
      ((EJBClass)classesByType.get("ejb-class")).modifyClass(remClassFrom, remClassTo, false);
      setRemote(remClassTo.getFullName());
    } else if(type.equals("local")) {
      modifyMethods(remClassTo, false);
      ((EJBClass)classesByType.get("local-home")).modifyClass(remClassFrom, remClassTo, false);
      ((EJBClass)classesByType.get("ejb-class")).modifyClass(remClassFrom, remClassTo, false);
      setLocal(remClassTo.getFullName());
    } else if(type.equals("ejb-class")) {
      getDD().setEjbClass(remClassTo.getFullName());
    } else {
      handleClassNameChanged(type, remClassFrom, remClassTo);
    }
  }
  
  
/** This gets the cookie to save the deployment descriptor.
 * @returns the SaveCookie that persists the Deployment Descriptor graph.
 */
  public SaveCookie getSaveCookie() {
      return saveCookie;
  }

/** The backing DD changed; notify the nodes if needed.
 */
  public void ddChanged() {
      // Any descriptor change revalidates the bean, marks the data object modified, and adds the
      // save cookie only on the first change, so the cookie is not added twice.
      setBroken(!validate(null, true));
      if(((DataObject)beanObj).isModified() != true) {
          ((DataObject)beanObj).setModified(true);
          beanObj.getCookieSet0().add(saveCookie);
      }
      if(viewer != null) {
        reloadViewer();
      }
  }
  
/** Depending on the individual bean type, the type of the bean can be 
 * based on flags rather than a reflection property.
 * @return the properties associated with the bean type.
 */
  protected abstract Node.Property createTypeProperty();

  /** Adds further reference properties. Does nothing at the base class.
   * @param referencesSet the set receiving the properties.
   * @param adapter holds the master deployment descriptors values.
   */
  protected void addReferenceProperties(
  Sheet.Set referencesSet, EnterpriseBeanAdapter adapter) {
  }
  
/** This is CALLED BY THREADS OTHER THAN THE DISPATCH
 * THREAD. Need to be careful with using methods and variables.
 */
  public void fillInSheet(Sheet sheet, Sheet.Set startSet) {
      // The flag suppresses itemModified for the whole build. An exception while building would
      // leave it set.
      inFillInSheet = true;
      startSet.put(createNameProperty());
      startSet.put(createTypeProperty());
      startSet.put(createDescProperty());
      startSet.put(createSmallIconProperty());
      startSet.put(createLargeIconProperty());
      startSet.put(createBeanClassProperty());
      startSet.put(createSecurityIdentityProperty());
      help.setPropertiesHelp(startSet);
      // Add the specific entries required for the configuration.
      addSheetProperties(startSet);

      // Reference props
      Sheet.Set sdbcRefsSet = new Sheet.Set();
      sdbcRefsSet.setName(getResourceString("TTL_References"));
      EnterpriseBeanAdapter adapter = new EnterpriseBeanAdapter(getDD());
      sdbcRefsSet.put(createEnvEntryProperty(adapter, false));
      sdbcRefsSet.put(createEjbRefProperty(adapter, false));
      sdbcRefsSet.put(createResourceRefProperty(adapter, false));
      sdbcRefsSet.put(createResourceEnvRefProperty(adapter, false));

      addReferenceProperties(sdbcRefsSet, adapter);

      help.setReferencesHelp(sdbcRefsSet);
      sheet.put(sdbcRefsSet);

      if (appSrvItems != null) appSrvItems.addTabsToSheet(sheet);
      
      inFillInSheet = false;
  }

  Node.Property createNameProperty() {
      PropertySupport.Name prop = new PropertySupport.Name(((DataObject)beanObj).getNodeDelegate());
      prop.setDisplayName(getResourceString("PROP_ejb-name"));
      prop.setShortDescription(getResourceString("HINT_ejb-name"));
      return prop;
  }

/** Creates a property for the EnterpriseBean Description.
 * @return a property for the description.
 */
  Node.Property createDescProperty() {
    return new BeanDescriptionProperty(this, "description", String.class, //NOI18N
        getResourceString("PROP_description"),
        getResourceString("HINT_description"));
  }
  
private Node.Property createSmallIconProperty() {
    return new BeanSmallIconProperty(this, "small-icon", String.class,
        getResourceString("PROP_small-icon"),
        getResourceString("HINT_small-icon"));
  }
  
  private Node.Property createLargeIconProperty() {
  return new BeanLargeIconProperty(this, "large-icon", String.class,
      getResourceString("PROP_large-icon"),
      getResourceString("HINT_large-icon"));
  }

  /**
   * The remote interface is required when a home is named, or when neither local interface is
   * named, since the bean must expose at least one view. The three methods below apply the same
   * rule to the other interfaces.
   */
  protected boolean remoteRequired() {
      String val = getHome();
      if (val != null && val.length() > 0) return true;
      String val1 = getLocalHome();
      String val2 = getLocal();
      if ((val1 != null && val1.length() != 0) ||
          (val2 != null && val2.length() != 0)) {
          return false;
      }

      // must have values for one of them
      return true;
  }

  protected boolean homeRequired() {
      String val = getRemote();
      if (val != null && val.length() > 0) return true;
      String val1 = getLocalHome();
      String val2 = getLocal();
      if ((val1 != null && val1.length() != 0) ||
          (val2 != null && val2.length() != 0)) {
          return false;
      }

      // must have values for one of them
      return true;
  }
  
  protected boolean localHomeRequired() {
      // required if local-interface exists
      String val = getLocal();
      if (val != null && val.length() > 0) return true;
      String val1 = getHome();
      String val2 = getRemote();
      if ((val1 != null && val1.length() != 0) ||
          (val2 != null && val2.length() != 0)) {
          return false;
      }

      // must have values for one of them
      return true;
  }

  protected boolean localRequired() {
      // required if local-home exists
      String val = getLocalHome();
      if (val != null && val.length() > 0) return true;
      String val1 = getHome();
      String val2 = getRemote();
      if ((val1 != null && val1.length() != 0) ||
          (val2 != null && val2.length() != 0)) {
          return false;
      }

      // must have values for one of them
      return true;
  }
  
/** Sets a new home interface if the name is valid and the class exists.
 * @param homeValue value of property home.
 */
  boolean newHomeEntered(String homeValue) {
    String previousHome = getHome();
    if(!classNameOK(homeValue, previousHome)) {
      return false;
    }
    // Nothing is changed when the name is the same as before or the class cannot be found. A
    // missing class is reported to the user by classExists.
    if((previousHome == null || !(previousHome.equals(homeValue))) && classExists(homeValue)) {
      setHome(homeValue);
      classChanged("home", homeValue, HOME_INTERFACE_INDEX);
      return true;
    } 
    return false;
  }


  public String getComponentSet() {
      int idx = 0;
      if(hasRemoteInterfaces()) {
          idx++;
      }
      if(hasLocalInterfaces()) {
          idx = idx + 2;
      }
      // idx encodes the interface mix: remote alone = 1, local alone = 2, both = 3. Decrementing
      // maps it onto componentValues (Remote, Local, Both). With neither, the "None" label is
      // returned instead.
      return idx > 0 ? componentValues[--idx] : bundle.getString("LBL_None"); // NOI18N
  }
  
  public void setComponentSet(String val) {
      // Method listeners are removed first so that no method category reacts while interfaces are
      // cleared and recreated. makeAllMethods rebuilds them at the end.
      removeAllMethodListeners();
      if(componentValues[0].equals(val)) {
          // Only remote is desired.
          // Remove all local/locahome
          EJBClass eClass = (EJBClass)classesByType.get("local-home");
          if(eClass != null) {
              eClass.removeAllListeners();
          }
          setLocalHome(null);
          classRemoved("local-home");
          classesByType.remove("local-home");
          eClass = (EJBClass)classesByType.get("local");
          if(eClass != null) {
              eClass.removeAllListeners();
          }
          setLocal(null);
          classRemoved("local");
          classesByType.remove("local");
          if(getRemote() == null) {
              // A single space is stored as a placeholder class name, so the descriptor holds an
              // entry the user must fill in. It is not empty, which would fail classNameOK.
              setRemote(" "); // NOI18N
              classChanged("remote", getRemote(), REMOTE_INTERFACE_INDEX);
          }
          if(getHome() == null) {
              setHome(" "); // NOI18N
              classChanged("home", getHome(), HOME_INTERFACE_INDEX);
          }
      } else if(componentValues[1].equals(val)) {
          // Only local is desired.
          // Remove all remote/home.
          EJBClass eClass = (EJBClass)classesByType.get("remote");
          if(eClass != null) {
	    eClass.removeAllListeners();
          }
          setRemote(null);
          classRemoved("remote");
          classesByType.remove("remote");
          eClass = (EJBClass)classesByType.get("home");
          if(eClass != null) {
	    eClass.removeAllListeners();
          }
          setHome(null);
          classRemoved("home");
          classesByType.remove("home");
          if(getLocalHome() == null) {
              setLocalHome(" "); // NOI18N
              classChanged("local-home", getLocalHome(), LOCAL_HOME_INTERFACE_INDEX);
          }
          if(getLocal() == null) {
              setLocal(" "); // NOI18N
              classChanged("local", getLocal(), LOCAL_INTERFACE_INDEX);
          }
      } else {
          // Then it is both.
          if(getLocalHome() == null) {
              setLocalHome(" "); // NOI18N
              classChanged("local-home", getLocalHome(), LOCAL_HOME_INTERFACE_INDEX);
          }
          if(getLocal() == null) {
              setLocal(" "); // NOI18N
              classChanged("local", getLocal(), LOCAL_INTERFACE_INDEX);
          }
          if(getRemote() == null) {
              setRemote(" "); // NOI18N
              classChanged("remote", getRemote(), REMOTE_INTERFACE_INDEX);
          }
          if(getHome() == null) {
              setHome(" "); // NOI18N
              classChanged("home", getHome(), HOME_INTERFACE_INDEX);
          }
      }
      // Validation must come before makeAllMethods, which does nothing while the bean is broken.
      setBroken(!validate(null, true));
      makeAllMethods();
      beanObj.changeNodes();
      fireBeanObjPropSetChange();
  }
  
  protected PropertySupport.Reflection createComponentSetProperty() {
      try {
          PropertySupport.Reflection p = new PropertySupport.Reflection(this, 
              String.class, "componentSet"); // NOI18N
          p.setDisplayName(getResourceString("PROP_ComponentSet"));
          p.setShortDescription(getResourceString("HINT_ComponentSet"));
          // Custom editor to display the values.
          p.setPropertyEditorClass(com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl.ComponentSetEditor.class);
      return p;
      } catch(NoSuchMethodException nsme) {
          throw new RuntimeException();
      }
  }
  
  protected Node.Property createHomeProperty() {
      return new BeanHomeInterfaceProperty(this, "home", String.class, getResourceString("PROP_home"),
      getResourceString("HINT_home"), true, hasRemoteInterfaces());
  }
  
/** Sets a new local home interface if the name is valid and the class exists.
 * @param localHomeValue value of property localHome.
 */
  boolean newLocalHomeEntered(String localHomeValue) {
      String previousLocalHome = getLocalHome();
      if(!classNameOK(localHomeValue, previousLocalHome)) {
          return false;
      }
      if((previousLocalHome == null || !(previousLocalHome.equals(localHomeValue)))
          && classExists(localHomeValue)) {
          setLocalHome(localHomeValue);
          classChanged("local-home", localHomeValue, LOCAL_HOME_INTERFACE_INDEX);
          return true;
      } 
      return false;
  }
  
  protected Node.Property createLocalHomeProperty() {
      return new BeanLocalHomeInterfaceProperty(this, "local-home", String.class, getResourceString("PROP_local-home"),
                    getResourceString("HINT_local-home"), true, hasLocalInterfaces());
  }
  
/** Sets a new remote interface if the name is valid and the class exists.
 * @param remoteValue value of property remote.
 */
  boolean newRemoteEntered(String remoteValue) {
      
      String previousRemote = getRemote();
      if(!classNameOK(remoteValue, previousRemote)) {
          return false;
      }
    
      if ((previousRemote == null || !(previousRemote.equals(remoteValue))) && classExists(remoteValue)) {
    	setRemote(remoteValue);
    	classChanged("remote", remoteValue, REMOTE_INTERFACE_INDEX);
    	return true;
      }
      return false;
  }

  protected Node.Property createRemoteProperty() {
      return new BeanRemoteInterfaceProperty(this, "remote", String.class, getResourceString("PROP_remote"),
		    getResourceString("HINT_remote"), true, hasRemoteInterfaces());
  }
  
/** Sets a new local interface if the name is valid and the class exists.
 * @param localValue value of property local.
 */
  boolean newLocalEntered(String localValue) {
      String previousLocal = getLocal();
      if(!classNameOK(localValue, previousLocal)) {
          return false;
      }
      if((previousLocal == null || !(previousLocal.equals(localValue)))
      && (classExists(localValue))) {
    	  setLocal(localValue);
    	  classChanged("local", localValue, LOCAL_INTERFACE_INDEX);
    	  return true;
      } 
      return false;
  }

  protected Node.Property createLocalProperty() {
      return new BeanLocalInterfaceProperty(this, "local", String.class, getResourceString("PROP_local"),
		    getResourceString("HINT_local"), true, hasLocalInterfaces());
  }

  boolean newBeanClassEntered(String beanClassValue) {
    String previousBeanClass = getDD().getEjbClass();
    if(!classNameOK(beanClassValue, previousBeanClass)) {
      return false;
    }

    if ((previousBeanClass == null ||
         !(previousBeanClass.equals(beanClassValue))) &&
        (classExists(beanClassValue))) {

      getDD().setEjbClass(beanClassValue);
      classChanged("ejb-class", beanClassValue, EJB_CLASS_INDEX);
      return true;
    }
    return false;
  }

/** Creates a property for the bean class of an EJB.
 * @return the new property.
 */
  private Node.Property createBeanClassProperty() {
    return
      new BeanClassProperty(this, "ejb-class", String.class, getResourceString("PROP_ejb-class"),
	     getResourceString("HINT_ejb-class"));
  }
  
/** Returns if this EJB has the caller identity property.
 * @return true if it this EJB has the caller identity property.
 */
  protected boolean canSetCaller() {
      return true;
  }
  
  protected String[] getSecurityRoles() {
      if(getSessionOrEntityEjb() == null) {
          return null;
      }
      com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef[] refs = getSessionOrEntityEjb().getSecurityRoleRef();
      if(refs == null) {
          return null;
      }
      if(refs.length == 0) {
          return null;
      }
      
      // A role link is preferred over the role name. Empty values are skipped and duplicates are
      // merged. When there are no references, null is returned rather than an empty array.
      HashSet values = new HashSet();
      for(int i = 0; i < refs.length; i++) {
          String sVal = ((StandardData.SecurityRoleRef)refs[i]).getRoleLink();
          if(sVal != null && sVal.length() > 0) {
              values.add(sVal);
          } else {
              // No link, check the name
              sVal = ((StandardData.SecurityRoleRef)refs[i]).getRoleName();
              if(sVal != null && sVal.length() > 0) {
                  values.add(sVal);
              }
          }
      }
      return (String[])values.toArray(new String[0]);
  }

  private Node.Property createSecurityIdentityProperty() {
      return new BeanSecurityIdentityProperty(this, "security-identity", String.class,
             getResourceString("PROP_security-identity"),
	     getResourceString("HINT_security-identity"));
  }
  
/** Creates the env entry property.
 * @param dd the associated EnterpriseBean
 * @param pickJNDIName   if true, pick the JNDI name instead of inherit default
 */
  protected Node.Property createEnvEntryProperty(DD dd, boolean pickJNDIName) {
      return new BeanEnvEntryProperty(this, "env-entry",
      com.sun.forte4j.j2ee.lib.editors.EnvEntry[].class,
      getResourceString("PROP_env-entry"),
      getResourceString("HINT_env-entry"), dd, pickJNDIName);
  }
  
/** Creates the ejb ref property.
 * @param dd the associated EnterpriseBean
 * @param pickJNDIName   if true, pick the JNDI name instead of inherit default
 */
  protected Node.Property createEjbRefProperty(DD dd, boolean pickJNDIName) {
      return new BeanEjbRefProperty(this, "ejb-ref",
      com.sun.forte4j.j2ee.lib.editors.EjbRef[].class,
      getResourceString("PROP_ejb-ref"),
      getResourceString("HINT_ejb-ref"), dd, pickJNDIName);
  }
  
/**
 * Create and return the Ejb local ref property.
 *
 * @param dd       the associated EnterpriseBean
 * @param pickJNDIName   if true, pick the JNDI name instead of inherit default
 */
  protected Node.Property createEjbLocalRefProperty(DD2 dd, boolean pickJNDIName) {
      return new BeanEjbLocalRefProperty(this, "ejb-local-ref",
             com.sun.forte4j.j2ee.lib.editors.EjbLocalRef[].class,
		     getResourceString("PROP_ejb-local-ref"),
             getResourceString("HINT_ejb-local-ref"), dd, pickJNDIName);
  }
  
/**
 * Create and return the security role ref property.
 */
  protected Node.Property createSecurityRoleRefProperty(SecurityRoleRefDD dd, boolean pickJNDIName) {
      return new BeanSecurityRoleRefProperty(this, "security-role-ref",
             com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef[].class,
		     getResourceString("PROP_security-role-ref"),
		     getResourceString("HINT_security-role-ref"), dd, pickJNDIName);
  }
  
/**
 * Create and return the resource ref property.
 */
  protected Node.Property createResourceRefProperty(DD dd, boolean pickJNDIName) {
      return new BeanResourceRefProperty(this, "resource-ref",
            com.sun.forte4j.j2ee.lib.editors.ResourceRef[].class,
		    getResourceString("PROP_resource-ref"),
		    getResourceString("HINT_resource-ref"), dd, pickJNDIName);
  }
  
/**
 * Create and return the resource env ref property.
 */
  protected Node.Property createResourceEnvRefProperty(DD2 dd, boolean pickJNDIName) {
      return new BeanResourceEnvRefProperty(this, "resource-env-ref",
          com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef[].class,
          getResourceString("PROP_resource-env-ref"),
          getResourceString("HINT_resource-env-ref"), dd, pickJNDIName);
  }

/** Gets the target application stored in the file info.
 */
   final String getTargetApp() {
      return ejbInfo.getTargetApplication();
  }
  
/** Sets the target application. A non-null value is only set if it names
 * an existing application.
 */
   final void setTargetApp(String val) {
      // A non-null application is stored only if it resolves to a J2EE application.
      // checkForTargetAppl notifies the user otherwise. null clears the target without any check.
      if(val != null && checkForTargetAppl(val) == null) {
          // Do not set the value.
          return;
      }
      ejbInfo.setTargetApplication(val);
   }
  
/** Bean property to pick the target application.
 */
  protected Node.Property createTargetApplicationProperty() {
      return new BeanTargetApplicationProperty(this, "target-application", String.class,
      getResourceString("PROP_target-application"),
      getResourceString("HINT_target-application"));
  }
  
/** Looks up the target application and returns its application cookie.
 * Notifies the user and returns null if it cannot be used.
 */
  protected J2EEApplicationCookie checkForTargetAppl(String targetAppl) {
    DataObject dobj = null;
    J2EEApplicationCookie j2eeCookie = null;
    
    // Each failure (no target, not found, not an application) notifies the user and returns null,
    // so callers only test for null.
    if(targetAppl == null) {
        TopManager.getDefault().notify(new NotifyDescriptor.Message(
        MessageFormat.format(getResourceString("MSG_TargetApplNotSet"), null),
         NotifyDescriptor.ERROR_MESSAGE));
    } else {
        dobj = TargetApplicationEditor.getTargetApplDataObj(targetAppl);
      if (dobj == null) {
          Object[] message = new Object[] {targetAppl};
          TopManager.getDefault().notify(new NotifyDescriptor.Message(
          MessageFormat.format(getResourceString("MSG_TargetApplNotFound"), 
          message), NotifyDescriptor.ERROR_MESSAGE));
      } else {
          j2eeCookie = (J2EEApplicationCookie)dobj.getCookie(J2EEApplicationCookie.class);
          if(j2eeCookie == null) {
              Object[] message = new Object[] {targetAppl};
              TopManager.getDefault().notify(new NotifyDescriptor.Message(
              MessageFormat.format(getResourceString("MSG_TargetApplNotAppl"),
               message), NotifyDescriptor.ERROR_MESSAGE));
          }
      }
    }
    return j2eeCookie;
  }  
  
/** Debug the bean.
 * @param compileFirst if true then compile bean before debugging.
 */
  public void debug(boolean compileFirst) {
    J2EEApplicationCookie j2eeCookie;
    if((j2eeCookie = checkForTargetAppl(getTargetApp())) != null) {
      j2eeCookie.debugApplication();
    }
  }

/** Execute the bean.
 */
  public void start() {
    J2EEApplicationCookie j2eeCookie;
    if((j2eeCookie = checkForTargetAppl(getTargetApp())) != null) {
      j2eeCookie.executeApplication();
    }
  }
  
/** Creates the methods from the bean class to the home interface.
 */
  protected abstract void makeHomeMethods();
  
/** This method is called only after considering broken states. It makes the
 * additional methods. Does nothing for the base.
 */
  protected void makeAdditionalMethods() {
  }
  
  /** This creates all methods. The order is important. Do not reorder
   * this. */
  void makeAllMethods() {
    // Methods are never built on a broken bean. Home methods come before the additional ones,
    // which may depend on them.
    if(isBroken()) {
      return;
    }
    makeHomeMethods();
    makeAdditionalMethods();
  }
  
/** 
 * Creates the business methods.
 */
  
  void makeBusinessMethod() {
    methodTypes[businessMethod] = new EJBMethodBusiness(
    (EJBClass)classesByType.get("remote"),(EJBClass)classesByType.get("local"),(EJBClass)classesByType.get("ejb-class"), hasRemoteInterfaces(), hasLocalInterfaces(), this);
  }
  
/** This is called after a class of the bean changed. This allows 
 * sub-classes to do any additional work. Does nothing at the base class.
 * @param type the type of the changed class.
 * @param remClassFrom the ClassElement being replaced.
 * @param remClassTo the ClassElement being replaced.
 */
  protected void handleClassChanged(String type, Identifier remClassFrom,
                                    Identifier remClassTo) {
  }
  
/** Removes all methods from home interface listeners. Subclasses override
 * this if the info is needed.
 */
  protected abstract void removeHomeMethodListeners();
  
/** Need to remove all listeners. This is a hard removal and not a soft one so
 * there is no chance of a non-functional implementation to continue functioning
 * and allowing the EJB to be modified.
 */
  private void removeAllMethodListeners() {
    for(int i = 0; i < methodTypes.length; i++) {
      if(methodTypes[i] != null) {
    	methodTypes[i].removeAllListeners();
      }
    }
  }
  
/** Removes all relevant classes from the method listeners. Subclasses override
 * this if the info is needed.
 */
  protected void removeMethodListeners(String type) {
  }
  
/** This is called when a class is added or removed.
 * @param type the type of the class
 * @param added true indicates the class has been added.
 */
  public void classAddedOrRemoved(String type, boolean added) {
    setBroken(!validate(null, true));
    
    // This must come after validation. A newly added class gets a property listener before methods
    // are rebuilt, and removal drops only the listeners related to that type.
    EJBClass eClass = (EJBClass)classesByType.get(type);
    if(added == true) {
      // Get a property change listener set.
      addClassPropertyChangeListener(eClass, type);
      makeAllMethods();
    } else {
      if(type.equals("home") || type.equals("local-home")) {
        removeHomeMethodListeners();
      } else if(type.equals("remote") || type.equals("local")
	|| type.equals("ejb-class")) {
        removeAllMethodListeners();
      } else {
        removeMethodListeners(type);
      }
    }
    // Now fire the change - this must come after the methods are added
    // so no exception are received.
    beanObj.changeNodes();
  }
  
/** This is called when a class is deleted. It clears out all the listeners
 * for the class.
 * @param type the type of the class
 */
  protected void classRemoved(String type) {
    EJBClass eClass = (EJBClass)classesByType.get(type);
    if(eClass != null) {
      eClass.classRemoved(false);
    }
  }
  
/** This is called when a filesystem is added. It looks up the class elements
 * that are still missing.
 */
  protected void newFileSystem() {
    EJBClass[] eClass = getJavaClasses();
    for(int i = 0; i < eClass.length; i++) {
      if(eClass[i].getClassElement() == null) {
        eClass[i].findClassElement();
      }
    }
  }
  
/** This is called when a filesystem is removed.
 */
  protected void removedFileSystem(FileSystem fileSystem) {
    EJBClass[] jClass = getJavaClasses();
    for(int i = 0; i < jClass.length; i++) {
    	jClass[i].fileSystemRemoved(fileSystem);
    }
  }
  
  
/**
 * This is called when the file systems are reordered. It may cause a change in
 * which folder is used first to display files from.
 */
  protected void reorderedFileSystem() {
      EJBClass[] jClass = getJavaClasses();
      for(int i = 0; i < jClass.length; i++) {
          jClass[i].fileSystemsReordered();
      }
  }

/** Checks to see if the object represents a missing class within the EJB.
 * @param jDObject the data object to check.
 */
  protected void dataObjectAdded(DataObject jDObject) {
    // Added data objects are examined only while the bean is broken and only for Java source or
    // class objects.
    if(!isBroken()) {
        return;
    }
    if(!(jDObject instanceof JavaDataObject || jDObject instanceof ClassDataObject)) {
        return;
    }
    boolean updateDisplay = false;
    EJBClass[] jClass = getJavaClasses();
    for(int i = 0; i < jClass.length && !updateDisplay; i++) {
        if(jClass[i].getClassElement() == null && jClass[i].isDataObject(jDObject)) {
            updateDisplay = true;
        }
    }
  }
  
/** Marks the class represented by the data object as removed.
 * @param jDObject the data object to check.
 */
  protected void dataObjectRemoved(DataObject jDObject) {
    EJBClass[] jClass = getJavaClasses();
    for(int i = 0; i < jClass.length; i++) {
        // Only the first class backed by the data object is marked removed.
        if(jClass[i].dataObjectsEqual(jDObject)) {
            jClass[i].classRemoved(false);
            break;
        }
    }
  }

/** Handles a class being moved in the DD. The sub-classes override this.
 * @param cmdType the type of EJB class that has moved.
 * @param newName the new class name associated with the reference.
 */
  protected void handleClassMoved(String cmdType, String newName) {
  }

/** Handles the deletion of a data object that represents one of the classes.
 * @param jDObject the deleted data object.
 */
  protected void dataObjectDeleted(DataObject jDObject) {
    if(!(jDObject instanceof JavaDataObject) && 
        !(jDObject instanceof ClassDataObject)) {
        return;
    }
    EJBClass[] jClasses = getJavaClasses();
    for(int i = 0; i < jClasses.length; i++) {
        if(jClasses[i].dataObjectsEqual(jDObject)) {
            classRemoved(jClasses[i].getPropertyName());
            return;
        }
    }
  }

/** Updates the deployment descriptor when one of the classes is moved.
 * If the file is not one of the class files, it is handled as added.
 * @param jDObject the data object to check.
 */
  protected void dataObjectMoved(DataObject jDObject) {
    if(!(jDObject instanceof JavaDataObject) && 
        !(jDObject instanceof ClassDataObject)) {
        return;
    }
    
    EJBClass[] jClasses = getJavaClasses();
    for(int i = 0; i < jClasses.length; i++) {
        if(jClasses[i].dataObjectsEqual(jDObject)) {
            jClasses[i].classMoved();
            String cmdType = jClasses[i].getPropertyName();
            String newName = jClasses[i].getFullJavaClassName();
            // A moved class keeps its type, so only its descriptor entry is rewritten. Unknown
            // types are passed to the subclass. A data object that is not one of this bean's
            // classes is handled as if it were added.
            if(cmdType.equals("home")) {
                setHome(newName);
            } else if(cmdType.equals("remote")) {
                setRemote(newName);
            } else if(cmdType.equals("local")) {
                setLocal(newName);
            } else if(cmdType.equals("local-home")) {
                setLocalHome(newName);
            } else if(cmdType.equals("ejb-class")) {
                getDD().setEjbClass(newName);
            } else {
                handleClassMoved(cmdType, newName);
            }
            
            return;
        }
    }
    dataObjectAdded(jDObject);
  }
  
/** This is called when a class of the bean is replaced by another one.
 * @param type the type of class changed.
 * @param classNameFrom the new class name.
 * @param classIndex the index in the javaClasses array to store this class.
 */
  void classChanged(String type, String classNameFrom, int classIndex) {
    boolean wasBroken = isBroken();
    EJBClass curClass = (EJBClass)classesByType.get(type);
    if(curClass != null) {
      curClass.removeAllListeners();
    }
    // A class of this type may not be registered, for example after the component set removed it.
    String previousClass = (curClass != null) ? curClass.getFullJavaClassName() : null;
    curClass = EJBClass.create(this, type, classNameFrom);
    classesByType.put(type, curClass);
    // Get a property change listener set.
    addClassPropertyChangeListener(curClass, type);
    javaClasses[classIndex] = curClass;
    setBroken(!validate(null, true));

    // A bean that was broken before rebuilds all methods only if the new class repairs it. A bean
    // that was working rebuilds only the categories affected by the class type.
    if(wasBroken) {
      // Now it might be valid, try this.
      if(!isBroken()) {
        // It is, so continue.
        makeAllMethods();
      }
    } else {
    
    if(type.equals("home") || type.equals("local-home")) {
      makeHomeMethods();
    } else if(type.equals("remote") || type.equals("local") || 
              type.equals("ejb-class")) {
      makeAllMethods();
    }
    }
    // Subclass hooks receive the old and new names as identifiers. Nodes are refreshed last so
    // lazy listeners see the finished state.
    handleClassChanged(type, previousClass != null ? Identifier.create(previousClass) : null, 
                       Identifier.create(classNameFrom));
    // Change the nodes last so the lazy listener can pick it up.
    beanObj.changeNodes();
  }
  
/** 
 * Gets the class name stored in the deployment descriptor for a class type.
 * @param addType the type of the class.
 */
  private String getDDClass(String addType) {
    if(addType.equals("home")) {
      return getHome();
    } else if(addType.equals("local-home")) {
      return getLocalHome();
    } else if(addType.equals("remote")) {
      return getRemote();
    } else if(addType.equals("local")) {
      return getLocal();
    } else if(addType.equals("prim-key-class")) {
        return ((Entity)getDD()).getPrimKeyClass();
    } else { 
      return getEjbClass();
    }
  }

  /** Gets the list of nodes representing each Bean class.
   * @return list of Node objects for the classes.
   */
  public Vector getClassNodes() {
    Vector nodeSet = new Vector();
    if(!isBroken()) {
      EJBClass[] jClass = getJavaClasses();
      for(int i = 0; i < jClass.length; i++) {
	Node node = jClass[i].getNode();
	if(node != null) {
	  nodeSet.addElement(node);
	}
      }
    }
    return nodeSet;
  }
  
/** Exposing the beanobject. */
  public EJBeanDataObject getDataObject() {
    return beanObj;
  }
  
/** Exposing the dataobject. 
 */
  public DataObject getEjbDataObject() {
    return beanObj;
  }
  
/** Exposing the app server items. */
  public EJBAppSrvItems getAppSrvItems() {
    return appSrvItems;
  }
  
/** Exposing the method categories as the app server children.
 * @returns the method categories.
 */
  public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
    return methodTypes;
  }
  
  /** Fires change for the bean object. This causes the parent nodes to
   * rebuild themselves. */
  void fireBeanObjPropSetChange() {
      beanObj.propertySetsChanged();
  }
/**
 * Notification to indicate that the set of servers has changed.
 */
  public void serverSetChanged() {
      fireBeanObjPropSetChange();
  }
  
/**
 * Notification to indicate that a server has been added.
 * @param server the new Server.
 */
  public void serverAdded(AppServer server) {
    addAppServer(server);
      fireBeanObjPropSetChange();
  }
  
   /**
 * Notification to indicate that a server has been removed.
 */
  public void serverRemoved(AppServer server) {
      AppServers appServers = ejbInfo.getAppServers();
      // Parents are refreshed before the recorded server entry is removed.
      fireBeanObjPropSetChange();
      
      if(appServers == null) {
          return;
      }
      for(int j = 0; j < appServers.sizeAppServer(); j++) {
     if(appServers.getAppServer(j).equals(((Server)server).getID())) {
         appServers.removeAppServer(appServers.getAppServer(j));
         break;
     }
      }
  }
  
/** Get the DD Bean instance for the enterprise Bean.
 */
  public EjbNode  getDDBean() { 
      return getDD();
  }
  
  public EJBAppSrvItems getRefsAppSrvItems(Class refClass) {
      // Each reference class is matched by identity and its category is created on first use. An
      // unknown class gives null.
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef.class) {
          getMyEjbRefCategory();
          return ejbRefCategory.getAppSrvItems();
      }
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef.class) {
          getMyEjbLocalRefCategory();
          return ejbLocalRefCategory.getAppSrvItems();
      }
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry.class) {
          getMyEnvEntryCategory();
          return envEntryCategory.getAppSrvItems();
      }
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef.class) {
          getMyResourceRefCategory();
          return resourceRefCategory.getAppSrvItems();
      }
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef.class) {
          getMyResourceEnvRefCategory();
          return resourceEnvRefCategory.getAppSrvItems();
      }
      if(refClass == com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef.class) {
          getMySecurityRoleRefCategory();
          return securityRoleRefCategory.getAppSrvItems();
      }
      return null;
  }
  
  public EjbStandardData.SecurityIdentity getSecurityIdentity() {
    getMySecurityIdentity();
    return securityIdentityStdData;
  }
  public EjbStandardData.EnvEntryCategory getEnvEntryCategory() {
      getMyEnvEntryCategory();
      return envEntryCategory;
  }
  
  public EjbStandardData.EjbRefCategory getEjbRefCategory() {
      getMyEjbRefCategory();
      return ejbRefCategory;
  }
  
  public EjbStandardData.EjbLocalRefCategory getEjbLocalRefCategory() {
      getMyEjbLocalRefCategory();
      return ejbLocalRefCategory;
  }
  
  public EjbStandardData.ResourceRefCategory getResourceRefCategory() {
      getMyResourceRefCategory();
      return resourceRefCategory;
  }
  
  public EjbStandardData.ResourceEnvRefCategory getResourceEnvRefCategory() {
      getMyResourceEnvRefCategory();
      return resourceEnvRefCategory;
  }
  
  public EjbStandardData.SecurityRoleRefCategory getSecurityRoleRefCategory() {
      getMySecurityRoleRefCategory();
      return securityRoleRefCategory;
  }

  public synchronized MyEnvEntryCategory getMyEnvEntryCategory() {
      if (envEntryCategory != null) {
          return envEntryCategory;
      }
      
      envEntryCategory = new MyEnvEntryCategory();
      return envEntryCategory;
  }
  
  public synchronized MyEjbRefCategory getMyEjbRefCategory() {
      if (ejbRefCategory != null) {
          return ejbRefCategory;
      }
      
      ejbRefCategory = new MyEjbRefCategory();
      return ejbRefCategory;
  }
  
  public synchronized MyEjbLocalRefCategory getMyEjbLocalRefCategory() {
      if (ejbLocalRefCategory != null) {
          return ejbLocalRefCategory;
      }
      
      ejbLocalRefCategory = new MyEjbLocalRefCategory();
      return ejbLocalRefCategory;
  }
  
  public synchronized MyResourceRefCategory getMyResourceRefCategory() {
      if (resourceRefCategory != null) {
          return resourceRefCategory;
      }
      
      resourceRefCategory = new MyResourceRefCategory();
      return resourceRefCategory;
  }
  
  public synchronized MyResourceEnvRefCategory getMyResourceEnvRefCategory() {
      if (resourceEnvRefCategory != null) {
          return resourceEnvRefCategory;
      }
      
      resourceEnvRefCategory = new MyResourceEnvRefCategory();
      return resourceEnvRefCategory;
  }
  
  public synchronized MySecurityRoleRefCategory getMySecurityRoleRefCategory() {
      if (securityRoleRefCategory != null) {
          return securityRoleRefCategory;
      }
      
      securityRoleRefCategory = new MySecurityRoleRefCategory();
      return securityRoleRefCategory;
  }
  
  
  public synchronized MySecurityIdentity getMySecurityIdentity() {
      // The security identity wrapper is created only when the descriptor has one. Until then,
      // null is returned and a later call checks again.
      if ((securityIdentityStdData == null) &&
      (getDD().getSecurityIdentity() != null)) {
          securityIdentityStdData = new  MySecurityIdentity();
      }
      return securityIdentityStdData;
  }
  
  public synchronized MyRunAs getMyRunAs() {
      if (runAsStdData == null)
          runAsStdData = new MyRunAs();
      
      return runAsStdData;
  }
  
  
/** This returns the name of the EJB.
 * @returns the name of the file (without the extension) associated
 * with the EJB.
 */
  public String getName() {
      return ((DataObject)beanObj).getName();
  }
  
/** Gets the validator of this bean.
 * @return the bean validator.
 */
  public  abstract BeanValidator getBeanValidator();

  
  public FileObject getPrimaryFile() {
      return ((DataObject)beanObj).getPrimaryFile();
  }
  
  /** Return the interface an EJB must implement; null, if none
   * @return class of interface
   */
  public String getRequiredBeanInterface() {
      return null;
  }
  
/** This method is called to do a validation to make sure the previous state
 * of the EJB is still valid. Any exception during validation is reported
 * as an error.
 * @param validator receives the errors; may be null.
 * @param quickValidation true to only check that the classes exist.
 * @returns true if the graph can be displayed and modified; false otherwise.
 */
  public boolean validate(ValidateError validator, boolean quickValidation) {
    try {
      return validateEJB(validator, quickValidation);
    } catch(Throwable t) {
      // Any Throwable, including runtime errors from half-loaded state, counts as a failed
      // validation. It is passed to the validator when one is given.
      if(Logger.test(1, 1)) {
	Logger.debug(1, 1, "VALIDATION:Exception while validating:" + t);
	t.printStackTrace();
      }
      if(validator != null) {
	validator.error(bundle, "MSG_ValidateException", new Object[] {((DataObject)beanObj).getName(), t});
      }
      return false;
    }
  }
  
  public boolean validateEJB(ValidateError validator, boolean quickValidation) {
    boolean valid = true;
    EJBClass[] jClass = getJavaClasses();
    
    for(int i = 0; i < jClass.length; i++) {
      EJBClass jcls = jClass[i];
      if (quickValidation) {
	  valid &= jcls.checkExists(validator);
      } else {
	  valid &= jcls.validate(validator, quickValidation);
      }
    }
    
      // The descriptor is always checked, even in quick mode. In quick mode only a missing
      // required class makes the bean invalid, because other descriptor errors there are treated
      // as warnings.
      Collection errors = getBeanValidator().checkDeploymentDescriptor(validator);
      
      // since other methods avoid checking if the class is missing
      if (quickValidation) {
	  // Quick validation returns before the method categories are checked and before the warning
	  // state is touched.
	  return valid && !errors.contains(Generic.MISSING_REQ_CLASS);
      }
      
    valid &= errors.isEmpty();
    
    //Check for warnings
    for(int m = 0; methodTypes != null && m < methodTypes.length; m++) {
      if(methodTypes[m] != null) {
        if(!methodTypes[m].validate(validator, quickValidation)) {
          valid = false;
        }
      }
    }
    
    if(valid) {
        resetWarnings(true);
    }
    // The bean itself is the warning source for whole-bean validity. A valid bean clears it, an
    // invalid one adds it, and adding also forces a compile through setWarning.
    setWarning(this, valid);
    return valid;
  }

  public DataFolder getEjbPackage() {
      return ((DataObject)getDataObject()).getFolder();
  }
  
// Actual property manipulation
  public String getDescription() {
    return getDD().getDescription();
  }
  
  public String getDisplayName() {
    return getDD().getDisplayName();
  }
  
  public String getSmallIcon() {
    return getDD().getSmallIcon();
  }

  public String getLargeIcon() {
    return getDD().getLargeIcon();
  }
  
/** Gets the bean name defined in the deployment descriptor. */
  public String getEjbName() {
    return getDD().getEjbName();
  }

  void setHome(String val) {
      if(getSessionOrEntityEjb() == null) return;
      getSessionOrEntityEjb().setHome(val);
  }
  
  public String getHome() {
      if(getSessionOrEntityEjb() == null) return null;
      return getSessionOrEntityEjb().getHome();
  }
  
  private void setLocalHome(String val) {
      if(getSessionOrEntityEjb() == null) return;
      getSessionOrEntityEjb().setLocalHome(val);
  }
  
  public String getLocalHome() {
      if(getSessionOrEntityEjb() == null) return null;
      return getSessionOrEntityEjb().getLocalHome();
  }
  
  void setRemote(String val) {
      if(getSessionOrEntityEjb() == null) return;
      getSessionOrEntityEjb().setRemote(val);
  }
  
  private void setLocal(String val) {
      if(getSessionOrEntityEjb() == null) return;
      getSessionOrEntityEjb().setLocal(val);
  }
  
  public String getLocal() {
      if(getSessionOrEntityEjb() == null) return null;
      return getSessionOrEntityEjb().getLocal();
  }

  public String getRemote() {
      if(getSessionOrEntityEjb() == null) return null;
      return getSessionOrEntityEjb().getRemote();
  }
  
  public String getEjbClass() {
    return getDD().getEjbClass();
  }
  
  public EjbStandardData.EnvEntry[] getEnvEntry() {
      return (EjbStandardData.EnvEntry[])getDD().getEnvEntry();
  }
  
  public EjbStandardData.EjbRef[] getEjbRef() {
      return (EjbStandardData.EjbRef[])getDD().getEjbRef();
  }
  
  public EjbStandardData.EjbLocalRef[] getEjbLocalRef() {
      return (EjbStandardData.EjbLocalRef[])getDD().getEjbLocalRef();
  }
  
  public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef() {
      if(getSessionOrEntityEjb() == null) return null;
      return (EjbStandardData.SecurityRoleRef[])getSessionOrEntityEjb().getSecurityRoleRef();
  }
  
  public EjbStandardData.ResourceRef[] getResourceRef() {
      return (EjbStandardData.ResourceRef[])getDD().getResourceRef();
  }
  
  public EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
      return (EjbStandardData.ResourceEnvRef[])getDD().getResourceEnvRef();
  }

  
  public boolean checkHomeMethodName(String name) {
    // Only "create" is accepted as a home method name at this level.
    return (name.equals("create"));
  }

  public String badHomeBeanType() {
    return "Session";
  }

  public EjbStandardData.MethodCategory[] getMethodCategories() {
    return methodTypes;
  }
  
  public ClassElement getHomeInterfaceElement() {
    return getClassElement("home");
  }

  
  public ClassElement getLocalHomeInterfaceElement() {
      return getClassElement("local-home");
  }
  
  public ClassElement getRemoteInterfaceElement() {
    return getClassElement("remote");
  }
 
  public ClassElement getLocalInterfaceElement() {
      return getClassElement("local");
  }
  
  public ClassElement getEjbClassElement() {
    return getClassElement("ejb-class");
  }

  public ClassElement getPrimaryKeyClassElement() {
      return null;
  }
  
  public EjbStandardData.CmpFieldCategory getCmpFieldCategory() {
      return null;
  }
  
/** Adds names to the unnamed parameters of the method.
 * @param methodElt the method element to name.
 */
  private void nameParameters(MethodElement methodElt) {
      
      // Name the parameters.
      if(methodElt == null) {
          return;
      }
      
      // Every method is cast to ConstructorElement to read its parameters, which relies on
      // MethodElement extending it.
      MethodParameter[] params = ((ConstructorElement)methodElt).getParameters();
      if(params == null) {
          return;
      }
      for(int i = 0; i < params.length; i++) {
          if(params[i].getName() == null
          || params[i].getName().length() == 0) {
              // Unnamed parameters get 1-based names. For example, the third unnamed parameter
              // becomes p3.
              params[i].setName("p" + String.valueOf(i + 1));
          }
      }
  }
  
  public ClassElement getClassElement(String type) {
    EJBClass curClass = (EJBClass)classesByType.get(type);
    if(curClass != null) {
      return curClass.getClassElement();
    }
    return null;
  }
  
  public MultiDataObject getMultiDataObject() {
    return beanObj;
  }

  /**
   * Changes fired while the property sheet is being built are ignored, so filling in the sheet
   * neither marks the bean modified nor rebuilds the parents.
   */
  public void itemModified() {
      // Do not update anything on changes made as a part of
      // filling in the properties.
      if(inFillInSheet) {
          return;
      }
      ddChanged();
      fireBeanObjPropSetChange();
  }
  
// PropertyChangeListener for nodes
/** Adds a listener to the deployment descriptor. The listener is remembered
 * so it can be attached once the deployment descriptor is loaded.
 */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // The listener is queued even before loading so lazyCreate can attach it later. Once loaded,
    // it is attached at once as well.
    ddListeners.addElement(l);
    if(ejbNode != null) {
      getDD().addPropertyChangeListener(l);
    }
  }

  /** Works the same way as addPropertyChangeListener */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    // Detaching when ejbNode is null is skipped, since the listener was only queued.
    if(ejbNode != null) {
      getDD().removePropertyChangeListener(l);
    }
    ddListeners.removeElement(l);
  }

// PropertyChangeListener for windows
/** Adds a listener to the deployment descriptor. The listener is remembered
 * so it can be attached once the deployment descriptor is loaded.
 */
  public void addGraphPropertyChangeListener(PropertyChangeListener l) {
      // Same as PropertyChangeListener
      ddListeners.addElement(l);
      if(ejbNode != null) {
          getDD().addPropertyChangeListener(l);
      }
  }

  /** Works the same way as addPropertyChangeListener */
  public void removeGraphPropertyChangeListener(PropertyChangeListener l) {
      // Same as PropertyChangeListener
      if(ejbNode != null) {
          getDD().removePropertyChangeListener(l);
      }
      ddListeners.removeElement(l);
  }

  

// Instance methods
  /** Gets the custom data for a given app server.
   * @param server the server to use when getting the data.
   * @return the custom data; null if there are no app server items.
   */
  public CustomData getCustomData(Server server) {
      if(appSrvItems != null) {
          return appSrvItems.getCustomData(server);
      }
      return null;
  }

  private void synchClass(EJBClass eClass) {
      if(eClass == null) return; // no class
      // Remote and local interfaces are compared by identity with their array slots. Their methods
      // are collected with the EJBObject or EJBLocalObject members excluded and are fed to the
      // business category. Methods of every other class go through the general match in
      // newMethodAdded.
      boolean setArray = eClass == javaClasses[REMOTE_INTERFACE_INDEX];
      boolean localArray = eClass == javaClasses[LOCAL_INTERFACE_INDEX];
      Map methods;
      if(setArray == true) {
        methods = ValidateHelper.getUniqueMethodClosure(eClass.getClassElement(), "javax.ejb.EJBObject");
      } else if(localArray == true) {
        methods = ValidateHelper.getUniqueMethodClosure(eClass.getClassElement(), "javax.ejb.EJBLocalObject");
      } else {
        methods = ValidateHelper.getUniqueMethodClosure(eClass.getClassElement());
      }
      for(Iterator it = methods.values().iterator(); it.hasNext();) {
          MethodElement methElt = (MethodElement)it.next();
          nameParameters(methElt);
          if(setArray == false && localArray == false) {
            newMethodAdded(methElt, eClass);
          } else {
            newBusinessMethod(methElt, eClass);
          }
      }
  }
  
/** This creates the structure to keep the file up to date with all
 * of the methods in the interface and EJB classes. The order is: Remote,
 * Home, Local, Local Home, EJB.
 */
  public void synchMethods() {
    if(isBroken()) {
      return;
    }
    // The order Remote, Home, Local, Local Home, bean class is kept so interface methods exist
    // before the bean class methods are matched against them.
    synchClass(javaClasses[REMOTE_INTERFACE_INDEX]);
    synchClass(javaClasses[HOME_INTERFACE_INDEX]);
    synchClass(javaClasses[LOCAL_INTERFACE_INDEX]);
    synchClass(javaClasses[LOCAL_HOME_INTERFACE_INDEX]);
    synchClass(javaClasses[EJB_CLASS_INDEX]);
  }
  
  public boolean isCMP(){
      return false;
  }

  public boolean isCMP1x(){
  	return false;
   }
      
   public boolean isCMP2x(){
  	return false;
  }
 

 /**
  * Gets the customizer component of this bean.
  */
 public abstract Component getCustomizer();

// useful methods
 /** Returns the class elements of all classes of this EJB.
  * @return the collection of class elements.
  */
 public Collection getCompilableClasses() {
   EJBClass[] classes = getJavaClasses();
   List myClasses = new LinkedList();
   for(int i = 0; i < classes.length; i++) {
     // Classes whose element is not found contribute null entries.
     myClasses.add(classes[i].getClassElement());
   }
   return myClasses;
 }

/** Validates the bean completely and reports the errors.
 * @return true if the bean is valid.
 */
public boolean validate(ValidateError validator) {
    return validate(validator, false);
}

 public static class ComponentSetEditor extends PropertyEditorSupport 
                                         implements EnhancedPropertyEditor {
     private String value;
     
     public String[] getTags() {
         return componentValues;
     }
     
     public void setValue(Object value) {
         // The current text is cached so getValue returns the displayed string. It is one of
         // componentValues when chosen from the tags.
         this.value = (String)value;
         super.setValue(value);
     }
     
     public Object getValue() {
         return getAsText();
     }
     
     public String getAsText() {
         return value;
     }
     
     public void setAsText(String text) {
         setValue(text);
     }
     
     public Component getInPlaceCustomEditor() {
         return null;
     }
     
     public boolean hasInPlaceCustomEditor() {
         return false;
     }
     
     public boolean supportsEditingTaggedValues() {
         return false;
     }
     
 }
 

  
   public static class EJBXMLSettingsInitializer extends Settings.AbstractInitializer {
      public static final String NAME = "ejb-xml-settings-initializer"; // NOI18N

      public EJBXMLSettingsInitializer(){
          super(NAME);
      }

      public void updateSettingsMap(Class kitClass, Map map) {
	  // Reuse XMLInitializer.
	  if (kitClass == com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl.EJBXMLKit.class) {
	      new XMLSettingsInitializer().updateSettingsMap(XMLKit.class, map);
	      map.put("popup-menu-action-name-list", new ArrayList(Arrays.asList(new String[] { // NOI18N
		  org.openide.actions.CloneViewAction.class.getName(),
		  null,
		  org.openide.actions.CloseViewAction.class.getName(),
		  null,
		  "copy-to-clipboard", // NOI18N
	      }))); 
	      return;
	  }
      }
  }
  
/** This is the editor kit associated with the editor used to
 * show in-depth deployment descriptor information.
 */
  static class EJBXMLKit extends XMLKit {
    private final EntJavaBeanImpl owner;
    
    public EJBXMLKit(EntJavaBeanImpl eImpl) {
      owner = eImpl;
    }
  }
  
/** This contains the read-only editor pane showing the deployment
 *  descriptor.
 */
  private static class EJBXMLEditor extends DataEditorSupport implements Node.Cookie {
    private final EntJavaBeanImpl owner;
    
    public EJBXMLEditor(EntJavaBeanImpl eImpl, DataObject dataObject,
			                  CloneableEditorSupport.Env env) {
      super(dataObject, env);
      owner = eImpl;
    }
    
/** Reload the document into the view. This will force a reparsing of the
 * code so it is consistent w/the deployment descriptor.
 */
    public Task reloadDocument() {
	return super.reloadDocument();
    }

    /** Primary name for this EJB Editor */
    protected String messageName() {
	return ((DataEditorSupport)this).getDataObject().getName() + " " + getResourceString("TTL_ReadOnly");
    }

    protected void notifyClosed() {
      owner.viewerClosed();
    }

    public boolean close() {
	return super.close(false);
    }

    protected EditorKit createEditorKit() {
      return new EJBXMLKit(owner);
    }
    
    protected CloneableEditor createCloneableEditor() {
	return new EJBXMLCloneableEditor(this);
    }

    public void requestFocus() {
	  Enumeration it = super.allEditors.getComponents();
	  while (it.hasMoreElements()) {
              Object obj = it.nextElement();
              if (obj instanceof EJBXMLCloneableEditor) {
	          ((EJBXMLCloneableEditor)obj).requestFocus();
              }
          }
     }

  }
  
/** Listens for filesystems being added, removed or reordered and updates
 * the classes of this EJB.
 */
  private class EJBRepositoryListener implements RepositoryListener {
    public void fileSystemAdded(RepositoryEvent ev) {
      // New filesystems matter only to a broken bean, which may find its missing classes there.
      if(isBroken()) {
        newFileSystem();
      }
    }
    public void fileSystemPoolReordered(RepositoryReorderedEvent ev) {
      reorderedFileSystem();
    }
      
    public void fileSystemRemoved(RepositoryEvent ev) {
    	// Class files are updated only when the removed filesystem is not the one holding the
    	// descriptor. If the descriptor's file state is invalid, nothing is done.
    	FileSystem fs = ev.getFileSystem();
    	FileSystem bfs = null;
    	Object fos = null;
    	try {
      	    	fos = ((DataObject)beanObj).getPrimaryFile();
            bfs = ((FileObject)fos).getFileSystem();
	    } catch(FileStateInvalidException fsie) {
	        if(Logger.debugExceptions())
  			    fsie.printStackTrace();
		    return;
	    }
		if (fs != null &&
			bfs != null && !fs.equals(bfs)) {
	      removedFileSystem(fs);
		}
    }
  }
  
/** Does the work for performing an operation on the file system. This
 * listens for changes to the filesystem and updates the dataobjects appropriately.
 */
  private static class EJBOperationListener extends OperationAdapter {
    private final EntJavaBeanImpl owner;
    
    private EJBOperationListener(EntJavaBeanImpl eImpl) {
      owner = eImpl;
    }
    
  /**
   * Operation copy methods.
   */
    public void operationCopy(OperationEvent.Copy obj) {
        owner.dataObjectAdded(obj.getObject());
    }
  /**
   * Operation create from template methods.
   */
    public void operationCreateFromTemplate(OperationEvent.Copy obj) {
    	owner.dataObjectAdded(obj.getObject());
    }

  /**
   * Operation move methods.
   */
    public void operationMove(OperationEvent.Move obj) {
        owner.dataObjectMoved(obj.getObject());
    }
    
  /**
   * Operation delete methods.
   */
    public void operationDelete(OperationEvent obj) {
    	owner.dataObjectDeleted(obj.getObject());
    }
    
  /**
   * Operation rename methods.
   */
    public void operationRename(OperationEvent.Rename obj) {
        owner.dataObjectAdded(obj.getObject());
    }

  }

/**
 * Listener for file change in the case where a file is deleted.
 */
    static class ClassFileChangeListener extends FileChangeAdapter {
        private String className;
        private final EntJavaBeanImpl owner;
        
        public ClassFileChangeListener(EntJavaBeanImpl eImpl, String className) {
            owner = eImpl;
            this.className = className;
        }
        
        public void fileDeleted(FileEvent fileEvent) {
            owner.classRemoved(className);
        }
        
    }

/** Does the work for rename of each class associated with a bean.
 */
    class ClassListener implements PropertyChangeListener {
        private String className;
        
        public ClassListener(String className) {
            this.className = className;
         }

        public void propertyChange(PropertyChangeEvent evt) {
            // Name change causes the proper nodes to get updated.
            if(evt.getPropertyName().equals("name")) {
                Identifier newName = (Identifier)evt.getNewValue();
                Identifier oldName = (Identifier)evt.getOldValue();
                classNameChanged(className, oldName, newName);
            }
        }
    }
  
/** Does the work for renaming a bean. It must also ask the user for the
 * new name of each class associated with he bean.
 */
  static class RenameNotifier extends NotifyDescriptor.InputLine {
    private final EntJavaBeanImpl owner;
    
    public RenameNotifier(EntJavaBeanImpl eImpl, String message, String title) {
        super(message, title);
        owner = eImpl;
        inputTF = super.textField;
        // Updates the class check boxes whenever the name changes.
        super.textField.getDocument().addDocumentListener(
        new RenameInputDocumentListener(this));
    }
      
    protected JTextField inputTF;
    private JCheckBox[] renameCheckBox;
    private EJBClass[] jClasses;
      
      
    final void checkName() {
        String ejbName = inputTF.getText();
        for(int i = 0; i < jClasses.length; i++) {
            Object[] tokens = 
                     {jClasses[i].getClassType(), 
                     jClasses[i].getJavaClassName(),
                     jClasses[i].getDefaultName(ejbName)};
            renameCheckBox[i].setText(MessageFormat.format(getResourceString("TXT_RenameClass"), tokens));
        }
        // An empty name or one that is not a Java identifier disables every class checkbox.
        // Otherwise a checkbox is enabled only when renaming would actually change that class
        // name.
        if(ejbName == null || ejbName.length() == 0 || !Utilities.isJavaIdentifier(ejbName)) {
            for(int i = 0; i < renameCheckBox.length; i++) {
                renameCheckBox[i].setEnabled(false);
            }
        } else {
            for(int i = 0; i < renameCheckBox.length; i++) {
                if(jClasses[i].getJavaClassName().equals(jClasses[i].getDefaultName(ejbName))) {
                    renameCheckBox[i].setEnabled(false);
                } else {
                    renameCheckBox[i].setEnabled(true);
                }
            }
        }
    }
      
    public void setOriginalName(String name) {
        ejbName = name;
        super.setInputText(name);
    }
      
    public String ejbName;
    public void makeCustomMessage(EJBClass[] classList) {
        Component message = (Component)super.getMessage();
        jClasses = classList;
          
        Container mainPanel = new RenameMessagePanel(this);
        mainPanel.setLayout(new BorderLayout(0, 10));
        mainPanel.add(message, BorderLayout.CENTER);
          
        int items = jClasses.length;
          
        Vector unmodList = new Vector();
          
        JPanel buttonPanel = new JPanel();
        GridLayout gLayout = new GridLayout(items, 1);
        buttonPanel.setLayout(gLayout);
          
        Vector mnemonics = new Vector();
        // The input field's own label mnemonic is reserved first so checkbox mnemonics do not
        // clash with it.
        Object l = inputTF.getClientProperty("labeledBy"); // NOI18N
        if(l instanceof JLabel) {
            // Then the label was used to assign the input text to the mnemonic.
            char c = (char)((JLabel)l).getDisplayedMnemonic();
            mnemonics.add(("" + c).toUpperCase()); // NOI18N
        }                    

        renameCheckBox = new JCheckBox[jClasses.length];
          
        for(int i = 0; i < jClasses.length; i++) {
            Object[] tokens = 
            {jClasses[i].getClassType(), 
            jClasses[i].getJavaClassName(),
            jClasses[i].getJavaClassName()};
            renameCheckBox[i] = 
            new JCheckBox(MessageFormat.format(getResourceString("TXT_RenameClass"), tokens));
  
            // Classes that canRename adds are shown but start disabled until checkName runs. The
            // others reduce the grid row count, and those marked for a message are listed as not
            // renameable.
            if(jClasses[i].canRename()) {
                renameCheckBox[i].setEnabled(false);
                buttonPanel.add(renameCheckBox[i]);
            } else {
                items--;
                if(jClasses[i].showRenameMessage()) {
                    unmodList.add(jClasses[i]);
                }
            }
            if(jClasses[i].showRenameMessage()) {
                String text = renameCheckBox[i].getText();
                boolean exit = false;
                // A checkbox takes the first non-space letter of its text that is not yet used as
                // a mnemonic, compared ignoring case.
                for(int c = 0; c < text.length() && !exit; c++) {
                String test = text.substring(c, c + 1).toUpperCase();
                if(!test.equals(" ") && !mnemonics.contains(test)) {
                    renameCheckBox[i].setMnemonic(text.charAt(c));
                    mnemonics.add(test);
                    exit = true;
                }
                }
            }
        }
          
        // Set the rows to the actual use.
        gLayout.setRows(items);
  
        if(unmodList.size() > 0) {
            Container southPanel = new JPanel();
            southPanel.setLayout(new GridBagLayout());
  
            GridBagConstraints gridC = new GridBagConstraints();
            gridC.gridx = 0;
            gridC.gridy = 0;
            gridC.fill = GridBagConstraints.HORIZONTAL;
            gridC.insets = new Insets(0, 12, 12, 12);
            gridC.anchor = GridBagConstraints.NORTHWEST;
            southPanel.add(buttonPanel, gridC);
              
            Component southComponent;
            if(unmodList.size() > 1) {
                Container unmodPanel = new JPanel();
                unmodPanel.setLayout(new GridLayout(unmodList.size(), 1));
                for(int i = 0; i < unmodList.size(); i++) {
                    EJBClass jClass = (EJBClass)unmodList.elementAt(i);
                    Object[] tokens = {jClass.getClassType(), jClass.getJavaClassName()};
                    MessageArea area =
                    new MessageArea(MessageFormat.format(getResourceString("TXT_NoRenameClass"), tokens));
                    area.setWidth(500);
                    unmodPanel.add(area);
                }
                southComponent = unmodPanel;
            } else {
                EJBClass jClass = (EJBClass)unmodList.elementAt(0);
                Object[] tokens = {jClass.getClassType(), jClass.getJavaClassName()};
                MessageArea area =
                new MessageArea(MessageFormat.format(getResourceString("TXT_NoRenameClass"), tokens));
                area.setWidth(500);
                southComponent = area;
            }
  
            gridC.gridx = 0;
            gridC.gridy = 2;
            gridC.fill = GridBagConstraints.HORIZONTAL;
            gridC.insets = new Insets(0, 12, 12, 12);
            gridC.anchor = GridBagConstraints.WEST;
            southPanel.add(southComponent, gridC);
            mainPanel.add(southPanel, BorderLayout.SOUTH);
        } else {
            buttonPanel.setBorder(new EmptyBorder(0,12,12,12));
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        }
        super.setMessage(new JScrollPane(mainPanel, 
    			     JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
			     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
    }
      
    public boolean renameClass(int i) {
        return renameCheckBox[i].isSelected();
    }
  }
  
/**
 * The save cookie for this data object. It writes the deployment descriptor
 * and the file info, saves the app server items and then saves the Java
 * classes of the bean. The cookie is removed from the data object on save.
*/
  class DDSaveCookie implements SaveCookie {
      public void save() throws IOException {
          // Files are written only when the data object is modified. App server items are saved,
          // the modified flag cleared and the Java classes saved on every call.
          if(((DataObject)beanObj).isModified() == true) {
        // Deployment Descriptor.
              MultiDataObject.Entry entry = ((MultiDataObject)beanObj).getPrimaryEntry();
              FileObject fo = entry.getFile();
              FileLock lock = entry.takeLock();
              OutputStream os = null;
              try {
                  // The descriptor is written under the primary entry's lock. The stream and lock
                  // are released in finally even when writing fails, and a failure to close is
                  // ignored.
                  getDD().write(os = new BufferedOutputStream(fo.getOutputStream(lock)));
              } finally {
                  if(os != null) {
                      try {
                          os.close();
                      } catch(IOException ioe) {
          // Nothing
        }
                  }
                  if(lock != null) {
                      lock.releaseLock();
                  }
              }

              // Info and application server information
              FileObject glueFile = FileUtil.findBrother(fo, getFileInfoExt());
              // A missing file info is created next to the descriptor, with the same base name and
              // the subclass's extension.
              if(glueFile == null) {
                  glueFile = fo.getParent().createData(fo.getName(), getFileInfoExt());
              }

              lock = glueFile.lock();
              os = null;
              try {
                  ((BaseBean)ejbInfo).write(os = new BufferedOutputStream(glueFile.getOutputStream(lock)));
              } finally {
                  if(os != null) {
                      try {
                          os.close();
                      } catch(IOException ioe) {
          // Nothing
        }
                  }
                  if(lock != null) {
                      lock.releaseLock();
                  }
              }
          }
          
          try {
              // App server save failures are reported to the user but do not stop the rest of the
              // save.
              appSrvItems.save();
          } catch(IOException ioe) {
              TopManager.getDefault().getErrorManager()
              .notify(org.openide.ErrorManager.USER, ioe);
          }
          
          ((DataObject)beanObj).setModified(false);
          // The cookie is removed after saving, so Save is offered again only after the next
          // change.
          beanObj.getCookieSet0().remove(saveCookie);
          // Update the viewer.
          if(viewer != null) {
	    reloadViewer();
          }
          // Save the Java classes of the bean as well.
          for(int i = 0; i < javaClasses.length; i++) {
              if(javaClasses[i] != null) {
                  Node node = javaClasses[i].getJavaNode();
                  if(node != null) {
                      SaveCookie sc = (SaveCookie)node.getCookie(SaveCookie.class);
                      if(sc != null) {
                          try {
                              // Failure to save a bean's Java class is ignored, so the descriptor
                              // save still counts as done.
                              sc.save();
                          } catch(IOException ioe) {
                              // Ignore failures to save the Java classes.
                          }
                      }
                  }
              }
          }
    }
  }
  
/**
 * Change the handle point for model changes. This works for Nodes and Windows.
 */
  class DDPropListener implements PropertyChangeListener {
      public void propertyChange(PropertyChangeEvent evt) {
          ddChanged();
      }
  }
  
/** Represents the template bean. It is used for EJBs found in a template
 * directory.
 */
  static class TemplateBean extends EntJavaBeanImpl {
      private static final SystemAction[] TEMPLATE_ACTIONS = {
          SystemAction.get(org.openide.actions.ToolsAction.class)
      };
      
      private static final String PROP_TEMPLATE = "template";
      
      
      public TemplateBean(EJBeanDataObject beanObj) {
          super(beanObj);
          // Template and unknown beans have no classes and no method categories. businessMethod of
          // -1 means no business category exists.
          super.javaClasses = new EJBClass[0];
          super.methodTypes = new EJBMethod[0];
          super.businessMethod = -1;
          super.methodsToCheck = 0;
          
          super.help = EJBDefaultHelp.getInstance();
      }
      
      String getTemplateName() {
          return ((DataObject)super.beanObj).getPrimaryFile().getName();
      }
      
      public boolean isBeanValid() {
          return false;
      }
      
      protected void handleLazyCreate() {
      }
      
      public SystemAction[] getActions() {
          return TEMPLATE_ACTIONS;
      }
      
      // Inapplicable methods.
      public void addPropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void removePropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void addGraphPropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void removeGraphPropertyChangeListener(PropertyChangeListener l) {
      }

      public Component getCustomizer() {
          return null;

      }
      
      public Object reportError() {
          return null;
      }
      
      SystemAction[] getEJBActions() {
          return TEMPLATE_ACTIONS;
      }
      
      SystemAction[] getEJBActionsWithSave() {
          return TEMPLATE_ACTIONS;
      }
      
      public boolean useLeafNode() {
          return true;
      }
      
      protected void addSheetProperties(Sheet.Set startSet) {
      }
      
      String getFileInfoExt() {
          return null;
      }
      
      protected void makeHomeMethods() {
      }
      
      protected void removeHomeMethodListeners() {
      }

      protected String getTypeBadge() {
	  return null;
      }
      
      protected Node.Property createTypeProperty() {
	  return null;
      }
  
    public void fillInSheet(Sheet sheet, Sheet.Set startSet) {
	startSet.put(createNameProperty());
	startSet.put(createTemplateProperty());
    }

    Node.Property createNameProperty() {
	return new TemplateBeanNameProperty(this, "ejb-name", String.class,
				 getResourceString("PROP_ejb-name"),
				 getResourceString("HINT_ejb-name"));
    }
    
    Node.Property createTemplateProperty() {
	return new TemplateBeanFlagProperty(this, PROP_TEMPLATE, boolean.class,
				 getResourceString("PROP_template"),
				 getResourceString("HINT_template"));
    }

    public BeanValidator getBeanValidator() {
	return null;
    }
  }
  
/** Represents the unknown bean type. Only error reporting and deletion
 * are available.
 */
  static class UnknownBean extends EntJavaBeanImpl implements ReportErrorCookie {
      public static final SystemAction[] UNKNOWN_ACTIONS = {
          SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction.class),
          null,
          SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class)
      };
      
      public UnknownBean(EJBeanDataObject beanObj) {
          super(beanObj);
          super.javaClasses = new EJBClass[0];
          super.methodTypes = new EJBMethod[0];
          super.businessMethod = -1;
          super.methodsToCheck = 0;
          
          // The cookie map is reduced to error reporting and deletion right after the base
          // constructor has filled it.
          setUnknownBean();
          super.help = EJBDefaultHelp.getInstance();
      }
      
      public String getShortDescription() {
          return getResourceString("LBL_UnknownBeanTooltip");
      }
      
      public SystemAction[] getActions() {
          return UNKNOWN_ACTIONS;
      }

      String getFileInfoExt() {
          return null;
      }

      // Inapplicable methods.
      public void addPropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void removePropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void addGraphPropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void removeGraphPropertyChangeListener(PropertyChangeListener l) {
      }

      public Component getCustomizer() {
          return null;
          
      }
      
      public Object reportError() {
          return getResourceString("TXT_BeanError");
      }
      
      SystemAction[] getEJBActions() {
          return UNKNOWN_ACTIONS;
      }
      
      SystemAction[] getEJBActionsWithSave() {
          return UNKNOWN_ACTIONS;
      }
      
      public boolean useLeafNode() {
          return true;
      }
      
      protected void handleLazyCreate() {
      }
      
      protected void addSheetProperties(Sheet.Set startSet) {
      }
      
      protected void makeHomeMethods() {
      }
      
      protected void removeHomeMethodListeners() {
      }

      protected String getTypeBadge() {
	  return null;
      }

      protected Node.Property createTypeProperty() {
	  return null;
      }
  
      public void fillInSheet(Sheet sheet, Sheet.Set startSet) {
      }

    public BeanValidator getBeanValidator() {
	return null;
    }
  }
  
/** Security identity data backed by the deployment descriptor.
 */
  class MySecurityIdentity implements EjbStandardData.SecurityIdentity {
      MySecurityIdentity() {
      }
      
      public void addPropertyChangeListener(PropertyChangeListener l) {
      }
      
      public void  removePropertyChangeListener(PropertyChangeListener l) {
      }
      
      public String getDescription() {
          return getDD().getSecurityIdentity().getDescription();
      }
      
      public EjbStandardData.RunAs getRunAs() {
          // Run-as data is exposed only when the descriptor defines it.
          if (getDD().getSecurityIdentity().getRunAs() != null)
              return getMyRunAs();
          return null;
      }
  }

  /** Run-as data backed by the deployment descriptor.
   */
class MyRunAs implements EjbStandardData.RunAs {
    MyRunAs() {
        
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }
    
    public void  removePropertyChangeListener(PropertyChangeListener l) {
    }
    
    public String getDescription() {
        return getDD().getSecurityIdentity().getRunAs().getDescription();
    }
  
    public String getRoleName() {
        return getDD().getSecurityIdentity().getRunAs().getRoleName();
    }
}
  
abstract class RefCategory implements EJBAppSrvItems.DataObj {
    
    EJBAppSrvItems myAppSrvItems;
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }
    
    public void  removePropertyChangeListener(PropertyChangeListener l) {
    }
    
    public abstract EJBAppSrvItems.DataObj[] getAppSrvChildren();
    
    public EJBAppSrvItems getAppSrvItems() {
        if (myAppSrvItems == null) {
            // Each reference category lazily gets its own app server items, created with the
            // bean's items as parent, so it needs appSrvItems to be set already.
            myAppSrvItems =  EJBAppSrvItems.create(EntJavaBeanImpl.this.getAppSrvItems(), this);
        }
        
        return myAppSrvItems;
    }
    
    public void serverSetChanged() {
    }
    
}

/** Category of the security role references of this bean.
 */
class  MySecurityRoleRefCategory extends RefCategory
       implements EjbStandardData.SecurityRoleRefCategory {
    
    MySecurityRoleRefCategory() {
    }
    
    public EjbStandardData.SecurityRoleRef[]  getSecurityRoleRef() {
        EjbStandardData.SecurityRoleRef[] refs = EntJavaBeanImpl.this.getSecurityRoleRef();
        return refs;
    }
    
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getSecurityRoleRef();
        return refs;
    }
    
}


/** Category of the resource env references of this bean.
 */
class  MyResourceEnvRefCategory extends RefCategory
       implements EjbStandardData.ResourceEnvRefCategory {

    MyResourceEnvRefCategory() {
    }

    public EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
    EjbStandardData.ResourceEnvRef[] refs = EntJavaBeanImpl.this.getResourceEnvRef();
    return refs;
    }

    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
    EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getResourceEnvRef();
    return refs;
    }
    
}

/** Category of the resource references of this bean.
 */
class  MyResourceRefCategory extends RefCategory
       implements EjbStandardData.ResourceRefCategory {
    
    MyResourceRefCategory() {
    }
    
    public EjbStandardData.ResourceRef[] getResourceRef() {
        EjbStandardData.ResourceRef[] refs = EntJavaBeanImpl.this.getResourceRef();
        return refs;
    }
    
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getResourceRef();
        return refs;
    }
    
}



/** Category of the local EJB references of this bean.
 */
class  MyEjbLocalRefCategory extends RefCategory
       implements EjbStandardData.EjbLocalRefCategory {
    
    MyEjbLocalRefCategory() {
    }
  
    public EjbStandardData.EjbLocalRef[] getEjbLocalRef() {
        EjbStandardData.EjbLocalRef[] refs = EntJavaBeanImpl.this.getEjbLocalRef();
        return refs;
    }
    
  
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getEjbLocalRef();
        return refs;
    }
  
}



/** Category of the EJB references of this bean.
 */
class  MyEjbRefCategory extends RefCategory
       implements EjbStandardData.EjbRefCategory {
    
    MyEjbRefCategory() {
    }
    
    public EjbStandardData.EjbRef[] getEjbRef() {
        EjbStandardData.EjbRef[] refs = EntJavaBeanImpl.this.getEjbRef();
        return refs;
    }
    
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getEjbRef();
        return refs;
    }
    
}




/** Category of the environment entries of this bean.
 */
class  MyEnvEntryCategory extends RefCategory
       implements EjbStandardData.EnvEntryCategory {
    
    MyEnvEntryCategory() {
    }
    
    public EjbStandardData.EnvEntry[] getEnvEntry() {
        EjbStandardData.EnvEntry[] refs = EntJavaBeanImpl.this.getEnvEntry();
        return refs;
    }
    
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        EJBAppSrvItems.DataObj[] refs = (EJBAppSrvItems.DataObj[]) getEnvEntry();
        return refs;
    }
    
}
}

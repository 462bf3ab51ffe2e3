package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.actions.AddEJBCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.NonEmptyModuleCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.ViewDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBSecurityRoleCustomData;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecurityRole;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBSecuritySettings;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyContainerTransaction;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.cookies.PrintCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.CookieSet;
import org.openide.src.MethodElement;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.w3c.dom.Document;

public class EJBModuleDataObject extends J2eeDataObject 
    implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents, 
               AssembleeCookie {

    private transient EjbPointer ejbPointers;

    // Extra files packaged with the module
    private transient JarContent jarContent; 

    // Wildcard method name matching all methods of a bean
    private static String allMethods = "*";

    /**
     * @exception IOException if the name is not a valid NMTOKEN
     */
    protected DataObject handleCreateFromTemplate (DataFolder df, String name)
	throws IOException
    {
        // A null name is not checked here and goes straight to the superclass.
        if ((name != null) && 
            (!UtilityMethods.isNmtoken(name))) {

            throw new IOException(EJBModuleBundle.getString(
                "PROPErr_InvalidName"));
        }
        return super.handleCreateFromTemplate(df, name);
    }


    /*vv ---------------------- Graphs -------------------*/

    public BaseBean createGraph(Document doc) {
        return EjbJar.createGraph(doc);
    }

    /*vv ---------------------- Validity -------------------*/

    public void setValid (boolean v) throws PropertyVetoException {
        // The superclass runs first. If it vetoes with an exception, the bean-pointer listeners
        // stay attached.
        super.setValid(v);
        if (! v) {
            if (ejbPointers != null) {
                // Once the object is invalid, listeners held through the bean pointers are
                // detached.
                ejbPointers.removeAllListeners();
            }
        }
    }

    /** Gets invalid extra files for the current DataObject */
    private ArrayList getInvalidExtraFiles() {
        // currently enumerated extra file
        DataObject extraFileDO = null;
        // ArrayList returned, contains all invalid DataObjects
        ArrayList invalidExtraFiles = new ArrayList();
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            FileSystem fs = null;
            String fsName = null;
            if (!extraFileDO.isValid()) {
                invalidExtraFiles.add(extraFileDO);
                continue;
            }
            try {
                fs = extraFileDO.getPrimaryFile().getFileSystem();
            } catch (FileStateInvalidException e) {
                invalidExtraFiles.add(extraFileDO);
                continue;
            }
            if (fs != null) {
                fsName = fs.getSystemName();
                if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                    // A default file system is associated with this DataObject
                    invalidExtraFiles.add(extraFileDO);
                }
            }
        }
        return invalidExtraFiles;
    }

    /** Gets valid extra files for the current DataObject */
    private JarContent getValidExtraFiles() {
        // JarContent returned, contain all valid extra file
        // DataObjects
        JarContent validContent = new JarContent();
        // current enumerated extra file
        DataObject extraFileDO = null;
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            if ( extraFileDO.isValid() ) {
                FileSystem fs = null;
                try {
                    fs = extraFileDO.getPrimaryFile().getFileSystem();
                } catch (FileStateInvalidException e) {
                    // the FileObject lives on a defunct file system
                    continue;
                }
                String fsName = fs.getSystemName();
                if ((fs != null) && (fsName != null)  
                    && (!fsName.equals("SystemFileSystem"))) {
                    // the file system is not the default
                    validContent.addDataObject(extraFileDO);
                }
            }
        }
        return validContent;
    }

    /**
     * Returns true on the first extra file whose file system cannot be resolved or is named
     * "SystemFileSystem". Returns false when there are no extra files.
     */
    private boolean anyInvalidExtraFiles() {
        // current enumerated extra file
        DataObject extraFileDO = null;
        // ContentMemberList consisting of the extra files
        // for this current DataObject
        ContentMemberList extraFiles = null;
        Enumeration enumeration = null;
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        // The content list's own check runs first. The file-system scan below runs only if that
        // check finds nothing.
        if ((extraFiles != null) && (extraFiles.anyInvalid())) {
            return true;
        }
        if (jarContent != null) {
            extraFiles = jarContent.getContentList();
        }
        if (extraFiles != null) {
            enumeration = extraFiles.enumerateDataObjects();
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            extraFileDO = (DataObject)enumeration.nextElement();
            FileSystem fs = null;
            try {
                fs = extraFileDO.getPrimaryFile().getFileSystem();
            } catch (FileStateInvalidException e) {
               // the FileObject lives on a defunct file system
               return true;
            }
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 
                    1, "EJBModuleDO.anyInvalidExtraFiles file " + 
                    "system name" + fs.getSystemName());
            }
            if (fs != null) {
                String fsName = fs.getSystemName();
                if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Notifies user about system file system extra files. */
    private void notifyInvalidExtraFiles(ArrayList invalidExtraFiles, String msg) {
        // Current invalid DataObject
        DataObject invalidDO = null;
        // Iterator used to iterate thru the ArrayList
        Iterator it = invalidExtraFiles.iterator();
        String fileName = null;
        String invalidList = new String();
        while (it.hasNext()) {
            invalidDO = (DataObject)it.next();
            fileName = invalidDO.getPrimaryFile().toString();
            // A file object that prints as an empty string is shown by the default-system label,
            // whether or not its file system could be found.
            if (fileName.length() == 0) {
                FileSystem fs = null;
                try {
                    fs = invalidDO.getPrimaryFile().getFileSystem();
                } catch (FileStateInvalidException e) {
                    // thrown by getFileSystem()
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
                if (fs != null) {
                    String fsName = fs.getSystemName();
                    if ((fsName != null) && (fsName.equals("SystemFileSystem"))) {
                        // Default file system is associated with this  
                        // DataObject
                        fileName = EJBModuleBundle
                            .getString("LBL_Default_System");
                    }
                }
                if (fileName.length() == 0) {
                    // fileName length could be 0 because the FileSystem
                    // retrieved from the DataObject was null
                    fileName = EJBModuleBundle.getString("LBL_Default_System");
                }
            }
            if (invalidList.length() > 0) {
                invalidList = invalidList + ", " + fileName;
            } else {
                invalidList = invalidList + fileName;
            }
        }
        if((msg != null) && (msg.length() > 0)) {
            if (!msg.endsWith(EJBModuleBundle.getString("MSG_Period"))) {
                msg = msg + EJBModuleBundle.getString("MSG_Period");
            }
            // One file uses the singular message with the list as its only argument. Any other
            // count uses the plural message with the count first and the list second. Example: two
            // files give ("2", "a, b").
            if (invalidExtraFiles.size() == 1) {
                msg = msg + "  " + MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_File"), 
                    new Object[] { invalidList });
            } else {
                msg = msg + "  " + MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_Files"), 
                    new Object[] { String.valueOf(invalidExtraFiles.size()), 
                    invalidList });
            }
        } else {
            if (invalidExtraFiles.size() == 1) {
                msg = MessageFormat.format(EJBModuleBundle.
                     getString("MSG_Invalid_Extra_File"), 
                     new Object[] { invalidList });
            } else {
                msg = MessageFormat.format(EJBModuleBundle.
                    getString("MSG_Invalid_Extra_Files"), 
                    new Object[] { String.valueOf(invalidExtraFiles.size()), 
                    invalidList });
            }
        }
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
            msg, NotifyDescriptor.ERROR_MESSAGE));
    }
    
    /** Adds a security role to the module's security settings. */
    public void addSecurityRole(SecurityRole sr) {
        // The current settings are read through the property and the new role is added to them.
        // The whole value is then written back, so the change goes through the property's setter.
        PropertySecuritySettings s = new PropertySecuritySettings(this);
        EJBSecuritySettings ss =(EJBSecuritySettings) ((EJBSecurityRoleCustomData)s.getValue()).getPropertyValue();
        ss.getEJBSecurityRoleList().put(new EJBSecurityRole(sr.getRoleName(), sr.getDescription()));
        s.setValue(ss);
    }

    /** Adds a method permission, split into one permission per role and
     *  method; methods without a parameter list are expanded into
     *  methods with parameter lists.
     */
    public void addMethodPermission(MethodPermission mp) {
        Method[] methods = mp.getMethod();
        String[] roles = mp.getRoleName();
        AssemblyDescriptor ad = getAssemblyDescriptor();

        // The loop normally runs once per role, but an unchecked permission with no roles still
        // gets one pass so its methods are copied. Role names are never copied into unchecked
        // permissions. Example: roles {A, B} and methods {m1, m2} give four permissions, one per
        // role and method pair.
        for (int i=0; i<roles.length || (i == 0 && mp.isUnchecked()); i++) {
            for (int j=0; j<methods.length; j++) {
                MethodPermission newmp = new MethodPermission();
                if (!mp.isUnchecked()) {
                    newmp.addRoleName(roles[i]);
                }
                newmp.setDescription(mp.getDescription());
                newmp.setUnchecked(mp.isUnchecked());
                
                // Expand the method into parameter lists
                if (methods[j].getMethodParams() == null 
                    && !methods[j].getMethodName().equals("*")) {
                    Iterator iter = expandStyle2Method(methods[j]).iterator();
                    while (iter.hasNext()) {
                        // Each expanded method gets its own copy of the permission, so no two
                        // permissions in the descriptor share one object.
                        MethodPermission cloneMp = (MethodPermission)newmp.clone();
                        cloneMp.addMethod((Method)iter.next());
                        ad.addMethodPermission(cloneMp);
                    }
                } else {
                    // The caller's Method is cloned, so later edits to the argument do not reach
                    // the descriptor.
                    newmp.addMethod((Method)methods[j].clone());
                    ad.addMethodPermission(newmp);
                }
            }
        }
        DDPropHasChanged();
    }

    /** Given a dd Method object, with a null parameter list
     *  expand the Method into a Collection of Methods that have
     *  a parameter list.
     *  @return a java.util.Collection of the expanded Methods
     *      (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method)
     */
    private Collection expandStyle2Method(Method m) {
        // Matches are collected from the Remote, Home, Local and LocalHome interfaces, in that
        // order, each tagged with its interface. Example: a name overloaded twice in Remote and
        // once in Local gives three Methods. An empty result means the name matched no interface
        // method.
        ArrayList rval = new ArrayList();

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getRemoteInterfaceElement()),
            "Remote"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getHomeInterfaceElement()),
            "Home"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getLocalInterfaceElement()),
            "Local"));

        rval.addAll(expandHelper(m, 
            PropertyContainerTransaction.getMethodElements(
                getEntJavaBeanByName(m.getEjbName())
                    .getLocalHomeInterfaceElement()),
            "LocalHome"));
        return rval;
    }

    /* For each MethodElement in s named like m, adds a copy of m with
     * that element's parameter list and the given method interface.
     * @param m the dd Method to expand
     * @param s the MethodElements of one bean interface
     * @param methodInterface the value for the new Methods' method-intf
     * @return the expanded dd Methods
     */
    private Collection expandHelper(Method m, Set s, String methodInterface) {
        // Matching is by simple name only, so every overload of the name produces its own Method
        // with its own parameter list.
        HashSet rval = new HashSet();

        String methodName = m.getMethodName();
        
        Iterator i = s.iterator();
        while (i.hasNext()) {
            MethodElement me = (MethodElement)i.next();
            String melementName = me.getName().getName();
            
            if (methodName.equals(melementName)) {
                // A clone of m is used so the template keeps its null parameter list and can be
                // expanded again for other interfaces.
                Method l3Method = (Method)m.clone();
                MethodParams mp = new MethodParams();
                mp.setMethodParam(PropertyContainerTransaction
                    .getMethodElementParametersAsStrings(me));
                l3Method.setMethodParams(mp);
                l3Method.setMethodIntf(methodInterface);
                rval.add(l3Method);
            }
        }
        return rval;
    }

    /**
     * Splits the transaction into one ContainerTransaction per method, each copying the
     * description and attribute. Every entry added here therefore holds exactly one method, which
     * the getMethod(0) check below relies on.
     */
    public void addContainerTransaction(ContainerTransaction ct) {
        AssemblyDescriptor ad = getAssemblyDescriptor();
        Method[] methods = ct.getMethod();
        for (int i=0; i<methods.length; i++) {
            ContainerTransaction newct = new ContainerTransaction();
            newct.setDescription(ct.getDescription());
            newct.setTransAttribute(ct.getTransAttribute());
            newct.addMethod((Method)methods[i].clone());

            // A bean has at most one wildcard transaction from this path. A new "*" entry replaces
            // the first existing "*" entry for the same EJB name before it is added.
            if (methods[i].getMethodName().equals(allMethods)) {
                String ejbname = newct.getMethod(0).getEjbName();
                // The array is read before the removal, so the loop scans a snapshot and stops
                // after the first removal.
                ContainerTransaction[] ctarray =  ad.getContainerTransaction();
                for (int j=0; j<ctarray.length; j++) {
                    Method methodCompare = ctarray[j].getMethod(0);
                    if (methodCompare.getMethodName().equals(allMethods) 
                        && methodCompare.getEjbName().equals(ejbname)) {
                        // remove the old wildcard from Bean
                        ad.removeContainerTransaction(ctarray[j]);
                        break;
                    }
                }
            }
            ad.addContainerTransaction(newct);
        }
        DDPropHasChanged();
    }

    /** Adds a copy of the method to the exclude list,
     *  creating the exclude list if none exists.
     */
    public void addExcludeListMethod(Method m) {
        // The exclude list is created on first use, so this method also works on a descriptor that
        // has none yet.
        ExcludeList el = getAssemblyDescriptor().getExcludeList();
        if (el == null) {
            el = new ExcludeList();
            getAssemblyDescriptor().setExcludeList(el);
        }
        el.addMethod((Method) m.clone());
        DDPropHasChanged();
    }

    /**
     * Read-only environment: the editor shows the serialized in-memory descriptor graph, not the
     * bytes of the primary file.
     */
    static class ReadEnv extends DataEditorSupport.Env {
       static final long serialVersionUID = 1l;
       EJBModuleDataObject outer;
       BaseBean dd;
       DataObject dobj;

       public ReadEnv(EJBModuleDataObject outer, DataObject obj, BaseBean b) {
           super(obj);
           this.outer = outer;
           dobj = obj;
           dd = b;
       }

       /**
        * Only replaces the graph. The open document changes only after a reload.
        */
       public void setBaseBean(BaseBean b) {
           dd = b;
       }
       // editor kit reads the data from here
       public InputStream inputStream() throws IOException {
           // The graph is serialized on every read, so each reload reflects the graph's current
           // state.
           ByteArrayOutputStream out = new ByteArrayOutputStream();
           dd.write(out);
           return new ByteArrayInputStream(out.toByteArray());
       }

       protected FileObject getFile() { return dobj.getPrimaryFile(); }
       protected FileLock takeLock() throws IOException {
	   return dobj.getPrimaryFile().lock();
       }

       /**
        * Modification tracking is a no-op here, and isModified always returns false, so this
        * editor never asks to save.
        */
       public void markModified() throws IOException { }

       public void unmarkModified() { }

       public boolean isModified() {
           // read-only: never reports modifications
	   return false;
       }
       public String getMimeType() { return "text/xml"; }
    } // enc cls ReadEnv


    /**
     * Editable environment backed by the outer object's userEditedDD file. Its modified state
     * lives in the outer object's dirty flag.
     */
    static class WriteEnv extends DataEditorSupport.Env {
        static final long serialVersionUID = 1l;
        EJBModuleDataObject outer;
       public WriteEnv(EJBModuleDataObject outer, DataObject obj) { 
           super(obj); 
           this.outer = outer;
       }

       protected FileObject getFile() {
           return outer.userEditedDD;
       }

       protected FileLock takeLock() throws IOException {
	   FileLock lock =  getFile().lock();
	   if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv takeLock rets "+lock);
	   }
	   return lock;
       }

       public void markModified() throws IOException { 
	 if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv markModified");
	 }
	// The outer flag is set before the superclass is notified, so isModified already returns true
	// during that call.
	outer.setLceFileDirty(true);
	super.markModified();
      }

      public void unmarkModified() { 
	 if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv unmarkModified");
             }
	 // Clears the outer flag first, so isModified reports false from here on.
	 outer.setLceFileDirty(false);
	 super.unmarkModified();
      }

      public boolean isModified() {
	  boolean ret = outer.isLceFileDirty();
	  if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7,
		    LogFlags.module,
		    1, 1,
		    "EJBModuleDO.WriteEnv.isModified returns "+ret);
          }
         return ret;
      }
     }

    /**
     * Serves as both the read-only and the writable descriptor editor, depending on whether its
     * environment is a ReadEnv.
     */
    static class DeploymentDescriptorEditor 
        extends UTF8EditorSupport
        implements PrintCookie {

        EJBModuleDataObject outer;
        private CloneableEditorSupport.Env myEnv;

        public DeploymentDescriptorEditor(
            EJBModuleDataObject outer, DataObject obj, CloneableEditorSupport.Env env){
            super(obj, env);
            this.outer = outer;
            myEnv = env;
            setMIMEType("text/xml");
        }

        /**
         * Only a ReadEnv takes the new graph. The reload is awaited so the document shows b when
         * this returns.
         */
        public void forceRefresh(BaseBean b) {
            if (myEnv instanceof ReadEnv) {
               ReadEnv r = (ReadEnv) myEnv;
               r.setBaseBean(b);
            }
            reloadDocument().waitFinished();
        }

        public boolean isWriteableEditor() {
            if (env instanceof ReadEnv) { return false; }
            return true;
        }

        /**
         * Read-only environments get a J2EECloneableEditor. Writable ones get the superclass's
         * editor.
         */
        public CloneableEditor createCloneableEditor() {
            if (isWriteableEditor()) {
                return super.createCloneableEditor();
            } else {
                return new J2EECloneableEditor(this);
            }
        }

        public String toString() {
            if (isWriteableEditor()) {
                return "WriteableEditor";
            } else {
                return "ReadonlyEditor";
            }
        }

      protected String messageName() {
          String msg = super.messageName();
          String extra = " ";
          if (isWriteableEditor()) {
              extra += EJBModuleBundle.getString("EJBMDO_Readwrite");
          } else {
              extra += EJBModuleBundle.getString("EJBMDO_Readonly");
          }
          return msg+extra;	 
      }

      /**
       * The editor is offered as a PrintCookie only while it is in the cookie set, that is, while
       * it is open.
       */
      public void setPrintable(boolean on) {
          CookieSet cookies = outer.getCookieSet();
          if (on) {
            cookies.add(this);
          } else {
            cookies.remove(this);
          }
      }

      public void open() {
          super.open();
          setPrintable(true);
      }

      public boolean close() {
          boolean closed = super.close();
          // If the close was cancelled, the editor stays open and so stays printable.
          setPrintable(!closed);
          if (LogFlags.debug) {
              String note = closed? " (OK) " :  " (cancelled) ";
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.close: return=" +  closed + note);
          }        
          return closed;
      }
      private boolean forceClose;
      /**
       * The flag is never cleared, so after one forced close every later canClose also returns
       * true.
       */
      public boolean forceClose() {
          forceClose = true;
          return close();
      }
      public boolean canClose() {
          boolean ret = super.canClose();
          boolean origret = ret;
          if (forceClose) { ret = true; }
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.canClose: return=" +  ret +
                      " super returned " + origret);
          }
          return ret;
      }

      protected boolean close(boolean ask) {
          // self test diagnostics: reports what closing would do
          if (LogFlags.lgr.test(7, LogFlags.module, 1, 210)) {
              synchronized(allEditors) {
                  Enumeration en = allEditors.getComponents();
                  if (!en.hasMoreElements() && LogFlags.debug) {
                      LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                          "DeploymentDescriptorEditor.close(" + ask +
                          " ) " + " nothing needs to be saved");
                  }
                  // In this diagnostic branch, canClose is called an extra time before the real
                  // close.
                  if (ask && !canClose() && LogFlags.debug) {
                      LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                          "DeploymentDescriptorEditor.close(" + ask +
                          " ) " + " user cancelled");
                  }
                  while( en.hasMoreElements() ) {
                      Object c = en.nextElement();
                      if (LogFlags.debug) {
                          LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                              "DeploymentDescriptorEditor.close(" + ask +
                              " ) " + " would close the " + c.getClass()
                                  + " called " +  c);
                      }
                  }
              }
          }
          return super.close(ask);
      }

      protected void notifyClosed() {
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyClosed");
          }
          super.notifyClosed();
      }

      protected boolean notifyModified() {
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyModified");
          }
          boolean ret = super.notifyModified();
          if (LogFlags.debug) {
              LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                  "DeploymentDescriptorEditor.notifyModified return=" + ret);
          }
          return ret;
      }

    } // enc cls DeploymentDescriptorEditor


    /**
     * Delegates the view action to the given module object.
     */
    private class ViewDDCookie implements ViewDeploymentDescriptorCookie {
        private EJBModuleDataObject dob;
        ViewDDCookie(EJBModuleDataObject dob) {
            this.dob = dob;
        }
        public void viewDD(){
            dob.viewDD();
        }
    }

    /**
     * Delegates adding an EJB to the given module object.
     */
    private class AddEJBCookieImpl implements AddEJBCookie {
        private EJBModuleDataObject dob;
        AddEJBCookieImpl(EJBModuleDataObject dob) { this.dob = dob; }
        public void addEJB() { dob.addEJB(); }
    }

    /**
     * Exposes the given module object through the non-empty-module cookie.
     */
    private class NonEmptyCookie implements NonEmptyModuleCookie {
        private EJBModuleDataObject dob;
        NonEmptyCookie(EJBModuleDataObject dob) { this.dob = dob; }
        public EJBModuleDataObject getModule() { return dob; }
    }

}

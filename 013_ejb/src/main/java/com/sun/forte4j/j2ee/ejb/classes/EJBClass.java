package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorCookie;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.api.java.classpath.ClassPath;
import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaConnections;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.ErrorManager;
import org.openide.awt.StatusDisplayer;
import org.openide.cookies.ConnectionCookie;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.src.nodes.ElementNodeFactory;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListener;
import org.openide.util.actions.SystemAction;

/** 
* Represents an EJB Class, including Home and Remote and both Local types, as
* well as the Enterprise Bean Class.  Subclasses for each type of class
* exist which have the core functionality and queries that are appropriate
* for the class.
*/

public abstract class EJBClass implements ConnectionCookie.Listener,
    ReportErrorCookie {
    /** separator pattern between datasource specialization and class display-name */
    private static final String COLON = ":"; //NOI18N

    /** Reference to the bean that contains this class. */
    protected EntJavaBeanImpl theBean;
    
    /** the actual class element associated with this listener */
    protected ClassElement clsElem;

    /** Name of the class that this class represents */
    protected String fullName;

    /** JavaConnection Node Name.  Used as reference in JavaConnections
        for registering when the underlying class changes.  Only the Java
        Connections classes should use this value.  It contains absolute path
        info necessary for proprely registering and modifying JavaConnections. */
    protected String connNodeName;

    /**  The "Connection Node" that can be used to manipulate/control connections
         between this class and its description. */
    private EJBConnectionNode connNode;
    
    /** the node representing the ejb class */
    private transient EJBClassElementNode node;
    
    /** storing all listeners attached to the class - useful if the
        underlying class changes, then the listeners will need to be properly
        attached or detached from the new Element */
    private transient Vector clsListeners;
    
    /** viewing all source-related listeners */
    private transient Vector srcListeners;

    /** Listeners on various methods */
    private transient Vector methodListeners;
    
    /** File Change Listeners stored in a vector for later removal */
    private transient Vector fileListeners;

    /** Listeners on superclasses and interfaces */
    private transient Vector superClsConnections;

    /** PropertyChangeListeners added to the superclasses and interfaces */
    private transient Vector superClsListeners;
    
    /**
     * Only READ_WRITE marks an editable source.
     */
    public static final int READ_WRITE = 0; //writable source
    public static final int READ_ONLY = 1;  //ClassDataObject  
    public static final int READ_COPY = 2;  //JavaDataObject is read-only 
    
    /** Is this class readOnly? Note: this is not a Java read-only class, but
        just whether this is a standard Entity class or a platform read-only
        or source read-only class (like the pre-compiled Java classes that ship
        with forte). **/
    private int readOnly;
    
    protected static final ResourceBundle bundle = NbBundle.getBundle(
        EJBClass.class);

    protected EJBClass(EntJavaBeanImpl bean, String fName, ClassElement cElem) {
        theBean = bean;
        clsElem = cElem;

        clsListeners = new Vector();
        srcListeners = new Vector();
        fileListeners = new Vector();
        superClsListeners = new Vector();
        superClsConnections = new Vector();
        methodListeners = new Vector();
        // Defaults to READ_ONLY. It stays that way when no DataObject is found, or when a non-Java
        // file cannot be written.
        readOnly = READ_ONLY;
        fullName = fName;
        if (clsElem != null && theBean != null) {
            connNodeName = makeNodeName(getFullJavaClassName());

            // The connection node name must be set before registerConnection below, because it is
            // the key used for that registration.
            readOnly = determineReadOnly(clsElem);

            // register on this class:
            addClassPropertyChangeListener(new ClassListener());

            registerSuperClassListeners(clsElem, true);
            registerConnection(theBean.getDataObject().isNew());
        } else {
            // first see if we can get a dataobject and what type we can
            // specialize the filesystem connection:
            DataObject dObj = findDataObjectByName();
            if (dObj != null) {
                // The file was found under its .java name, so a writable file here is an editable
                // source.
                if (!dObj.getPrimaryFile().canWrite()) {
                    if (dObj instanceof JavaDataObject) {
                        readOnly = READ_COPY;
                    }
                }
                else readOnly = READ_WRITE;
                // Without a bean, connNodeName stays null and no class-add connection is
                // registered.
                if (theBean != null) {
                    connNodeName = makeNodeName(fullName, dObj);
                    registerClassAddConnection(dObj);
                }
            }
        }
    }

    /** Returns status on the source file of a ClassElement.  If it's writeable
        then it is READ_WRITE.   All others falling back to the logical definition
        of the java implementation and related JavaExplorer nodes of READ_COPY.
    */
    private int determineReadOnly(ClassElement cElem) {
        if (cElem == null) {
            return READ_ONLY;
        }
        SourceElement srcElem = cElem.getSource(); 
        if (srcElem == null) {
            return READ_ONLY;
        }
        DataObject dObj = (DataObject) srcElem.getCookie(DataObject.class);
        if (dObj == null) {
            return READ_ONLY;
        }
        // A read-only source file is READ_COPY. Any other non-writable file is READ_ONLY.
        if (!dObj.getPrimaryFile().canWrite()) {
            if (dObj instanceof JavaDataObject) {
                return READ_COPY;
            } else {
                return READ_ONLY;
            }
        } else {
            // A writable compiled .class file is still treated as read-only, because it cannot be
            // edited as source.
            if (dObj.getPrimaryFile().getExt().equals("class")) {
                // special case: compiled class file that cannot be edited
                return READ_ONLY;
            }
            return READ_WRITE;
        }
    }
    
    static String makeDataObjectPart(DataObject dObj)
	    throws FileStateInvalidException {
	String name;
	ClassPath cp = ClassPath.getClassPath(
                    null, ClassPath.COMPILE);
	name = cp.getResourceName(dObj.getPrimaryFile(), File.separatorChar,
	    false);
	// Form is "<filesystem display name><separator><resource path without extension>", for example
	// "src/pkg/FooHome" on a '/' platform.
	return dObj.getPrimaryFile().getFileSystem().getDisplayName() + 
	    File.separatorChar + name;
    }

    private String makeNodeName(String className, DataObject dObj) {
        String name;
	
     // get the bean relative classpath info and make the filesystem
     // part of the node name relative to where the bean lives
	ClassPath cp = ClassPath.getClassPath(
                    null, ClassPath.COMPILE);
	String bName = cp.getResourceName(theBean.getPrimaryFile(),
	    File.separatorChar, false);

	try {
            // The node name is "<bean part>:<class part>", for example
            // "src/pkg/FooBean:src/pkg/FooHome". This lets the same class be registered separately
            // for each bean.
            name = theBean.getPrimaryFile().getFileSystem().getDisplayName() + 
                File.separatorChar + bName + COLON +
		makeDataObjectPart(dObj);
	} catch (FileStateInvalidException fsie) {
            // Falls back to the plain class name when either file's filesystem is no longer valid.
            name = className;
	}
        return name;
    }
    
    private String makeNodeName(String className) {
        if (clsElem == null) {
            return className;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        if (dObj == null) {
            return className;
        }
        
        return makeNodeName(className, dObj);
    }
    
    public String getFullJavaClassName() {
        if (clsElem == null) {
            return fullName;
        }
        return clsElem.getName().getFullName();
    }

    public String getEJBName() {
	return (theBean == null) ?
	    bundle.getString("MSG_UnnamedEjb") : theBean.getName();
    }

    public String getJavaClassName() {
        if (clsElem == null) {
            return fullName;
        }
        return clsElem.getName().getSourceName();
    }

    public boolean isReadOnly() {
        // Recomputed from the current file state on every call, not read from the cached readOnly
        // field. Both READ_ONLY and READ_COPY count as read-only.
        if (determineReadOnly(clsElem) != READ_WRITE) {
            return true;
        }
        return false;
    }
    
    /** Returns the read-only or writeable status of the class */
    public int getReadWriteStatus() {
        return (determineReadOnly(clsElem));
    }
    
    public String getClassPackage() {
	if (clsElem == null) {
	  return "";
	}
      return clsElem.getName().getQualifier();
    }

    protected ElementNodeFactory getNodeFactory() {
	// can't cache the factory since after becoming ro or not, it changes
	if (isReadOnly()) {
	  return ClassDataObject.getExplorerFactory();
	} else {
	  return JavaDataObject.getExplorerFactory();
	}
    }

    public Node getJavaNode() {
        if (clsElem == null) {
	    return null;
        }
	DataObject dObj = (DataObject) clsElem.getSource().getCookie(
	    DataObject.class);
	if (dObj == null) {
	    return null;
	}
	return dObj.getNodeDelegate();
    }

    /** Override this to indicate which type of extension add you want 
        notified of. */
    protected abstract JavaConnections.Type getConnectionType();

    /** This will remove the specific listener for when a class listener 
        becomes invalid and cannot therefore have the more specific 
        ConnectionListener attached to it. */
    private void unregisterClassAddConnection() {
        if (connNode != null) {
            // 256: class added
            connNode.unregister(new JavaConnections.Type(256));
        }
    }
    
    private void registerClassAddConnection(DataObject dObj) {
        // This overwrites connNode. The field always holds whichever registration was made last,
        // either class-add or regular.
        connNode = EJBConnectionNode.register(connNodeName, dObj,
            theBean.getDataObject().getPrimaryFile(),
            theBean.getDataObject().isNew(),
            new ClassAddConnectionListener(),
            new JavaConnections.Type(256));
    }
    
    /** Register on the class with a listener that can perform methods
       like adding a new class if it does not already exist. */
    public void registerConnection(boolean registerConnNode) {
        if (clsElem == null) {
            return;
        }
        JavaConnections.Type jType = getConnectionType();
        // Subclasses returning null get no connection registration at all.
        if (jType != null) {
            connNode = EJBConnectionNode.register(connNodeName,
                clsElem, theBean.getDataObject().getPrimaryFile(),
                registerConnNode, this, jType);
        }
    }

    public void unregisterConnection() {
        if ((clsElem == null) || (connNode == null)) {
            return;
        }
        JavaConnections.Type jType = getConnectionType();
        if (jType != null) {
            connNode.unregister(jType);
        }
    }

    /** Called when the Filesystem has had its position reordered.  We should
        easily be able to just check again whether the classelement has
        changed positions or not. **/
    public void fileSystemsReordered() {
        if (fullName == null) {
            return;
        }
        ClassElement newElem = ClassElement.forName(fullName);
        // Rebinds only when the name now resolves to a different element. If nothing resolves, the
        // current binding is kept.
        if ((newElem != null) && (!newElem.equals(clsElem))) {
            classRemoved(false);
            findClassElement();
        } else {
            return;
        }
    }
    
    /* class added completely outside the scope of this class.  We need
       to check to see if we can now bind to this class and get all of our
       listeners setup */
    public boolean findClassElement() {
        if (fullName == null) {
            return false;
        }
        clsElem = ClassElement.forName(fullName);
        // readOnly is updated even when no element is found, in which case it becomes READ_ONLY.
        readOnly = determineReadOnly(clsElem);
        if (clsElem == null) {
            return false;
        }
        // !!! This should also add the NodeListeners for watching for this.
        connNodeName = makeNodeName(getFullJavaClassName());

        // register on this class:
        addClassPropertyChangeListener(new ClassListener());
        registerSuperClassListeners(clsElem, true);

        registerConnection(true);
        
        // tell the class that it can now know about itself
        theBean.classAddedOrRemoved(getPropertyName(), true);
        checkNode();
        return true;
    }
        
    public boolean isDataObject(DataObject jdo) {
        // Binding to the class element is tried first. Matching a bare DataObject by name is the
        // fallback.
        if (!findClassElement()) {
            // check whether there is just a dataobject added...
            ClassPath cp = ClassPath.getClassPath(
                null, ClassPath.COMPILE);
            FileObject fObj = jdo.getPrimaryFile();
            // Converts the file to a dotted name without extension, for example "pkg.Foo", so it
            // can be compared with fullName.
            String name = cp.getResourceName(fObj,
                '.', false);
            if (name.equals(fullName)) {
                // register that we have this class now.
                registerClassAddConnection(jdo);
                checkNode();
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean dataObjectsEqual(DataObject jdo) {
        if (clsElem == null) {
            return false;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        if (dObj == null) {
            return false;
        }
        return dObj.equals(jdo);
    }

    public void fileSystemRemoved(org.openide.filesystems.FileSystem fs) {
        if (clsElem == null) {
            return;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        if (dObj == null) {
            return; //paranoia.
        }
        try {
            FileSystem clsfs = dObj.getPrimaryFile().getFileSystem();
            // Only a removal of this class's own filesystem unbinds it. findClassElement then
            // tries to rebind, possibly to a class on another filesystem.
            if (!clsfs.equals(fs)) {
                return;
            }
            // ok, the filesystem is changing on us - need to make changes.
            classRemoved(false);
        } catch (FileStateInvalidException fsie) {
	    if (Logger.debugExceptions()) {
            fsie.printStackTrace();
	    }
        }
        findClassElement();
    }
        
    /** Class added to a filesystem.  This method will not usually be called
        once a class is bound or if its outside the scope.  If it was creatd,
        then we have a connectionCookie on its dataobject which is listening
        and will delete this dataObject properly. */
    public void classAdded(ClassElement elem) {
        // The class-add registration is dropped first, since the class is now bound and gets the
        // regular connection instead.
        unregisterClassAddConnection();
        clsElem = elem;
        readOnly = determineReadOnly(clsElem);

        // !!! This should also add the NodeListeners for watching for this.
        
        // register on this class:
        addClassPropertyChangeListener(new ClassListener());
        registerSuperClassListeners(clsElem, true);
        registerConnection(true);

        // tell the class that it can now know about itself
        theBean.classAddedOrRemoved(getPropertyName(), true);

        // refresh the error state of this class's node
        checkNode();
    }

    /** When doing a rename or move, make sure to kill all of our listeners
        that may be attached to the class. Eventually, we will attach to all
        of the listeners and this should not give an exception. */
    public void classRemoved(boolean sourceStillExists) {
        // Listeners must be removed while clsElem is still set, because every removal method
        // returns early when clsElem is null.
        removeAllListeners();
        // The DataObject is read from clsElem before it is cleared below, so passing true requires
        // a bound class.
        if (sourceStillExists) {
            // Register a listener to know when it has been reattached to
            // the class.
            DataObject dObj = (DataObject) clsElem.getSource().getCookie(
                DataObject.class);
            if (dObj != null) {
                registerClassAddConnection(dObj);
            }
        }
        clsElem = null;
        readOnly = READ_ONLY;
        theBean.classAddedOrRemoved(getPropertyName(), false);
    }
    
    private DataObject findDataObjectByName() {
        DataObject dObj = null;
        if (fullName == null) {
            return null;
        }
        // Only the source form is looked up. For example, "pkg.Foo" becomes "pkg/Foo.java"; a
        // compiled class is never found this way.
        String s = fullName.replace('.', '/') + "." + "java";
        ClassPath cp = ClassPath.getClassPath(
            null, ClassPath.COMPILE);
        FileObject fObj = cp.findResource(s);
        if (fObj != null) {
	  try {
	    dObj = DataObject.find(fObj);
	  } catch (DataObjectNotFoundException donfe) {
	    return null;
	  }
	}
        return dObj;
    }

    /** Returns true if this class is deletable.  The class must have an
        associated dataobject to do this.  It doesn't have to be valid. */
    public boolean canDelete() {
        if (clsElem == null) {
            if (findDataObjectByName() == null) {
                return false;
            }
        }
        if (isReadOnly())
            return false;
        return true;
    }
    
    /** Deletes this class and removes all listeners hanging off of it.
        So in theory, this is a suicide routine that leaves no record of itself
      behind.  Be sure the classPanel no longer displays the class if it
      was showing prior to this call. */
    public void deleteClass() {
        // Removal comes first for the same reason as in classRemoved: the removal methods need
        // clsElem to be set.
        removeAllListeners();
        unregisterClassAddConnection();
        DataObject dObj = null;
        if (clsElem != null) {
          // try the class element way first
          dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        }
        // Falls back to the .java file found by name when no class element is bound.
        if (dObj == null) {
          dObj = findDataObjectByName();
        }
        if (dObj == null) {
            return;
        }
        try {
            dObj.getNodeDelegate().destroy();
        } catch (IOException ioe) {
   	    ErrorManager.getDefault().notify(ioe);
        }
    }
    
    public boolean canRename() {
        if (clsElem == null) {
            return false;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        if (dObj == null) {
            return false;
        }
        return dObj.isRenameAllowed();
    }
    
    public boolean showRenameMessage() {
        return true;
    }
        
    /** Moving a class basically means an actual class rename and file move,
        "classRenamed" is the appropriate method to call afterwards to get
        things like the Java JavaConnections and node updated. */
    public void classMoved() {
        classRenamed(getFullJavaClassName());
    }

    /** Class has already been renamed when this is called.  Updates
      the JavaConnections entry. */
    public void ejbRenamed() {
        if (clsElem == null) {
            return;
        }
        // Uses the current class name; the node name changes here only through the bean's file
        // part.
        String newNodeName = makeNodeName(getFullJavaClassName());
        if (connNode != null) {
            connNode.rename(newNodeName, getConnectionType());
        }
        connNodeName = newNodeName;
    }
    
    /** Class has been renamed or moved.  Updates the JavaConnections entry
        and the stored class name. */
    protected void classRenamed(String newName) {
        if (clsElem == null) {
            return;
        }
        String newNodeName = makeNodeName(newName);
        if (connNode != null) {
            connNode.rename(newNodeName, getConnectionType());
        }
        connNodeName = newNodeName;
        fullName = newName;
    }
    
    /** Renames the underlying class, using the default name for the
        given base name. */
    public void renameClass(String newName) {
        if (clsElem == null) {
            return;
        }
        String newClsName = getDefaultName(newName);
        try {
            // Renaming the element makes ClassListener receive a PROP_NAME change, which in turn
            // calls classRenamed to update the connection name and fullName.
            clsElem.setName(Identifier.create(newClsName));
        } catch (SourceException se) {
            ErrorManager.getDefault().notify(se);
        }
    }
    
    public ClassElement getClassElement() {
        return clsElem;
    }

    /** whichClass is a string "home", "remote", "local-home", "local", 
        "prim-key-class", or "ejb-class" */
    public static EJBClass create(EntJavaBeanImpl b, String whichClass,
        String fullName) {
        ClassElement cElem = null;
        
        if (fullName != null) {
            cElem = ClassElement.forName(fullName);
        }
        EJBClass theClass = null;
        
        // Names must match exactly and are all distinct, so at most one branch applies. Any other
        // string returns null.
        if (whichClass.equals("home")) {
            theClass = new EJBClassHome(b, fullName, cElem);
        }
        if (whichClass.equals("local-home")) {
            theClass = new EJBClassLocalHome(b, fullName, cElem);
        }
        if (whichClass.equals("remote")) {
            theClass = new EJBClassRemote(b, fullName, cElem);
        }
        if (whichClass.equals("local")) {
            theClass = new EJBClassLocal(b, fullName, cElem);
        }
        if (whichClass.equals("ejb-class")) {
            theClass = new EJBClassBean(b, fullName, cElem);
        }
        if (whichClass.equals("prim-key-class")) {
            theClass = new EJBClassPrimKey(b, fullName, cElem);
        }

        return theClass;
    }
    
    /* When an error on an interface is reported, this method will be
       called if the error-handler clears the error state.  Hook into
       this method to clear an error state */
    public Object reportError() {
        
        StringListErrorHandler errObj = new StringListErrorHandler();
        boolean valid = validate(errObj, false);
        if (valid) {
            node.clearErrorState();
            return bundle.getString("MSG_ErrorCleared");
        }
        return (errObj.getComponent(
            bundle.getString("MSG_ClassValidateErrors")));
    }
  
    protected abstract SystemAction[] getDefaultActions();

    /* checks status of source and updates the node */
    protected void checkNode() {
        if (node != null) {
            node.errorCheck();
        }
    }

    /** Since the class is the topmost entity on the nodes for EJB related
        connections, this should return the node that the EJBTree needs to
        work with and put on the persistence panel.  Note, we should  
        have the error state on this node and show it as something bangin
        so that users know there are problems during bean development. */
    public Node getNode() {
        // The node is created lazily. Until getNode is called, checkNode does nothing.
        if (node == null) {
            node = createClassNode();
        }
        return node;
    }
    
    /**
    * Called when a classsource is modified. Adds methods to the EJB when selected
    * in the  classsource. If the method already exists and was changed, EJBClass
    * must update.
    */
    public void notify(ConnectionCookie.Event evt)
        throws IllegalArgumentException, ClassCastException {
        // for now, assume events are sent only from the class source
        if (evt instanceof JavaConnections.Event) {
            JavaConnections.Event jEvt = (JavaConnections.Event) evt;
            JavaConnections.Change[] chgs = jEvt.getChanges();
            for (int i = 0; i < chgs.length; i++) {
                // The equality tests for 16 and 64 come before the bit test against 7. If the 64
                // branch is skipped because events are not handled, that change does not fall into
                // the field branch, since 64 & 7 is 0.
                if (chgs[i].getChangeType() == 16) {
                    // tell the entjavabean to handle this new method
                    Element[] elems = chgs[i].getElements();
                    for (int j = 0; j < elems.length; j++) {
                        // Elements of this change are cast to MethodElement; any other element
                        // type throws ClassCastException, which notify declares.
                        MethodElement meth = (MethodElement) elems[j];
                        theBean.newMethodAdded(meth, this);
                    }
                } else if (chgs[i].getChangeType() == 64 &&
                    handleChangeEvents()) {
                    // send to entjavabean
                    MethodElement oldMeth = (MethodElement) chgs[i].getOldElement();
                    MethodElement newMeth = (MethodElement) chgs[i].getNewElement();
                    theBean.methodChanged(oldMeth, newMeth, this);
                } else if ((chgs[i].getChangeType() & 7) != 0) {
                    // attempt to remove/add from the CMP
                    ((EJBEntityBean) theBean).fieldChange();
                } else if (chgs[i].getChangeType() == 512) {
                    // check if the class received is the *same* as the one
                    // that this class is listening to
                    Element[] elems = chgs[i].getElements();
                    for (int j = 0; j < elems.length; j++) {
                        ClassElement cls = (ClassElement) elems[j];
                        // Identity comparison: only the exact element this object is bound to
                        // triggers the unbinding.
                        if (cls == clsElem) {
                            classRemoved(true);
                        }
                    }
                }
            }
        }
    }
    
    protected EJBClassElementNode createClassNode() {
        EJBClassElementNode node = new EJBClassElementNode(this, theBean);
	node.setDefaultDisplayName(bundle.getString(
            "PROPERTY_"+getPropertyName()+"ClassName"));
        return node;
    }

    //************* modification utility methods ****************

    /** Returns an Identifier representing a real type - no array decorations.
        If the type represents a primitive or if the object type cannot be
        retrieved, then this number returns null. */
    private Identifier getTypeID(Type t) {
        Identifier id = null;
        // Yields an identifier only for a class type or a one-level array of classes. Primitives,
        // arrays of primitives and nested arrays give null, so modifyClass skips them.
        if ((t != null) && !t.isPrimitive()) {
            try {
                if (t.isArray()) {
                    Type arrType = t.getElementType();
                    if (arrType.isClass()) {
                        id = arrType.getClassName();
                    }
                } else {
                    id = t.getClassName();
                }
            } catch (IllegalStateException ise) {
                // no biggy, just return null as indicated
                id = null;
            }
        }
        return id;
    }

    /** Makes a new type given the oldType with the new name applied.
        Currently only works with arrays of classes **/
    private Type makeType(Type oldType, Identifier newName) {
        // Rebuilds at most one array dimension. That is enough, because getTypeID only matches
        // class types and one-level class arrays.
        Type newType = Type.createClass(newName);
    
        if ((oldType != null) && oldType.isArray()) {
            return Type.createArray(newType);
        } else {
            return newType;
        }
    }
    
    /** This method looks through its various parts and modifies any of the
        parts which had 'oName' as a type so that that type becomes 'nName'.
        To search for types that aren't really objects, like "ENTITY", be sure
        to set the checkFields to false.
        @param oName The old name to change
        @param nName The new name to change the old name to.
        @param checkFields If true, will examine the fields for the old name
        and change those also.
    */
    public void modifyClass(Identifier oName, Identifier nName, boolean checkFields) {
        if (clsElem == null) {
            return;
        }
        if (checkFields) {
            FieldElement[] allFields = clsElem.getFields();
            for (int i =0; i < allFields.length; i++) {
                Identifier curType;
                curType = getTypeID(allFields[i].getType());

                if ((curType != null) && curType.getFullName().equals(
                    oName.getFullName())) {
                    try {
                        // we have a match, so do the replacement.
                        Type t = makeType(allFields[i].getType(), nName);
                        allFields[i].setType(t);
                    } catch (SourceException se) {
		      if (Logger.debugExceptions()) {
                        se.printStackTrace();
		      }
                    }
                }
            }
        }
        MethodElement[] allMethods = clsElem.getMethods();
        for (int i = 0; i < allMethods.length; i++) {
            Identifier curName;
            curName = getTypeID(allMethods[i].getReturn());
            if (curName != null &&
                curName.getFullName().equals(oName.getFullName())) {
                try {
                    Type t = makeType(allMethods[i].getReturn(), nName);
                    allMethods[i].setReturn(t);
                } catch (SourceException se) {
		  if (Logger.debugExceptions()) {
                    se.printStackTrace();
		  }
                }
            }

            MethodParameter[] params = allMethods[i].getParameters();
            boolean changed = false;
            for (int j = 0; j < params.length; j++) {
                Identifier curType;
                curType = getTypeID(params[j].getType());
                if (curType != null &&
                    curType.getFullName().equals(oName.getFullName())) {
                    Type t = makeType(params[j].getType(), nName);
                    params[j].setType(t);
                    changed = true;
                }
            }
            // The edited parameter array is written back with setParameters only when at least one
            // parameter type matched.
            if (changed) {
                try {
                    allMethods[i].setParameters(params);
                } catch (SourceException se) {
		  if (Logger.debugExceptions()) {
                    se.printStackTrace();
		  }
                }
            }
            // if the body has this type, then replace that with the new type.
            String body = allMethods[i].getBody();
            // First pass replaces the fully qualified name. The result is null when it did not
            // occur.
            String newMethodBody =
                EJBClass.updateBody(body,
                                 oName.getFullName(), nName.getFullName());
            changed = true;
            // ** handle the case where the full name isn't there so
            //    lets try the more naive short name
            if (newMethodBody == null) {
                newMethodBody = body;
                changed = false;
            }
            // Second pass replaces the short name in the output of the first pass, so a body that
            // used both forms gets both replaced. The body is written back only when one of the
            // passes matched.
            body = updateBody(newMethodBody, oName.getSourceName(),
                               nName.getSourceName());
            if (body == null) {
                body = newMethodBody;
            } else {
                changed = true;
            }
            if (changed) {
                try {
                    allMethods[i].setBody(body);
                } catch (SourceException se) {
		  if (Logger.debugExceptions()) {
                    se.printStackTrace();
		  }
                }
            }
        }
    }

    /** Listen for file changes on this class. */
    public void addFileChangeListener(FileChangeListener fileList) {
        if (clsElem == null) {
            return;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
            DataObject.class);
        if (dObj == null) {
            return;
        }
        FileObject fo = dObj.getPrimaryFile();
        if (fo == null) {
            return;
        }
        fo.addFileChangeListener(
                       WeakListener.fileChange(fileList, fo));
        fileListeners.addElement(fileList);
    }

    /** Removes all file change listeners for this class. */
    public void removeFileChangeListeners() {
        if (clsElem == null) {
            return;
        }
        DataObject dObj = (DataObject) clsElem.getSource().getCookie(
             DataObject.class);
        if (dObj == null) {
            return;
        }
        FileObject fo = dObj.getPrimaryFile();
        if (fo == null) {
            return;
        }
        for (int i = fileListeners.size() - 1; i >= 0; i--) {
            FileChangeListener l = (FileChangeListener) fileListeners.elementAt(i);
            fo.removeFileChangeListener(l);
        }
        fileListeners.removeAllElements();
    }

    /** Listen for changes in MethodElement name/return/parameters. */
    public void addMethodPropertyChangeListener(PropertyChangeListener l) {
        if (clsElem == null) {
            return;
        }
        MethodElement[] mElems = clsElem.getMethods();
        // Only methods present at this call get the listener; methods added later are not covered.
        for (int i = 0; i < mElems.length; i++) {
            mElems[i].addPropertyChangeListener(WeakListener.propertyChange(
                l, mElems[i]));
        }
        methodListeners.addElement(l);
    }
    
    /** Removes a methodproperty listener */
    public void removeMethodPropertyChangeListener(PropertyChangeListener l) {
        if (clsElem == null) {
            return;
        }
        MethodElement[] mElems = clsElem.getMethods();
        for (int i = 0; i < mElems.length; i++) {
            mElems[i].removePropertyChangeListener(l);
        }
        methodListeners.removeElement(l);
    }
    
    /** Removes all method property listeners */
    public void removeMethodPropertyChangeListeners() {
        if (clsElem == null) {
            return;
        }
        MethodElement[] mElems = clsElem.getMethods();
        for (int i = 0; i < mElems.length; i++) {
            for (int j = 0; j < methodListeners.size(); j++) {
                PropertyChangeListener l = (PropertyChangeListener) 
                    methodListeners.elementAt(j);
                mElems[i].removePropertyChangeListener(l);
            }
        }
        methodListeners.removeAllElements();
    }

    /** Listen for changes on this class - name, superClass, interfaces,
        fields and methods. Property names are
        ClassElement.PROP_NAME, ClassElement.PROP_FIELDS,
        ClassElement.PROP_METHODS, ClassElement.PROP_INTERFACES,
        ClassElement.PROP_SUPERCLASS */
    public void addClassPropertyChangeListener(PropertyChangeListener propList) {
        if (clsElem == null) {
            return;
        }
        // Only a weak wrapper is attached to the element, so this vector's strong reference is
        // what keeps the listener alive. It is also what lets the listener be detached again or
        // re-attached to a new element.
        clsListeners.addElement(propList);
        clsElem.addPropertyChangeListener(WeakListener.propertyChange(
            propList, clsElem));
    }
    
    /** removes a single classPropertyListener */
    public void removeClassPropertyChangeListener(PropertyChangeListener l) {
        if (clsElem == null) {
            return;
        }
        clsElem.removePropertyChangeListener(l);
        clsListeners.removeElement(l);
    }
    
    /** Removes all listeners of a class */
    public void removeClassPropertyChangeListeners() {
        if (clsElem == null) {
            return;
        }
        for (int i = clsListeners.size() - 1; i >= 0; i--) {
            PropertyChangeListener l = (PropertyChangeListener) clsListeners.elementAt(i);
            clsElem.removePropertyChangeListener(l);
        }
        clsListeners.removeAllElements();
    }
    
    /** determines whether the source is READY or not */
    public int getSourceStatus() {
        if (clsElem == null) {
            // 1: source status "error"
            return 1;
        }
        return clsElem.getSource().getStatus();
    }
    
    /** Returns true if method change events should be handled; false for
        read-only classes. **/
    protected boolean handleChangeEvents() {
        if (isReadOnly()) {
            return false;
        }
        return true;
    }

    /** Listen for changes in source - status primarily */
    public void addSourcePropertyChangeListener(PropertyChangeListener propList) {
        if (clsElem == null) {
            return;
        }
        SourceElement srcElem = clsElem.getSource();
        // Kept strongly for the same reason as clsListeners, since the source only gets a weak
        // wrapper.
        srcListeners.addElement(propList);
        srcElem.addPropertyChangeListener(WeakListener.propertyChange(
            propList, srcElem));
    }

    private void makeSuperClassListener(ClassElement cElem, boolean first) {
        SuperClassListener superClsListener;
        superClsListener = new SuperClassListener(first, cElem.isClass());
        cElem.addPropertyChangeListener(WeakListener.propertyChange(
            superClsListener, cElem));
        SuperClsListenerData sData = new SuperClsListenerData(cElem,
            superClsListener);
        // The data record holds the listener strongly and remembers which element it is attached
        // to, so removeSuperClassListeners can detach it later.
        superClsListeners.add(sData);
        // get any superclasses that might exist here
        registerSuperClassListeners(cElem, false);
    }
    
    private void registerSuperClassListeners(ClassElement cElem, boolean first) {
        if (cElem == null) {
            return;
        }
        // Interfaces are followed through their extended interfaces and classes through their
        // superclass only. ClassListener and SuperClassListener rebuild on exactly these two
        // properties.
        if (cElem.isInterface()) {
            // interfaces were changed
            Identifier[] iFaces = cElem.getInterfaces();
            if ((iFaces == null) || (iFaces.length == 0)) {
                return;
            }
            for (int i = 0; i < iFaces.length; i++) {
                ClassElement superElem = ClassElement.forName(iFaces[i].getFullName());
                if (superElem == null) {
                    continue;
                }
                // The test is on the subtype cElem, not on the super type. A super type is
                // listened to only when the type below it is writable, so the walk stops above the
                // first non-writable type.
                int rwStatus = determineReadOnly(cElem);
                // only writable classes get listeners on their super types
                if (rwStatus == READ_WRITE) {
                    makeSuperClassListener(superElem, first);
                } 
            }
        } else {
            // superclass was changed - only one listener
            Identifier superCls = cElem.getSuperclass();
            if (superCls == null) {
                return;
            }
            ClassElement superElem = ClassElement.forName(superCls.getFullName());
            if (superElem == null) {
                return;
            }
            int rwStatus = determineReadOnly(cElem);
            // only writable classes get listeners on their super types
            if (rwStatus == READ_WRITE) {
                makeSuperClassListener(superElem, first);
            }
        }
    }
    
    private void removeSuperClassListeners() {
        for (int i = superClsListeners.size() - 1; i >=0; i--) {
            SuperClsListenerData sClsData = (SuperClsListenerData) superClsListeners.elementAt(i);
            (sClsData.getClassElement()).removePropertyChangeListener(sClsData.getListener());
        }
        superClsListeners.removeAllElements();
    }
    
    private void remakeSuperClassListeners() {
        // The rebuild runs later on the RequestProcessor thread, not inside the property change
        // that triggered it.
        RequestProcessor.getDefault().post(new Runnable() {
              public void run() {
                removeSuperClassListeners();
                registerSuperClassListeners(clsElem, true);
                        
                // for safety, give a class a propchange on field/method
                // (PROP_FIELDS and PROP_METHODS).
                PropertyChangeEvent mEvt = new PropertyChangeEvent(clsElem,
                    ClassElement.PROP_METHODS, null, null);
                PropertyChangeEvent fEvt = new PropertyChangeEvent(clsElem,
                    ClassElement.PROP_FIELDS, null, null);
                for (int i = 0; i < clsListeners.size(); i++) {
                    PropertyChangeListener l = (PropertyChangeListener) clsListeners.elementAt(i);
                    l.propertyChange(mEvt);
                    l.propertyChange(fEvt);
                }
              }
            });
    }
    
    /** Remove all source property change listeners */
    public void removeSourcePropertyChangeListeners() {
        if (clsElem == null) {
            return;
        }
        SourceElement srcElem = clsElem.getSource();
        for (int i = (srcListeners.size() - 1); i >= 0; i--) {
            PropertyChangeListener l = (PropertyChangeListener) srcListeners.elementAt(i);
            srcElem.removePropertyChangeListener(l);
        }
        srcListeners.removeAllElements();
    }
    
    /** Removes all Listeners - class, source, superclasses and file
     change listeners - and unregisters the connection. */
    public void removeAllListeners() {
        // The connection is unregistered last, after all element listeners are detached.
        removeClassPropertyChangeListeners();
        removeSourcePropertyChangeListeners();
        removeSuperClassListeners();
        removeFileChangeListeners();
        unregisterConnection();
    }

    /** Attempts to call ClassElement.Source.Prepare() to fill out any information
        that may still need to be read in from the disk */
    public void parseSource() {
        if (clsElem == null) {
            return;
        }
        clsElem.getSource().prepare();
    }
    
    /** used to add a new method to the class */
    public void addMethod(MethodElement mElem) throws SourceException {
        // Silently does nothing when no class is bound or the class is read-only.
        if (clsElem == null || isReadOnly()) {
            return;
        }
        clsElem.addMethod(mElem);
        StatusDisplayer.getDefault().setStatusText(
            NbBundle.getMessage(EJBClass.class, "MSG_AddMethodStatus"));
    }
    
    /** Returns the default name for this type of class, given the basename.
        In other words, if the basename of a class is :
          "CatalogBean", Return "CatalogEJB"? or "CatalogEJBBeanEJB"?
    */
    public abstract String getDefaultName(String ejbName);
    
    /** Returns the type of class this is. For example, an EJBClassBean would
        return the string "Enterprise Bean Class".  This is for use
        in error messages or any other dialog that needs to determine the
        underlying class type. */
    public abstract String getClassType();
    
    /** Base property name for this class.  For instance, if this is an 
        EJBClassBean, it will return "ClassBean".  
        For an EJBClassRemote, it will return "Remote", etc. The actual property
        name that this class should use for meaningful bundle/property access
        is this property name prepended with PROPERTY_. */
    public abstract String getPropertyName();
    
    public abstract HelpCtx getHelpCtx();
    
    /** Sets help data for certain properties */
    public abstract void setPropHelp(Sheet.Set s);

    /** Returns a string that represents an interface that this class must 
        implement to be a valid EJB.  Returns null if there is no particular
        specific interface that this class must implement. */
    protected abstract String getRequiredInterface();
    
    /** Returns true if the class properly implements its required interface. */
    protected boolean checkRequiredInterface() {
        return ValidateHelper.implementsIfaceDirectly(clsElem, getRequiredInterface());
    }
    
    /** Override this to return true to indicate that this class must not
        be a Class, but rather it must be an Interface to be valid */
    protected boolean mustBeInterface() {
        return false;
    }
    
    /** This will scan a method body and look for all cases of the old name and
        change it to the new name.  This will probably be quite important to allow
        folks to not have to much with their factory or othe method implementations. */
    public static String updateBody(String methodBody, String oldName, String newName) {
        
	StringBuffer buffer = null;
        if (methodBody != null) {
	    int foundIndex = 0;
	    int multiple = 0;
	    for (int startIndex = 0; (foundIndex = methodBody.indexOf(
		oldName, startIndex)) >= 0;) {
	        // using the identifier part of the condition to also test
		// whether we've found the right instance of the name - not
		// a substring of another such name...
		boolean firstOk = ((foundIndex == 0) ||
		    !Character.isJavaIdentifierPart(methodBody.charAt(foundIndex-1)));
		int afterLastChar = foundIndex + oldName.length();

		boolean lastOk = ((afterLastChar >= methodBody.length()) ||
		    !Character.isJavaIdentifierPart(methodBody.charAt(afterLastChar)));
		if (firstOk && lastOk) {
		    // we have a valid occurance of the name...
		    if (buffer == null) {
		        // make the new body if not already made - we have a change
			buffer = new StringBuffer(methodBody);
		    }
		    // adjust for the changes that have been made already.
		    int off = multiple++ * (newName.length() - oldName.length());
		    // replace the old name with the new name.
		    buffer.replace(foundIndex+off, afterLastChar+off,
		        newName);
		}
		// Searching resumes in the original body just past the match, so text already inserted is
		// never searched again.
		startIndex = afterLastChar;
            }
        }
	// Returns null when nothing matched, not the unchanged body. modifyClass relies on this to
	// tell whether the body changed.
	return ((buffer == null) ? null : buffer.toString());
    }
    

    /** Base class validation should ensure that the class exists... Returns
	true if the class was found, false if not found. */
    public boolean checkExists(ValidateError compError) {
      if (clsElem == null) {
	// Nothing is reported when no class name was configured or no error handler was passed; false
	// is still returned.
	if ((fullName != null) &&
	    (compError != null)) {
	  compError.error(bundle, "MSG_ClassNotFound",
	    new Object[] { getEJBName(), getClassType(),
	    getFullJavaClassName() });
	}
	return false;
      }
      return true;
    }

    /** Not called unless the clsElem exists */
    abstract boolean handleValidate(ValidateError compError,
    boolean briefCheck);

    /** Validates a specific EJBClass to see if it adheres to its specific
        interface implementation requirements.  This may be something like
        not being final, or something like the Home Interface must implement
        javax.ejb.EJBHome. */
    public final boolean validate(ValidateError compError, boolean briefCheck) { 
      boolean rval = true;
      if (clsElem == null) {
        // An unbound class first tries to bind by name. Only when that fails is the missing class
        // reported.
        if (!findClassElement()) {
          checkExists(compError);
          return false;
        }
      }

      // First, attempt to ensure that we have parsed the class (0: not parsed)
      if (clsElem.getSource().getStatus() == 0)
        clsElem.getSource().prepare().waitFinished();

      // 3: source parsed successfully
      if (getSourceStatus() != 3) {
	rval = false;
        if (compError != null) {
	  compError.error(bundle, "MSG_ClassHasErrors",
	    new Object[] { getEJBName(), getClassType(),
	    getFullJavaClassName() });
	}
        // only a partially parsed source (2) goes on to the validation
        if (getSourceStatus() != 2) {
          return rval;
        }
      }
      return (handleValidate(compError, briefCheck) && rval);
    }
    
    /** Call this method when evaluating to make sure that a class that needs
        to be writable really is writable. */
    public void readOnlyError(ValidateError compError) {
      if (isReadOnly()) {
        compError.error(bundle, "MSG_ROClassError",
          new Object[] { getEJBName(), getClassType(), getFullJavaClassName() });
      }
    }

    /**  Returns the unique set of compatible EJB interface methods - both
         the declared EJB methods from any super types of the class and
         any implemented methods from the implicit interface implementation
         need to return the same signature or in a non-strict determination
         a compatible signature of either the inherited class or an explicitly
         implemented interface.  This is important for determining errors in
         the correct declaration of namings and other methods.

         @returns Map containing a key/value pair of ([class|method signature], [MethodElement]) */
    public Map getUniqueMethodClosure() {
      return ValidateHelper.getUniqueMethodClosure(
        clsElem, getRequiredInterface());
    }

    /** Returns the fileobject representing this class, or null if the
        source or its dataobject cannot be determined. */
    public FileObject getFile() {
	// Requires a bound class element; clsElem is dereferenced without a check.
	SourceElement sourceElement = clsElem.getSource();
	if (sourceElement == null)
	  return null;

	DataObject dataObj =
	    (DataObject)sourceElement.getCookie(DataObject.class);

	if (dataObj == null)
	  return null;

	return dataObj.getPrimaryFile();
    }

    /** Inner class which listens for any changes on a dataobject that represents
        a reresentation of a class that we need to add to the model.  */
    class ClassAddConnectionListener implements ConnectionCookie.Listener {
        public void notify(ConnectionCookie.Event evt)
            throws IllegalArgumentException, ClassCastException {
            if (evt instanceof JavaConnections.Event) {
                JavaConnections.Event jEvt = (JavaConnections.Event) evt;
                JavaConnections.Change[] chgs = jEvt.getChanges();
                for (int i = 0; i < chgs.length; i++) {
                    if (chgs[i].getChangeType() == 256) {
                        // we now have a class we can bind to.
                        Element[] elems = chgs[i].getElements();
                        boolean found = false;
                        // Stops at the first element whose full name equals fullName and binds to
                        // it.
                        for (int j = 0; j < elems.length && !found; j++) {
                            ClassElement cls = (ClassElement) elems[j];
                            String name = cls.getName().getFullName();
                            if (fullName.equals(name)) {
                                // break out...
                                found = true;
                                classAdded(cls);
                            }
                        }
                    }
                }
            }
        }
    }

    /** This object contains the classElement and property change listener for
        a particular super class or interface which this class is listening to. */
    class SuperClsListenerData {
        private ClassElement elem;
        private SuperClassListener listener;

        public SuperClsListenerData(ClassElement cElem,
            SuperClassListener superClsListener) {
            elem = cElem;
            listener = superClsListener;
        }

        public ClassElement getClassElement() {
            return elem;
        }

        public SuperClassListener getListener() {
            return listener;
        }
    }

    // superclass listener inner class

    class SuperClassListener implements PropertyChangeListener {
        private boolean topLevel;
        private boolean isClass;
        
        public SuperClassListener(boolean first, boolean isClass) {
            topLevel = first;
            this.isClass = isClass;
        }

        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            if (propName.equals(ClassElement.PROP_NAME) && (topLevel)) {
                Identifier nName = (Identifier)evt.getNewValue();
            } else if ((propName.equals(ClassElement.PROP_METHODS)) ||
                       (propName.equals(ClassElement.PROP_FIELDS))) {
                // send it up to the top
                for (int i = 0; i < clsListeners.size(); i++) {
                    PropertyChangeListener l = (PropertyChangeListener) 
                        clsListeners.elementAt(i);
                    l.propertyChange(evt);
                }
            } else if ((propName.equals(ClassElement.PROP_SUPERCLASS)) &&
              (isClass)) {
                remakeSuperClassListeners();
            } else if ((propName.equals(ClassElement.PROP_INTERFACES)) &&
              (!isClass)) {
                remakeSuperClassListeners();
            }
        }
    }
    
    // class listener inner class
    class ClassListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            if (propName.equals(ClassElement.PROP_NAME)) {
                Identifier nName = (Identifier)evt.getNewValue();
		// Also updates fullName, so later lookups by name follow the rename.
		classRenamed(nName.getFullName());
            } else if ((propName.equals(ClassElement.PROP_SUPERCLASS)) &&
                (clsElem.isClass())) {
                // the listeners have changed, get new ones.
                remakeSuperClassListeners();
            } else if ((propName.equals(ClassElement.PROP_INTERFACES)) &&
                (clsElem.isInterface())) {
                // the listeners have changed, get new ones.
                remakeSuperClassListeners();
            } else if (propName.equals(ClassElement.PROP_VALID)) {
                Boolean valid = (Boolean)evt.getNewValue();
                // An invalid element returns early, so the node's error check is skipped. Every
                // other event, including valid=true, ends in checkNode.
                if (valid.equals(Boolean.FALSE)) {
                    return; // don't report any errors for an invalid element
                }
            }
            checkNode();
        }
    }

}

package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;

/**
 * One category of EJB methods for a bean, such as a group sharing a name. It keeps the interface
 * methods, the bean class method and the tree nodes in step as the source changes.
 */
public abstract class EJBMethod extends NewType implements Node.Cookie,
                                                                                        EjbStandardData.MethodCategory,
                                                                                        EJBAppSrvItems.DataObj {

    /** common Identifier needed for all exception arrays */

    public static final Identifier REMOTE_EXCEP
                        = Identifier.create ("java.rmi.RemoteException");
    /** some often needed strings */
    protected static final String SPACE = " " ;
    protected static final String COMMA = "," ;

/**
 * These values double as indexes into interfaceClass and interfaceMethod when both interfaces are
 * present.
 */
public static final int REMOTE              = 0;
public static final int LOCAL               = 1;
public static final int REMOTE_AND_LOCAL    = 2;
public static final int NO_INTERFACE_METHOD = 3;

/**
 * Must stay outside 0 and 1 so it cannot be confused with an interface index.
 */
protected static final int NOT_INTERFACE_METHOD = -1;
protected static final int NOT_INTERFACE_CLASS = -1;

/** default actions we allow on each category node.
*/
protected static final SystemAction[] DEFAULT_CATEGORY_ACTIONS 
                = new SystemAction[] {
                    SystemAction.get (org.openide.actions.PasteAction.class),
                    null,
                    SystemAction.get (org.openide.actions.NewAction.class),
                        null,
                    SystemAction.get (com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
                };

    /** Looked directly at bean for exceptions */
    protected Identifier [][] stdExceps;

    /** my EJB class I'm in */
    protected EntJavaBeanImpl theBean;
    
    /** an array with the methods from the interfaces */

    protected EJBClass [] interfaceClass;

    /**
     * This class never assigns interfaceMethod, but it reads interfaceMethod[0] without a null
     * check. It must be filled in before setName, getMethodNodes or the name checks run.
     */
    protected EJBMethodElement [] interfaceMethod;

    /**
     * methNodes stays null until getMethodNodes first builds it. The lazy accessors below call
     * getMethodNodes and then test it again.
     */
    protected Vector methNodes;

    /** common fields */

    protected EJBClass beanClass;
    protected EJBMethodElement beanClassMethod;
    protected EJBAppSrvItems appSrvItems;
    protected EJBMethodCategoryNode myNode;

/**
 * The three-argument constructor does not set this field, so it keeps the default 0, which is
 * REMOTE.
 */
protected int interfaceSetting;

    /**
     * With no interfaces, interfaceClass is an empty array rather than null. Loops over it do
     * nothing, and getMethodNodes returns an empty array.
     */
    protected EJBMethod (EJBClass theBeanClass,
                       EntJavaBeanImpl theBean) {
        this (null, null, theBeanClass, false, false, theBean);
    }
    
    /**
     * When both interfaces exist, remote is at index 0 and local at index 1, matching REMOTE and
     * LOCAL. A local-only bean has its local interface at index 0.
     */
    protected EJBMethod (EJBClass remote,
                       EJBClass local,
                       EJBClass theBean,
                       boolean hasRemote,
                       boolean hasLocal,
                       EntJavaBeanImpl myEJB) {

        if (hasRemote) {
            if (hasLocal) {
                interfaceClass = new EJBClass [] { remote, local };
                interfaceSetting = REMOTE_AND_LOCAL;
            } else {
                interfaceClass = new EJBClass [] { remote };
                interfaceSetting = REMOTE;
            }
        } else if (hasLocal) {
            interfaceClass = new EJBClass [] { local };
            interfaceSetting = LOCAL;
        } else {
            interfaceClass = new EJBClass [0];
            interfaceSetting = NO_INTERFACE_METHOD;
        }
        this.beanClass = theBean;
        this.theBean = myEJB;
    }

    /**
     * This constructor always has exactly one interface slot, and the interface may still be null.
     */
    protected EJBMethod (EJBClass theInterface,
                       EJBClass theBean,
                       EntJavaBeanImpl theEJB) {
        interfaceClass = new EJBClass [] { theInterface };
        this.beanClass = theBean;
        this.theBean = theEJB;

    }

    // *** Utility Methods ****************************************************

    /** Whether the file that holds the method can be written (a method in no file can). */
    static boolean makeWriteable(MethodElement me) {
        ClassElement ce = (me == null) ? null : me.getDeclaringClass();
        if (ce == null || ce.getSource() == null) return me != null;
        org.openide.loaders.DataObject d = (org.openide.loaders.DataObject)
            ce.getSource().getCookie(org.openide.loaders.DataObject.class);
        return d == null || !d.getPrimaryFile().isReadOnly();
    }

    static String getResourceString(String keyname) {
        return bundle.getString(keyname); 
    }

    /**
     * All categories share one array, so callers must not modify it. The null entries are menu
     * separators.
     */
    SystemAction[] getCategoryActions() {
        return DEFAULT_CATEGORY_ACTIONS;
    }

    public Node.Cookie getCookie (Class klass) {
        return theBean.getCookie (klass);
    }

    /** Return true if we shouldn't let the user change this class. 
     *  This is because the file is specifically read only or the
     *  Interface class is in a jar file.
     */

    boolean isReadOnly () {
        // A read-only interface decides the result at once. The bean class is consulted only when
        // the category needs a bean method.
        boolean retval = false;
        if (needsInterfaceMethod ()) {
            for (int i = 0; i < interfaceClass.length; i++)
                if (interfaceClass[i].isReadOnly())
                    return true;
        }
        if (needsBeanMethod ())
            retval = beanClass.isReadOnly();
        return retval;
    }
    
    /** can re-name the method if it is not in a jar or read-only  */
    boolean canRenameMethod (int method) {
        if (isReadOnly ())
            return false;

        // A stateless session method that lives in both interfaces cannot be renamed.
        if (method == REMOTE_AND_LOCAL && theBean.isStatelessSession())
            return false;
        return true;
    }

    /** Return true if we can let the user customize this element. 
     *  This is because the file is specifically read only or the
     *  Interface class is in a jar file.
     */
    boolean hasCustomizer () {
        return (!isReadOnly());
    }

    /** Returns true if when we can copy, false if not. 
     *  This is because the file is specifically read only or the
     *  Interface class is in a jar file.
     */
    boolean canCopy () {
        // Whenever interface methods are needed, only the interfaces decide. The bean class
        // read/write status is then ignored.
        if (needsInterfaceMethod ()) {
            for (int i = 0; i < interfaceClass.length; i++)
                if (interfaceClass[i] . getReadWriteStatus () == 1)
                    return false;
            return true;
        }

        if (beanClass . getReadWriteStatus () == 1)
            return false;
        return true;
    }

      /** Get status of interface.  We compare this status with
  *  the type of method in methodType to determine if we need
  *  to add a method.
  *
  *  This is part of the syncronization code.
  *  @return REMOTE_AND_LOCAL, LOCAL, REMOTE, NO_INTERFACE_METHOD
  */
    int getInterfaceSetting () {
        return interfaceSetting;
    }

    protected abstract String getNodeLabelKey();
    protected abstract String getMenuLabelKey();
    protected abstract SystemAction [] getDefaultActions();
    public abstract void create();

    public abstract boolean sameType(EJBMethod meth);
    public abstract void setHelp(Sheet.Set set, EJBMethodElement meth);
    abstract HelpCtx getCategoryHelpCtx();
    abstract HelpCtx getElementHelpCtx(EJBMethodElement methodElement);
    // *********************** ACCESSORS ***************************************

    /** Returns the interface class.
    *  @return the interface EJBClass object.
    */
    public EJBClass getInterfaceClass(int num) {
        return interfaceClass[num];
    }

    /** Returns the bean class, implementation class.
    *  @return the bean EJBClass object.
    */

    public EJBClass getBeanClass() {
        return beanClass;
    }

    EjbRefCookie getEjbRef () {
        return theBean;
    }
    /** all of the property change listeners that are registered with 
     *  us
     */
    private Vector methodListeners;

    /** add a listener to our vector of listeners
     *  @param pcl The further classes listening listener.
     */
    void addMethodListener (PropertyChangeListener pcl) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        if (methodListeners == null)
            methodListeners = new Vector();
        methodListeners.add (pcl);
    }

    /** remove a listener from our vector of listeners
     *  @param pcl The further classes listening listener.
     */
    void removeMethodListener (PropertyChangeListener pcl) {
        if (methodListeners == null)
            return;
        methodListeners.remove (pcl);
    }

    /** A method has had its name changed.  We need to make any adjustments
     *  to other classes.
     *  Assume in destroyed state.
     *  @param offender The node that has had the change made to it.
     */
    void methodNameChanged (final EJBMethodElementNode offender) {
        /** We have two cases here.  The first is that the new name that is in
         *  interfaceMethod[0] doesn't exist in the interface class.  In this
         *  case we need to go through and regenerate the names.
         */

        if (offender == null)
            return;
        
        // Every interface method of the node must still be recognized. A single miss sends it down
        // the rebuild path below.
        boolean  found = true;
        if (needsInterfaceMethod ()) {
            for (int i = 0; i < offender.getInterfaceMethodLength (); i++) {
                if (isInterfaceMethod (offender.getInterfaceMethod (i)) == NOT_INTERFACE_METHOD) {
                    found = false;
                    break;
                }
            }
            
            // When all interface methods still match, the node keeps its state and only its label
            // and bean check are refreshed.
            if (found) {
                /** we do almost nothing here.  Just reset the display name to one based
                 *  on the interfaces.
                 */
                offender.setNodeDisplayName (offender.getInterfaceEJBMethod ());
                offender.checkBeanMethod ();
                return;
            }
        }

        /** so we have to re-generate loosing our old state */
        removeNode (offender, -1);
        if (methodListeners == null)
            return;
        /** Don't make changes to lists directly from listeners, 
         *  instead post a runnable.
         */
        RequestProcessor.postRequest (new Runnable() {
                public void run () {
                    PropertyChangeEvent pce = new PropertyChangeEvent (this, "methods", null, null);
                    for (int i = 0; i < methodListeners.size (); i++) {
                        ((PropertyChangeListener) methodListeners.elementAt (i)).propertyChange (pce);
                    }
                }
            },
            20);
    }

    /** method to manage the warning status for this method.  This is called
     *  from our nodes when they have an error
     *  @param node The EJBMethodElementNode that has a status warning
     *  @param warning True if we need to set the warning flag.
     */
    void setWarning (Object node, boolean warning) {
        theBean.setWarning (node, warning);
    }

    /** change the return type for an interface method
     *  @param retVal The new return type
     *  @param remote do we do remote or local when we have both
     */
    public void modifyInterfaceReturn (Identifier retVal, boolean remote) {
        try {
            EJBMethodElement meth = interfaceMethod [0];
            // Index 1 is chosen only for the local side of a remote-and-local pair. In every other
            // setting the first interface method is changed, whatever remote says.
            if (interfaceSetting == REMOTE_AND_LOCAL && !remote)
                meth = interfaceMethod [1];
            meth.getMethodElement () . setReturn (Type.createClass (retVal));
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
    }

    /** change the return type for an bean method
     *  @param retVal The new return type
     */
    public void modifyBeanClassReturn (Identifier retVal) {
        try {
            beanClassMethod . getMethodElement () . setReturn (Type.createClass (retVal));
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
    }

    /** Create a MethodElement for an interface method include the name,
     * it's interface class, and the exceptions it will need. 
     * @param name the String method name.
     * @param theInterface One of the interface classes for this set.
     * @param exceptions All of the exceptions that come from the bean class
     * and the standard exceptions that are required by the interface.
     * @return the new MethodElement, or null if it could not be created.
     */
    protected MethodElement makeInterfaceMethodElement (String name, EJBClass theInterface,
                        Identifier [] exceptions) {
    
        // A null interface yields null, and a SourceException also yields null.
        if (theInterface == null)
            return null;
            
        try {
            MethodElement method = new MethodElement ();
            method.setName (Identifier.create (name));
            method.setModifiers (Modifier.PUBLIC);
            method.setParameters (new MethodParameter [0]);
            method.setExceptions (exceptions);

            /** if they are in the same package then we return the same same
             *  for the return type.
             */
            String fullIf = theInterface . getFullJavaClassName ();
            // The full name is always the qualified interface name. Only the written form is
            // shortened for an interface in the bean's package. For example, with bean and
            // interface both in a.b, interface a.b.Foo is written as "Foo"; from another package
            // it is written as "a.b.Foo".
            if (theInterface . getClassPackage (). equals  (getBeanClass (). getClassPackage ()))
                fullIf = theInterface.getJavaClassName();
            
            // 1 marks the identifier as resolved
            method.setReturn (Type.createClass (Identifier.create (theInterface.getFullJavaClassName (), 
                fullIf, 1)));
            // No body, so the element is written as a declaration, as an interface requires.
            method.setBody (null);
            return method;
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
        return null;
    }

    /** Create a ContstructorElement for an bean method including the name
     *  and all of the exceptions it will need.
     *  @param name The methods name
     *  @return The new MethodElement for the bean class
     */

    protected MethodElement makeBeanClassMethodElement(String name, Identifier [] exceptions) {
        return makeBeanClassMethodElement (name, exceptions, new MethodParameter [0]);
    }   
    
    /** Create a ContstructorElement for an bean method including the name
     *  and all of the exceptions it will need.
     *  @param name The methods name
     *  @return The new MethodElement for the bean class
     */

    protected MethodElement makeBeanClassMethodElement(String name, Identifier [] exceptions,
        MethodParameter [] params) {
        try {
            MethodElement method = new MethodElement ();
            method.setName (Identifier.create (name));
            int access = getModifiers (); // get the modifiers we want the bean method to have
            method.setModifiers (access);
            method.setParameters (params);
            method.setExceptions (exceptions);
            method.setReturn (Type.VOID);
            // A body of a single newline gives the bean method an empty but present body. Its
            // modifiers come from getModifiers, which subclasses may override.
            method.setBody ("\n");
            return method;
        } catch (SourceException sex) {
            if (Logger.debugExceptions ())
                sex.printStackTrace ();
        }
        return null;
    }

    /** get the modifers that the bean method should have 
     *  @return The int access/modifiers for the bean method.
     */
    protected int getModifiers () {
        return Modifier.PUBLIC; 
    }
    
    /** We need a way to create bean method elements which derive there
     *  modifiers, throws, etc from the interface method and bean class 
     *  method.  This is all done by the EJBMethodElement code.
     *  @param interfaceMethod The EJBMethodElement to findBeanMethodElement
     *  information for the bean method.
     *  @return The new EJBMethodElement for the bean class.
     */

    public EJBMethodElement createBeanEJBMethodElement (EJBMethodElement interfaceMethod) {
        // beanClassMethod must be set. The wrapped bean element is null when the bean class has no
        // method with the mapped name and equal parameter types.
        MethodElement bean = findBeanMethodElement (interfaceMethod.getMethodElement ());
        return new EJBMethodElement (bean, beanClassMethod.getStdExceptions ());
    }    

    /** Make a subclass specific set of list of method nodes.
     *  @return The list of method nodes.
     */
    EJBMethodChildren makeMethodChildren () {
        return new EJBMethodChildren (this);
    }

    /** get my category node
     * @return the EJBMethodCategoryNode associated with me.
     */
    public EJBMethodCategoryNode getMethodCategoryNode () {
        /** I want to return the cached one first */
        if (myNode != null)
            return myNode;

        Children ch = null;
        // ..get list of methods 
        ClassElement theClass = null;
        
        // The first interface that has a class element is used. If none has one, the node is a
        // leaf.
        if (needsInterfaceMethod ()) {
            for (int i = 0; i < interfaceClass.length && theClass == null; i++)
                theClass = interfaceClass[i]. getClassElement ();
        } else if (needsBeanMethod ())
            theClass = beanClass . getClassElement ();
        
        if (theClass == null)
            ch = Children.LEAF;
        else 
            ch = makeMethodChildren ();
        myNode = new EJBMethodCategoryNode (ch, this, 
            getResourceString (getNodeLabelKey()));
        return myNode;
    }
    
    /** Determine if everything but the parameters matches between to methods.
     *  @param toFind The method we are looking for
     *  @param findIn The method we are looking in.
     */
    protected boolean methodNameMatches (MethodElement toFind, MethodElement findIn) {
        // Only the simple names are compared, so parameters, return type, modifiers and exceptions
        // never affect this result.
        return (findIn.getName (). getName ()
            . equals (toFind.getName (). getName ()));
    }

    protected boolean methodNameError (MethodElement toFind, MethodElement findIn) {
        return (!methodNameMatches (toFind, findIn));
    }
    /** some method need to find the bean impl method name from the 
     *  interface method. Abstract let's us change this for EJBMethods.
     *  @param interiorMtehod MethodElement to find name in.
     *  @return The name of the bean method.
     */
    protected abstract Identifier getBeanMethodName (MethodElement interfaceMethod);

    /** some method need to find the bean impl method name from the 
     *  interface method. Abstract let's us change this for EJBMethods.
     *  @param interiorMtehod MethodElement to find name in.
     *  @param The method this is currently associated with.
     *  @return The name of the bean method.
     */
    protected String getBeanMethodName (MethodElement interfaceMethod, 
                                            EJBMethodElement associateWith) {
        return getBeanMethodName (interfaceMethod).getName();
    }

    /** Finds the method with the same name and parameter types in the other
     *  interface: index 0 looks in the second interface, any other index in
     *  the first one.
     *  @return the matching method, or null if there is none.
     */
    private MethodElement findInterfaceElement(MethodElement interfaceMethod, int i){
        // An index of 0 selects interfaceClass[1], which exists only when both interfaces are
        // present. Any other index selects interfaceClass[0].
        EJBClass ejbClass = interfaceClass[0];
        if (i == 0) {
            ejbClass = interfaceClass[1];
        }
        if (ejbClass == null)
            return null;
        if (ejbClass.getClassElement() == null)
            return null;

        MethodParameter tf[] = ((ConstructorElement) interfaceMethod).getParameters();                                              
        Type paramTypes[] = new Type[tf.length];                   
        for (int i2 = 0; i2 < tf.length; i2++) {
            paramTypes[i2] = tf[i2].getType();
        }
        return ValidateHelper.findMethod( ejbClass.getClassElement(), ((MemberElement)interfaceMethod).getName(), paramTypes);
    }

    /** given an EJBMethodElement in an interface, find its corresponding
     *  brother in the bean class.  If there is no match we return null.
     *  @param interfaceMethod This is the name in the interface file.
     *  @return The method element in the bean class with the bean method
     *     name and the same parameter types, or null if there
     *     is no match.
     */
    protected MethodElement findBeanMethodElement (MethodElement interfaceMethod) {
        MethodElement retval = null;
        // The bean name comes from the subclass mapping, while the parameter types must match the
        // interface method exactly.
        Identifier value = getBeanMethodName (interfaceMethod);
        MethodParameter tf[] = ((ConstructorElement) interfaceMethod).getParameters();                                              
        Type paramTypes[] = new Type[tf.length];                   
        for (int i = 0; i < tf.length; i++) {
            paramTypes[i] = tf[i].getType();
        }        
        if (beanClass.getClassElement () != null) {
            retval = ValidateHelper.findMethod( beanClass.getClassElement(), value, paramTypes);
        }                
        return retval;
    }
    
    /** 
     * @return the ClassElement of the bean class.
     */
    public ClassElement getBeanClassElement () {
        return beanClass.getClassElement ();
    }
    
    /** 
     * @return true if the bean class and all interface classes are present.
     */
    
    public boolean canCreateNewMethod () {
        if (beanClass == null)
            return false;
        for (int i = 0; i < interfaceClass.length; i++)
            if (interfaceClass [i] == null)
                return false;
        return true;
    }

    /** rename the method.  This will fire off properties to all of the affected
     *  windows.  Method will do everything in its power to rename to the desired
     *  value without error.
     * @param desiredName The new name of the method.
     */

    public void setName (String desiredName) {
        // we do this in three steps.  The first is to see if the name is a good java name
        // if not then we throw error
        desiredName = desiredName.trim ();
        // The qualifying prefix of the first interface method is kept and applied to all
        // interfaces. For example, existing "a.B.foo" renamed to "bar" gives "a.B.bar".
        String longText = desiredName;
        String longDesired = ((interfaceMethod [0].getMethodElement())
            .getName ().getFullName ());
        int i = longDesired.lastIndexOf (".");
        if (i != -1) {
            longText = longDesired.substring (0, i + 1) + desiredName;
        }

        if (Utilities.isJavaIdentifier(desiredName)) {
            try {
                // Only interface methods are renamed here. A SourceException ends the loop, so
                // interfaces after the failing one keep the old name.
                for (i = 0; i < interfaceMethod.length; i++) {
                    interfaceMethod[i].getMethodElement ()
                    .setName (  Identifier.create (longText, desiredName));
                }
            } catch (SourceException sex) {
                if (Logger.debugExceptions())
                    sex.printStackTrace ();
            }
        } else {            
            // An invalid identifier changes nothing and only shows an error.
            TopManager.getDefault ().notify (
                new NotifyDescriptor.Message (NbBundle.getMessage (
                    EJBMethod.class, "MSG_NotValidIdentifier", desiredName), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /** Determine if the interface method really is one of the interface
     *  methods in the interface classes.
     *  @param ee Identifier to look for in the interface methods.
     *  @return -1 if not an interface method, index into interfaceClass otherwise.
     */

    abstract protected int isInterfaceMethod (MethodElement ee);

    /** Determine if the interface method really is one of the interface
     *  methods in the interface classes.
     *  @param name The name to look for. 
     *  @return true if it is a name in the interfaces otherwise.
     */
    boolean hasInterfaceMethodName (Identifier name) {
        // A scratch element is built only to reuse methodNameMatches. If the name cannot be set,
        // the result is false.
        MethodElement look = new MethodElement ();
        try {
            look.setName (name);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
            return false;
        }
        for (int i = 0; i <  interfaceMethod.length; i++) {
            if (methodNameMatches (interfaceMethod [i]. getMethodElement (), look)) {
                return true;
            }
        }
        return false;
    }

    /** Determine if the interface method really is one of the interface
     *  methods in the interface classes.
     *  @param ee MethodElement to look for in the interface methods.
     *  @return -1 if not an interface method, index into interfaceClass otherwise.
     */

    int checkInterfaceMethod (MethodElement ee) {
        // first loop through the interfaces and see if any of them have the method name
        // or not.  
        for (int i = 0; i <  interfaceMethod.length; i++) {
            // Name, modifiers and standard exceptions must all match. The first matching interface
            // index wins.
            if (methodNameMatches (interfaceMethod [i]. getMethodElement (), ee) &&
	          ((MemberElement) interfaceMethod [i]. getMethodElement ()). getModifiers () 
			== ((MemberElement) ee). getModifiers ()
		  && interfaceMethod [i]. containsStdExceptions (((ConstructorElement) ee).getExceptions ())) {
	      return i;
            }
        }
        return NOT_INTERFACE_METHOD;
    }
    
    /** Determine if the bean class method really is one of the bean
     *  methods.
     *  @param Name to look for in the bean methods.
     *  @return false if not a bean method, true otherwise.
     */

    boolean hasBeanMethodName (Identifier ee) {
        MethodElement look = new MethodElement ();

        try {
          look.setName (ee);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
            return false;
        }

        // beanClassMethod must not be null here.
        if (methodNameMatches (beanClassMethod.getMethodElement(), look)) {
            return true;
        }
        return false;
    }

    /** Determine if the bean class method really is one of the bean 
     *  methods.
     *  @param ee The ee to lookin the bean.
     *  @return false if not a bean method, true otherwise.
     */
    protected boolean isBeanClassMethod (MethodElement ee) {
        // Only name and modifiers are compared, so parameters and exceptions are ignored.
        if (!methodNameMatches (beanClassMethod.getMethodElement(), ee)) {
            return false;
        }

	if (((MemberElement) beanClassMethod.getMethodElement ()). getModifiers ()
		  != ((MemberElement) ee). getModifiers ()) {
	    return false;
	}

        return true;
    }

    /** gets additional items to add to the string in the delete confirm 
     * @param interfaceClasses The interface names.
     * @param interfaceMethods The interface methods names
     * @param beanClass The bean class name
     * @param beanMethod The bean method name
     * @return The additional text, or null if there is none
     */
     
    String getAdditionalDeleteStrings (List interfaceClasses, 
                            List interfaceMethods, EJBMethodElement beanClass,
                            EJBMethodElement beanMethod) {
        return null;
    }

    void deleteAdditionalItem (Object itemToRemove) {
    }
    
    /** show a modal dialog to get a new name for the method 
     *  @param methodToRename The method to rename.
     *  @return True if every thing when OK
     */
    
    public boolean showRenameDialog(EJBMethodElement methodToRename) {        
        return false;
    }

    /** Based on a MethodElement, return a MethodElement in as qualified form
     *  as possible.  This means:
     *  - all parameters are correctly qualified
     *  - the return type is qualified
     *  - all exceptions are fully qualified
     *  @param methodToQualify The MethodElement to qualify
     *  @return The qualified MethodElement
     */
    public MethodElement qualifyMethod (MethodElement methodToQualify) {
        // first thing we do is to get the method, and then clone it
        MethodElement meth = (MethodElement) methodToQualify.clone ();

        // since setParameters fails to qualify names through getType then we do that
        // here manually first
        MethodParameter tf[] = ((ConstructorElement) meth).getParameters();
        for (int i = 0; i < tf.length; i++) {
            tf[i].setType (Type.parse (tf[i].getType(). getFullString()));
        }

        // try to qualify the return type.
        try {
            meth.setReturn (Type.parse (meth.getReturn (). getFullString()));
            Identifier exceptions [] = ((ConstructorElement) meth).getExceptions ();
            for (int i = 0; i < exceptions.length; i++) {
                // I do this evil hack to qualify Identifiers.  Calling setExceptions will
                // fail with unqualified names.
                exceptions [i] = Identifier.create (exceptions [i]. getFullName ());
            }
            ((ConstructorElement) meth).setExceptions (exceptions);
        } catch (SourceException ee) {}
        return meth;
    }

    private int isInterfaceClass (EJBClass targetClass) {
        for (int i = 0; i < interfaceClass.length; i++) {
            // Classes are compared by identity, so an equal but distinct EJBClass is not
            // recognized.
            if (interfaceClass[i] == targetClass)
                return i;
        }
        return NOT_INTERFACE_CLASS;
    }

    /** Handles a method element where the oldElement has matched one of our
     *  interfaces methods.  The calling method should test to be sure we need
     *  to handle this.  We change the interface and bean class methods by
     *  supplied the new parameters
     *  @param oldElement A MethodElement object that we use to determin which
     *  entry to change.
     *  @param newElement A method element that contains all of the new data
     * @param ec The interface class that this applies to.
     * @return true if the method matches an existing method and was successfully replaced into
     */

    public boolean handlesMethodElement  (MethodElement oldElement, MethodElement newElement, EJBClass ec) {
        boolean justAdded = false;
        int whichInterface

            = isInterfaceMethod (oldElement);
        int intf = isInterfaceClass (ec);
        int whichNewElement = isInterfaceMethod (newElement);

        // First case: the old element belongs to the interface class that reported the change. If
        // the new element is no longer one of ours, false tells the caller to drop it.
        if (whichInterface != NOT_INTERFACE_METHOD &&
            intf != NOT_INTERFACE_CLASS && whichInterface == intf) {
         
            // we are in the interface method, all we have to do is to check whether the
            // change should have been for another method. 
            if (isInterfaceMethod (newElement) == NOT_INTERFACE_METHOD) {
                // we changed something to not one of our interfaces.  Remove it.
                return false;
            } 
            if (needsBeanMethod ()) {
                justAdded = changeBeanClassMethod (oldElement, newElement, whichInterface);
            } else {
                justAdded = true;
            }
            // With both interfaces present, the same change is mirrored into the sibling
            // interface.
            if (interfaceSetting == REMOTE_AND_LOCAL)
                changeInterfaceMethod (oldElement, newElement, whichInterface);

        } else if (whichNewElement != NOT_INTERFACE_METHOD &&
            intf != NOT_INTERFACE_CLASS && whichNewElement == intf) {
            justAdded = handlesMethodElement (newElement, ec);
            if (methodListeners != null) {
                RequestProcessor.postRequest (new Runnable() {
                    public void run () {
                        PropertyChangeEvent pce = new PropertyChangeEvent (this, "methods", null, null);
                        for (int i = 0; i < methodListeners.size (); i++) {
                            ((PropertyChangeListener) methodListeners.elementAt (i)).propertyChange (pce);
                        }
                    }
                },
                20);
            }
        } 
        return justAdded;
    }

    /** Some subclasses need to know whether to add a method or not.  This is either because the
     *  method is not one of ours, or because it already exists.
     *  @param toAdd The method element to add.
     *  @param ec The interface class that made this request
     *  @return true if we believe we could add if it is a bean class method, false otherwise.
     */
    public boolean handlesMethodElement (MethodElement toAdd, EJBClass ec) {
        boolean justAdded = false;

        int whichInterface 
            = isInterfaceMethod (toAdd);
        int intf = isInterfaceClass (ec);

        // An interface method added to its own interface gets a bean method. A method added by the
        // bean class itself gets an interface method built from a qualified copy.
        if (whichInterface != NOT_INTERFACE_METHOD &&
            intf != NOT_INTERFACE_CLASS && whichInterface == intf) {            
            // we have added something to an interface, or removed it but not to another
            // one of our interfaces.  We are guaranteed bean and remote at this point
            justAdded = addBeanClassMethod (toAdd, whichInterface);
        } else if (isBeanClassMethod (toAdd) && ec == beanClass) {
            // we aren't one of our interface methods, so check whether we are a bean method
            // and if our bean class called us.
            justAdded = addInterfaceMethod (qualifyMethod (toAdd));
        }

        return justAdded;
    }

    /** Determine if we can paste this new method.  It can either be
     *  in the interface method or a bean method.
     * @param pastedMethod The method that was to be pasted
     * @return True if the method added has a potential to be added.
     * Return false if all possible cases fail.
     */
    public boolean canPaste (MethodElement pastedMethod) {
        // first check to see if it can be added to the interface method.
        int loc = checkInterfaceMethod (pastedMethod);
        // An interface match is tried first. A bean-class match is tried only when this category
        // has a bean method.
        if (loc != NOT_INTERFACE_METHOD) {
            if (interfaceMethod[loc]
                    .containsStdExceptions(((ConstructorElement)pastedMethod)
                        .getExceptions()))
                return true;
        }

        if (!needsBeanMethod ()) 
            return false;

        if (isBeanClassMethod (pastedMethod)) {
            return true;
        }

        return false;
    }

    /** fill in items from a file on the clipboard.  This will
     *  only be used if !interface String.
     * @param existingMethod The existing method to fill in from the pasted method.
     * @param pastedMethod The method that was on the clipboard
     */
    protected abstract void fillInMethod (MethodElement existingMethod, 
        MethodElement pastedMethod, int whichInterface) throws SourceException;

    /** fill in items from a file on the clipboard.  This will
     *  for interfaces.
     * @param existingMethod The existing method to fill in from the pasted method.
     * @param pastedMethod The method that was on the clipboard
     * @param whichInterface the interface we are coming from.
     */
    protected abstract void fillInIntMethod (MethodElement existingMethod, 
        MethodElement pastedMethod, int whichInterface) throws SourceException;

    /** An interface method was added to the system.  Attempt to add it to our 
     *  bookkeeping entries.
     * @param toAdd The method to add to the interface lists.
     * @return true if it could be added.
     */

    protected abstract boolean addInterfaceMethod (MethodElement toAdd);

    /** Don't let a new item be pasted into the other interface.  Just add me
     *  to the existing other interface file.
     * @param newMethod the method from the clipboard
     * @param existingIndex The interface index into interfaceMethod[] where the pasted method
     * @param otherInterface the other interfaceClass to add to
     * @param includeReturns true if we need to set my return tyoe to that of my existing sibling
     */
    protected void addOtherInterfaceMethod (MethodElement newMethod, int existingIndex, 
        int otherInterface, boolean includeReturns) {
    
	    // The clone keeps the clipboard or source element from being attached to a second class.
	    MethodElement copyIt = (MethodElement) newMethod.clone ();

        try {
            if (includeReturns)
                copyIt.setReturn (interfaceMethod[otherInterface].getMethodElement(). getReturn());

	        // we only need to add the exceptions that aren't in the standard exceptions
            Identifier exep[] = interfaceMethod[existingIndex] . determineExtraExceptions (
                ((ConstructorElement) newMethod) . getExceptions ());

            // we now add the standard exceptions these are stdExceps [] and exep
            ((ConstructorElement) copyIt).setExceptions (interfaceMethod[otherInterface] .
                getAllExceptions (exep));

            interfaceClass[otherInterface].addMethod(copyIt);

        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
    }

    protected Type [] extractTypes (MethodElement me) {
        MethodParameter [] parms = ((ConstructorElement) me). getParameters ();
        Type [] retval = new Type [parms.length];
        for (int i = 0; i < parms.length; i++)
            retval [i] = parms[i] . getType ();
        return retval;
    }

    /** Called to add a new interface method, created by paste.  This is the name and path
     *  and the interface method properties.  There may be other considerations.
     *  @param sourceMethod The item pasted from the clipboard
     */  

    public void pasteInterfaceMethod (EJBMethodElement sourceMethod) {
        pasteInterfaceMethod (sourceMethod.getMethodElement());
    }

    /** Called to add a new interface method, created by paste.  This is the name and path
     *  and the interface method properties.  There may be other considerations.
     *  @param me The item pasted from the clipboard
     */
    public void pasteInterfaceMethod (MethodElement me) {
        // In this class, pasting an interface method does nothing.
        return;
    }
    public void pasteBeanMethod(EJBMethodElement sourceMethod) { 
        pasteBeanMethod(sourceMethod.getMethodElement());
    }

    public void pasteBeanMethod (MethodElement sourceMethod) {

	    MethodElement toPaste = (MethodElement) sourceMethod.clone ();
        try {
	        // Unlike the other failure paths, this error is shown to the user rather than only
	        // logged.
	        beanClass.addMethod(toPaste);
        } catch (SourceException sex ) {
            NotifyDescriptor nd 
                = new NotifyDescriptor.Message(sex.getMessage(), 
	            NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault(). notify (nd);
        }
    }

    public void pasteMethod (MethodElement sourceMethod) {
        // The bean path is chosen by name and modifiers alone. Everything else falls to
        // pasteInterfaceMethod.
        if (isBeanClassMethod (sourceMethod)) {
            pasteBeanMethod(sourceMethod);
        } else {
            pasteInterfaceMethod(sourceMethod);
        }
    }

    /** the interface method was changed.  This can come to use directly or wrapped in a 
     * pasted method.
     * @param oldElement The old element to use to find the other method
     * @param newElement The new element to replace the existing values with
     * @param whichInterface which interface are we coming from.
     */

    public void changeInterfaceMethod (MethodElement oldElement, MethodElement newElement, 
        int whichInterface) {
        MethodElement existingMethod = findInterfaceElement (oldElement, whichInterface);
        if (existingMethod == null)
            return;

        try {
            fillInIntMethod (existingMethod, newElement, whichInterface);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
    }

    /** the interface method was changed.  This can come to use directly or wrapped in a 
     * pasted method.
     * @param toChange The item to use to find the other method
     * @param nodeToChangeFrom The new element to replace the existing values with
     */

    public void changeInterfaceMethod (MethodElement toChange, MethodElement nodeToChangeFrom, 
        EJBClass eClass) {
            
            // determine if we are sep then remote and local  
            if (interfaceSetting != REMOTE_AND_LOCAL)               
                return;

            int whichInterface

                = isInterfaceMethod (toChange);

            if (whichInterface != NOT_INTERFACE_METHOD) {
                changeInterfaceMethod (toChange, nodeToChangeFrom, whichInterface);
            }
    }

    /** the bean method was changed.  This can come to use directly or wrapped in a 
     * pasted method.
     * @return True if we change the method.
     * @param toChange The item to use to find the other method
     * @param nodeToChangeFrom The new element to replace the existing values with
     * @param eClass what interfaceclass request this.
     */
    public boolean changeBeanClassMethod (MethodElement toChange, MethodElement nodeToChangeFrom,
        EJBClass eClass) {
        boolean changed = false;

        int whichInterface = isInterfaceClass (eClass);

        if (whichInterface != NOT_INTERFACE_CLASS) {
            return changeBeanClassMethod (toChange, nodeToChangeFrom, whichInterface);
        }
        return changed;
    }

    /** the bean method was changed.  This can come to use directly or wrapped in a 
     * pasted method.
     * @return True if we change the method.
     * @param toChange The item to use to find the other method
     * @param nodeToChangeFrom The new element to replace the existing values with
     * @param whichInterface what interfaceclass request this.
     */
    public boolean changeBeanClassMethod (MethodElement toChange, MethodElement nodeToChangeFrom,
        int whichInterface) {
        boolean changed = false;

        // The bean method is located by the old signature. This must therefore run before the bean
        // method itself is renamed, or null is returned and nothing changes.
        MethodElement existingMethod = findBeanMethodElement (toChange);        
        if (existingMethod == null) /** Did this occur because of a rename?  We need to make sure we can find the bean method */
            return changed;
        try {
            fillInMethod (existingMethod, nodeToChangeFrom, whichInterface);
            changed = true;
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
        return changed;
    }

    /** Cancel all listeners associated with all of the nodes in our category.
     */

    public void removeAllListeners () {
        if (methNodes != null && methNodes.size () > 0) {
            for (int i = 0; i < methNodes.size (); i++) {
                ((EJBMethodElementNode) methNodes.elementAt (i)). removeListeners ();
            }
        } else return;
    }

    /** An interface method was removed externally from the file.  Actually it 
     *  may be that we have a generator status change the classes underneath
     *  our bookkeeping.  In order to decide what to remove, we determine what
     *  the nodeToRemove points to.  We then remove the node from the interface collection.
     *  @param nodeToRemove To determine which element was deleted
     *  @param whichInterface The index into the interface array the change occurred in.
     */

    public void removeInterfaceMethod (EJBMethodElement nodeToRemove, int whichInterface) {
        MethodElement target = nodeToRemove.getMethodElement ();

        if (target == null)
            return;

        try {
            // whichInterface is an index into interfaceClass, and that class must have a class
            // element.
            interfaceClass[whichInterface].getClassElement().removeMethod (target);
        } catch (SourceException ex) {
            if (Logger.debugExceptions())
                ex.printStackTrace ();
        }    
    }

    /** Bean method was removed.  We want to also remove it from the bean class
     * @param me The MethodElement object to remove.
     */
    public void removeBeanClassMethod (EJBMethodElement me) {
        MethodElement myMethod = me.getMethodElement ();

        if (myMethod == null)
            return;

        try {
            beanClass.getClassElement ().removeMethod (myMethod);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
        }
    }

    /** add a bean method from like name.
     * @param toAdd The method that was changed 
     * @param ec The interface class that the newProps requested.
     * @return True on success for method
     */
    public boolean addBeanClassMethod (MethodElement toAdd, EJBClass ec) {
        boolean retval = false;
        int whichInterface = isInterfaceClass (ec);
        if (whichInterface != NOT_INTERFACE_CLASS) {
            retval = addBeanClassMethod (toAdd, whichInterface);
        }
        return retval;
    }

    /** add a bean method from like name.
     * @param oldElement The method that was changed 
     * @param whichInterface The interface that makeMethodChildren asked for.
     * @return True on success for method
     */
    public boolean addBeanClassMethod (MethodElement oldElement, int whichInterface) {
        // When this category has no bean method, the result is true without adding anything.
        // Callers then treat the interface method as fully handled.
        if (Logger.debug)
            Logger.debug (5, 10, 
                "EJB-METHOD-SYNC:addBeanClassMethod "
                + oldElement);
        if (!needsBeanMethod ()) {            
            if (Logger.debug)
                Logger.debug (5, 10, 
                "EJB-METHOD-SYNC:addBeanClassMethod " + oldElement + " exiting - !needsBeanMethod");
            return true;
        }
        /** For this we need to do a sanity check.  This is because the interfaces
         *  have been out of sync with the bean class.  This usually occurs when
         *  a user selects compile all, or the generated method status changes
         * If we find it done do nothing and return true */
        MethodElement fromBeanMeth = (MethodElement) beanClassMethod.clone ();
        try {
            fillInMethod (fromBeanMeth, qualifyMethod (oldElement), whichInterface);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
            if (Logger.debug)
                Logger.debug (5, 10, 
                "EJB-METHOD-SYNC:addBeanClassMethod " + oldElement
                 + " exiting - with exception on fillInMethod " + sex);
            return false;
        }

        /** The final step is to add the new bean class element to the bean
         *  after we do the best possible job of qualfiing all of the idents
         */
        if (Logger.debug)
            Logger.debug (5, 100, 
                "EJB-METHOD-SYNC:addBeanClassMethod-Adding " + fromBeanMeth + " to "  + beanClass);
        try {
            beanClass.addMethod(fromBeanMeth);
        } catch (SourceException sex) {
            if (Logger.debugExceptions())
                sex.printStackTrace ();
            if (Logger.debug)
                Logger.debug (5, 10, 
                "EJB-METHOD-SYNC:addBeanClassMethod " + oldElement + " exiting - with exception on addMethod " + sex);
            return false;
        }

        if (Logger.debug)
            Logger.debug (5, 10, 
            "EJB-METHOD-SYNC:addBeanClassMethod " + oldElement + " exiting - true");
        return true;
    }

    /** not every method needs a bean method (RMI other explicitly unbound
     *  stateless methods.
     *  @return true if we need a bean method.
     */
    public boolean needsBeanMethod () {
        return true;
    }

    /** not every method needs an interface method.
     *  @return true if we need an interface method.
     */
    public boolean needsInterfaceMethod () {
        return true;
    }

    /** Clears the entry for a method string in the given map if it is present.
     *  @param toFind A Map of MethodStrings to method elements, may be null.
     *  @param s the MethodElement String to find
     *  @return true if we found it, else false.
     */

    boolean inOtherMap (Map toFind, String s) {
        // The key is kept with a null value rather than removed. This matches the "!= null" tests
        // used on these maps elsewhere.
        if (toFind == null)
            return false;
        if (toFind.get (s) != null) {
            toFind.put (s, null);
            return true;
        }
        return false;
    }

    /** We have a subclass, for instance DBAccessProfile, that has specific
     *  extra nodes to create and we need to add them because they have
     *  data that can be found in the proprietary file.
     * @param methNodes The current list of method nodes
     * @param methodNames A map of all of the interface and proprietary method names it knows
     */
    void addOtherNodes (Vector methNodes, Map methodNames) {
    }

    /** remove a node from our nodes list because it has been deleted
     */
    void removeNode (EJBMethodElementNode ejbum, int index) {
        // Listeners go first so that the deletions below fire nothing back into this node.
        ejbum.removeListeners ();
        EJBMethodElement elem[] = ejbum.getInterfaceEJBMethods ();
        for (int i = 0; i < elem.length; i++) 
            if (elem [i] != null) {
                // we wait for a warning to tell us that something isn't right
                // to flag all changes.  This way if someone calls compile all
                // it isn't like the exception handler has to go through all of
                // its messages.
                theBean.setWarning (ejbum, true);
                elem [i]. deleted ();
            }
        // An index of -1 removes the node by object rather than by position.
        if (index != -1)
            methNodes.remove (index);
        else
            methNodes.remove (ejbum);
        ejbum.deleted ();
    }

    /** get all of the method nodes associated with my interfaces
     * @return array of EJBMethodNodes
     */

    public synchronized Node [] getMethodNodes () {
        // Only this no-argument form is synchronized. The Map form can still be entered
        // concurrently by a direct caller.
        return getMethodNodes (null);
    }

  /** get all of the method nodes associated with my interfaces
     * @param skipList A map obtained from a call to ValidateHelper.getInUseXXX.
     * @return array of EJBMethodNodes
     */
    Node [] getMethodNodes (Map skipList) {
	// If every interface slot is null, this returns an empty array without creating methNodes. It
	// stays null, so methodCount, findNoArg and getMethods then report 0 or null.
	boolean allNull = true;
        for (int i = 0; i < interfaceClass.length; i++)
            if (interfaceClass[i] != null)
                allNull = false;

 
        if (allNull) 
            return new Node [0];

        Map interfaceMap = null; Map remoteMap; Map localMap;

        if (interfaceSetting != EJBMethod.REMOTE_AND_LOCAL) {
           // Entries are consumed by setting their value to null in place rather than by removal.
           // The closure maps must therefore accept null values, and every later read treats a
           // null value as already handled.
           interfaceMap = interfaceClass[0].getUniqueMethodClosure ();
           // These shared empty maps are immutable. The put calls below run only after a get has
           // returned non-null, so they never write to these maps.
           remoteMap = Collections.EMPTY_MAP;
           localMap = Collections.EMPTY_MAP;
        } else {
           interfaceMap = Collections.EMPTY_MAP;
           if (interfaceClass[0] != null)
               remoteMap = interfaceClass[0].getUniqueMethodClosure ();
           else 
               remoteMap = Collections.EMPTY_MAP;
           if (interfaceClass[1] != null)
               localMap = interfaceClass[1].getUniqueMethodClosure ();
           else 
               localMap = Collections.EMPTY_MAP;
        }
        String interfaceKey;

        if (methNodes != null) {
            // cur advances only when a node is kept. removeNode(interfaceNode, cur) shifts the
            // next node into slot cur, so the same index is examined again.
            for (int cur = 0; cur < methNodes.size (); ) {
                // get the nodes
                EJBMethodElementNode interfaceNode = (EJBMethodElementNode) methNodes.elementAt (cur);
                // get the method that the node represents

                // we look to see if anything still has this method element name.  If not, remove it
                // we also have to check for changes in the method element signature and modifiers, which can be 
                // determined through string compares.
                // this is not looking for subtile changes, just public/private/final/etc.
                interfaceKey = ValidateHelper.methodString (interfaceNode.getInterfaceMethod(0), false);
                MethodElement remoteMe;
                MethodElement localMe;

                boolean foundInOne = false;
                int whichInterface = -1;

                // we first delete any references and remember we need to try again
                if (interfaceMap.get (interfaceKey) != null) {
                    interfaceMap.put (interfaceKey, null);
	       foundInOne = true;
                }

                remoteMe = (MethodElement) remoteMap.get (interfaceKey);

	  if (remoteMe != null) {
                    remoteMap.put (interfaceKey, null);
                    foundInOne = true;
                    // whichInterface becomes REMOTE if the key is found only in the remote map,
                    // LOCAL if only in the local map, and REMOTE_AND_LOCAL if in both. It stays -1
                    // for a single-interface category (found only in interfaceMap), and in that
                    // case no badge check runs.
                    whichInterface = REMOTE;
                }

                localMe = (MethodElement) localMap.get (interfaceKey);

                if (localMe != null) {
                    localMap.put (interfaceKey, null);
                    if (whichInterface != -1)
                        whichInterface = REMOTE_AND_LOCAL;
                    else
                        whichInterface = LOCAL;
                    foundInOne = true;
                }

                if (foundInOne) {
                    // A kept node also consumes its key in skipList. addOtherNodes can then tell
                    // which names are already represented.
                    inOtherMap (skipList, interfaceKey);
                    cur++;
                    if (whichInterface > -1)
                        interfaceNode.checkBadge (whichInterface, remoteMe,
												 localMe, stdExceps);
                } else {
                    removeNode (interfaceNode, cur);
                }
            }
        } else {
            methNodes = new Vector ();
        }
        // Now that we determined what to delete, we check for new stuff
        for (Iterator i = interfaceMap.values ().iterator (); i.hasNext (); ) {
            MethodElement interfaceElem = (MethodElement) i.next ();

            if (interfaceElem == null)
                continue;

            // what we have to do is to match all of the interface method classes to the bean
            // class method and the other interfaces
	    
            if (methodNameMatches (interfaceMethod [0]. getMethodElement (), interfaceElem)) {
                // This relies on stdExceps having been set, with index 0 used for the first
                // interface and index 1 for the second.
                EJBMethodElement ejbum = createEJBMethodElement (interfaceElem, 
                    stdExceps [0], skipList, true);

                EJBMethodElement bejbum = createBeanEJBMethodElement (ejbum);

                EJBMethodElementNode ejbumNode = createEJBMethodElementNode (ejbum, bejbum);
                inOtherMap (skipList, ValidateHelper.methodString(ejbumNode.getInterfaceMethod(0), false));
                methNodes.addElement (ejbumNode);
            }
        }

        // repeat the same process as above, going down the remote *list*
        for (Iterator i = remoteMap.keySet ().iterator (); i.hasNext (); ) {
            String myKey = (String) i.next ();
            MethodElement interfaceElem = (MethodElement) remoteMap.get (myKey);

            if (interfaceElem == null)
                continue;

            EJBMethodElementNode ejbumNode;
            // what we have to do is to match all of the interface method classes to the bean
            // class method and the other interfaces
            if (methodNameMatches (interfaceMethod [0]. getMethodElement (), interfaceElem)) {
                // A method present in both the remote and local interfaces becomes one node. Its
                // local entry is nulled so the local-only loop below does not create a second node
                // for it.
                MethodElement localElem = (MethodElement) localMap.get (myKey);
                EJBMethodElement ejbum = createEJBMethodElement (interfaceElem, 
                    stdExceps [0], skipList, true);

                EJBMethodElement bejbum = createBeanEJBMethodElement (ejbum);

	      if (localElem == null)
                    ejbumNode = createEJBMethodElementNode (ejbum, bejbum, REMOTE);
                else {
                    // we need to remove it from the local Map don't we.
                    localMap.put (myKey, null);
                    ejbumNode = createEJBMethodElementNode (ejbum, 
                        createEJBMethodElement (localElem, 
                        stdExceps [1], skipList, false), bejbum);
                }
                inOtherMap (skipList, ValidateHelper.methodString(ejbumNode.getInterfaceMethod(0), false));
                methNodes.addElement (ejbumNode);
            }
        }

        // repeat the same process as above, going down the local *list*
        for (Iterator i = localMap.values ().iterator (); i.hasNext (); ) {
            MethodElement interfaceElem = (MethodElement) i.next ();

            if (interfaceElem == null)
                continue;
            
            // what we have to do is to match all of the interface method classes to the bean
            // class method and the other interfaces
            if (methodNameMatches (interfaceMethod [1]. getMethodElement (), interfaceElem)) {
		        EJBMethodElement ejbum = createEJBMethodElement (interfaceElem, 
                    stdExceps [1], skipList, true);

                EJBMethodElement bejbum = createBeanEJBMethodElement (ejbum);

                EJBMethodElementNode ejbuMNode = createEJBMethodElementNode (ejbum, bejbum, LOCAL);               
                inOtherMap (skipList, ValidateHelper.methodString(ejbuMNode.getInterfaceMethod(0), false));
                methNodes.addElement (ejbuMNode);
            }
        }

        // now do what subclasses would like to do.
        addOtherNodes (methNodes, skipList);
        if (methNodes.size () == 0)
	        return new Node [0];

        Node retval [] = new Node [methNodes.size ()];
        // Returns a fresh array each call. methNodes stays the cached list that later calls
        // update.
        methNodes.copyInto (retval);
        return retval;
    }

    /** Factory method.  Done via overriding in subclasses
     *  @param methElem MethodElement for which we need a new EJBMethodElement object
     *  @param exceptions array for this EJBMethodElement 
     *  @param nameMap
     *  @param prop true to create the element bound to this category
     *  @return the new EJBMethodElement object. 
     */
    protected EJBMethodElement createEJBMethodElement (MethodElement methElem, 
        Identifier [] exceptions, Map nameMap, boolean prop) {
        // prop selects whether the new element is tied to this category. Only the first interface
        // element of a node is built with it.
        if (prop)
            return new EJBMethodElement (this, methElem, exceptions);
        else
	        return new EJBMethodElement (methElem, exceptions);
    }

   /** Factory method.  Done via overriding in subclasses
     *  @param interfaceMethod The interface method of the node
     *  @return the new EJBMethodElementNode object. 
     */
    protected EJBMethodElementNode createEJBMethodElementNode (EJBMethodElement interfaceMethod) {
        return new EJBMethodElementNode (interfaceMethod, this);
    }

        /** Factory method.  Done via overriding in subclasses
     *  @param interfaceMethod The interface method of the node
     *  @param beanMethod The bean method of the node
     *  @return the new EJBMethodElementNode object, using the current interface setting. 
     */
    protected EJBMethodElementNode createEJBMethodElementNode (EJBMethodElement interfaceMethod, EJBMethodElement beanMethod) {
        return createEJBMethodElementNode (interfaceMethod, beanMethod, interfaceSetting);
    }

    protected EJBMethodElementNode createEJBMethodElementNode (EJBMethodElement iMeth, 
								EJBMethodElement bMeth, int setting) {
	    return new EJBMethodElementNode (iMeth, bMeth, this, setting);
    }

	protected EJBMethodElementNode createEJBMethodElementNode (EJBMethodElement iMeth1, 
							EJBMethodElement iMeth2, EJBMethodElement bMeth) {
	    return new EJBMethodElementNode (iMeth1, iMeth2, bMeth, this);
    }    

/** Get our name.
 * @return the String name (for children)
 */

    public String getName () {
        return (getResourceString (getMenuLabelKey()));
    }

// ************************* PROPERTIES ************************************

    /* Abstract method that we need to override for properties. These are
     * customized by each category of method.
     * @param curElem The current EJBMethodelement i'm working on.
     * @param curNode The current EJBMethodElementNode i'm working on.
     * @param includeReturn do I need to include the return type.
     * @return Node.Property value for the EJBMethodElement I represent.
     */
    
    public abstract Node.Property createEJBNameProperty (EJBMethodElement curElem, 
                                    EJBMethodElement curNode, boolean reflectErrorInName);

    
    /* Abstract method that we need to override for properties. These are
     * elements found in the EJBMethodElement node (that hold other nodes).
     * @param curElem The current EJBMethodelement i'm working on.
     * @param curNode The current EJBMethodElementNode i'm working on.
     * @param deriveType Do I need to derive the type of the node.
     * @param retId Derive the identifier that I need to compare with.
     * @return Node.Property value for the EJBMethodElement I represent.
     */

    public abstract Node.Property createEJBReturnProperty (
                                        EJBMethodElement curElem, 
                                        EJBMethodElement curNode, 
                                        
                                        boolean realNode, int whichReturn);
    
    /* Abstract method that we need to override for properties. This is the
     * customizer panel that we are allowed to create.
     * @param curElem The current EJBMethodElement I'm working on.
     * @param curNode The current EJBMethodElementNode I'm working on.
     * @param whichIndex The index into my child (EJBMethodElementNode) that 
     *  originated this call,
     * @return Component The JCheckBox used to set the title.
     */

    public abstract Component getCustomizer (EJBMethodElement curElem, 
                                        EJBMethodElement curNode, 
                                        int whichIndex);

    protected boolean openCustomizer (Component myPanel, String keyname) {
        NotifyDescriptor nd = new NotifyDescriptor (myPanel,
                                getResourceString(keyname), 
                                NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE,
                                null, null);
        
        // True only when the user presses OK.
        return (TopManager.getDefault().notify (nd) == NotifyDescriptor.OK_OPTION);
        
    }

    // *************************************************************************


    private MethodParameter findParameter (Type t, List inList) {
        // The first parameter of an equal type is consumed. Overloaded parameters of the same type
        // therefore pair up in their declared order.
        for (Iterator i = inList.iterator (); i.hasNext (); ) {
            MethodParameter mp = (MethodParameter) i.next ();
            if (mp.getType (). equals (t)) {
                i.remove ();
                return mp;
            }
        }
        return null;
    }
    /** Add the return type from the return argument element into the target
     *  method.
     *  @param originator The method to get the return from.
     *  @param target The element to merge to.
     */
    protected void mergeReturn (MethodElement originator, MethodElement target)
        throws SourceException {
        // first try so see if they are EXACTLY the same.
        Type origin = originator.getReturn ();
        Type mine = target.getReturn ();
        // When the types are already equal, nothing is written, which avoids a source change
        // event.
        if (origin.equals (mine))
            return;
        
        // they aren't the same.  Attempt to just parse again and hope for the best.
        target.setReturn (Type.parse (originator.getReturn().getFullString()));
    }

    /** Merge the exceptions field into the exceptions field for the toMerge method.
     *  We merge their exceptions into ours by making sure they are the same.  By
     *  same we mean by identifier type not necessarily the same string.
     * @param exceptions An array of exceptions.
     * @param toMerge A MethodElement to add the parameters to.
     */
    protected void mergeExceptions (Identifier exceptions [], MethodElement toMerge) 
        throws SourceException {
        // first grab my exceptions
        List myExceps = Arrays.asList (((ConstructorElement) toMerge).getExceptions ());
        // exceptions from interface.
        if (exceptions == null)
            exceptions = new Identifier [0];
        // The result keeps the order and count of the given exceptions. An exception the method
        // already declares reuses its existing Identifier, so its written form is kept. Any other
        // exception is re-created from its full name. A null array clears all exceptions.
        Identifier finalIds [] = new Identifier [exceptions.length];
        for (int i = 0; i < exceptions.length; i++) {
            int contIndex = myExceps.indexOf (exceptions [i]);
            if (contIndex == -1)
                finalIds [i] = Identifier.create (exceptions [i] . getFullName());
            else
                finalIds [i] = (Identifier) myExceps.get (contIndex);
        }
        ((ConstructorElement) toMerge).setExceptions (finalIds);
    }

    /** Merge the parameters from target to toMerge.  We merge their
     *  parameter to our collection by their types.  Because of overloading
     * for finding parameters names.
     * @param target A MethodElement to merge parameters from.
     * @param toMerge A MethodElement to add the parameters to.
     */

    protected void mergeParameters (MethodElement target, MethodElement toMerge) 
        throws SourceException {
        // destination
        MethodParameter [] dests = ((ConstructorElement) target). getParameters (); 
        // destList is a modifiable copy, because findParameter removes each match from it. For
        // example, with target (int a, int b) and toMerge (int x, String s): a pairs with x,
        // keeping the name x and taking a's finality. b finds no int left, so b itself is used
        // with a re-parsed type. s is dropped, and the result has target's length of 2.
        List destList = new ArrayList (Arrays.asList (((ConstructorElement) toMerge). getParameters ()));
        MethodParameter results [] = new MethodParameter [dests.length];
        for (int j = 0; j < dests.length; j++) {
            MethodParameter result = findParameter (dests [j] . getType (), destList);            
            // We didn't find this parameter in the existing list. Use the new param
	    if (result == null) {
                result = dests [j]; 
                result.setType (Type.parse (dests [j]. getType (). getFullString ()));
            } else { // here we set the correct finalities.
                result.setFinal (dests [j] . isFinal ());
            }
            results [j] = result;
        }
        ((ConstructorElement) toMerge).setParameters (results);
    }
    
    
    /** 
     * @return true if we allow the parameters of the method to be changed.
     */
    public boolean canChangeParameters () {
        return true;
    }

    /** 
     * We return true if add new exceptions. Most methods
     * can throw java.rmi.Exception. RMI methods cannot and
     * must return false.
     * @return true if we can add new exceptions.
     */
    public boolean canAddExceptions () {
        return true;
    }

    /** 
     * For subclasses to add additional properties based on an EJBMethodElement
     * @param m The method children set to add the properties for each category.
     * @param curElem The current EJBMethodelement i'm working on.
     * @param isInt Do I represent the interface method.
     * @param curNode The current EJBMethodElementNode i'm working on.
     */
    protected void addInterfaceProps (Sheet.Set m, EJBMethodElement curElem, boolean isInt, 
                                            EJBMethodElementNode curNode) {
    }

    protected void addBeanClassProps (Sheet.Set m, EJBMethodElement curElem, boolean isInt, 
                                            EJBMethodElementNode curNode) {
    }

    void fillInSheet(Sheet sheet) {
        getAppSrvItems ().addTabsToSheet(sheet);
    }

    // *************************** EJBAppSrvItems.DataObj ************************8
    
    public EJBAppSrvItems getAppSrvItems () {
        if (appSrvItems == null)
            appSrvItems = EJBAppSrvItems.create (theBean.getAppSrvItems (), this);
        return appSrvItems;
    }

    /* @return get our labelled children for the appserver.  We only give 
      the interface classes, and only use one.
     */

    public EJBAppSrvItems.DataObj [] getAppSrvChildren () {
        // Returns null until the nodes have been built. Unlike methodCount, this does not build
        // them.
        if (methNodes != null) {
            EJBMethodElement csi[] = new EJBMethodElement [methNodes.size()];
            for (int i = 0; i < csi.length; i++) {
                csi [i] = ((EJBMethodElementNode) methNodes.elementAt(i)).getInterfaceEJBMethod ();
            }
            return csi;
        }
        return null;
    }

    /** Get the custom data associated with this server and this EJB
     * @param serv The server to get the data for
     * @return the CustomData we have for this method on the server
     */
                
    public CustomData getCustomData(Server serv) {
        // Returns null unless getAppSrvItems has already created the items.
        if (appSrvItems != null)
            return appSrvItems.getCustomData (serv);
        return null;
    }
    
    public void serverSetChanged() {
        /** tell our node to rebuild*/
        if (myNode != null)
            myNode.propertySetsChanged ();
    }

    /** Get the number of methods for this EJBMethod
     * @return The number of methods we have in this category
     */
    
    public int methodCount() {
        if (methNodes == null) {
            getMethodNodes ();
            if (methNodes == null)
                return 0;
        }

        return methNodes.size ();
    }

    public EJBMethodElement findMatchBeanMethod () {
        if (methNodes == null) {
            getMethodNodes ();
            if (methNodes == null)
                return null;
        }
        for (int i = 0; i < methNodes.size (); i++) {
            EJBMethodElementNode curEMEN = (EJBMethodElementNode) methNodes.elementAt (i);
            EJBMethodElement curBean = curEMEN.getBeanEJBMethod ();
            if (curBean != null) { // in general we should have !null, but SFSB we won't.
                MethodElement me = curBean.getMethodElement ();
                if (me != null)
                    if (isBeanClassMethod (me))
                        return curBean;
            }
        }
        return null;
    }

    public EJBMethodElement findNoArg () {
        if (methNodes == null) {
            getMethodNodes ();
            if (methNodes == null)
                return null;
        }
        for (int i = 0; i < methNodes.size (); i++) {
            // get the bean class method associated with us
            EJBMethodElementNode curEMEN = (EJBMethodElementNode) methNodes.elementAt (i);
            EJBMethodElement curBean;
            // The element tested is the interface method when one is needed, otherwise the bean
            // method. A null parameter array counts as no arguments.
            if (needsInterfaceMethod ())
                curBean = curEMEN.getInterfaceEJBMethod ();
            else
                curBean = curEMEN.getBeanEJBMethod ();
                
            ConstructorElement me;

            if ((me = curBean.getMethodElement ()) != null) { // in general we should have !null, but SFSB we won't.
                MethodParameter mp [] = me.getParameters ();
                if (mp == null || mp.length == 0)
                    return curBean;
            }
        }
        return null;
    }
    /** get the collection representing us of validate errors
     * @param errorList A ValidateErrorCollection for the list to add to
     * @param fullCheck If true then we wish to perform all checks, false 
     *   we only need to find one.
     * @return False if any of the method nodes reported errors, true otherwise.
     */
        
    public boolean validate (ValidateError errorList, boolean fullCheck) {
        boolean errorsFound = false;
        // With no nodes, nothing is validated and true is returned.
        if (methNodes == null) {
            getMethodNodes ();
            if (methNodes == null) {
                if (theBean != null)
                    theBean.setWarning (this, !errorsFound);
                return (!errorsFound);
            }
        }
        /** We have method elements and now we want to go through the EJBMethodElementNodes
         * in each of the nodes and see whether the bean and interface match.
         */
            
        for (int i = 0; i < methNodes.size (); i++) {
            // A node's validate returning true means it found errors, the opposite of this
            // method's result. Every node is validated even when fullCheck is false.
            if (((EJBMethodElementNode) methNodes.elementAt(i)).validate 
                    (errorList, fullCheck))
                errorsFound = true;
        }
            
        return (!errorsFound);
    }
    
    /** Method that is called from validate methods of subclasses.
     *  @param errorList collection to add errors to.
     *  @param fullTest true if we are checking all tests.
     *  @return the collection (either a new one or errorList).
     */
    
    abstract Collection validateMethod (EJBMethodElementNode emen, 
                                    ValidateError errorList,
                                    boolean fullTest);

    /** Method that is called from validate methods of subclasses.
     *  @param errorList collection to add errors to.
     *  @param fullTest true if we are checking all tests.
     *  @param doValidateClass True if we want to validate the bean class file.
     *  @return the collection (either a new one or errorList).
     */
    
    Collection validateMethod (EJBMethodElementNode emen, 
                                    ValidateError errorList,
                                    boolean fullTest,
                                    boolean doValidateClass) {
        return validateMethod (emen, errorList, fullTest);
    }

    public void addPropertyChangeListener(PropertyChangeListener Listener) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener Listener) {
    }
    
    public EjbStandardData.Method [] getMethods() {
        EjbStandardData.Method retVal [] = null;
        if (methNodes == null) {
            getMethodNodes ();
            if (methNodes == null)
                return null;
        }
        retVal = new EjbStandardData.Method [methNodes.size ()];
        for (int i = 0; i < methNodes.size (); i++) {
            // get the bean class method associated with us
            EJBMethodElementNode curEMEN = (EJBMethodElementNode) methNodes.elementAt (i);
            retVal [i] = curEMEN.getInterfaceEJBMethod ();               
        }
        return retVal;
    }


    public abstract int getMethodType ();

    static class MethodRenameNotifier extends NotifyDescriptor.InputLine {
        public MethodRenameNotifier (String title, String line) {
            super (title, line);
        }
        
        /** we override this so we can set the state of our ok button based on the
         * property we attach to the descriptor
         * @return True unless the text field is marked as holding an invalid value.
         */
        public boolean valueIsValid() {
            // The "validValue" client property on the text field must hold a Boolean. If it is
            // absent, the value counts as valid.
            Object obj = super.textField.getClientProperty("validValue");
            if (obj == null)
                return true;
            return ((Boolean) obj).booleanValue();
        }
        
        
    }    

    /**
     * Static initializers run in file order, so this bundle is set after DEFAULT_CATEGORY_ACTIONS.
     * getResourceString must not be reached from any static initializer above this line, or it
     * will see a null bundle.
     */
    final static ResourceBundle bundle
        = NbBundle.getBundle (EJBMethod.class);
}

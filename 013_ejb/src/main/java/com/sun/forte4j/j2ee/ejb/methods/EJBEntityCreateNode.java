/*
 * A node for an entity create method that also tracks a second bean-class element, the
 * ejbPostCreate method, beside the interface and bean elements held by the superclass. init
 * attaches a weak property listener to the post-create element when it exists; otherwise it
 * listens on the bean class's methods. createSheet adds a property set for that method.
 * checkBeanMethod rebuilds both bean elements under lockObject and moves listeners between
 * elements and the bean class as the error state changes. deleteMethods and getDeleteComponent
 * include the post-create method in deletion.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.DeleteEJBElementPanel;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Generic;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.openide.nodes.Sheet;
import org.openide.src.MethodElement;
import org.openide.util.WeakListener;

public class EJBEntityCreateNode extends EJBMethodElementNode
{
    /**
     * Name of the extra property set, kept apart from the superclass's sets.
     */
    private static String POSTCREATE_PROP_NAME = "postcreate-properties"; // NOI18N
    private EJBMethodElement postCreateMethElem;
    private PropertyChangeListener postCreateBeanListener;

    /**
     * In this form the third element goes to init as the post-create element, not to the
     * superclass.
     */
    protected EJBEntityCreateNode (EJBMethodElement ime, EJBMethodElement ime2, EJBMethodElement bme, EJBMethod m, int setting)
    {
	super (ime, ime2, m, false, setting);
	init (bme);
    }

    protected EJBEntityCreateNode (EJBMethodElement ime, EJBMethodElement ime2, EJBMethodElement bme, 
								EJBMethodElement pcme, EJBMethod m) 
    {
	super (ime, ime2, bme, m);
	init (pcme);
    }
    
    private void init (EJBMethodElement pcElem)
    {
	postCreateMethElem = pcElem;
	initialErrorCheck ();
	
	// initialErrorCheck has run already, so listeners are attached to the state it saw.
	// WeakListener keeps the element from holding beanMethListener strongly.
	if (postCreateMethElem.getMethodElement() != null) {
	    postCreateBeanListener = WeakListener.propertyChange(beanMethListener, postCreateMethElem);
	    postCreateMethElem.addPropertyChangeListener (postCreateBeanListener);
	} else {
	    // With no post-create method, the bean element's listener is dropped and the node listens
	    // on the bean class instead, so it hears when the method is added; an existing
	    // beanClassMethListener is reused.
	    if (beanMethElem.getMethodElement() != null) {
		beanMethElem.removePropertyChangeListener(beanListener);
	    }
	    if (beanClassMethListener == null) {
		beanClassMethListener = WeakListener.propertyChange(beanMethListener, eMeth.getBeanClass ());
	    }
	    
	    eMeth.getBeanClass().addMethodPropertyChangeListener(beanClassMethListener);
	}
    }
    
    protected Sheet createSheet ()
    {
	Sheet sheet = super.createSheet();
        boolean canWrite = true;

	// The set appears only when a post-create method exists, and it pairs that method with
	// interMethElem[0], the first interface element.
	if (postCreateMethElem != null && postCreateMethElem.getMethodElement () != null) {
	    
	    // Add the ejbPostCreate part
	   Sheet.Set set3 = new Sheet.Set ();
	   set3.setName (POSTCREATE_PROP_NAME);
	   set3.setDisplayName(bundle.getString("LBL_PostCreate"));
	   // Standard exceptions and modifiers are fixed read-only; canWrite is always true here, and
	   // parameters are writable only if eMeth allows parameter changes.
	   set3.put (createStdExceptionsProperty (postCreateMethElem, false));
	   // Add the extra exceptions
	   set3.put (createExtraExceptionsProperty (postCreateMethElem, interMethElem[0], canWrite));
	   set3.put (createEJBParametersProperty (postCreateMethElem, interMethElem[0], eMeth.canChangeParameters () && canWrite));
	   set3.put (eMeth.createEJBReturnProperty (postCreateMethElem, interMethElem[0], canWrite, 0));
	   set3.put (createEJBModifiersProperty (postCreateMethElem, false));
	   set3.put (eMeth.createEJBNameProperty (postCreateMethElem, interMethElem[0], canWrite));
	   eMeth.setHelp (set3, postCreateMethElem);
	   sheet.put (set3);
	}
	return sheet;
    }
    
    public void checkBeanMethod()
    {
	synchronized (lockObject) {
	    Collection oldErrors = currentErrors;
	    MethodElement oldElem = beanMethElem.getMethodElement ();
	    // Both bean elements are recreated from interMethElem[0]; the old elements and old error
	    // set decide which listeners move below.
	    beanMethElem = eMeth.createBeanEJBMethodElement (interMethElem[0]);
	    MethodElement oldElem2 = postCreateMethElem.getMethodElement ();
	    postCreateMethElem = ((EJBMethodEntityCreate) eMeth).createPostCreateMethodElement (interMethElem[0]);
	    
            needsChecking = true;
	    boolean newError = errorExists ();
	    // A previous NO_BEAN_METHOD means the class-level listeners were attached, so they are
	    // detached first and not added twice below.
	    if (oldErrors.contains (Generic.NO_BEAN_METHOD)) {
		// Implies that the listener has been removed!
		eMeth.getBeanClass().removeMethodPropertyChangeListener(beanClassMethListener);
		beanClassMethListener = null;

		if (classListener != null) {
		    eMeth.getBeanClass().removeClassPropertyChangeListener(classListener);
		    classListener = null;
		}
	    }
	    // Only the first matching branch runs, so if both old elements were null, only the bean
	    // listener is attached on this pass.
	    if (newError) {
		// An error exists
		if (currentErrors.contains(Generic.NO_BEAN_METHOD)) {

		    // The listener has been removed..guess we should add it to know when things are ok
		    if (beanClassMethListener == null) beanClassMethListener = WeakListener.propertyChange(beanMethListener, eMeth.getBeanClass ());
		    eMeth.getBeanClass().addMethodPropertyChangeListener(beanClassMethListener);
		    
		    if (classListener == null) classListener = new ClassListener ();
		    eMeth.getBeanClass().addClassPropertyChangeListener(classListener);
		    
		} else if (oldElem == null) {
		    
		    // Need to add the Bean Listener to the EJBMethodElement
		    if (beanListener == null) beanListener = WeakListener.propertyChange(beanMethListener, beanMethElem);
		    beanMethElem.addPropertyChangeListener(beanListener);
		    
		} else if (oldElem2 == null) {
		    
		    // Need to add the PostCreate Listener to the EJBMethodElement
		    if (postCreateBeanListener == null) postCreateBeanListener = WeakListener.propertyChange(beanMethListener, postCreateMethElem);
		    postCreateMethElem.addPropertyChangeListener(postCreateBeanListener);
		}

		// Error state is set only on the change from no errors to some.
		if (oldErrors.isEmpty()) {

		    setErrorState();
		}
	    } else {
		// Everything is ok
		if (oldElem == null) {
		    
		    // Need to add the Bean Listener to the EJBMethodElement
		    if (beanListener == null) beanListener = WeakListener.propertyChange(beanMethListener, beanMethElem);
		    beanMethElem.addPropertyChangeListener(beanListener);
	    
		} else if (oldElem2 == null) {
		    
		    // Need to add the PostCreate Listener to the EJBMethodElement
		    if (postCreateBeanListener == null) postCreateBeanListener = WeakListener.propertyChange(beanMethListener, postCreateMethElem);
		    postCreateMethElem.addPropertyChangeListener(postCreateBeanListener);
		}
		// Cleared only on the change from errors to none.
		if (!oldErrors.isEmpty()) {

		    clearErrorState();
		}
	    }
	}
    }
    
    void deleteMethods ()
    {
        // deleting stays true for the whole call. Without a dialog, each listener is detached
        // before its method is removed; otherwise the delete action takes over.
        deleting = true;
	if (!needsDialog() && !requiresDialog (eMeth.getBeanClass().getClassElement(), postCreateMethElem.getMethodElement()))
	{
	    for (int i = 0; i < interMethElem.length; i++) {
		if (interMethElem[i] != null) {
		    interMethElem[i].removePropertyChangeListener (interfaceListener[i]);
		    // The index i tells eMeth which interface slot the method came from.
		    eMeth.removeInterfaceMethod(interMethElem[i], i);
		}
	    }
	    beanMethElem.removePropertyChangeListener(beanListener);
	    eMeth.getBeanClass().removeMethodPropertyChangeListener(beanClassMethListener);
	    eMeth.removeBeanClassMethod(beanMethElem);
	    postCreateMethElem.removePropertyChangeListener(postCreateBeanListener);
	    eMeth.removeBeanClassMethod(postCreateMethElem);
	    if (classListener != null) eMeth.getBeanClass().removeClassPropertyChangeListener(classListener);
        } else {
	    invokeEJBDeleteAction ();
  	}
        deleting = false;
    }
    
    public Component getDeleteComponent ()
    {
        List cbStrings = new LinkedList ();
	// o is reused for every format call: o[0] is the display name and o[1] the declaring class's
	// full name.
	Object[] o = new Object [2];
        
        String[] deleteStrings;
        // deleteStrings is indexed by interface position, so this expects one element, or two in
        // remote-then-local order.
        if (interMethElem.length == 1) deleteStrings = new String[] { bundle.getString ("TXT_DeleteInterface") };
        else {
	    deleteStrings = new String[] { bundle.getString ("TXT_DeleteRemoteInterface"), bundle.getString ("TXT_DeleteLocalInterface") };
        }
	
        List intfList = new LinkedList ();
	// Each method found adds one checkbox string, and the same methods are appended to intfList in
	// the same order.
	for (int i = 0; i < interMethElem.length; i++) {

	    List intList = getMethods (getInterfaceMethod (i));
	    for (Iterator intfIt = intList.iterator(); intfIt.hasNext(); ) {
		o[0] = makeDisplayName (interMethElem[i]);
		o[1] = ((MethodElement) intfIt.next ()).getDeclaringClass ().getName ().getFullName ();
		cbStrings.add (MessageFormat.format (deleteStrings[i], o));
	    }
	    intfList.addAll (intList);
	}
	if (beanMethElem.getMethodElement () != null) {
	    List beanList = getMethods (getBeanMethod ());
	    for (Iterator beanIt = beanList.iterator(); beanIt.hasNext(); ) {
		o[0] = makeDisplayName (beanMethElem);
		o[1] = ((MethodElement) beanIt.next ()).getDeclaringClass ().getName ().getFullName ();
		cbStrings.add (MessageFormat.format (bundle.getString ("TXT_DeleteBeanClass"), o));
	    }
	    intfList.addAll (beanList);
	} 
	if (postCreateMethElem.getMethodElement () != null) {
	    List beanList = getMethods (postCreateMethElem.getMethodElement ());
	    for (Iterator beanIt = beanList.iterator(); beanIt.hasNext(); ) {
		o[0] = makeDisplayName (postCreateMethElem);
		o[1] = ((MethodElement) beanIt.next ()).getDeclaringClass ().getName ().getFullName ();
		cbStrings.add (MessageFormat.format (bundle.getString ("TXT_DeleteBeanClass"), o));
	    }
	    intfList.addAll (beanList);
	}
	
        // Checkbox strings and the "deleteMethods" list line up index for index, interface methods
        // first, then bean, then post-create.
        DeleteEJBElementPanel dmp = new DeleteEJBElementPanel ((String[]) cbStrings.toArray(new String[0]));
	dmp.putClientProperty ("deleteMethods", intfList);
	return dmp;
    }
    
    public String getDeleteTitle ()
    {
        return bundle.getString ("TTL_DeleteDialog");
    }

    void removeListeners ()
    {
	super.removeListeners ();
	// The post-create listener is not known to the superclass, so it is detached here.
	postCreateMethElem.removePropertyChangeListener (postCreateBeanListener);
    }
}

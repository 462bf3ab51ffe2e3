/*
 * Supplies the child nodes shown under an EJB method, taking them from the method's
 * getMethodNodes. While the children are in use, one listener watches the method and either the
 * interface class(es) or the bean class. A "methods" change on any of them rebuilds the keys. Node
 * keys show as themselves, and NOT_KEY shows a wait node.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.nodes.DefaultFactory;

public class EJBMethodChildren extends Children.Keys {
    /**
     * Placeholder key: createNodes turns it into a single wait node, shown until checkMethods
     * replaces it.
     */
    static final Object NOT_KEY = new Object();

    private EJBMethod method;
    private ElementListener propList;


    protected EJBMethodChildren(EJBMethod method) {
        super();
	this.method = method;

    }

    /**
     * Each key maps to at most one node; keys that are neither a Node nor NOT_KEY produce no
     * child.
     */
    protected Node[] createNodes(Object key) {
        if (key instanceof Node)
	    return new Node[] {(Node)key};
	else if (NOT_KEY.equals(key)) {
	    return new Node[] { DefaultFactory.READ_ONLY.createWaitNode() };
	} else
	  return new Node[] {};
    }

    /**
     * The listener is attached while propList is null; removeNotify detaches it and clears
     * propList, so a later addNotify attaches it again and refreshes the keys.
     */
    protected void addNotify() {
        if (propList == null) {
	    propList = new ElementListener();
	    
	    // removeNotify repeats these same branches, so each class given the listener here also has
	    // it removed there.
	    if (method.needsInterfaceMethod()) {
	        method.getInterfaceClass(0).addClassPropertyChangeListener( propList );
	        if (method.getInterfaceSetting() == 2) {
	 	  method.getInterfaceClass(1).addClassPropertyChangeListener( propList );
	        }
	    } else {
	        method.getBeanClass().addClassPropertyChangeListener(propList);
	    }

	    method.addMethodListener(propList);
        }
	
	setKeys( new Object[] {NOT_KEY} );
	checkMethods();
    }

    protected void removeNotify() {
        if (propList != null) {
	    if (method.needsInterfaceMethod()) {
	        method.getInterfaceClass(0).removeClassPropertyChangeListener( propList );
	        if (method.getInterfaceSetting() == 2) {
	 	  method.getInterfaceClass(1).removeClassPropertyChangeListener( propList );
	        }
	    } else {
	        method.getBeanClass().removeClassPropertyChangeListener(propList);
	    }
	    
	    method.removeMethodListener(propList);
	    propList = null;
        }
    }

    /**
     * Replaces every key, including the NOT_KEY placeholder, with the method's current nodes.
     */
    protected void checkMethods() {
        Node[] newNodes;
	
        newNodes = method.getMethodNodes();
		
        setKeys(newNodes);
    }

    /** Listens for changes of the "methods" property.
     */
    private final class ElementListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Changes to any other property are ignored.
            if (evt.getPropertyName().equals("methods")) {
	        checkMethods();
	    }
	}
    }
}

    

 /* class EJBMethodChildren */

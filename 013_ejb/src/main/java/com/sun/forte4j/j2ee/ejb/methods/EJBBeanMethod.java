/*
 * Models an EJB method that exists only in the bean class and has no home or component interface
 * counterpart. The constructor builds a template method element from getMethodName,
 * getMethodParams and getExceptions, which subclasses supply. addBeanClassMethod copies that
 * template into the bean class. isBeanClassMethod matches existing methods against it by return
 * type and, by default, by an empty throws clause. getMethodNodes keeps a cached Vector of nodes
 * in step with the bean class's methods, while the interface hooks answer false or -1, or do
 * nothing.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.util.actions.SystemAction;

public abstract class EJBBeanMethod extends EJBMethod
{
    /**
     * Actions offered on nodes of bean-only methods, in menu order; each null entry is a
     * separator.
     */
    protected static final SystemAction[] DEFAULT_ACTIONS = new SystemAction[] {
        SystemAction.get(org.openide.actions.OpenAction.class),
	null,
        SystemAction.get(org.openide.actions.CutAction.class),
	SystemAction.get(org.openide.actions.CopyAction.class),
	null,
	SystemAction.get(org.openide.actions.ToolsAction.class),
	SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
	SystemAction.get(org.openide.actions.PropertiesAction.class)
    };

    /**
     * The template is built once, here, so subclass overrides of getMethodName, getMethodParams
     * and getExceptions run before the subclass constructor body and must not rely on fields it
     * sets.
     */
    protected EJBBeanMethod (EJBClass cls, EntJavaBeanImpl b)
    {
	super (cls, b);

        Identifier [] beanExceps = getExceptions();
	MethodParameter [] PA = new MethodParameter [1];
	MethodElement me = makeBeanClassMethodElement (getMethodName(), beanExceps, getMethodParams());
	
	beanClassMethod = new EJBMethodElement(me, beanExceps);
    }    
    
    protected abstract String getMethodName ();

    /**
     * Default of no parameters, so the template takes no arguments unless a subclass overrides
     * this.
     */
    protected MethodParameter [] getMethodParams ()
    {
	return new MethodParameter [0];
    }
    
    protected Identifier [] getExceptions()
    {
	return new Identifier [0];
    }
    
    protected SystemAction[] getDefaultActions ()
    {
	    return DEFAULT_ACTIONS;
    }

    public boolean needsInterfaceMethod ()
    {
        return false;
    }

    /**
     * -1 means the element fills no interface method slot, which holds for every method of this
     * kind.
     */
    protected int isInterfaceMethod (MethodElement mElem)
    {
	return -1;
    }
    
    /**
     * The argument is ignored; the bean-side name is always the template's name.
     */
    protected Identifier getBeanMethodName (MethodElement iMeth)
    {
	return beanClassMethod.getMethodElement().getName();
    }

    public boolean addBeanClassMethod()
    {
	// A clone is added, so the template object itself is not handed to the bean class and can
	// serve later calls.
	MethodElement beanMethod = (MethodElement) beanClassMethod.clone();
	try {
	    beanClass.addMethod (beanMethod);
	    return true;
	} catch (SourceException se) {
            // On failure the message is shown in an error dialog and false is returned; the stack
            // trace is printed only when exception debugging is on.
            if (Logger.debugExceptions()) se.printStackTrace();
            NotifyDescriptor d =
            new NotifyDescriptor.Message (se.getMessage (), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault ().notify (d);
	}

	return false;
    }
    
    protected boolean addInterfaceMethod (MethodElement mElem)
    {
	return false;
    }
    
    protected void fillInIntMethod (MethodElement bElem, MethodElement iElem, int idx) throws SourceException
    {
    }
    
    protected void fillInMethod (MethodElement bElem, MethodElement iElem, int idx) throws SourceException
    {
    }
    
    protected boolean hasValidReturn (MethodElement mElem)
    {
	// Return types are compared with equals against the template, so a void template rejects a
	// method returning int.
	if (!mElem.getReturn().equals (beanClassMethod.getMethodElement().getReturn()))
	    return false;
        return true;
    }

    /**
     * True here, so matching methods must declare no exceptions; a subclass returns false to
     * accept a throws clause.
     */
    protected boolean checkForNoExceptions()
    {
	return true;
    }

    protected boolean isBeanClassMethod (MethodElement mElem)
    {
	if (!super.isBeanClassMethod (mElem)) return false;
	if (!hasValidReturn (mElem)) return false;
	// A null or empty throws list passes; any declared exception fails while checkForNoExceptions
	// is true.
	if (checkForNoExceptions() && mElem.getExceptions() != null && mElem.getExceptions().length > 0) return false;
	return true;
    }

    public Component getCustomizer(EJBMethodElement home, EJBMethodElement bean, int methLoc)
    {
        return null;
    }

    /**
     * Removes by index when idx is not -1, otherwise by identity; the bean is flagged with a
     * warning only when the node had a bean element.
     */
    void removeNode (EJBMethodElementNode nd, int idx)
    {
        nd.removeListeners ();
        EJBMethodElement ejbElem = nd.getBeanEJBMethod ();
        if (ejbElem != null) {
	    ejbElem.deleted ();
	    theBean.setWarning (nd, true);
        }
        if (idx != -1)
	    methNodes.remove (idx);
        else
	    methNodes.remove (nd);
        nd.deleted ();
    }

    public synchronized Node[] getMethodNodes()
    {
        return getMethodNodes (null);
    }

    /**
     * Reconciles the cached nodes with the bean class, whose methods are keyed by ValidateHelper
     * method strings. A kept node's key is set to null so the second loop skips it. Example: cache
     * {A, B}, class now {B, C}: A is removed, B kept, C gets a new node.
     */
    Node[] getMethodNodes(Map otherMap)
    {
        if (beanClass == null)
            return new Node [0];
        Map allMethods = beanClass.getUniqueMethodClosure ();
        if (allMethods.size() == 0)
            return new Node [0];
        
        if (methNodes == null) {
	    methNodes = new Vector();
	} else {
            // i advances only when a node is kept, because removeNode shifts the later elements
            // down.
            for (int i = 0; i < methNodes.size(); ) {
                EJBMethodElementNode nd = (EJBMethodElementNode) methNodes.elementAt (i);
		String s = ValidateHelper.methodString (nd.getBeanMethod(), false);
		if (allMethods.get (s) != null) {
		    allMethods.put (s, null);
                    inOtherMap (otherMap, s);
		    i++;
		} else {
                    removeNode (nd, i);
		}
            }
        }
        
        for (Iterator iter = allMethods.values().iterator(); iter.hasNext(); ) {
  	    MethodElement m = (MethodElement) iter.next ();
	    // Null values are methods that already own a node from the loop above.
	    if ((m != null) && (isBeanClassMethod(m))) {
                EJBMethodElement bme = createEJBMethodElement (m, beanClassMethod.getStdExceptions(), otherMap, true);
		EJBMethodElementNode node = createEJBMethodElementNode (bme);
                inOtherMap (otherMap, ValidateHelper.methodString (node.getBeanMethod(), false));
		methNodes.add (node);
  	    }
        }
        
        addOtherNodes (methNodes, otherMap);
        // An empty result still yields a fresh zero-length array.
        if (methNodes.size() == 0) {
            methNodes.removeAllElements();
            return new Node[0];
        }

        Node [] nodes = new Node [methNodes.size()];
        methNodes.copyInto(nodes);
        return nodes;
    }

    boolean canRenameMethod (int type)
    {
        return false;
    }

    boolean hasCustomizer ()
    {
        return false;
    }
                                                                                
    public boolean canCreateNewMethod ()
    {
        // A new method may be created only while no node exists. This goes through the
        // synchronized getMethodNodes, which may rebuild the cache.
        if ((beanClass != null) && (getMethodNodes().length == 0)) return true;
        return false;
    }
    
    public boolean canChangeParameters ()
    {
        return false;
    }
    
    public boolean canAddExceptions ()
    {
        return false;
    }

    public Node.Property createEJBNameProperty (final EJBMethodElement elem, final EJBMethodElement u, boolean canW)
    {
	// elem feeds the property; u and canW are ignored, and the value is read live from the
	// element's name on each call.
	return new EJBMethodElementNode.EJBProp ("name", elem, String.class, false) {
	    public Object getValue () {
		return element.getMethodElement().getName().getName();
	    }
	};
    }
    
    public Node.Property createEJBReturnProperty (final EJBMethodElement elem, final EJBMethodElement u, boolean canW)
    {
	// Like the name property, this reads the current return type on each call and ignores u and
	// canW.
	return new EJBMethodElementNode.EJBProp ("return", elem, org.openide.src.Type.class, false) {
	    public Object getValue () {
		return element.getMethodElement().getReturn();
	    }
	};
    }
}

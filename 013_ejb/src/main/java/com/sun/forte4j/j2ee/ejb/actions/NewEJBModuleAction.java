package com.sun.forte4j.j2ee.ejb.actions;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;

import java.util.Vector;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Builds a new EJB module from the selected bean data objects, using an EJBModuleCreation found in
 * the default lookup.
 */
public class NewEJBModuleAction extends NodeAction {
    
    /** Helper interface used to implement creating result.
     * An implementation is found in the default lookup.
     */
    public interface EJBModuleCreation {
        
        /** Create a new EJB module from the given beans.
         * @param v a collection of {@link EJBeanDataObject}
         */
        public void newEJBModule (Vector v);
        
    }
    
    /** @return false */
    protected boolean surviveFocusChange() {
        return false;
    }
    

    /** Return name of the menu.
     * @return name of the action
     */
    public String getName () {
	return NbBundle.getMessage (getClass (), "ACT_NewEJBModule");
    }
    

    /** @return null */
    public HelpCtx getHelpCtx () {
	return null;
    }
    
    /**
     * Returns null when no implementation is registered, and that keeps the action disabled.
     */
    private EJBModuleCreation getCreator() {
        return (EJBModuleCreation)Lookup.getDefault().lookup (EJBModuleCreation.class);
    }
    
    /** @param activatedNodes the nodes
     * @return true if we can create an EJB module from this node
     */
    public boolean enable (Node[] activatedNodes) {
        if (getCreator() == null) return false;
	// One EJBeanDataObject anywhere in the selection is enough. The other nodes are skipped in
	// performAction.
	for (int i = 0; i < activatedNodes.length; i++) {
	    DataObject dObj = (DataObject)activatedNodes[i].getCookie(DataObject.class);
            if (dObj instanceof EJBeanDataObject) {
                return true;
            }
	}
	return false;
    }
    
    /** @param nodes the nodes
     * @see org.openide.util.actions.NodeAction#performAction
     */
    protected void performAction (Node[] nodes) {
         
        // Only EJBeanDataObject instances are collected, in selection order. If none are found,
        // nothing is created.
        Vector ejbSet = new Vector ();
        for (int i=0; i<nodes.length; i++) {
            DataObject ejb = (DataObject) nodes[i].getCookie(DataObject.class);
            if (ejb != null && ejb instanceof EJBeanDataObject) {
                ejbSet.addElement (ejb);
            }
        }
        if (ejbSet.size () > 0) {
            // The creator is fetched again because the lookup may have changed after enable ran.
            EJBModuleCreation c = getCreator();
            if (c != null) c.newEJBModule(ejbSet);
        }
        
    }
    
}

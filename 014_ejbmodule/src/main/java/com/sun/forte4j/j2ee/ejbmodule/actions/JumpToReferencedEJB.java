/*
 * Node action that opens the bean behind each selected EJB node in a separate single-node explorer
 * window. enable accepts a selection only if every node exposes EJBModuleEJBCookie and none of
 * their beans is a BrokenBean. performAction relies on this when it reads the cookie without a
 * null check.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejb.EJBeanNode;
import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.lib.ui.SingleNodeExplorer;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/*
 * JumpToReferencedEJB.java
 *
 * Opens the referenced EJB in its own explorer window.
 *
 */

public class JumpToReferencedEJB extends NodeAction{

    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return EJBModuleBundle.getString("LAB_Jump_To_Ref_EJB"); // NOI18N
    }

  
    public org.openide.util.HelpCtx getHelpCtx() {
        return null;
    }

    public boolean enable(Node[] nodes) {
	for(int i=0; i<nodes.length; i++){
	    EJBModuleEJBCookie cookie = (EJBModuleEJBCookie)nodes[i].
		getCookie(EJBModuleEJBCookie.class); // NOI18N
	    if(cookie == null)
		return false;
	    if(cookie.getEJBNode().getBean() instanceof BrokenBean) // BrokenBean cannot be viewed
		return false;
	}
	// An empty selection skips the loop and is enabled; performAction then opens nothing.
	return true;
    }

    protected void performAction(Node[] nodes) {
	// Opens one window per selected node, so selecting two beans gives two windows.
	for(int i=0; i<nodes.length; i++){
	    EJBModuleEJBCookie cookie = (EJBModuleEJBCookie)nodes[i].getCookie(EJBModuleEJBCookie.class); // NOI18N
	    com.sun.forte4j.j2ee.ejbmodule.EJBModuleEJBNode ejbNode = cookie.getEJBNode();

	    // clone the referenced bean's node and show it in its own explorer
	    EJBeanNode referencedEJBean = (EJBeanNode)
		ejbNode.getBean().getDataObject().getNodeDelegate();
	    new SingleNodeExplorer(
	        EJBModuleBundle.getString("ExploreRefEJB_WindowTitle"), // NOI18N
	        referencedEJBean.cloneNode());

	}
   }

}

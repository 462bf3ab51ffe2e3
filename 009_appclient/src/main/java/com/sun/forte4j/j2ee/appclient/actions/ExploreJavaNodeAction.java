package com.sun.forte4j.j2ee.appclient.actions;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.SingleNodeExplorer;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/** <code>CookieAction</code> which make the call to the
 * <code>ExploreJavaNodeCookie</code>.  The explore java
 * node cookie is assumed to get the java dataobject for the default
 * main class in the archive, and then the node for that java dataobject
 * gets explored.
 */
public class ExploreJavaNodeAction extends CookieAction {
    
    /**
     * Returning false disables the action once focus leaves the selected node.
     */
    protected boolean surviveFocusChange() {
        return false;
    }
    public String getName() {
        return bundle.getString("LBL_ExploreClass");
    }
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected Class[] cookieClasses() {
        return new Class[] {ExploreJavaNodeCookie.class};
    }
    
    protected int mode() {
        return MODE_ONE;
    }
    
    protected void performAction(Node[] activatedNodes) {
        
        // Acts only on exactly one node, matching MODE_ONE.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;
        ExploreJavaNodeCookie sle = (ExploreJavaNodeCookie) activatedNodes[0].getCookie(ExploreJavaNodeCookie.class);
        if (sle == null)
            return;
        DataObject jdo = sle.getJavaDataObject();
        if (jdo == null) {
            // The class name is shown so the user sees which main class has no DataObject.
            TopManager.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_JDONotFound", sle.getClassName())));
            return;
        }
        Node nd = jdo.getNodeDelegate();
        // A clone of the node delegate is shown, so the delegate itself is not placed into the
        // explorer's tree.
        new SingleNodeExplorer(bundle.getString("LBL_ExploreJavaNodeTitle"), nd.cloneNode());
        return;
    }

    static private J2eeBundle bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);
}

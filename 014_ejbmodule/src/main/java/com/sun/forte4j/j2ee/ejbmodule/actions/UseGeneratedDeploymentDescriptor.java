/*
 * Single-node cookie action that forwards to useGenDD on the selected node's
 * UseGeneratedDeploymentDescriptorCookie.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class UseGeneratedDeploymentDescriptor extends CookieAction {

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName () {
        return EJBModuleBundle.getString("UseGeneratedDD_Menu");
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    protected void performAction (Node[] activatedNodes) {
        Node n;
        UseGeneratedDeploymentDescriptorCookie useGenDDCookie;

        // mode and cookieClasses already require one node with this cookie for enabling. A direct
        // call with a null array, several nodes or no cookie ends here with no effect.
        if (activatedNodes == null || activatedNodes.length != 1)
            return;

        n = activatedNodes[0];
        useGenDDCookie = (UseGeneratedDeploymentDescriptorCookie)n.getCookie(UseGeneratedDeploymentDescriptorCookie.class);

        if (null == useGenDDCookie)
            return;

        useGenDDCookie.useGenDD();
    }


    protected int mode () {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    /**
     * Together with MODE_EXACTLY_ONE, this means exactly one selected node must offer this cookie.
     */
    protected Class[] cookieClasses () {
       return new Class[] { UseGeneratedDeploymentDescriptorCookie.class };
    }

}

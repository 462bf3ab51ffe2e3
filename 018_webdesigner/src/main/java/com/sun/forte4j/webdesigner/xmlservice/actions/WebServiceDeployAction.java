/*
 * Deploy action narrowed to web services: it is enabled only for one node whose XML service Util
 * reports as true web-centric, and before handing over to the inherited deploy it asks the user to
 * confirm when the web server is the internal Tomcat.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.netbeans.modules.j2ee.impl.DeployAction;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class WebServiceDeployAction extends DeployAction {
    protected boolean enable (Node[] activatedNodes) { 
        if (activatedNodes.length == 1) {
            XMLServiceDataObject obj = (XMLServiceDataObject)
                activatedNodes[0].getCookie(XMLServiceDataObject.class);
            if (obj != null) 
                return Util.isTrueWebCentric
                    (((XMLServiceDataNode) obj.getNodeDelegate()).getXmlService());
        }
        return false;
    }

    /**
     * notify blocks until the dialog closes, and only an explicit OK continues, so Cancel or
     * closing the dialog leaves nothing deployed; other servers deploy without a prompt.
     */
    protected void performAction (Node[] activatedNodes) {
        if (Util.webServerIsInternalTomcat()) {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(WebServiceExecuteAction.class, 
                                    "MSG_Using_Internal_Tomcat"), 
                NotifyDescriptor.OK_CANCEL_OPTION);
            TopManager.getDefault().notify(nd);
            if (nd.getValue() == NotifyDescriptor.OK_OPTION)
                super.performAction(activatedNodes);
        } else
            super.performAction(activatedNodes);
    }

}

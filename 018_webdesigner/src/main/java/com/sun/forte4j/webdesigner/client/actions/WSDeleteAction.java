package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.openide.actions.DeleteAction;
import org.openide.nodes.Node;

/** Delete action to enable and disable deleting of web service resources.
 *
 */

public class WSDeleteAction extends DeleteAction {

    /** The action's state does not survive focus changes.
     * @see org.openide.util.actions.CookieAction#surviveFocusChange
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    /** Determine if this action should be enabled.
     * @param nodes the currently selected nodes
     * @return <code>true</code> for services and clients if they are not read-only
     * or are broken
     * @see org.openide.util.actions.SystemAction
     */
    protected boolean enable(Node[] nodes) {
        // Only single selections can be deleted; an empty array disables the action.
        if (nodes.length != 1) {
            return false;
        }
        
        // WebServiceClientDataObject

        WebServiceClientDataObject wscObj = (WebServiceClientDataObject)nodes[0].getCookie(WebServiceClientDataObject.class);
        // The client cookie wins over the service cookie when a node offers both.
        if (wscObj != null) {
            // A broken client stays deletable even when read-only, so the user can always remove
            // it.
            if (wscObj.isBroken()) return true;
            return !wscObj.isReadOnly();
        }
           
        // XMLServiceDataObject
        
        XMLServiceDataObject wsObj = (XMLServiceDataObject)nodes[0].getCookie(XMLServiceDataObject.class);
        if (wsObj != null) {
            // Broken services are likewise deletable regardless of the read-only flag.
            if (wsObj.isBroken()) return true;
            return !wsObj.isReadOnly();
        } 
            
        // Nodes with neither cookie cannot be deleted by this action.
        return false;
    }
    
}

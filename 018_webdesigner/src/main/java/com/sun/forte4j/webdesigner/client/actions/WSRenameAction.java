package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.openide.actions.RenameAction;
import org.openide.nodes.Node;

/** Rename action to enable and disable renaming on WSDL and service objects.
 *
 */

public class WSRenameAction extends RenameAction {

    /** The action's state does not survive focus changes.
     * @see org.openide.util.actions.CookieAction#surviveFocusChange
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    /** Determine if this action should be enabled.
     * @param nodes the currently activated nodes
     * @return <code>true</code> for services and clients that are not read-only
     */
    protected boolean enable(Node[] nodes) {
        // The inherited RenameAction check must pass first; this only narrows it.
        if (!super.enable(nodes)) {
            return false;
        }
        
        // Rename needs exactly one node even when the parent would accept more.
        if (nodes.length != 1) {
            return false;
        }
        
        // WebServiceClientDataObject
        
        Object wscObj = nodes[0].getCookie(WebServiceClientDataObject.class);
        // The instanceof test also covers null, so the extra null check is redundant but harmless.
        if (wscObj != null && wscObj instanceof WebServiceClientDataObject) {
            // Read-only clients cannot be renamed; the client check takes precedence over the
            // service one.
            return !((WebServiceClientDataObject) wscObj).isReadOnly();
        } 
           
        // XMLServiceDataObject
        
        Object wsObj = nodes[0].getCookie(XMLServiceDataObject.class);
        // Services use the same read-only rule.
        if (wsObj != null && wsObj instanceof XMLServiceDataObject) {
            return !((XMLServiceDataObject) wsObj).isReadOnly();
        } 
                        
        // Nodes offering neither cookie are never renameable here.
        return false;
    }
    
}

package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.openide.actions.CutAction;
import org.openide.nodes.Node;

/** Cut action to enable and disable cutting on WSDL and service objects.
 *
 */

public class WSCutAction extends CutAction {

    /** Determine if this action should be enabled.
     * @param nodes the currently activated nodes
     * @return <code>true</code> for services and clients that are not read-only
     */
    protected boolean enable(Node[] nodes) {
        // Only a single selection can be cut; an empty array also disables it.
        if (nodes.length != 1) {
            return false;
        }
        // WebServiceClientDataObject
        
        WebServiceClientDataObject wscObj = (WebServiceClientDataObject)nodes[0].getCookie(WebServiceClientDataObject.class);
        // A client is checked first; if the node offers both cookies, the service one is never
        // consulted.
        if (wscObj != null) {
            return !wscObj.isReadOnly();
        }
           
        // XMLServiceDataObject
        
        XMLServiceDataObject wsObj = (XMLServiceDataObject)nodes[0].getCookie(XMLServiceDataObject.class);
        // Services follow the same read-only rule as clients.
        if (wsObj != null) {
            return !wsObj.isReadOnly();
        } 
   
        // Nodes that are neither a client nor a service are never cuttable through this action.
        return false;
    }
    
}

package com.sun.forte4j.webdesigner.client.actions;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.cookies.ExecuteMIDletCookie;

import javax.swing.SwingUtilities;

import org.openide.actions.ExecuteAction;
import org.openide.nodes.Node;

/**
 * An action that executes a web service client; ME clients are run as a MIDlet.
 */
public class WebServiceClientExecuteAction extends ExecuteAction {

    /** The action's state does not survive focus changes.
     * @see org.openide.util.actions.CookieAction#surviveFocusChange
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    /** Executes the selected client.
     * @param activatedNodes the activated nodes
     */
    protected void performAction(final Node[] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length != 1) return;

	// Assumes the node offers a WebServiceClientDataObject; a missing cookie makes the next line
	// throw NullPointerException.
	WebServiceClientDataObject wscDobj = (WebServiceClientDataObject) activatedNodes[0].getCookie(WebServiceClientDataObject.class);
        WebServiceClientDataNode dataNode = (WebServiceClientDataNode) wscDobj.getNodeDelegate();
	// The returned client is discarded; only the call itself is made before isMEClient is read.
	dataNode.getWebServiceClient();
	if (dataNode.isMEClient()) {	// Execute the MIDlet
	    final ExecuteMIDletCookie cookie = (ExecuteMIDletCookie)activatedNodes[0].getCookie(ExecuteMIDletCookie.class);
            // No ExecuteMIDletCookie means an ME client is silently not run.
            if(cookie != null) {
		// The MIDlet is launched later on the Swing event thread, so this method returns before it
		// starts.
		SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                	cookie.executeMIDlet();
                    }
        	});
            }
	} else {	// Execute file
	    // Non-ME clients fall back to the standard file execution of ExecuteAction.
	    super.performAction(activatedNodes);
	}
            
    } // end of performAction(Node[])

} // end of WebServiceClientExecuteAction

/*
 * Menu action that deletes the references behind the selected nodes after the user confirms.
 * performAction builds a confirmation naming the single file, or giving the count for several.
 * After a Yes it calls delete() on each node's DeleteRefCookie. It then hands one top node, taken
 * from those cookies, to the Util folder checks and to writeXMLService. MODE_ANY and an enable
 * that returns true leave the action available for any selection.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.cookies.DeleteRefCookie;

import java.text.MessageFormat;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class DeleteRefAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            DeleteRefCookie.class
        };
    }

    protected int mode() {
        return MODE_ANY;
    }

    /**
     * For one node the message shows the cookie's getName(); for, say, three nodes it is formatted
     * with the Integer 3. An empty selection returns before any dialog is shown.
     */
    protected void performAction(Node[] nodes) {
        String message;
        NotifyDescriptor notif;
        if (nodes.length == 1) {
            String name = ((DeleteRefCookie)
                (nodes[0].getCookie(DeleteRefCookie.class))).getName();
            message = MessageFormat.format(NbBundle.getMessage(DeleteRefAction.class,
                        "LBL_Are_you_sure_you_want_to_delete_the_file"),
                        new Object[] { name });
            notif = new NotifyDescriptor.Confirmation(message, 
                        NbBundle.getMessage(DeleteRefAction.class, "LBL_DeleteAction"),
                        NotifyDescriptor.YES_NO_OPTION);
        }
        else if (nodes.length > 1) {
                message = MessageFormat.format(NbBundle.getMessage(DeleteRefAction.class,
                        "LBL_Are_you_sure_you_want_to_delete_these_n_files"),
                        new Object[] { new Integer(nodes.length)});
            notif = new NotifyDescriptor.Confirmation(message,
                        NbBundle.getMessage(DeleteRefAction.class, "LBL_DeleteAction"),
                        NotifyDescriptor.YES_NO_OPTION);
            }
        else return;
        TopManager.getDefault().notify(notif);
        // Any answer other than YES_OPTION, including closing the dialog, aborts before anything
        // is deleted.
        if (notif.getValue() != NotifyDescriptor.YES_OPTION) return;

        XMLServiceDataNode topNode = null;
        // Walks the nodes from last to first and skips nodes with no cookie. topNode comes from
        // the first cookie found in this order, which is the last selected node that has one, and
        // its getTopNode() is read before that cookie's delete() runs.
        for (int i=nodes.length-1; i>=0; i--) {
            DeleteRefCookie cookie = (DeleteRefCookie) nodes[i].getCookie(DeleteRefCookie.class);
            if (cookie != null) {
                if(topNode == null) topNode = cookie.getTopNode();
                cookie.delete();
            }
        }
        // Runs only after every delete has finished, once per action rather than once per node,
        // checking the folders in this order and then calling writeXMLService; it is skipped when
        // no node had a cookie.
        if(topNode != null) {
            Util.checkEmptyXmlComponentFolder(topNode);
            Util.checkEmptyMethodFolder(topNode);
            Util.checkEmptyLibraryFolder(topNode);
            Util.checkEmptyFileFolder(topNode);
            Util.writeXMLService(topNode);
        }
    }

    protected boolean enable(Node[] nodes) {
        return true;
    }

    public String getName() {
        return NbBundle.getMessage(DeleteRefAction.class, "LBL_DeleteAction");
    }

    protected String iconResource() {
        return "/com/sun/forte4j/webdesigner/xmlservice/resources/DeleteActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}

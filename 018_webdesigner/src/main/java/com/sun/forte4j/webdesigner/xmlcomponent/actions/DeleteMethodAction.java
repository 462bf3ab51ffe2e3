/*
 * Deletes one or more selected methods after a Yes/No confirmation, then rebuilds the state of the
 * component that owned them. Each node's DeleteMethodCookie removes its own method. The owning
 * XMLComponentDataNode, taken from the first cookie met, is then used to reset the binding type,
 * tidy the method folder and parameters, refresh input and output, and write the component out
 * once all deletions are done.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

import java.text.MessageFormat;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class DeleteMethodAction extends CookieAction {

    protected Class[] cookieClasses () {
        return new Class[]{
            DeleteMethodCookie.class
        };
    }


    protected int mode () {
        return CookieAction.MODE_ANY;
    }


    /**
     * The dialog text depends on the count: one node shows the method's name, and several show how
     * many there are, so 3 selected nodes give the plural message with 3. An empty selection
     * returns without a dialog.
     */
    protected void performAction (Node[] nodes) {
        NotifyDescriptor d;
        if (nodes.length == 1) {
            String name = ((DeleteMethodCookie) nodes[0].getCookie(DeleteMethodCookie.class)).getName();
            Object[] arr = new Object[1];
            arr[0] = name;
            String msg = MessageFormat.format(NbBundle.getMessage(DeleteMethodAction.class, "LBL_Are_you_sure_you_want_to_delete_the_method"), arr);
            d = new NotifyDescriptor.Confirmation(msg, NbBundle.getMessage(DeleteMethodAction.class, "TITLE_Delete_Method"), NotifyDescriptor.YES_NO_OPTION);
        } else if (nodes.length > 1) {
            Object[] arr = new Object[1];
            arr[0] = new Integer(nodes.length);
            String msg = MessageFormat.format(NbBundle.getMessage(DeleteMethodAction.class, "LBL_Are_you_sure_you_want_to_delete_these_n_methods"), arr);
            d = new NotifyDescriptor.Confirmation(msg, NbBundle.getMessage(DeleteMethodAction.class, "TITLE_Delete_Methods"), NotifyDescriptor.YES_NO_OPTION);
        } else
            return ;
        TopManager.getDefault().notify(d);
        // Only an explicit Yes goes on to delete. Any other dialog result stops the deletion.
        if (d.getValue() != NotifyDescriptor.YES_OPTION)
            return ;
        // Walks the selection from the last node to the first, so the owning top node is recorded
        // from the first node found with a cookie, which is the last one in selection order.
        XMLComponentDataNode topNode = null;
        for (int i = nodes.length - 1; i >= 0; i--) {
            DeleteMethodCookie c = (DeleteMethodCookie) nodes[i].getCookie(DeleteMethodCookie.class);
            if (c != null) {
                if (topNode == null) {
                    c.getParentNode();
                    topNode = c.getTopNode();
                }
                c.delete();
            }
        }
        // The top node stays null when no node had a cookie, and then nothing is refreshed or
        // written.
        if (topNode != null) {
            XmlOperation oc = topNode.getXmlComponent();
            // Any binding type other than void, including null, is cleared and then recomputed by
            // the top node.
            if (!"void".equals(oc.getBindingType())) {
                oc.setBindingType(null);
                topNode.recomputeBindingType();
            }
            Util.checkEmptyMethodFolder(topNode);
            Util.removeUnreferencedXMLParameters(oc);
            Util.updateXMLParametersFolder(topNode);
            Util.updateXMLInput(topNode);
            Util.updateXMLOutput(topNode);
            Util.writeXMLComponent(topNode);
        }
    }


    /**
     * Only the first selected node's cookie decides enablement, through enableDelete. An empty
     * selection, or a first node without the cookie, disables the action.
     */
    protected boolean enable (Node[] nodes) {
        if (nodes.length > 0) {
            DeleteMethodCookie c = (DeleteMethodCookie) nodes[0].getCookie(DeleteMethodCookie.class);
            return (c != null)
                    ? c.enableDelete()
                    : false;
        }
        return false;
    }


    public String getName () {
        return NbBundle.getMessage(DeleteMethodAction.class, "LBL_DeleteMethodAction");
    }


    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/DeleteMethodActionIcon.gif";
    }


    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}

/*
 * Runs the delete command for one or more selected parameter nodes, each reached through its
 * DeleteParameterCookie. performAction first asks the user: for a single node it either reports
 * the method parameter that references it or asks for confirmation, and for several nodes it asks
 * once with the node count. After a YES answer it deletes every unreferenced parameter and then
 * refreshes and saves the component once. enable lets the action run only when the first node's
 * cookie is not read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;

import java.text.MessageFormat;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class DeleteParameterAction extends CookieAction {

// Cookies for which this Action is enabled
	protected Class[] cookieClasses() {
		return new Class[] { com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie.class };
	};

	/**
	 * With MODE_ANY the action applies to a selection of any size, so performAction has to handle
	 * both the one-node and the many-node case.
	 */
	protected int mode() { 
		return CookieAction.MODE_ANY; 
	};
    
    /**
    * Perform the action
    *
    * @param nodes The set of selected nodes
    */
    protected void performAction( Node[] nodes ) {
		NotifyDescriptor nd;
		if (nodes.length == 1) {

			DeleteParameterCookie cookie = (DeleteParameterCookie) nodes[0].getCookie(com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie.class);
			String[] referrers = cookie.getMethodParameterReference();
			// A referenced parameter gets an error message rather than a confirmation; only the
			// first referrer is named in it.
			if (referrers.length > 0) {
				// The four slots fill the message pattern: the parameter name, then the referring
				// parameter's name, the class name and the method name of its method.
				Object[] args = new Object[] {
					cookie.getName(),
					null,
					null,
					null
				};

				// The referrer is a schema2beans property path; its parent bean is the owning
				// Method, and its index selects which of that method's parameters it is.
				GraphManager graph = ((BaseBean)cookie.getTopNode().getXmlComponent()).graphManager();
				Method method = (Method) graph.getPropertyParent(referrers[0]);
				String path = referrers[0];
				int index = graph.getPropertyIndex(path);


				args[1] = method.getMethodParameter(index).getName();
				args[2] = method.getClassName();
				args[3] = method.getName();
				String msg = MessageFormat.format(org.openide.util.NbBundle.getMessage(DeleteParameterAction.class,"LBL_Parameter_cannot_be_deleted_because_it_is_referenced_by_parameter_of_method"), args);
				nd = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
			}
			else {
				Object[] args = new Object[] { cookie.getName() };
				String msg = MessageFormat.format(org.openide.util.NbBundle.getMessage(DeleteParameterAction.class,"LBL_Are_you_sure_you_want_to_delete_the_parameter"), args);
				nd = new NotifyDescriptor.Confirmation(
					msg,
					org.openide.util.NbBundle.getMessage(DeleteParameterAction.class, "TITLE_Delete_Parameter"),
					NotifyDescriptor.YES_NO_OPTION
				);
			}
		}
		else if (nodes.length > 1) {
			// For example, three selected nodes give { 3 } for the count in the message.
			Object[] args = { new Integer(nodes.length) };
			String msg = MessageFormat.format(org.openide.util.NbBundle.getMessage(DeleteParameterAction.class, "LBL_Are_you_sure_you_want_to_delete_these_n_parameters"), args);
			nd = new NotifyDescriptor.Confirmation(
				msg,
				org.openide.util.NbBundle.getMessage(DeleteParameterAction.class, "TITLE_Delete_Parameters"),
				NotifyDescriptor.YES_NO_OPTION
			);
		}
		else {
			return;
		}
		TopManager.getDefault().notify(nd);
		// Deletion goes ahead only when the dialog value is exactly YES_OPTION; closing or
		// declining the dialog stops here.
		if (nd.getValue() != NotifyDescriptor.YES_OPTION) {
			return;
		}
		boolean notifyNotDeleted = false;
		XMLComponentDataNode xmlNode = null;
		// References are checked again for every node, because the many-node confirmation never
		// looked at them; referenced parameters are skipped and reported in one warning at the
		// end.
		for (int i = nodes.length - 1; i >= 0; --i) {
            DeleteParameterCookie cookie = (DeleteParameterCookie) nodes[i].getCookie(com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie.class);
            if (cookie != null) {
				// The top node is taken from the first cookie found, which belongs to the last
				// node with a cookie, and is used for the single refresh after the loop.
				if (xmlNode == null) {
					cookie.getParentNode();
					xmlNode = cookie.getTopNode();
				}
                if (cookie.getMethodParameterReference().length == 0) {
                	cookie.delete();
                }
                else {
                	notifyNotDeleted = true;
                }
            }
        }
		// The parameters folder, the input and the saved file are updated once after all deletes,
		// and only if at least one node had a cookie.
		if (xmlNode != null) {
			Util.updateXMLParametersFolder(xmlNode);
			Util.updateXMLInput(xmlNode);
			Util.writeXMLComponent(xmlNode);
		}
		if (notifyNotDeleted) {
			NotifyDescriptor nd0 = new NotifyDescriptor.Message(
				org.openide.util.NbBundle.getMessage(DeleteParameterAction.class,"LBL_Some_parameters_were_not_deleted_because_they_are_referenced_by_method_parameter"),
				NotifyDescriptor.WARNING_MESSAGE
			);
			TopManager.getDefault().notify(nd0);
		}
	}

    /**
     * Only the first activated node's cookie decides; the other selected nodes are not checked
     * here.
     */
    protected boolean enable( Node[] activatedNodes ) {
		if (activatedNodes.length > 0) {
			DeleteParameterCookie cookie = (DeleteParameterCookie) activatedNodes[0].getCookie(com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie.class);
			if (cookie != null) {
				return !cookie.isReadOnly();
			}
		}
        return false;
    }


	public String getName() {
		return org.openide.util.NbBundle.getMessage(DeleteParameterAction.class, "LBL_DeleteMethodAction");
	}

	protected String iconResource() {
		return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/DeleteParameterActionIcon.gif";
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	};
}

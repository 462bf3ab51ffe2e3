/*
 * Menu action that gathers the WSDL data objects behind the selected nodes and hands them, as one
 * Vector, to the WebServiceCreation implementation the default Lookup provides. When no such
 * implementation is registered, the action stays disabled.
 */
package com.sun.forte4j.j2ee.wsdl.actions;

import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;

import java.util.Vector;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class NewWebServiceAction extends NodeAction {

    public static interface WebServiceCreation {
        public void newWebService(final Vector v);
    }

    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName () {
        return NbBundle.getMessage(getClass(), "NewWebService_menuitem");
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    /**
     * The creator is looked up again on each call, so it is null whenever none is registered at
     * that moment.
     */
    private WebServiceCreation getCreator() {
        return (WebServiceCreation)Lookup.getDefault().lookup(WebServiceCreation.class);
    }

    public boolean enable(org.openide.nodes.Node[] nodes) {

	if (getCreator() == null)
	    return false;

	// The action is enabled if at least one selected node is a WSDL data object, even when other
	// kinds of nodes are also selected.
	for (int i = 0; i < nodes.length; i++) {
	    DataObject dobj = (DataObject) nodes[i].getCookie(DataObject.class);
	    if (dobj instanceof WSDLDataObject)
		return true;
	}

	return false;
    }

    protected void performAction(org.openide.nodes.Node[] nodes) {
	Vector vector = new Vector();
        for (int i = 0; i < nodes.length; i++) {
            DataObject dobj = (DataObject)nodes[i].getCookie(DataObject.class);
            if ((dobj != null) && (dobj instanceof WSDLDataObject)) {
		vector.addElement(dobj);
	    }
        }

	// When the selection holds no WSDL objects, nothing is created.
	if (vector.size() > 0) {
	    WebServiceCreation creator = getCreator();
	    if (creator != null) {
		creator.newWebService(vector);
	    }
	}
    }

}

/*
 * Offers a menu action, usable only when exactly one selected node carries an AsmMainNode cookie,
 * that opens a modal dialog listing EJB names. performAction builds a DescriptionAccessor from the
 * node's context and data object, reads a DataValueList from it, and shows that list through a
 * names panel stacked above a reference detail panel. The UpdateNames listener on the dialog hands
 * the same list object back to the accessor's update, and does so only when OK is pressed.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmMainNode;
import com.sun.forte4j.j2ee.appasm.editors.ViewEJBNamesDVData;
import com.sun.forte4j.j2ee.appasm.editors.ViewEJBNamesPanel;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.editors.EJBReferenceDetailPanel;

import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ViewEjbNamesAction extends CookieAction {

    // Action name passed to the DescriptionAccessor.
    private static String actionName = "ViewEjbNamesAction";

    /**
     * Nodes must offer a ViewEjbNamesCookie for the action to apply at all; enable narrows this
     * further.
     */
    public Class [] cookieClasses() {
	return new Class [] {
	    ViewEjbNamesCookie.class
	};
    }

    public int mode() {
	// MODE_ANY alone would accept several nodes, but enable still demands exactly one.
	return CookieAction.MODE_ANY;
    }

    /**
    * Retrieve the AsmMainNode Node Cookie
    */
    private AsmMainNode getAsmMainNode(Node n) {
        // Returns null when the node has no AsmMainNode cookie, so callers must check before use.
        return  (AsmMainNode)n.getCookie(AsmMainNode.class);
    }
    

    protected void performAction(Node nodes[]) {
	// Only the first node is read; enable has already ensured there is exactly one.
	AsmMainNode amn = getAsmMainNode(nodes[0]);
	// A node without an AsmMainNode ends the action silently, with no dialog.
	if (amn == null)
            return;

        // Get a description of where to display results & where to
        // store data.
	DescriptionAccessor da = new DescriptionAccessor(actionName,
                actionName, amn.getImplementation().getContext(),
                amn.getAsmDataObject());
        // Retrieve the data to display.
	DataValueList dvl = (DataValueList) da.getDataValue();

        // Adapt data values into property views used by the asmbuilder.
	ViewEJBNamesDVData data = new ViewEJBNamesDVData(dvl);

	// Two equal grid rows: the names panel on top and the detail panel below.
	JPanel panel = new JPanel(new GridLayout(2,1));
	panel.setBorder(new EmptyBorder(new Insets(3, 10, 10, 10)));
	EJBReferenceDetailPanel detailPanel =
		new EJBReferenceDetailPanel(false, false);
	// The same detail panel instance is given to the names panel and also placed in the second
	// row, so both refer to one component.
	panel.add(new ViewEJBNamesPanel(data, detailPanel));
	panel.add(detailPanel);
        // The third argument makes the dialog modal; UpdateNames receives its button events.
        DialogDescriptor dd = new DialogDescriptor(panel,
            AsmBundle.getString("LBL_VIEW_EJB_NAMES"),
            true, new UpdateNames(da, dvl));
        Dialog d = DialogDisplayer.getDefault().createDialog(dd);

        // attach an accessible description to the dialog
        String accDesc = 
	    AsmBundle.getString("MSG_ViewEJB_Names_Intro1") + " " +
	    AsmBundle.getString("MSG_ViewEJB_Names_Intro2");
        d.getAccessibleContext().setAccessibleDescription(accDesc);
 	// The closing handler is empty, so closing the window adds no behaviour here; storage changes
 	// only through UpdateNames on OK.
 	d.addWindowListener(new WindowAdapter() {
            public void windowClosing( WindowEvent wEvt ) {
            }});
	// A modal dialog, so this call blocks until the user dismisses it.
	d.show();
    }

    public HelpCtx getHelpCtx() {
	return null;
    }

    public String getName() {
        return AsmBundle.getString("LBL_VIEW_EJB_NAMES_3DOTS");
    }

    /**
     * Returning false makes the action follow the current node selection instead of keeping the
     * last one after focus moves.
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    protected boolean enable(Node[] activatedNodes) {
        // Rejects empty and multiple selections before any cookie lookup.
        if (activatedNodes.length != 1) return false;
        //retrieve amn
        else if (getAsmMainNode(activatedNodes[0]) == null) return false;
	return super.enable(activatedNodes);
    }


    /**
     * Button listener that writes the shown data back through the accessor.
     */
    public static class UpdateNames
        implements ActionListener {
        DescriptionAccessor da;
        DataValue dv;

        public UpdateNames(DescriptionAccessor da, DataValue dv) {
            this.da = da;
            this.dv = dv;
        }

        public void actionPerformed(ActionEvent evt) {
            // Any other button, such as Cancel, leaves stored data untouched.
            if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                da.update(dv);
            }
        }
    }

    /**
     * Marker cookie with no methods; its presence alone enables the action.
     */
    public static interface ViewEjbNamesCookie extends Node.Cookie {
    }
}

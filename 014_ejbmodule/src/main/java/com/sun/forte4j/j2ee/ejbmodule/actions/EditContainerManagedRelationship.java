package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleEJBNode;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;

import java.awt.Dialog;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Node action that edits an existing relationship on a copy and applies it only when the user
 * accepts.
 */
public class EditContainerManagedRelationship extends NodeAction {

    /**
     * These fields hold the relation and its copy from the most recent performAction call.
     */
    EjbRelation relation;
    EjbRelation relationClone;

    /**
     * Always enabled; performAction returns early if the node has no RelationshipNode cookie.
     */
    protected boolean enable(org.openide.nodes.Node[] nodes) {
        return true;
    }


    // No context help necessary here.
    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }


    /** Name of the menu item
     */
    public String getName() {
        return EJBModuleBundle.getString("CMR_Edit_Relation"); //NOI18N
    }




    /** Edit the Relation
     *
     * The relation of the selected node is edited on a copy; the changes
     * are applied to the data object when the user accepts the dialog.
     */
    protected void performAction(org.openide.nodes.Node[] nodes) {
        EJBModuleEJBNode.RelationshipNode realNode = (EJBModuleEJBNode.RelationshipNode)nodes[0].
	    getCookie( com.sun.forte4j.j2ee.ejbmodule.EJBModuleEJBNode.RelationshipNode.class ); // NOI18N
        EJBModuleDataObject dataObject = (EJBModuleDataObject)nodes[0].
	    getCookie( EJBModuleDataObject.class ); // NOI18N

	if( LogFlags.debug )
	    if( realNode == null )
	        LogFlags.lgr.putLine(
			7,
			LogFlags.module,
		        5,
			1,
			"EditContainerManagedRelationship.performAction: no RelationshipNode" ); //NOI18N

        // bail if null.
        if( realNode == null )
            return;

        relation = realNode.getRelation();
	// The clone keeps the original unchanged if the dialog is cancelled or the update fails.
	relationClone = (EjbRelation)((BaseBean)relation).clone();

        RelationPanel panel =
            new RelationPanel(
                relationClone, /* the copy - changes are only applied
				* via the panel, not the actual relationship */
                dataObject);
        DialogDescriptor dd = new DialogDescriptor(
            panel,
            EJBModuleBundle.getString("CMR_Edit_Relation"), //NOI18N
            true,
            NotifyDescriptor.OK_CANCEL_OPTION,
            DialogDescriptor.OK_OPTION,
            0, // options alignment
            new HelpCtx( "propertyeditors_container_managed_relationships_editor" ), //NOI18N
            null/* null ok */);

	Dialog dialog = TopManager.getDefault().createDialog( dd );
	for(;;){ // loop until the update succeeds or the dialog is cancelled
	    dialog.show();
	    if( ((NotifyDescriptor)dd).getValue() ==
		NotifyDescriptor.OK_OPTION ){
		// validate input;
		if( panel.validateInput() ){
		    // save the data.
		    try {
			// Argument order is the edited copy first, the original second.
			dataObject.updateContainerManagedRelationship(relationClone, relation);
		    } catch(SourceException se){
			NotifyDescriptor.Message msg =
			    new NotifyDescriptor.Message(((Throwable)se).getMessage(),
                                                 NotifyDescriptor.INFORMATION_MESSAGE );
			TopManager.getDefault().notify(msg);
			// After a failure the dialog reopens with the same copy, so the user's edits are kept.
			continue; // loop
		    } // SourceException
		    break; // exit the loop
		} // validInput
	    } else { // option was cancel
		break;
	    } // value value
	} // for
    }




}

package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RelationshipRoleSource;

import java.awt.Dialog;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Node action that adds a container-managed relationship between one or two beans selected from
 * the same EJB module.
 */
public class AddContainerManagedRelationship extends NodeAction {


    // No context help necessary here.
    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }


    /** Name of the menu item
     */
    public String getName() {
        return EJBModuleBundle.getString("CMR_AddCMR"); //NOI18N
    }


    /** Determines if the given activated nodes are valid for this action
     *
     * Returns true if there are exactly one or two activated nodes,
     * and: each node has an EJBModuleDataObject cookie, and
     * there is at least one CMP 2.x bean in that data object.
     * If there are two valid nodes:
     * they must be from the same DataObject
     * @return true if action enabled for given nodes
     */
    protected boolean enable(org.openide.nodes.Node nodes[]) {
        //
        // Conditions to check:
        //   1: one or two nodes
        //   2: both nodes from the same module
        //   3: retrieve the data object
        //   4: at least one bean is cmp 2.x
        //
        int selectedNodeCount = nodes.length;
        // Only one or two nodes are accepted: one node relates a bean to itself, two nodes relate
        // two beans.
        if( selectedNodeCount < 1 || selectedNodeCount > 2 ) return false;

        //
        // check the data object of each node.
        //
        EJBModuleDataObject[] ddBean = new EJBModuleDataObject[2];

        // ddBean has two slots, which is enough because the count was limited to at most two
        // above.
        for(int i=0; i<nodes.length; i++){

            ddBean[i] =
                (EJBModuleDataObject)nodes[i].getCookie(EJBModuleDataObject.class);

            if( ddBean[i] == null ){
                return false;
	    }
        }

        // Both nodes must come from the same module data object, because the relationship is
        // stored in that one object.
        if( selectedNodeCount == 2 &&
            !ddBean[0].equals( nodes[1].getCookie(EJBModuleDataObject.class) )){
                return false;
        }

        // check dd.beans
        EntJavaBean[] beans = ddBean[0].getEntJavaBeanArray();

        int cmp2xCount = 0;

        // Only the presence of a CMP 2.x bean matters, so the scan stops at the first one and
        // cmp2xCount never goes above 1.
        for( int i = 0; i < beans.length; i++ ){
            if( beans[i].isCMP2x() ) cmp2xCount++;
            if( cmp2xCount > 0 ) break;
        }
        // do not enable without a cmp 2.x bean
        if( cmp2xCount == 0 ) return false;


        return true;

    }


    /** Create the Relation
     *
     * An EjbRelationshipRole Object is created for each selected node.
     * A dialog to allow the user to edit the relation is shown.
     * After editing, if the user accepts, the new relationship is added
     * to the data object.
     * A relation name not yet in use is chosen as the default.
     */

    protected void performAction(Node[] nodes) {
	// only one node selected: ask for confirmation before
	// relating the bean to itself.
	if(nodes.length == 1) {
            // With a single node the bean is related to itself, so the user must confirm; Cancel
            // returns before anything is built.
            NotifyDescriptor.Confirmation msg = new NotifyDescriptor.Confirmation(
                EJBModuleBundle.getString( "LBL_Only_One_Node_Warning" ), // NOI18N
                EJBModuleBundle.getString( "LBL_Only_One_Node_Title" ), // NOI18N
                NotifyDescriptor.OK_CANCEL_OPTION,
                NotifyDescriptor.INFORMATION_MESSAGE);
            if (TopManager.getDefault().notify(msg) == NotifyDescriptor.CANCEL_OPTION)
		return;
	}



        // get the dd object.
        EJBModuleDataObject ddBean =
                (EJBModuleDataObject)
                nodes[0].getCookie(EJBModuleDataObject.class);


        EjbRelation relation = new EjbRelation();
        // The relation always gets exactly two roles, even when only one node is selected.
        EjbRelationshipRole roles[] = new EjbRelationshipRole[2];
        EntJavaBean bean = null;

        //
        // get the first ejbName, or fill both children
        // if only one was selected
        //
        for(int i=0; i<nodes.length; i++){
            // After the loop, bean still holds the last node's bean; the single-node branch below
            // reuses it.
            bean = (EntJavaBean)
                nodes[i].getCookie(EntJavaBean.class);
            roles[i] = new EjbRelationshipRole();
            RelationshipRoleSource src = new RelationshipRoleSource();
	    src.setEjbName( bean.getEjbName() );
            roles[i].setRelationshipRoleSource( src );
	    roles[i].setMultiplicity("One"); // NOI18N
	    roles[i].setEjbRelationshipRoleName( bean.getEjbName() );
 	}
        // A self-relation gets a second role on the same bean; the role-name suffix keeps the two
        // role names distinct.
        if( nodes.length == 1 ){

            roles[1] = new EjbRelationshipRole();
            RelationshipRoleSource src = new RelationshipRoleSource();
	    src.setEjbName( bean.getEjbName() );
            roles[1].setRelationshipRoleSource( src );
	    roles[1].setMultiplicity("One"); // NOI18N
	    roles[1].setEjbRelationshipRoleName( bean.getEjbName() + EJBModuleBundle.getString("LBL_Role_Name_Suffix") ); // NOI18N
	}



        // some defaults to make it easier on the user
        int count = 0;
        // Default name is "<ejb1>-<ejb2>". If validateRelationName rejects it, a counter is
        // appended, for example "A-B", then "A-B1", then "A-B2". The loop only ends once a name is
        // accepted.
        String baseName = roles[0].getRelationshipRoleSource().getEjbName() + "-"   // NOI18N
            + roles[1].getRelationshipRoleSource().getEjbName();
        String newName;
	while(true){
	    // A count of 0 gives the bare base name with no numeric suffix.
	    newName = baseName + (count == 0? "": Integer.toString(count));	    // NOI18N
   	    try {
                ddBean.validateRelationName( newName );
                // it validated.  Set the name
                relation.setEjbRelationName( newName );
                break; // exit the loop
            } catch( SourceException se ){
		count++;
	    }
	}
        relation.setEjbRelationshipRole( roles );

        //
	// Show the EJB 2.0 propertyeditor for CMR.
        //
        boolean stay = true;
        // The panel edits the new relation directly; nothing reaches the module until
        // addContainerManagedRelationship succeeds.
        RelationPanel panel = new RelationPanel( relation, ddBean );
        DialogDescriptor dd = new DialogDescriptor(
            panel,
            EJBModuleBundle.getString("CMR_AddCMR"), //NOI18N
            true,
            NotifyDescriptor.OK_CANCEL_OPTION,
            DialogDescriptor.OK_OPTION,
            0, // options alignment
            new HelpCtx( "propertyeditors_container_managed_relationships_editor" ), // NOI18N
            null/* null ok */);

	Dialog dialog = TopManager.getDefault().createDialog( dd );

	// The dialog is shown again after invalid input or a failed add. Only a successful add or a
	// non-OK choice ends the loop.
	while( stay ){
            dialog.show();

	    // Any value other than OK_OPTION, not just Cancel, closes the editor without adding.
	    if( ((NotifyDescriptor)dd).getValue() ==
		NotifyDescriptor.OK_OPTION ){
		// validate input;
		if( panel.validateInput() ){
		    // save the data.
            	    EJBModuleDataObject targetBean =
            	        (EJBModuleDataObject)
            		nodes[0].getCookie(EJBModuleDataObject.class);
		    // add the new relationship
  		    try {
 			targetBean.addContainerManagedRelationship( relation, null );
			stay = false; // exit the loop
  		    } catch(SourceException se){
  	    	        // The failure message is shown, and the dialog reopens with the user's edits
  	    	        // kept.
  	    	        NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
  	    	            ((Throwable)se).getMessage(), NotifyDescriptor.INFORMATION_MESSAGE );
  		        TopManager.getDefault().notify(msg);
  		        // loop
		    } // SourceException
		} // validInput
	    } else {
		stay = false;
	    } // value value
	} // while
    }



}

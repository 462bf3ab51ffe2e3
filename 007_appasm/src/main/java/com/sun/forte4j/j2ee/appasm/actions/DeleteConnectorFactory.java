/*
 * Node action that removes the selected connection factory's name from its parent descriptor
 * node's ConnectionFactoryNames list. It reads the parent's AsmDescNode cookie and data object and
 * loads the list through a DescriptionAccessor. It removes the first element whose string equals
 * the selected node's display name, writes the list back and refreshes the data object. The action
 * is enabled for exactly one selected node.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueList;

import java.util.Iterator;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class DeleteConnectorFactory extends NodeAction {


    static int count = 0;

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("LBL_Delete_Connection_Factory"); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    protected void performAction (Node[] nodes) {
        AsmDataObject dob;

        if (nodes == null || nodes.length != 1)
            return;

        dob = null;
        // The selected node is the factory entry itself and the descriptor holding the list is its
        // parent, so the selected node needs a parent here.
        AsmDescNode node = (AsmDescNode) nodes[0].getParentNode ().getCookie (AsmDescNode.class);
        if (node != null) {
            dob = node.getAsmDataObject ();
            if (dob == null)
                return;
        } else
            return;

        // The display name is the key matched against the list entries, so it must equal the
        // stored string exactly.
        String nname = nodes[0].getDisplayName(); 

        if (node.getContext ().getParent () != null)
System.out.println (" parent context="+node.getContext ().getParent ().dump ());
        DescriptionAccessor d = new DescriptionAccessor ("ListStringValue", "ConnectionFactoryNames", //NOI18N
            node.getContext (), dob);
        DataValue dv = d.getDataValue ();

        DataValueList dvl = (DataValueList) dv;
	for (Iterator i = dvl.iterator (); i.hasNext (); ) {
	    DataValueElement dvdel = (DataValueElement) i.next ();
	    String dname = dvdel.getString ();
	    if (nname.equals (dname)) {
		dvl.removeDataValue (dvdel);
		// The loop stops at the first match, so if a name appears twice only one entry is removed.
		break;
	    }
	}

        // The list is written back and the data object refreshed even when no entry matched.
        d.update (dv);

        dob.setChangedFlag (true);
        dob.setRefreshFlag (true);
        dob.refresh ();
    }

    public boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

}

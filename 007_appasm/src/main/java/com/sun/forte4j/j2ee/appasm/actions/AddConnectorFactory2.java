/*
 * Cookie action that appends a new connection factory name to the ConnectionFactoryNames string
 * list of the selected descriptor node. Enablement comes from mode and cookieClasses, which
 * require exactly one node carrying AddConnectorFactoryCookie. performAction gets the node's
 * AsmDescNode cookie and its data object, then reads the list through a DescriptionAccessor built
 * from the node's context. It adds one element, writes the list back with update, and finally
 * marks the data object changed and refreshes it.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.actions.AddConnectorFactoryCookie;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueList;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class AddConnectorFactory2 extends CookieAction {

    /**
     * Static and never reset, so names keep rising across all instances for the session: the first
     * call yields ConnectionFactory-0, the next ConnectionFactory-1.
     */
    static int count = 0;

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return AsmBundle.getString ("LBL_Add_Connection_Factory"); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    protected void performAction (Node[] nodes) {
        AsmDataObject dob;

        if (nodes == null || nodes.length != 1)
            return;

        // The counter advances before the node checks below, so a run that returns early still
        // uses up a number.
        String nname = "ConnectionFactory-" + count++;

        dob = null;
        AsmDescNode node = (AsmDescNode) nodes[0].getCookie (AsmDescNode.class);
        if (node != null) {
            dob = node.getAsmDataObject ();
            if (dob == null)
                return;
        } else
            return;

        DescriptionAccessor d = new DescriptionAccessor ("ListStringValue", "ConnectionFactoryNames", //NOI18N
            node.getContext (), dob);
        DataValue dv = d.getDataValue ();

        // The cast relies on the ListStringValue accessor returning a list value.
        DataValueList dvl = (DataValueList) dv;
        DataValueElement dve = (DataValueElement) dvl.addDataValue ();
        dve.setString (nname);

        System.out.println (dv.dump ());
        d.update (dv);

        dob.setChangedFlag (true);
        dob.setRefreshFlag (true);
        dob.refresh ();
    }

    protected int mode () {
	return CookieAction.MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses () {
	return new Class[] {
	    AddConnectorFactoryCookie.class
	};
    }
}

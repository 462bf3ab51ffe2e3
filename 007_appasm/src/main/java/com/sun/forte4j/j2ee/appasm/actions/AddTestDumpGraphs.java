/*
 * Test action that prints every "public" root graph in the selected assembler's DDRegistry to
 * standard output. It runs for one selected node whose DataObject is an AsmDataObject. It walks
 * the registry roots, skips null roots and those typed descriptor or assemblee_original, and
 * prints each remaining bean's XML under a header that shows its registry ID.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import java.io.ByteArrayOutputStream;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class AddTestDumpGraphs extends NodeAction {


    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName () {
        return "[Test] Dump DDRegistry";
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    public boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

    protected void performAction (Node[] nodes) {
        DataObject dob;

        if (nodes.length != 1)
            return;

        dob = (DataObject) nodes[0].getCookie (DataObject.class);
        if (dob != null && dob instanceof AsmDataObject) {
            DDRegistry registry = ((AsmDataObject) dob).getDDRegistry();
            BaseBean [] roots = registry.getRoots("public");

            System.out.println("###### Dump graphs #############################\n");
            for (int i=0; i<roots.length; i++) {
                BaseBean b = roots[i];
                if (b==null || registry.hasType(b,"descriptor")
                        || registry.hasType(b,"assemblee_original"))
                    continue;
                System.out.println("=====[ "+registry.getID(b)+" ]=======================");
                // If writing the bean as XML throws, the loop prints the bean's node dump instead,
                // so one failing graph does not stop the others from printing.
                try {
                    // A new buffer for each bean keeps each printed section limited to that bean's
                    // output.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    b.write(out);
                    System.out.println(out.toString());
                } catch(Exception ioe) {
                    System.out.println(b.dumpBeanNode());
                }
            }
            System.out.println("###############################################\n");
        } else
            return;
    }
}

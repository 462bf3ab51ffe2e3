/*
 * Enabled for one selected node whose EJBModuleNode cookie lookup succeeds. On invocation it
 * schedules repairEJBModule(false, true) on that module's data object through the Swing event
 * queue. Any exception from the repair is annotated with a localized message naming the module,
 * then reported as an error through the IDE error manager instead of propagating.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleNode;

import javax.swing.SwingUtilities;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RepairEJBModuleAction extends NodeAction {

    protected void performAction (Node[] activatedNodes) {
        EJBModuleNode moduleNode;
        
        // Only the first node is read, since enable demands exactly one with this cookie. A null
        // lookup still ends the call quietly.
        moduleNode = (EJBModuleNode)activatedNodes[0].getCookie(EJBModuleNode.class);
        if (null == moduleNode)
            return;
            
        // Declared final so the anonymous Runnable below can capture it.
        final EJBModuleDataObject module = moduleNode.getEJBModuleDO();
        // run repair in awt thread;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    module.repairEJBModule(false, true);
                } catch (Exception ex) {
                    TopManager.getDefault().getErrorManager().annotate(
                            ex,
                            EJBModuleBundle.getString("EJBModuleInitException_msg", module.getName(), ex.toString()));
                    TopManager.getDefault().getErrorManager().notify(ErrorManager.ERROR, ex);
                }
            }
        }
        );
    }
    
    protected boolean enable (Node[] activatedNodes) {
        // Both parts must hold: a single selected node, and that node answering the EJBModuleNode
        // cookie lookup.
        return (activatedNodes.length == 1 && activatedNodes[0].getCookie(EJBModuleNode.class) != null);
    }
    
    public String getName () {
        return EJBModuleBundle.getString("RepariEJBModule");
    }
    
    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }



}

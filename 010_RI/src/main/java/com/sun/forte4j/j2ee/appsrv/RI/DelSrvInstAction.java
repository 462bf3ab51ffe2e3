/*
 * Removes an RI server instance from its server. If the IDE started the instance, the user must
 * first accept an OK/Cancel dialog, and the server is stopped before removal. Cancelling or
 * closing the dialog leaves the instance running and registered.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Delete Server Instance operation for the instance
 */
public class DelSrvInstAction extends NodeAction {
  private final static ResourceBundle bundle = NbBundle.getBundle(DelSrvInstAction.class);

  public String getName() {
    return NbBundle.getMessage(DelSrvInstAction.class, "Delete_menu");
  }

  public HelpCtx getHelpCtx() {
    return null;
  }

  public boolean enable (Node[] n) {
    return true;
  }

  public void performAction(Node nodes[]) {
    RIAppServerInstance ins = RIAppServerInstance.fromNodes(nodes);
    // A selection that does not resolve to an instance raises an exception instead of being
    // ignored.
    if (ins == null) {
      throw new IllegalStateException("Invalid nodes: " + nodes);
    }
    if (ins.getStartedByIDE()) {
      NotifyDescriptor d = new NotifyDescriptor.Confirmation(bundle.getString("MSG_ConfirmShutDown"),
           NotifyDescriptor.OK_CANCEL_OPTION);
      TopManager.getDefault().notify(d);
      if (!NotifyDescriptor.OK_OPTION.equals(d.getValue()))
          return;
      ins.stopServer();
    }
    ((RIServer)ins.getServer()).removeInstance(ins);
  }

}

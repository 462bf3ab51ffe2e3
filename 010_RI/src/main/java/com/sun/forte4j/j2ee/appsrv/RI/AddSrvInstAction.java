/*
 * Adds a new server instance when this action runs on a server node, but only if the RI home
 * option is set; otherwise it shows an error dialog and nothing changes. It reads the server from
 * the first selected node's RIServer cookie and the home path from the shared RIOptions object.
 * The new instance takes its number from the server's own counter, then is added to that server.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.NodeAction;

/**
 * Add new server instance specific to the server registered operation.
 */
public class AddSrvInstAction extends NodeAction  {
  private static ResourceBundle bundle = NbBundle.getBundle(AddSrvInstAction.class);
  private static int seqnum = 1;
  @Override
  public String getName() {
    return NbBundle.getMessage(AddSrvInstAction.class, "AddServerInstance_menu");
  }

  @Override
  public boolean enable (Node [] node) {
    return true;
  }

  public HelpCtx getHelpCtx() {
    return null;
  }

  @Override
  public void performAction (Node [] node) {
    // Only node[0] is consulted, even when several nodes are selected.
    RIServer server = (RIServer)node[0].getCookie(RIServer.class);
    RIOptions opt = (RIOptions)
    SharedClassObject.findObject(RIOptions.class, true);
    String home = opt.getHome();
    if (home == null || home.equals("")) {
      NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_RIHomeNotSet"),
      NotifyDescriptor.DEFAULT_OPTION, NotifyDescriptor.ERROR_MESSAGE);
      TopManager.getDefault().notify(nd);
    } else {
      RIAppServerInstance instance = new RIAppServerInstance(server, server.getNextSeqNum());
      server.addInstance(instance);
    }
  }

}

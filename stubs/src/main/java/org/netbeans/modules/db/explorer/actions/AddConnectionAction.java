/* Stand-in for the host's database explorer: asks for a JDBC driver, URL, user and password in a
   dialog, adds the connection under "Databases" and opens it. */
package org.netbeans.modules.db.explorer.actions;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.infos.DriverNodeInfo;
import org.netbeans.modules.db.explorer.nodes.ConnectionNode;
import org.netbeans.modules.db.explorer.nodes.RootNode;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Prefills driver and URL from the first selected DriverNodeInfo node, asks for driver, URL, user,
 * password and schema, and on OK calls add; add registers the connection under the root node,
 * connects and refreshes it, shows a DatabaseException as an error and returns the node either
 * way.
 */
public class AddConnectionAction extends DatabaseAction {

    public String getName() {
        return NbBundle.getMessage(AddConnectionAction.class, "LBL_AddConnection"); // NOI18N
    }

    protected void run(Node[] nodes) {
        String driver = ""; // NOI18N
        String url = ""; // NOI18N
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            DatabaseNodeInfo in = info(nodes[i]);
            if (in instanceof DriverNodeInfo) {
                driver = in.getDriver();
                url = ((DriverNodeInfo) in).getURL();
                break;
            }
        }
        JTextField d = new JTextField(driver, 30);
        JTextField u = new JTextField(url, 30);
        JTextField user = new JTextField(20);
        JPasswordField pw = new JPasswordField(20);
        JTextField schema = new JTextField(20);
        JPanel p = new JPanel(new GridLayout(5, 2, 6, 6));
        p.add(new JLabel("Driver:")); // NOI18N
        p.add(d);
        p.add(new JLabel("Database URL:")); // NOI18N
        p.add(u);
        p.add(new JLabel("User:")); // NOI18N
        p.add(user);
        p.add(new JLabel("Password:")); // NOI18N
        p.add(pw);
        p.add(new JLabel("Schema:")); // NOI18N
        p.add(schema);
        NotifyDescriptor nd = new NotifyDescriptor(p, getName(), NotifyDescriptor.OK_CANCEL_OPTION,
            NotifyDescriptor.PLAIN_MESSAGE, null, null);
        if (DialogDisplayer.getDefault().notify(nd) != NotifyDescriptor.OK_OPTION) {
            return;
        }
        add(d.getText().trim(), u.getText().trim(), user.getText().trim(), new String(pw.getPassword()),
            schema.getText().trim().length() == 0 ? null : schema.getText().trim());
    }

    /** Adds a connection under "Databases" and opens it; returns its node. */
    public static ConnectionNode add(String driver, String url, String user, String password, String schema) {
        ConnectionNodeInfo info = new ConnectionNodeInfo(driver, url, user, password, schema);
        ConnectionNode n = RootNode.getInstance().addConnection(info);
        try {
            info.connect();
            n.refresh();
        } catch (DatabaseException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(),
                NotifyDescriptor.ERROR_MESSAGE));
        }
        return n;
    }
}

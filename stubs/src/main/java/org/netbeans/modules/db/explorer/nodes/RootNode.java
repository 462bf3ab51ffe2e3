/* Stand-in for the host's database explorer: the "Databases" node of the runtime; its children
   are the "Drivers" node of the known drivers and the connections the user added. */
package org.netbeans.modules.db.explorer.nodes;

import org.netbeans.modules.db.explorer.actions.AddConnectionAction;
import org.netbeans.modules.db.explorer.actions.ConnectAction;
import org.netbeans.modules.db.explorer.actions.DisconnectAction;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DriverNodeInfo;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

public class RootNode extends AbstractNode {

    private static RootNode instance;

    private RootNode() {
        super(new Children.Array());
        setName("Databases"); // NOI18N
        setIconBase("org/netbeans/modules/db/resources/database"); // NOI18N
        AbstractNode drivers = new AbstractNode(new Children.Array());
        drivers.setName("Drivers"); // NOI18N
        drivers.getChildren().add(new Node[] {
            new DriverNode(new DriverNodeInfo("H2", "org.h2.Driver", "jdbc:h2:")), // NOI18N
            new DriverNode(new DriverNodeInfo("PostgreSQL", "org.postgresql.Driver", "jdbc:postgresql:")) // NOI18N
        });
        getChildren().add(new Node[] { drivers });
        systemActions = new SystemAction[] {
            SystemAction.get(AddConnectionAction.class),
            SystemAction.get(ConnectAction.class),
            SystemAction.get(DisconnectAction.class)
        };
    }

    public static synchronized RootNode getInstance() {
        if (instance == null) {
            instance = new RootNode();
        }
        return instance;
    }

    /** Adds a connection node (not yet connected). */
    public ConnectionNode addConnection(ConnectionNodeInfo info) {
        ConnectionNode n = new ConnectionNode(info);
        getChildren().add(new Node[] { n });
        return n;
    }
}

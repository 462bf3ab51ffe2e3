/* Stand-in for the host's database explorer: a JDBC driver the explorer knows. */
package org.netbeans.modules.db.explorer.nodes;

import org.netbeans.modules.db.explorer.infos.DriverNodeInfo;
import org.openide.nodes.Children;

public class DriverNode extends DatabaseNode {

    public DriverNode(DriverNodeInfo info) {
        super(info, Children.LEAF);
    }
}

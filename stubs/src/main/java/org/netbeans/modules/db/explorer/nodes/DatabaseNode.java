/* Stand-in for the host's database explorer: a node of the explorer; its info is its cookie. */
package org.netbeans.modules.db.explorer.nodes;

import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DatabaseNode extends AbstractNode {

    private final DatabaseNodeInfo info;

    public DatabaseNode(DatabaseNodeInfo info, Children ch) {
        super(ch);
        this.info = info;
        if (info.getName() != null) {
            setName(info.getName());
        }
        setIconBase(info.getIconBase());
    }

    public DatabaseNodeInfo getInfo() {
        return info;
    }

    public Node.Cookie getCookie(Class type) {
        if (type.isInstance(info)) {
            return info;
        }
        return super.getCookie(type);
    }
}

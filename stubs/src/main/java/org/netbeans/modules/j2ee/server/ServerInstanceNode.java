/* Stand-in for the host's J2EE server integration API: the node of a server instance in the
 * Runtime tab. */
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class ServerInstanceNode extends AbstractNode {

    private ServerInstance instance;

    public ServerInstanceNode(ServerInstance instance, Children children) {
        super(children);
        this.instance = instance;
    }

    /** @return the instance of this node. */
    public ServerInstance getServerInstance() {
        return instance;
    }

    /** The node's instance is its ServerInstance cookie, which the instance actions look for. */
    public org.openide.nodes.Node.Cookie getCookie(Class type) {
        if (instance != null && type.isInstance(instance))
            return instance;
        return super.getCookie(type);
    }
}

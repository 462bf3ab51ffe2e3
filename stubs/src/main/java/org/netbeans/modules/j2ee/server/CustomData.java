/* Stand-in for the host's J2EE server integration API: the server-specific data a plug-in keeps
 * for a module or one of its parts; the host shows it as property sheet tabs, customizers and
 * child nodes. */
package org.netbeans.modules.j2ee.server;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public interface CustomData {

    /** @return the child nodes to show below the standard data's node, or null. */
    public Node[] getChildren(StandardData data);

    /** @return the property sets (one tab per server) for the standard data's node, or null. */
    public Sheet.Set[] createSheetSets(StandardData data);

    /** @return a customizer of the data, or null. */
    public Component createCustomizer(StandardData data);

    /** @return true if this data belongs to <code>server</code>. */
    public boolean forServer(Server server);

    public Server getServer();
}

/* Stand-in for the host IDE's runtime node: the nodes the modules register in the layers' UI/Runtime folder. */
package org.netbeans.core;

import java.util.ArrayList;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public final class RuntimeNode extends AbstractNode {

    private static RuntimeNode INSTANCE;

    private RuntimeNode() {
        super(new RtChildren());
        setName("Runtime"); // NOI18N
        setDisplayName("Runtime"); // NOI18N
        setIconBase("org/netbeans/core/resources/environment"); // NOI18N
    }

    public static synchronized Node create() {
        if (INSTANCE == null) INSTANCE = new RuntimeNode();
        return INSTANCE;
    }

    /** The server registry: the node of each registered server plug-in. */
    static final class ServerRegistryNode extends AbstractNode {
        ServerRegistryNode() {
            super(new Children.Keys() {
                protected void addNotify() {
                    org.netbeans.modules.j2ee.server.Server[] s =
                        org.netbeans.modules.j2ee.server.ServerRegistry.getServerRegistry().getServers();
                    ArrayList l = new ArrayList();
                    for (int i = 0; i < s.length; i++) {
                        Node n = s[i].getNode();
                        if (n != null) l.add(n);
                    }
                    setKeys(l);
                }

                protected Node[] createNodes(Object key) {
                    return new Node[] { (Node) key };
                }
            });
            setName("ServerRegistry"); // NOI18N
            setDisplayName("Server Registry"); // NOI18N
        }
    }

    /** Each .instance file of UI/Runtime that gives a node (or a node's handle) becomes a child. */
    static final class RtChildren extends Children.Keys {
        protected void addNotify() {
            ArrayList l = new ArrayList();
            FileObject f = Repository.getDefault().getDefaultFileSystem().findResource("UI/Runtime"); // NOI18N
            if (f != null) {
                FileObject[] c = f.getChildren();
                for (int i = 0; i < c.length; i++) {
                    if (!"instance".equals(c[i].getExt())) continue; // NOI18N
                    Object o = Services.instanceOf(c[i]);
                    if (o instanceof Node.Handle) {
                        try {
                            o = ((Node.Handle) o).getNode();
                        } catch (java.io.IOException e) {
                            o = null;
                        }
                    }
                    if (o instanceof Node) l.add(o);
                }
            }
            l.add(new ServerRegistryNode());
            setKeys(l);
        }

        protected Node[] createNodes(Object key) {
            return new Node[] { (Node) key };
        }
    }
}

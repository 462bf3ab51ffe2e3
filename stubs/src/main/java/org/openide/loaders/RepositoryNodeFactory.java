/* Stand-in for the host IDE's repository node factory: makes nodes of the mounted file systems. */
package org.openide.loaders;

import org.openide.nodes.Node;

public abstract class RepositoryNodeFactory {

    public static RepositoryNodeFactory getDefault() {
        // This stub makes a new factory on each call, where the host IDE finds one by lookup.
        return new RepositoryNodeFactory() {
            public Node repository(DataFilter f) {
                return org.netbeans.core.RepositoryNode.create(f);
            }
        };
    }

    public abstract Node repository(DataFilter f);
}

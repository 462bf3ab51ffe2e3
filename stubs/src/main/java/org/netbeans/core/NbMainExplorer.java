/* Stand-in for the host IDE's main explorer window: its tabs (file systems, projects) are explorer panels. */
package org.netbeans.core;

import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;

public final class NbMainExplorer {

    private NbMainExplorer() {
    }

    /** The tab with the tree of the mounted file systems. */
    public static class RepositoryTab extends ExplorerPanel {
        static final long serialVersionUID = 1L;

        public RepositoryTab() {
            setName("Filesystems"); // NOI18N
            add(new BeanTreeView(), java.awt.BorderLayout.CENTER);
            getExplorerManager().setRootContext(RepositoryNode.create(null));
        }
    }

    /** The projects tab (a repository tab of its own kind). */
    public static class ProjectsTab extends RepositoryTab {
        static final long serialVersionUID = 1L;

        public ProjectsTab() {
            setName("Project"); // NOI18N
        }
    }
}

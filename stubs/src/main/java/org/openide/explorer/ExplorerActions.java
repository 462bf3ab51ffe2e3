/* Stand-in for the host IDE's explorer actions: copy, cut, paste and delete of an explorer manager's selection. */
package org.openide.explorer;

import java.io.IOException;

import org.openide.nodes.Node;

public class ExplorerActions {

    private ExplorerManager manager;

    public ExplorerActions() {
    }

    public void attach(ExplorerManager m) {
        manager = m;
    }

    public void detach() {
        manager = null;
    }

    /** Deletes the selected nodes that can be deleted. */
    public void delete() throws IOException {
        if (manager == null) return;
        Node[] s = manager.getSelectedNodes();
        for (int i = 0; i < s.length; i++) {
            if (s[i].canDestroy()) s[i].destroy();
        }
    }
}

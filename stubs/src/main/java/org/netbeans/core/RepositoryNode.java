/* Stand-in for the host IDE's repository node: the mounted file systems as folder nodes. */
package org.netbeans.core;

import java.util.ArrayList;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.filesystems.RepositoryEvent;
import org.openide.filesystems.RepositoryListener;
import org.openide.filesystems.RepositoryReorderedEvent;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

public final class RepositoryNode extends AbstractNode {

    private RepositoryNode(DataFilter f) {
        super(new FsChildren(f));
        setName("Filesystems"); // NOI18N
        setDisplayName("Filesystems"); // NOI18N
        setIconBase("org/netbeans/core/resources/repository"); // NOI18N
    }

    public static Node create(DataFilter f) {
        return new RepositoryNode(f == null ? DataFilter.ALL : f);
    }

    /** One child per visible mounted file system: the node of its root folder. */
    static final class FsChildren extends Children.Keys implements RepositoryListener {
        private final DataFilter filter;

        FsChildren(DataFilter filter) {
            this.filter = filter;
        }

        protected void addNotify() {
            Repository.getDefault().addRepositoryListener(org.openide.util.WeakListener.repository(this, Repository.getDefault()));
            refreshKeys();
        }

        private void refreshKeys() {
            FileSystem[] a = Repository.getDefault().toArray();
            ArrayList l = new ArrayList();
            for (int i = 0; i < a.length; i++) {
                if (!a[i].isHidden() && a[i].isValid()) l.add(a[i]);
            }
            setKeys(l);
        }

        protected Node[] createNodes(Object key) {
            FileSystem fs = (FileSystem) key;
            DataFolder df = DataFolder.findFolder(fs.getRoot());
            return new Node[] { new FilterNode(df.getNodeDelegate(), df.createNodeChildren(filter)) };
        }

        public void fileSystemAdded(RepositoryEvent ev) {
            refreshKeys();
        }

        public void fileSystemRemoved(RepositoryEvent ev) {
            refreshKeys();
        }

        public void fileSystemPoolReordered(RepositoryReorderedEvent ev) {
            refreshKeys();
        }
    }
}

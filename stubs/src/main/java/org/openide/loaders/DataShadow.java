/* Stand-in for the host IDE's data shadow: a link file (.shadow) standing for another data object. */
package org.openide.loaders;

import java.io.IOException;
import java.io.InputStream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class DataShadow extends MultiDataObject {

    static final long serialVersionUID = 6305590675982925167L;

    /**
     * The original is fixed when the shadow is made and this stub never listens to it, whereas the
     * IDE's shadow follows the original's renames and moves and becomes invalid when the original
     * is deleted.
     */
    private final DataObject original;

    protected DataShadow(FileObject fo, DataObject original, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
        this.original = original;
    }

    /** Reads the link of a .shadow file: the original's path and its file system's name. */
    static DataObject readOriginal(FileObject fo) throws IOException {
        InputStream in = fo.getInputStream();
        String s;
        try {
            byte[] b = new byte[(int) fo.getSize()];
            int n = 0;
            while (n < b.length) {
                int r = in.read(b, n, b.length - n);
                if (r < 0) break;
                n += r;
            }
            s = new String(b, 0, n, "UTF-8"); // NOI18N
        } finally {
            in.close();
        }
        java.util.StringTokenizer st = new java.util.StringTokenizer(s, "\n"); // NOI18N
        String path = st.hasMoreTokens() ? st.nextToken().trim() : ""; // NOI18N
        String fsName = st.hasMoreTokens() ? st.nextToken().trim() : null;
        org.openide.filesystems.FileSystem fs = fsName == null ? null : Repository.getDefault().findFileSystem(fsName);
        FileObject of = fs != null ? fs.findResource(path) : Repository.getDefault().findResource(path);
        if (of == null) throw new java.io.FileNotFoundException(path);
        return DataObject.find(of);
    }

    public DataObject getOriginal() {
        return original;
    }

    public HelpCtx getHelpCtx() {
        return original.getHelpCtx();
    }

    protected Node createNodeDelegate() {
        return new org.openide.nodes.FilterNode(original.getNodeDelegate()) {
            public Node.Cookie getCookie(Class c) {
                if (c.isInstance(DataShadow.this)) return DataShadow.this;
                return super.getCookie(c);
            }
        };
    }

    public Node.Cookie getCookie(Class c) {
        if (c.isInstance(this)) return this;
        return original.getCookie(c);
    }
}

package com.sun.forte4j.modules.dbmodel.jdbcimpl;

import java.io.IOException;
import java.io.InputStream;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

/** A schema file (<code>.dbschema</code>): the database schema it holds. Its node has one child
 * per table or view, named after it and carrying the table element as its cookie. */
public class DBschemaDataObject extends MultiDataObject {

    static final long serialVersionUID = 4186428932610584470L;

    /**
     * Not serialized; after deserialization getSchema reads it again on first use.
     */
    private transient SchemaElement schema;

    public DBschemaDataObject(FileObject pf, DBschemaDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    /** Returns the schema read from the file, or null if it can't be read. The schema is named
     * by the file's resource name without extension. */
    public SchemaElement getSchema() {
        if (schema == null) {
            FileObject fo = getPrimaryFile();
            String name = fo.getPackageName('/');
            // A schema already cached under this name is reused, so the file is parsed only when
            // none is cached.
            schema = SchemaElement.forName(name);
            if (schema == null) {
                try {
                    InputStream in = fo.getInputStream();
                    try {
                        schema = SchemaElementImpl.read(in, name);
                    } finally {
                        in.close();
                    }
                    // Cached only after a successful read, so a failed read leaves no entry
                    // behind.
                    SchemaElement.addToCache(schema);
                } catch (Exception e) {
                    // Any failure leaves schema null, so the next call tries the cache and the
                    // file again.
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                        e.printStackTrace();
                }
            }
        }
        return schema;
    }

    protected Node createNodeDelegate() {
        return new DataNode(this, new Tables());
    }

    /** The nodes of the schema's tables. */
    private class Tables extends Children.Keys {
        protected void addNotify() {
            SchemaElement s = getSchema();
            // Without a readable schema the node has no children.
            setKeys(s == null ? new Object[0] : (Object[]) s.getTables());
        }

        protected void removeNotify() {
            // Dropping the keys lets the table nodes go when nobody shows them.
            setKeys(new Object[0]);
        }

        protected Node[] createNodes(Object key) {
            return new Node[] { new TableNode((TableElement) key) };
        }
    }

    private static class TableNode extends AbstractNode {
        TableNode(TableElement t) {
            super(Children.LEAF);
            setName(t.toString());
            getCookieSet().add(t);
        }
    }
}

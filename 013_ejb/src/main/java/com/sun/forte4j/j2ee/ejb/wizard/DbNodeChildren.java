/*
 * Builds a filtered view of a database explorer tree. Each child is kept only if its
 * DatabaseNodeInfo cookie is one of four kinds, and each kept child is wrapped with fresh
 * DbNodeChildren so the same filter applies at every depth.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import org.netbeans.modules.db.explorer.infos.ColumnNodeInfo;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.infos.TableListNodeInfo;
import org.netbeans.modules.db.explorer.infos.TableNodeInfo;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 *  Filtered children of a database explorer node that keep only
 *  connection, table list, table and column nodes.
 */
public class DbNodeChildren extends FilterNode.Children
{

    public DbNodeChildren(Node n) 
    { 
	super(n); 
    }


    protected Node[] createNodes(Object key)
    {
	if(key instanceof Node) {
	    Node node = (Node)key;
	    // A node without a DatabaseNodeInfo cookie gets null here and is dropped.
	    DatabaseNodeInfo info = (DatabaseNodeInfo)node.getCookie(
		DatabaseNodeInfo.class);
	    if(info != null && (info instanceof ConnectionNodeInfo ||
		info instanceof TableListNodeInfo ||
		info instanceof TableNodeInfo ||
		info instanceof ColumnNodeInfo)) {
		// Giving the copy its own DbNodeChildren carries the filter down, for example from a table
		// to its columns.
		DbNodeChildren nChildren = new DbNodeChildren(node);
		Node ret[] = new Node[1];
		ret[0] = new FilterNode(node, nChildren);
		return ret;
	    }
	    return new Node[0];
	}
	return new Node[0];
    }

}

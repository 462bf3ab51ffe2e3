/*
 * Supplies the child nodes of an assembly data object, keyed by string. The displayed keys come
 * from keyMap. A refresh pass calls resetKeys to empty newKeyMap, then calls addKey for each
 * current descriptor, which reuses and refreshes a node already in keyMap or creates a new sub
 * node. refreshNodes then swaps newKeyMap in as keyMap and republishes its keys, so keys that were
 * not re-added during the pass drop out.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class AsmDescChildren extends Children.Keys {

    /**
     * Maps each key string to its node; createNodes reads from it and the published keys are its
     * key set.
     */
    private HashMap keyMap;
    /**
     * Collects the nodes named during the current refresh pass and becomes keyMap in refreshNodes.
     */
    private HashMap newKeyMap;
    private AsmDataObject asmDataObject;

    private AbstractNode waitNode = null;

    public AsmDescChildren(AsmDataObject dob) {
        asmDataObject = dob;
        keyMap = new HashMap();
        newKeyMap = new HashMap();
    }

    void propagateChangeEvent(int event) {
        // Forwards the event to every node in keyMap, including nodes added by a pass that has not
        // yet finished.
        Iterator it = keyMap.values().iterator();
        while( it.hasNext() ) {
            ((AsmDescNode)it.next()).propagateChangeEvent(event);
        }
    }

    /**
     @returns array of org.openide.nodes.Node
     */
    protected Node[] createNodes(Object key) {
        if (key instanceof String) {
	    if(LogFlags.debug) {
		LogFlags.lgr.put(7, 
		    LogFlags.module, 2, 
		    1, 9, key);
	    }

            // A key that has left the map yields an empty array instead of an error.
            if(keyMap != null) {
                Node n = (Node)keyMap.get(key);
                if(n != null) {
		    return new Node[] {n};
                } else {
                    return new Node[] {};
                }
            }
        }
        if(LogFlags.debug) {
	    LogFlags.lgr.put(7, 
		LogFlags.module, 2, 
		1, 10, 
		new StringBuffer().append(key.getClass()).
		    append(" while expecting String!").toString());
	}
        // Any key that is not a String ends here with an exception.
        throw new RuntimeException(AsmBundle.getString(
	    "CreateNodesCalledWithNonStringKey_msg", key.getClass()));
    }

    protected void addNotify() {
        if(LogFlags.debug) {
	    LogFlags.lgr.put(7, 
		LogFlags.module, 2, 
		1, 11, "AsmDecChildren.addNotify() start.");
	}
        if(keyMap != null) {
            String[] keys = getKeyList();
            // Publishes the existing keys first, then forces the data object to refresh.
            setKeys(keys);
        }
	asmDataObject.forceRefresh();
	((AsmMainNode)asmDataObject.getNodeDelegate()).setOpenedIcon();

        if(LogFlags.debug) {
	    LogFlags.lgr.put(7, 
		LogFlags.module, 2, 
		1, 11, "AsmDecChildren.addNotify() end.");
	}
    }

    protected void removeNotify() {
        // Clears the published keys, but keyMap keeps its entries, so a later addNotify can
        // republish them.
        setKeys(Collections.EMPTY_SET);
    }

    void refreshNodes() {
        if(LogFlags.debug) {
	    LogFlags.lgr.put(7, 
		LogFlags.module, 2, 1, 13, "");
	}
        if(keyMap != null) {
            // Drops nodes not re-added since resetKeys; e.g. keys a, b, c before and only a, c
            // added leaves children a, c.
            keyMap = newKeyMap;
	    // Refresh the Child List
            String[] keys = getKeyList();
            setKeys(keys);
            // A fresh map is needed because the old one is now the live keyMap; clearing it
            // instead would empty the children.
            newKeyMap = new HashMap();
        }
    }

    private String[] getKeyList() {
        Set s = keyMap.keySet();
        String[] ret = new String[s.size()];
        return (String[])s.toArray(ret);
    }

    void resetKeys() {
        // Must be called before a pass's addKey calls, or stale keys would survive refreshNodes.
        newKeyMap.clear();
    }

    void addKey(String key, DescNode desc, DDRegistryParser.DDCursor cursor, 
	    AsmDescNodeImpl.TransientContext ctx) {

	if(LogFlags.debug) {
	    LogFlags.lgr.put(7, 
		LogFlags.module, 2, 
		1, 12, new StringBuffer().append(key).
		    append(" desc_id:").append(desc.getId()).
		    append("] cursor:").append(cursor).toString());
	}

        // New nodes go into keyMap at once, so createNodes can find them before refreshNodes runs.
        AsmDescNode node = (AsmDescNode)keyMap.get(key);
        if (node == null) {
            node = new AsmSubNode(asmDataObject, desc, cursor, ctx);
            node.refresh();
            keyMap.put(key, node);
        } else {
            node.refresh();
        }
        newKeyMap.put(key, node);
    }
}

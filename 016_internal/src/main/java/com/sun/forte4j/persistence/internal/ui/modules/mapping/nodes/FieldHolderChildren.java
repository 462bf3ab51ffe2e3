/*
 * Lists the fields of a field element holder as leaf nodes named after each field. Keys are loaded
 * from the holder when the children are first shown and cleared when they are hidden. Each leaf
 * copies its icon from the FieldFilterNode of the same name, found by climbing two levels up from
 * this children's node.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.jdo.FieldElementHolder;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;

/** Children object listing the fields of a field element holder.
 *
 */
public class FieldHolderChildren extends Children.Keys 
{
    private FieldElementHolder _element;

    public FieldHolderChildren(FieldElementHolder element) 
    {
        super();
        _element = element;
    }

    public FieldElementHolder getElement() 
    {
        return _element;
    }

    /**
     * Keys are only computed once the node's children are actually requested.
     */
    protected void addNotify() 
    {
        refreshKeys();
    }

    protected void removeNotify() 
    {
        setKeys(Collections.EMPTY_SET);
    }

    /**
     * Copies the holder's field array into a list, keeping its order, and makes each field a key.
     */
    protected void refreshKeys() 
    {
        List fields = new LinkedList();
        PersistenceFieldElement[] elements = 
            getElement().getFields();
        for (int i = 0; i < elements.length; i++) {
            fields.add(elements[i]);
        }
        setKeys(fields);
    }

    /**
     * Keys that are not persistence fields produce no node. When no matching field node is found,
     * the leaf keeps its default icon. A found child must be a FieldFilterNode for the cast.
     */
    protected Node[] createNodes(Object key) 
    {
        if (key instanceof PersistenceFieldElement) {
            String fieldName = ((PersistenceFieldElement)key).getName();
            // take the icon from the matching node under the class's "Fields" category
            Node child = NodeOp.findChild(NodeOp.findChild(this.getNode().getParentNode().getParentNode(), "Fields"), fieldName);
            AbstractNode retVal = new AbstractNode(Children.LEAF);
            retVal.setName(fieldName);
            if (child != null)
                retVal.setIconBase(((FieldFilterNode) child).resolveIconBase());
            return new Node[]{retVal};
        }
        else
            return null;
    }
}

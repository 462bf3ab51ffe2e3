package com.sun.forte4j.j2ee.ejbmodule.util;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the beans (EjbNode) of an enterprise-beans element: the session beans, then the
 * entity beans, then the message-driven beans, each in descriptor order.
 */
public class EjbNodeIterator implements Iterator {

    /**
     * A copy taken at construction: beans added or removed later are not seen.
     */
    private Object[] nodes;
    private int next;

    public EjbNodeIterator(EnterpriseBeans beans) {
        ArrayList all = new ArrayList();
        // A null beans element, or a null array within it, gives no nodes, so the iterator can be
        // empty.
        if (beans != null) {
            addAll(all, beans.getSession());
            addAll(all, beans.getEntity());
            addAll(all, beans.getMessageDriven());
        }
        nodes = all.toArray();
    }

    private static void addAll(ArrayList list, Object[] arr) {
        // The arr != null test in the loop condition lets a null array add nothing.
        for (int i = 0; arr != null && i < arr.length; i++)
            list.add(arr[i]);
    }

    public boolean hasNext() {
        return next < nodes.length;
    }

    public Object next() {
        if (next >= nodes.length)
            throw new NoSuchElementException();
        return nodes[next++];
    }

    /**
     * Removing is refused because nodes is a copy and removing from it would not change the
     * descriptor.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}

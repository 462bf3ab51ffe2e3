/*
 * Deletes a single node with the inherited delete behaviour: invokeAction wraps the given node in
 * a one-element array for performAction.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;

import org.openide.nodes.Node;

class UnusedEJBMethodDeleteAction extends DeleteEJBElementAction{
    private final EJBMethodElementNode node;

    UnusedEJBMethodDeleteAction(EJBMethodElementNode node) {
        this.node = node;
    }

    public void invokeAction(Node n) {
        performAction(new Node[] {n});
    }
    
}

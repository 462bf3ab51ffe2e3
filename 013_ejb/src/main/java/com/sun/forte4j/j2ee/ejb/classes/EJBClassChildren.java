package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;

import java.util.Vector;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.nodes.DefaultFactory;

/** 
 * Keys object that serves the list of Nodes for each Enterprise JavaBean Class.
 */
public class EJBClassChildren extends Children.Keys {

    /**
     * Sentinel key: createNodes turns it into a single wait node instead of a real child.
     */
    public static final Object NOT_KEY = new Object[0];
    private EntJavaBeanImpl theBean;


    public EJBClassChildren(EntJavaBeanImpl bean) {
        theBean = bean;
    }


    /** 
     * Create nodes for a given key.
     * @param key the object that the nodes
     *            are representing.
     */
    protected Node[] createNodes (Object key) {
        // Keys are the child nodes themselves, so each one is handed back as its own node.
        if (key instanceof Node)
            return new Node [] { (Node) key };

        if (NOT_KEY == key)
            return new Node[] { DefaultFactory.READ_WRITE.createWaitNode() };
        else
            return new Node[0];
    }


    /**
     * Initialize the list of Enterprise JavaBean Components.
     */
    public void makeNodes() {
        if (theBean.isBroken()) {
            // A broken bean shows no children at all, not even the wait node.
            setKeys(new Node[0]);
        }
        else {
            setNodes();
        }
    }


    /**
     * Sets the current Nodes for this bean.
     */
    private void setNodes() {
        Vector ejbNodes = theBean.getClassNodes();
        Node[] newKeys = new Node[ejbNodes.size()];
        ejbNodes.copyInto(newKeys);
        setKeys(newKeys);
    }


    /**
     * Builds the keys only when the children are first needed, not in the constructor.
     */
    protected void addNotify() {
        makeNodes();
    }


}

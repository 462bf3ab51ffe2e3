/*
 * Children of the jar node: one bean node per key. The keys come from the jar data object when the
 * children are first shown, and again on each refreshChildren call.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

class EJBJarChildren extends Children.Keys {
    
    EJBJarLoaderDataObject theLDO;
    
    public EJBJarChildren(EJBJarLoaderDataObject ljdo) {
        super();
	theLDO = ljdo;
    }
    
    protected void addNotify () {
	refreshChildren();
    }

    protected void refreshChildren() {
        // The data object parses the descriptor only when it has no keys yet. Otherwise its
        // current sorted set is reused.
        setKeys(theLDO.getKeys());
    }
    
    protected Node[] createNodes (Object key) {
	Node [] ns = { new EJBJarBeanNode (key)};
        return ns;
    }
    

}

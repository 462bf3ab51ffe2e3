package com.sun.forte4j.webdesigner.client;

import org.openide.nodes.Children;

/* -- XML client Children -- */
class ClientChildren extends Children.Array {
    
    private final WebServiceClientDataObject dataObject;
    
    /**
     * Children go to the data object's node, not into this array.
     */
    ClientChildren(WebServiceClientDataObject dataObject) {
        this.dataObject = dataObject;
    }
    
    /* -- Add children to parent node when need come */
    protected void addNotify() {
        // The flag makes the children get added to the data node only once, however often the node
        // asks for them.
        if (!dataObject.childrenAdded) {
            // The flag is set only after addChildren returns, so if adding fails the next
            // addNotify tries again.
            dataObject.dataNode.addChildren(dataObject.children);
            dataObject.childrenAdded = true;
        }
    }
}

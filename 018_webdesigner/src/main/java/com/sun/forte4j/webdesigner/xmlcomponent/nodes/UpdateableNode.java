package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

/** Nodes that should be updated when some of their properties change.
  */
public interface UpdateableNode {


      /** Updates the node after a property change.
        */
    void updateNode();

}

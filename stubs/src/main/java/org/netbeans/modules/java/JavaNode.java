/* Stand-in for the host IDE's Java support: the node of a Java source data object. */
package org.netbeans.modules.java;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;

public class JavaNode extends DataNode {

    public JavaNode(JavaDataObject jdo) {
        super(jdo, Children.LEAF);
    }
}

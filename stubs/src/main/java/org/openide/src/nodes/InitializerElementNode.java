/* Stand-in for the host IDE's Java source model nodes: the node of an initializer block. */
package org.openide.src.nodes;

import org.openide.nodes.Children;
import org.openide.src.InitializerElement;

public class InitializerElementNode extends ElementNode {

    public InitializerElementNode(InitializerElement element, boolean writeable) {
        super(element, Children.LEAF, writeable);
    }

    protected String resolveIconBase() {
        return ICON_BASE + "initializer"; // NOI18N
    }

    String displayName() {
        return bundle(((InitializerElement) element).isStatic() ? "StaticInitializer" : "Initializer"); // NOI18N
    }

    public boolean canRename() {
        return false;
    }
}

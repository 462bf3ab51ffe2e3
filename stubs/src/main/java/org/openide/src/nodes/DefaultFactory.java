/* Stand-in for the host IDE's Java source model nodes: the plain factory of element nodes. */
package org.openide.src.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.InitializerElement;
import org.openide.src.MethodElement;
import org.openide.util.NbBundle;

public class DefaultFactory implements ElementNodeFactory {

    public static final DefaultFactory READ_WRITE = new DefaultFactory(true);
    public static final DefaultFactory READ_ONLY = new DefaultFactory(false);

    private final boolean writeable;

    public DefaultFactory(boolean writeable) {
        this.writeable = writeable;
    }

    public boolean isWriteable() {
        return writeable;
    }

    public Node createMethodNode(MethodElement element) {
        return new MethodElementNode(element, writeable);
    }

    public Node createConstructorNode(ConstructorElement element) {
        return new ConstructorElementNode(element, writeable);
    }

    public Node createFieldNode(FieldElement element) {
        return new FieldElementNode(element, writeable);
    }

    public Node createInitializerNode(InitializerElement element) {
        return new InitializerElementNode(element, writeable);
    }

    public Node createClassNode(ClassElement element) {
        return new ClassElementNode(element, new ClassChildren(this, element), writeable);
    }

    public Node createWaitNode() {
        AbstractNode n = new AbstractNode(Children.LEAF);
        n.setName(NbBundle.getMessage(DefaultFactory.class, "WaitNode")); // NOI18N
        return n;
    }

    public Node createErrorNode() {
        AbstractNode n = new AbstractNode(Children.LEAF);
        n.setName(NbBundle.getMessage(DefaultFactory.class, "ErrorNode")); // NOI18N
        return n;
    }
}

/* Stand-in for the host IDE's Java source model nodes: a factory that passes each request to
   another factory (by default the plain writeable one); subclasses change some of the nodes. */
package org.openide.src.nodes;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.InitializerElement;
import org.openide.src.MethodElement;

public class FilterFactory implements ElementNodeFactory {

    private ElementNodeFactory delegate;

    public FilterFactory() {
    }

    /** Sets the factory requests are passed to. */
    public final void attachTo(ElementNodeFactory f) {
        delegate = f;
    }

    protected final ElementNodeFactory getDelegate() {
        return delegate != null ? delegate : DefaultFactory.READ_WRITE;
    }

    public Node createMethodNode(MethodElement element) {
        return getDelegate().createMethodNode(element);
    }

    public Node createConstructorNode(ConstructorElement element) {
        return getDelegate().createConstructorNode(element);
    }

    public Node createFieldNode(FieldElement element) {
        return getDelegate().createFieldNode(element);
    }

    public Node createInitializerNode(InitializerElement element) {
        return getDelegate().createInitializerNode(element);
    }

    /** The class's node from the delegate; its members are made by this factory, so that the
     * filter applies to them too. */
    public Node createClassNode(ClassElement element) {
        Node n = getDelegate().createClassNode(element);
        if (n != null && n.getChildren() instanceof ClassChildren)
            ((ClassChildren) n.getChildren()).factory = this;
        return n;
    }

    public Node createWaitNode() {
        return getDelegate().createWaitNode();
    }

    public Node createErrorNode() {
        return getDelegate().createErrorNode();
    }
}

/* Stand-in for the host IDE's Java source model nodes: makes the nodes of source elements. */
package org.openide.src.nodes;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.InitializerElement;
import org.openide.src.MethodElement;

public interface ElementNodeFactory {
    public Node createMethodNode(MethodElement element);
    public Node createConstructorNode(ConstructorElement element);
    public Node createFieldNode(FieldElement element);
    public Node createInitializerNode(InitializerElement element);
    public Node createClassNode(ClassElement element);
    /** A node shown while the elements are being read. */
    public Node createWaitNode();
    /** A node shown when the elements could not be read. */
    public Node createErrorNode();
}

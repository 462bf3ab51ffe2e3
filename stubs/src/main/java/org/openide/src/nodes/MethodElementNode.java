/* Stand-in for the host IDE's Java source model nodes: the node of a method. */
package org.openide.src.nodes;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.TypeEditor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;

public class MethodElementNode extends ConstructorElementNode {

    public MethodElementNode(MethodElement element, boolean writeable) {
        super(element, writeable);
    }

    protected String resolveIconBase() {
        return iconBase("method"); // NOI18N
    }

    void remove(ClassElement c) throws SourceException {
        c.removeMethod((MethodElement) element);
    }

    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        s.get(Sheet.PROPERTIES).put(createReturnProperty(writeable));
        return s;
    }

    protected Node.Property createReturnProperty(boolean canW) {
        return new ElementProp(Element.PROP_RETURN, Type.class, canW) {
            public Object getValue() {
                return ((MethodElement) element).getReturn();
            }

            void set(Object val) throws SourceException {
                ((MethodElement) element).setReturn((Type) val);
            }

            public PropertyEditor getPropertyEditor() {
                return new TypeEditor();
            }
        };
    }
}

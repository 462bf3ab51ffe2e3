/* Stand-in for the host IDE's Java source model nodes: the node of a constructor. */
package org.openide.src.nodes;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.IdentifierArrayEditor;
import org.openide.explorer.propertysheet.editors.MethodParameterArrayEditor;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;

public class ConstructorElementNode extends MemberElementNode {

    public ConstructorElementNode(ConstructorElement element, boolean writeable) {
        super(element, Children.LEAF, writeable);
    }

    protected String resolveIconBase() {
        return iconBase("constructor"); // NOI18N
    }

    void remove(ClassElement c) throws SourceException {
        c.removeConstructor((ConstructorElement) element);
    }

    String displayName() {
        ConstructorElement c = (ConstructorElement) element;
        StringBuffer sb = new StringBuffer(c.getName().getName()).append('(');
        MethodParameter[] ps = c.getParameters();
        for (int i = 0; i < ps.length; i++) {
            sb.append(i > 0 ? ", " : "").append(ps[i].getType().getSourceString()); // NOI18N
        }
        return sb.append(')').toString();
    }

    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set ps = s.get(Sheet.PROPERTIES);
        ps.put(createParametersProperty(writeable));
        ps.put(createExceptionsProperty(writeable));
        return s;
    }

    protected Node.Property createParametersProperty(boolean canW) {
        return new ElementProp(Element.PROP_PARAMETERS, MethodParameter[].class, canW) {
            public Object getValue() {
                return ((ConstructorElement) element).getParameters();
            }

            void set(Object val) throws SourceException {
                ((ConstructorElement) element).setParameters((MethodParameter[]) val);
            }

            public PropertyEditor getPropertyEditor() {
                return new MethodParameterArrayEditor();
            }
        };
    }

    protected Node.Property createExceptionsProperty(boolean canW) {
        return new ElementProp(Element.PROP_EXCEPTIONS, Identifier[].class, canW) {
            public Object getValue() {
                return ((ConstructorElement) element).getExceptions();
            }

            void set(Object val) throws SourceException {
                ((ConstructorElement) element).setExceptions((Identifier[]) val);
            }

            public PropertyEditor getPropertyEditor() {
                return new IdentifierArrayEditor();
            }
        };
    }
}

/* Stand-in for the host IDE's Java source model nodes: the node of a field. */
package org.openide.src.nodes;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.TypeEditor;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.SourceException;
import org.openide.src.Type;

public class FieldElementNode extends MemberElementNode {

    public FieldElementNode(FieldElement element, boolean writeable) {
        super(element, Children.LEAF, writeable);
    }

    protected String resolveIconBase() {
        return iconBase("variable"); // NOI18N
    }

    void remove(ClassElement c) throws SourceException {
        c.removeField((FieldElement) element);
    }

    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set ps = s.get(Sheet.PROPERTIES);
        ps.put(createTypeProperty(writeable));
        ps.put(createInitValueProperty(writeable));
        return s;
    }

    protected Node.Property createTypeProperty(boolean canW) {
        return new ElementProp(Element.PROP_TYPE, Type.class, canW) {
            public Object getValue() {
                return ((FieldElement) element).getType();
            }

            void set(Object val) throws SourceException {
                ((FieldElement) element).setType((Type) val);
            }

            public PropertyEditor getPropertyEditor() {
                return new TypeEditor();
            }
        };
    }

    protected Node.Property createInitValueProperty(boolean canW) {
        return new ElementProp(Element.PROP_INIT_VALUE, String.class, canW) {
            public Object getValue() {
                return ((FieldElement) element).getInitValue();
            }

            void set(Object val) throws SourceException {
                ((FieldElement) element).setInitValue((String) val);
            }
        };
    }
}

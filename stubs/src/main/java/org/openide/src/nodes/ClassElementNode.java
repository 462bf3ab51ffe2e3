/* Stand-in for the host IDE's Java source model nodes: the node of a class or interface; its
   children are the members (see ClassChildren). */
package org.openide.src.nodes;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.IdentifierArrayEditor;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.SourceException;

public class ClassElementNode extends MemberElementNode {

    public ClassElementNode(ClassElement element, Children children, boolean writeable) {
        super(element, children, writeable);
    }

    protected String resolveIconBase() {
        return ICON_BASE + (((ClassElement) element).isInterface() ? "interface" : "class"); // NOI18N
    }

    void remove(ClassElement c) throws SourceException {
        c.removeClass((ClassElement) element);
    }

    public void destroy() throws java.io.IOException {
        ClassElement ce = (ClassElement) element;
        if (ce.getDeclaringClass() == null && ce.getSource() != null) {
            try {
                ce.getSource().removeClass(ce);
            } catch (SourceException e) {
                throw new java.io.IOException(e.getMessage());
            }
            fireNodeDestroyed();
            return;
        }
        super.destroy();
    }

    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set ps = s.get(Sheet.PROPERTIES);
        if (((ClassElement) element).isClass()) {
            ps.put(createSuperclassProperty(writeable));
        }
        ps.put(createInterfacesProperty(writeable));
        return s;
    }

    protected Node.Property createSuperclassProperty(boolean canW) {
        return new ElementProp(Element.PROP_SUPERCLASS, String.class, canW) {
            public Object getValue() {
                Identifier id = ((ClassElement) element).getSuperclass();
                return id == null ? "" : id.getFullName(); // NOI18N
            }

            void set(Object val) throws SourceException {
                String s = ((String) val).trim();
                ((ClassElement) element).setSuperclass(s.length() == 0 ? null : Identifier.create(s));
            }
        };
    }

    protected Node.Property createInterfacesProperty(boolean canW) {
        return new ElementProp(Element.PROP_INTERFACES, Identifier[].class, canW) {
            public Object getValue() {
                return ((ClassElement) element).getInterfaces();
            }

            void set(Object val) throws SourceException {
                ((ClassElement) element).setInterfaces((Identifier[]) val);
            }

            public PropertyEditor getPropertyEditor() {
                return new IdentifierArrayEditor();
            }
        };
    }
}

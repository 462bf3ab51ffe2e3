/* Stand-in for the host IDE's Java source model nodes: the node of a source element. It shows
   the element's name, gives the element (and the cookies of its file) as cookies, follows the
   element's changes, and makes the properties its subclasses put on the sheet. */
package org.openide.src.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.explorer.propertysheet.editors.ModifierEditor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.src.Element;
import org.openide.src.MemberElement;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public abstract class ElementNode extends AbstractNode {

    /** Icon bases of the element kinds. */
    static final String ICON_BASE = "org/openide/src/resources/"; // NOI18N

    protected Element element;
    protected boolean writeable;

    private final PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent ev) {
            String p = ev.getPropertyName();
            if (Element.PROP_NAME.equals(p) || p == null) {
                String n = displayName();
                superSetName(n);
            }
            if (Element.PROP_MODIFIERS.equals(p)) {
                fireIconChange();
                fireOpenedIconChange();
            }
            firePropertyChange(p, ev.getOldValue(), ev.getNewValue());
        }
    };

    public ElementNode(Element element, Children children, boolean writeable) {
        super(children);
        this.element = element;
        this.writeable = writeable;
        setIconBase(resolveIconBase());
        superSetName(displayName());
        element.addPropertyChangeListener(listener);
    }

    private void superSetName(String n) {
        super.setName(n);
    }

    /** The text shown for the element. */
    String displayName() {
        if (element instanceof MemberElement && ((MemberElement) element).getName() != null) {
            return ((MemberElement) element).getName().getName();
        }
        return String.valueOf(element);
    }

    /** The icon base for the element (kind and access). */
    protected abstract String resolveIconBase();

    public void setActions(SystemAction[] actions) {
        systemActions = actions;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ElementNode.class);
    }

    public boolean canRename() {
        return writeable;
    }

    public boolean canDestroy() {
        return writeable;
    }

    public boolean canCopy() {
        return true;
    }

    public boolean canCut() {
        return writeable;
    }

    /** Renames the element. */
    public void setName(String s) {
        if (element instanceof MemberElement && writeable) {
            try {
                ((MemberElement) element).setName(org.openide.src.Identifier.create(s));
            } catch (SourceException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        } else {
            super.setName(s);
        }
    }

    public Node.Cookie getCookie(Class type) {
        if (type.isInstance(element)) {
            return element;
        }
        Node.Cookie c = super.getCookie(type);
        if (c != null) {
            return c;
        }
        return element.getCookie(type);
    }

    static String bundle(String key) {
        return NbBundle.getMessage(ElementNode.class, key);
    }

    /** Base of the properties of element nodes: the value is written into the element. */
    abstract class ElementProp extends PropertySupport {
        ElementProp(String name, Class type, boolean canW) {
            super(name, type, bundle("PROP_" + name), bundle("HINT_" + name), true, canW); // NOI18N
        }

        public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
            if (!canWrite()) {
                throw new IllegalAccessException();
            }
            try {
                set(val);
            } catch (SourceException e) {
                throw new InvocationTargetException(e);
            } catch (ClassCastException e) {
                throw new IllegalArgumentException();
            }
        }

        abstract void set(Object val) throws SourceException;
    }

    protected Node.Property createModifiersProperty(boolean canW) {
        return new ElementProp(Element.PROP_MODIFIERS, Integer.class, canW) {
            public Object getValue() {
                return new Integer(((MemberElement) element).getModifiers());
            }

            void set(Object val) throws SourceException {
                ((MemberElement) element).setModifiers(((Integer) val).intValue());
            }

            public PropertyEditor getPropertyEditor() {
                return new ModifierEditor(((MemberElement) element).getModifiersMask());
            }
        };
    }

    protected Node.Property createNameProperty(boolean canW) {
        return new ElementProp(Element.PROP_NAME, String.class, canW) {
            public Object getValue() {
                return ((MemberElement) element).getName().getName();
            }

            void set(Object val) throws SourceException {
                ((MemberElement) element).setName(org.openide.src.Identifier.create((String) val));
            }
        };
    }
}

/* Stand-in for the host IDE's Java source model nodes: the children of a class node, one node
   per member made by a node factory, kept up to date with the class. */
package org.openide.src.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.InitializerElement;
import org.openide.src.MethodElement;

public class ClassChildren extends Children.Keys {

    protected ClassElement element;
    protected ElementNodeFactory factory;
    private ClassElementFilter filter;
    private PropertyChangeListener listener;

    public ClassChildren(ClassElement element) {
        this(DefaultFactory.READ_WRITE, element);
    }

    public ClassChildren(ElementNodeFactory factory, ClassElement element) {
        this.element = element;
        this.factory = factory;
    }

    /** The class of filters these children take. */
    public Class getFilterClass() {
        return ClassElementFilter.class;
    }

    public Object getFilter() {
        return filter;
    }

    public void setFilter(Object f) {
        filter = (ClassElementFilter) f;
        refreshAllKeys();
    }

    protected void addNotify() {
        if (listener == null) {
            listener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent ev) {
                    refreshAllKeys();
                }
            };
            element.addPropertyChangeListener(listener);
        }
        refreshAllKeys();
    }

    protected void removeNotify() {
        if (listener != null) {
            element.removePropertyChangeListener(listener);
            listener = null;
        }
        setKeys(new Object[0]);
    }

    /** Sets the keys anew after members of the kinds in the mask changed. */
    protected void refreshKeys(int filter) {
        refreshAllKeys();
    }

    /** Sets the keys anew from the members of the class, in the order of the filter. */
    protected void refreshAllKeys() {
        int[] order = filter == null || filter.getOrder() == null
            ? ClassElementFilter.DEFAULT_ORDER : filter.getOrder();
        ArrayList keys = new ArrayList();
        for (int i = 0; i < order.length; i++) {
            keys.addAll(getKeysOfType(order[i]));
        }
        setKeys(keys);
    }

    /** The members of the kinds in the mask. */
    protected Collection getKeysOfType(int type) {
        ArrayList l = new ArrayList();
        if ((type & ClassElementFilter.FIELD) != 0) {
            l.addAll(Arrays.asList(element.getFields()));
        }
        if ((type & ClassElementFilter.INITIALIZER) != 0) {
            l.addAll(Arrays.asList(element.getInitializers()));
        }
        if ((type & ClassElementFilter.CONSTRUCTOR) != 0) {
            l.addAll(Arrays.asList(element.getConstructors()));
        }
        if ((type & ClassElementFilter.METHOD) != 0) {
            l.addAll(Arrays.asList(element.getMethods()));
        }
        if ((type & (ClassElementFilter.CLASS | ClassElementFilter.INTERFACE)) != 0) {
            ClassElement[] cs = element.getClasses();
            for (int i = 0; i < cs.length; i++) {
                if (((cs[i].isInterface() ? ClassElementFilter.INTERFACE : ClassElementFilter.CLASS) & type) != 0
                        && !l.contains(cs[i])) {
                    l.add(cs[i]);
                }
            }
        }
        return l;
    }

    protected Node[] createNodes(Object key) {
        Node n = null;
        if (key instanceof MethodElement) {
            n = factory.createMethodNode((MethodElement) key);
        } else if (key instanceof ConstructorElement) {
            n = factory.createConstructorNode((ConstructorElement) key);
        } else if (key instanceof FieldElement) {
            n = factory.createFieldNode((FieldElement) key);
        } else if (key instanceof InitializerElement) {
            n = factory.createInitializerNode((InitializerElement) key);
        } else if (key instanceof ClassElement) {
            n = factory.createClassNode((ClassElement) key);
        }
        return n == null ? new Node[0] : new Node[] { n };
    }
}

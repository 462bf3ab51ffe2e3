/* Stand-in for the host IDE's Java source model: the base of all source elements. An element
   either lives in a parsed .java file (changes are written back to the file as Java text), was
   read from a compiled class, or stands alone (made by new, not yet added anywhere). */
package org.openide.src;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.nodes.Node;

public abstract class Element implements java.io.Serializable, ElementProperties, Node.Cookie {

    /** Another implementation an element may forward its state to. */
    public interface Impl extends java.io.Serializable {
        public void attachedToElement(Element el);
        public void addPropertyChangeListener(PropertyChangeListener l);
        public void removePropertyChangeListener(PropertyChangeListener l);
        public Node.Cookie getCookie(Class type);
        public void markCurrent(boolean beforeAfter);
        public Object readResolve();
    }

    /** External implementation, null for the built-in one. */
    protected transient Impl impl;
    transient PropertyChangeSupport support;
    /** Containing element: ClassElement for members and inner classes, SourceElement for top classes. */
    transient Element parent;
    /** Text in front of the declaration (white space, comments), as read or last written. */
    transient String lead;
    /** The declaration as read or last written; null when it must be generated. */
    transient String decl;
    transient boolean valid = true;

    protected Element() {
    }

    protected Element(Impl impl) {
        this.impl = impl;
        if (impl != null) {
            impl.attachedToElement(this);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (impl != null) {
            impl.addPropertyChangeListener(l);
            return;
        }
        synchronized (this) {
            if (support == null) {
                support = new PropertyChangeSupport(this);
            }
        }
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (impl != null) {
            impl.removePropertyChangeListener(l);
            return;
        }
        if (support != null) {
            support.removePropertyChangeListener(l);
        }
    }

    protected void firePropertyChange(String name, Object o, Object n) {
        if (support != null) {
            support.firePropertyChange(name, o, n);
        }
    }

    /** This element when it is of the type; else a cookie of the file the element lives in. */
    public Node.Cookie getCookie(Class type) {
        if (type.isInstance(this)) {
            return this;
        }
        if (impl != null) {
            return impl.getCookie(type);
        }
        SourceElement s = findSource();
        if (s != null && s != this) {
            return s.getCookie(type);
        }
        return null;
    }

    public void markCurrent(boolean beforeAfter) {
        if (impl != null) {
            impl.markCurrent(beforeAfter);
        }
    }

    public boolean isValid() {
        return valid;
    }

    /** The source file element this element lives in, or null. */
    SourceElement findSource() {
        Element e = this;
        while (e != null && !(e instanceof SourceElement)) {
            e = e.parent;
        }
        return (SourceElement) e;
    }

    /** A property of this element changed: its declaration is written anew into its file. */
    void changed(String prop, Object o, Object n) throws SourceException {
        decl = null;
        written(prop, o, n);
    }

    /** The content of this element changed (members added or removed): the file is written. */
    void written(String prop, Object o, Object n) throws SourceException {
        SourceElement s = findSource();
        if (s != null) {
            s.write();
        }
        firePropertyChange(prop, o, n);
    }

    /** Appends this element as Java text (indented by ind) to sb. */
    abstract void print(StringBuffer sb, String ind);

    /** Whether this element has the same key (name, parameter types) as e. */
    boolean sameKey(Element e) {
        return false;
    }

    /** Takes the state of e, a fresh parse of this element. */
    void copyFrom(Element e) {
        lead = e.lead;
        decl = e.decl;
    }

    /** The lead to use when none was read: a blank line and the javadoc. */
    static String newLead(JavaDoc doc, String ind) {
        return "\n\n" + (doc == null ? "" : doc.toSource(ind)); // NOI18N
    }

    /** The lead without the indentation of the line the declaration starts on (the declaration
     * is written anew with its own indentation). */
    static String leadBeforeLine(String lead) {
        int nl = lead.lastIndexOf('\n');
        if (nl >= 0 && lead.substring(nl + 1).trim().length() == 0) {
            return lead.substring(0, nl + 1);
        }
        return lead;
    }

    static String modifierString(int mod) {
        String s = java.lang.reflect.Modifier.toString(mod & ~java.lang.reflect.Modifier.INTERFACE);
        return s.length() == 0 ? "" : s + " "; // NOI18N
    }
}

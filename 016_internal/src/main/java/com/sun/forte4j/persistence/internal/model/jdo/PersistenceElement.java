/*
 * Supplies the name and bound-property support shared by the persistence model's elements;
 * subclasses call firePropertyChange after each change. Listener support is created on the first
 * registration, and elements sort by name.
 */
package com.sun.forte4j.persistence.internal.model.jdo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.nodes.Node;

import com.sun.forte4j.persistence.internal.model.ModelException;

/** Base of the persistence model's elements: a named element with bound properties. */
public abstract class PersistenceElement implements PersistenceElementProperties, Node.Cookie, Comparable {

    private String name;
    /**
     * Created lazily and not serialized, so an element without listeners carries no support, and a
     * deserialized element starts with no listeners.
     */
    private transient PropertyChangeSupport support;

    protected PersistenceElement() {
    }

    protected PersistenceElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) throws ModelException {
        String old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        if (support == null)
            support = new PropertyChangeSupport(this);
        support.addPropertyChangeListener(l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        if (support != null)
            support.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String prop, Object oldValue, Object newValue) {
        // Reads the field once because this method is not synchronized while the listener methods
        // are, so the null check and the call use the same object.
        PropertyChangeSupport s = support;
        if (s != null)
            s.firePropertyChange(prop, oldValue, newValue);
    }

    public int compareTo(Object o) {
        // Null names compare as empty strings, so unnamed elements sort before named ones; an
        // argument that is not a persistence element throws ClassCastException.
        String n1 = getName() == null ? "" : getName(); // NOI18N
        String n2 = ((PersistenceElement) o).getName();
        return n1.compareTo(n2 == null ? "" : n2); // NOI18N
    }

    public String toString() {
        return getName();
    }
}

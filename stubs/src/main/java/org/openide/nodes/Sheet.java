/* Stand-in for the host IDE's property sheet model: named sets of node properties. */
package org.openide.nodes;

import java.util.ArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class Sheet {

    public static final String PROPERTIES = "properties"; // NOI18N
    public static final String EXPERT = "expert"; // NOI18N

    private final ArrayList sets = new ArrayList();
    private final ArrayList listeners = new ArrayList();

    public Sheet() {
    }

    public static Sheet createDefault() {
        Sheet s = new Sheet();
        s.put(createPropertiesSet());
        return s;
    }

    public static Sheet.Set createPropertiesSet() {
        Sheet.Set s = new Sheet.Set();
        s.setName(PROPERTIES);
        s.setDisplayName(org.openide.util.NbBundle.getMessage(Sheet.class, "Properties")); // NOI18N
        s.setShortDescription(org.openide.util.NbBundle.getMessage(Sheet.class, "PropertiesHint")); // NOI18N
        return s;
    }

    public static Sheet.Set createExpertSet() {
        Sheet.Set s = new Sheet.Set();
        s.setName(EXPERT);
        s.setDisplayName(org.openide.util.NbBundle.getMessage(Sheet.class, "Expert")); // NOI18N
        s.setShortDescription(org.openide.util.NbBundle.getMessage(Sheet.class, "ExpertHint")); // NOI18N
        return s;
    }

    public synchronized Node.PropertySet[] toArray() {
        return (Node.PropertySet[]) sets.toArray(new Node.PropertySet[sets.size()]);
    }

    public synchronized Sheet.Set get(String name) {
        for (int i = 0; i < sets.size(); i++) {
            Sheet.Set s = (Sheet.Set) sets.get(i);
            if (s.getName() != null && s.getName().equals(name)) return s;
        }
        return null;
    }

    public Sheet.Set put(Sheet.Set set) {
        Sheet.Set old;
        synchronized (this) {
            old = get(set.getName());
            if (old != null) sets.set(sets.indexOf(old), set);
            else sets.add(set);
        }
        if (old != null) old.removeChangeListener(relay);
        set.addChangeListener(relay);
        fireChange();
        return old;
    }

    public Sheet.Set remove(String name) {
        Sheet.Set old;
        synchronized (this) {
            old = get(name);
            if (old != null) sets.remove(old);
        }
        if (old != null) {
            old.removeChangeListener(relay);
            fireChange();
        }
        return old;
    }

    private final ChangeListener relay = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            fireChange();
        }
    };

    public void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    void fireChange() {
        Object[] a;
        synchronized (listeners) {
            a = listeners.toArray();
        }
        ChangeEvent ev = new ChangeEvent(this);
        for (int i = 0; i < a.length; i++) ((ChangeListener) a[i]).stateChanged(ev);
    }

    /** One named set of properties. */
    public static final class Set extends Node.PropertySet {
        private final ArrayList props = new ArrayList();
        private final ArrayList listeners = new ArrayList();

        public Set() {
        }

        public synchronized Node.Property[] getProperties() {
            return (Node.Property[]) props.toArray(new Node.Property[props.size()]);
        }

        public synchronized Node.Property get(String name) {
            for (int i = 0; i < props.size(); i++) {
                Node.Property p = (Node.Property) props.get(i);
                if (p.getName() != null && p.getName().equals(name)) return p;
            }
            return null;
        }

        public Node.Property put(Node.Property p) {
            Node.Property old;
            synchronized (this) {
                old = get(p.getName());
                if (old != null) props.set(props.indexOf(old), p);
                else props.add(p);
            }
            fireChange();
            return old;
        }

        public void put(Node.Property[] ps) {
            for (int i = 0; i < ps.length; i++) put(ps[i]);
        }

        public Node.Property remove(String name) {
            Node.Property old;
            synchronized (this) {
                old = get(name);
                if (old != null) props.remove(old);
            }
            if (old != null) fireChange();
            return old;
        }

        public void addChangeListener(ChangeListener l) {
            synchronized (listeners) {
                listeners.add(l);
            }
        }

        public void removeChangeListener(ChangeListener l) {
            synchronized (listeners) {
                listeners.remove(l);
            }
        }

        private void fireChange() {
            Object[] a;
            synchronized (listeners) {
                a = listeners.toArray();
            }
            ChangeEvent ev = new ChangeEvent(this);
            for (int i = 0; i < a.length; i++) ((ChangeListener) a[i]).stateChanged(ev);
        }
    }
}

/* Stand-in for the host IDE's shared class objects: every instance of a class shares one set of properties; findObject gives the class's instance. */
package org.openide.util;

import java.util.HashMap;

public abstract class SharedClassObject implements java.io.Serializable {

    static final long serialVersionUID = 4527891234589143259L;

    /** What all instances of one class share. */
    private static final class Data {
        final HashMap props = new HashMap();
        SharedClassObject instance;
        boolean initialized;
        boolean initializing;
        java.beans.PropertyChangeSupport support;
    }

    private static final HashMap DATA = new HashMap();

    private static Data data(Class c) {
        synchronized (DATA) {
            Data d = (Data) DATA.get(c);
            if (d == null) {
                d = new Data();
                DATA.put(c, d);
            }
            return d;
        }
    }

    protected SharedClassObject() {
        Data d = data(getClass());
        synchronized (d) {
            if (d.instance == null) d.instance = this;
        }
    }

    public static SharedClassObject findObject(Class clazz) {
        return findObject(clazz, false);
    }

    public static SharedClassObject findObject(Class clazz, boolean create) {
        Data d = data(clazz);
        SharedClassObject o;
        synchronized (d) {
            o = d.instance;
        }
        if (o == null) {
            if (!create) return null;
            try {
                java.lang.reflect.Constructor c = clazz.getDeclaredConstructor(new Class[0]);
                c.setAccessible(true);
                c.newInstance(new Object[0]);
            } catch (Exception e) {
                IllegalStateException ise = new IllegalStateException("Cannot create " + clazz.getName() + ": " + e); // NOI18N
                ise.initCause(e instanceof java.lang.reflect.InvocationTargetException
                    ? ((java.lang.reflect.InvocationTargetException) e).getTargetException() : e);
                throw ise;
            }
            synchronized (d) {
                o = d.instance;
            }
        }
        o.ensureInitialized();
        return o;
    }

    /** Runs initialize() once per class, before the first use of the shared properties. */
    private void ensureInitialized() {
        Data d = data(getClass());
        synchronized (d) {
            if (d.initialized || d.initializing) return;
            d.initializing = true;
        }
        try {
            initialize();
        } finally {
            synchronized (d) {
                d.initializing = false;
                d.initialized = true;
            }
        }
    }

    protected void initialize() {
    }

    protected final Object putProperty(Object key, Object value) {
        return put(key, value, false);
    }

    protected final Object putProperty(String name, Object value, boolean notify) {
        return put(name, value, notify);
    }

    private Object put(Object key, Object value, boolean notify) {
        ensureInitialized();
        Data d = data(getClass());
        Object old;
        synchronized (d) {
            old = value == null ? d.props.remove(key) : d.props.put(key, value);
        }
        if (notify && key instanceof String) firePropertyChange((String) key, old, value);
        return old;
    }

    protected final Object getProperty(Object key) {
        ensureInitialized();
        Data d = data(getClass());
        synchronized (d) {
            return d.props.get(key);
        }
    }

    public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        Data d = data(getClass());
        synchronized (d) {
            if (d.support == null) d.support = new java.beans.PropertyChangeSupport(this);
            d.support.addPropertyChangeListener(l);
        }
    }

    public final void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        Data d = data(getClass());
        synchronized (d) {
            if (d.support != null) d.support.removePropertyChangeListener(l);
        }
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        java.beans.PropertyChangeSupport s;
        Data d = data(getClass());
        synchronized (d) {
            s = d.support;
        }
        if (s != null) s.firePropertyChange(new java.beans.PropertyChangeEvent(this, name, oldValue, newValue));
    }

    public final boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    public final int hashCode() {
        return getClass().hashCode();
    }
}

/* Stand-in for the host IDE's shared class objects: every instance of a class shares one set of properties; findObject gives the class's instance.
   As the host, the properties of a system option are kept in the user directory: read back at its first use, written at exit (store). */
package org.openide.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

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
            load(d);
        } finally {
            synchronized (d) {
                d.initializing = false;
                d.initialized = true;
            }
        }
    }

    protected void initialize() {
    }

    /** The file in the user directory that keeps the properties of a system option of class c. */
    private static File file(Class c) {
        String user = System.getProperty("netbeans.user"); // NOI18N
        if (user == null || !org.openide.options.SystemOption.class.isAssignableFrom(c)) return null;
        return new File(user, "system/Options/" + c.getName() + ".ser"); // NOI18N
    }

    /** Reads back the properties this option's class had at the last exit. */
    private void load(Data d) {
        File f = file(getClass());
        if (f == null || !f.isFile()) return;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                Map m = (Map) in.readObject();
                synchronized (d) {
                    d.props.putAll(m);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.WARNING, e);
        }
    }

    /** Called by the host at exit: writes the properties of every system option used in this session. */
    public static void store() {
        Object[] cs;
        synchronized (DATA) {
            cs = DATA.keySet().toArray();
        }
        for (int i = 0; i < cs.length; i++) {
            Data d = data((Class) cs[i]);
            File f = file((Class) cs[i]);
            if (f == null || !d.initialized) continue;
            try {
                f.getParentFile().mkdirs();
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
                try {
                    synchronized (d) {
                        out.writeObject(d.props);
                    }
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.WARNING, e);
            }
        }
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

    /**
     * Adding the first listener does not call addNotify here, as it does in the host's
     * SharedClassObject.
     */
    public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        Data d = data(getClass());
        synchronized (d) {
            if (d.support == null) d.support = new java.beans.PropertyChangeSupport(this);
            d.support.addPropertyChangeListener(l);
        }
    }

    /**
     * Removing the last listener does not call removeNotify here, unlike the host.
     */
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

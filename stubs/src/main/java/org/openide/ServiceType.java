/* Stand-in for the host IDE's service type: a configurable service (executor, compiler, debugger...), found by class. */
package org.openide;

import java.util.Enumeration;
import java.util.Vector;

import org.openide.util.HelpCtx;

/**
 * Gives a service a name that falls back to displayName() until one is set, and fires name changes
 * to listeners held by a support made on the first add. Registry filters the enumeration from
 * services() by class or by name, and gives the first match or null.
 */
public abstract class ServiceType implements java.io.Serializable, HelpCtx.Provider {

    static final long serialVersionUID = -7573598174423654252L;

    public static final String PROP_NAME = "name"; // NOI18N

    private String name;
    private transient java.beans.PropertyChangeSupport supp;

    public ServiceType() {
    }

    protected abstract String displayName();

    public String getName() {
        return name == null ? displayName() : name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public abstract HelpCtx getHelpCtx();

    public final synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        if (supp == null) supp = new java.beans.PropertyChangeSupport(this);
        supp.addPropertyChangeListener(l);
    }

    public final synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        if (supp != null) supp.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object o, Object n) {
        java.beans.PropertyChangeSupport s = supp;
        if (s != null) s.firePropertyChange(name, o, n);
    }

    /** The services of the IDE: those registered in the Services folder of the layers. */
    public abstract static class Registry implements java.io.Serializable {
        static final long serialVersionUID = 8721000770371416481L;

        public abstract Enumeration services();

        public Enumeration services(Class clazz) {
            Vector v = new Vector();
            Enumeration en = services();
            while (en.hasMoreElements()) {
                Object o = en.nextElement();
                if (clazz.isInstance(o)) v.addElement(o);
            }
            return v.elements();
        }

        public ServiceType find(Class clazz) {
            Enumeration en = services(clazz);
            return en.hasMoreElements() ? (ServiceType) en.nextElement() : null;
        }

        public ServiceType find(String name) {
            Enumeration en = services();
            while (en.hasMoreElements()) {
                ServiceType s = (ServiceType) en.nextElement();
                if (name.equals(s.getName())) return s;
            }
            return null;
        }
    }
}

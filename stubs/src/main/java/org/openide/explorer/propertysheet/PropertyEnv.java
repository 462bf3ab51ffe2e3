/* Stand-in for the host IDE's property environment: what a property editor is editing and whether its value is valid. */
package org.openide.explorer.propertysheet;

import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

public class PropertyEnv {

    public static final String PROP_STATE = "state"; // NOI18N
    public static final Object STATE_VALID = "valid"; // NOI18N
    public static final Object STATE_NEEDS_VALIDATION = "needs_validation"; // NOI18N
    public static final Object STATE_INVALID = "invalid"; // NOI18N

    private Object[] beans = new Object[0];
    /**
     * This stub stores the descriptor given to create but never hands it back out, unlike the
     * library's PropertyEnv, whose getFeatureDescriptor lets an attached editor learn which
     * property it edits.
     */
    private FeatureDescriptor featureDescriptor;
    private Object state = STATE_VALID;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final VetoableChangeSupport vetos = new VetoableChangeSupport(this);

    PropertyEnv() {
    }

    /** An environment for the given beans and property. */
    public static PropertyEnv create(FeatureDescriptor fd, Object[] beans) {
        PropertyEnv e = new PropertyEnv();
        e.featureDescriptor = fd;
        e.beans = beans == null ? new Object[0] : beans;
        return e;
    }

    public Object[] getBeans() {
        return beans;
    }

    public void setState(Object newState) {
        Object old = state;
        if (old == newState) return;
        try {
            vetos.fireVetoableChange(PROP_STATE, old, newState);
        } catch (PropertyVetoException e) {
            return;
        }
        state = newState;
        changes.firePropertyChange(PROP_STATE, old, newState);
    }

    public Object getState() {
        return state;
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetos.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        vetos.removeVetoableChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}

/* Stand-in for the host IDE's property model of one bean property (read and written through the bean's getter and setter). */
package org.openide.explorer.propertysheet;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

public class DefaultPropertyModel implements PropertyModel {

    private final Object bean;
    private final PropertyDescriptor prop;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public DefaultPropertyModel(Object bean, String propertyName) throws IllegalArgumentException {
        this.bean = bean;
        PropertyDescriptor found = null;
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getName().equals(propertyName)) found = pds[i];
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        if (found == null) throw new IllegalArgumentException("No property " + propertyName + " in " + bean.getClass()); // NOI18N
        prop = found;
    }

    public Object getValue() throws InvocationTargetException {
        try {
            return prop.getReadMethod() == null ? null : prop.getReadMethod().invoke(bean, new Object[0]);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        }
    }

    public void setValue(Object v) throws InvocationTargetException {
        try {
            Object old = getValue();
            if (prop.getWriteMethod() != null) prop.getWriteMethod().invoke(bean, new Object[] { v });
            // PROP_VALUE fires only from this method, even when there is no setter and the bean
            // keeps its old value. The library's model also listens to the bean and reports
            // changes that the bean makes itself.
            support.firePropertyChange(PROP_VALUE, old, v);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        }
    }

    public Class getPropertyType() {
        return prop.getPropertyType();
    }

    public Class getPropertyEditorClass() {
        return prop.getPropertyEditorClass();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}

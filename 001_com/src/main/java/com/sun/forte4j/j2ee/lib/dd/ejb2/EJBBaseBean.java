package com.sun.forte4j.j2ee.lib.dd.ejb2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;

/**  Overrides schema2beans default implementation for property change listeners
  *  in order to support hierarchical and repeatable bean property change events.
  */
  abstract class EJBBaseBean extends BaseBean {

    public EJBBaseBean() {
        super();
    }

    public EJBBaseBean(Vector v, GenBeans.Version version) {
        super(v, version);
    }

    /**  Add the listener to the bean property's change events,
      *  if this bean has a bean property.
      */
    public void addGraphPropertyChangeListener(PropertyChangeListener listener) {
        // Without a bean property, adding or removing a graph listener does nothing.
        BeanProp bp = this.beanProp();
        if (bp != null)
            bp.addPCListener(listener);
    }

    public void removeGraphPropertyChangeListener(PropertyChangeListener listener) {
        BeanProp bp = this.beanProp();
        if (bp != null)
            bp.removePCListener(listener);
    }

    MyPropertyChangeListener myListener = null;
    PropertyChangeSupport chgSupport = null;

    /* Registers the listener on a repeatable PropertyChangeSupport */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The private listener is created and registered with the base bean once, on the first
        // add. Later adds only join its list, and removing listeners never unregisters it.
        if (myListener == null) {
            myListener = new MyPropertyChangeListener(this);
            super.addPropertyChangeListener(myListener);
        }
        myListener.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removing before any listener was added does nothing.
        if (myListener != null)
            myListener.removePropertyChangeListener(listener);
    }

    /**  Listener which encapsulates a number of events from a repeatable or
      *  hierarchical property.
      */
    static class MyPropertyChangeListener
        extends PropertyChangeSupport
        implements PropertyChangeListener {
        private final EJBBaseBean bean;
        public MyPropertyChangeListener(EJBBaseBean bean) {
            super((Object) bean);
            this.bean = bean;
        }

        public void propertyChange(PropertyChangeEvent pce) {
            //  only events whose property belongs directly to this bean are forwarded
            String propertyName = pce.getPropertyName();
            GraphManager manager = ((BaseBean) this.bean).graphManager();
            Object parent = manager.getPropertyParent(propertyName);
            if (parent == this.bean) {
                // The event is re-fired with this bean as source and the short property name in
                // place of the full graph name.
                propertyName = manager.getPropertyName(propertyName);
                this.firePropertyChange(
                    new PropertyChangeEvent(bean, propertyName, pce.getOldValue(), pce.getNewValue()));
            }
        }
    }
}

/*
 * Keeps a module's broken-bean set in step with property changes fired by one enterprise bean. An
 * isBroken change adds the bean given at construction to the pointer's brokenBeans or removes it.
 * A valid change removes the event's source bean from the pointer and puts a BrokenBean of the
 * same file in its place. Events that arrive once the owning data object is invalid are ignored.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.loaders.DataObject;

/**
 * A listener on bean property changes
 */
class BeanPropertyListener implements PropertyChangeListener {

    final private EJBModuleDataObject.EjbPointer pointer;
    final private EntJavaBean ejb;


    BeanPropertyListener (EJBModuleDataObject.EjbPointer ejbPointer,
                          EntJavaBean ejb) {
        this.pointer = ejbPointer;
        this.ejb = ejb;
    }

    public void propertyChange(PropertyChangeEvent ev) {
	// The pointer's owner is cast to DataObject, and after the module becomes invalid its
	// collections are left untouched.
	if(!((DataObject)pointer.owner).isValid())
	    return;

        String pName = ev.getPropertyName ();
        if (pName.equals("isBroken")) {
            // The new value is unboxed without a check, so an isBroken event must carry a non-null
            // Boolean.
            if (((Boolean)ev.getNewValue()).booleanValue())
                // a broken bean... keep around.
                pointer.brokenBeans.add(ejb);
            else
                // no longer broken
                pointer.brokenBeans.remove(ejb);
        } else if (pName.equals("valid")) {
            // this bean no longer valid.
            EntJavaBean ejb1 = ((EJBeanDataObject)ev.getSource()).getEntJavaBean();
            // The bean is read from the event source rather than the ejb field. When removeBean
            // returns null, handling stops and no replacement is added.
            EntJavaBean brokenBean = pointer.removeBean(ejb1.getEjbName(), false, false);
            if (brokenBean == null)
                return;
            // The name is the primary file's path with '/' between folders and '.' before the
            // extension, e.g. folder a/b, name C and extension x give a/b/C.x.
            String name = ejb1.getPrimaryFile().getPackageNameExt('/', '.');
            brokenBean = new BrokenBean(name);
            pointer.addEJBDataBean(brokenBean, true);
            pointer.brokenBeans.add(brokenBean);
            // The state change is broadcast explicitly after the add.
            pointer.brokenBeans.internalStateChange(brokenBean);
        }
    }
}

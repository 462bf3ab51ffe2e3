package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// hooks up an EJB of a module dataobject to the changes of that bean that
// should be reflected in the module - namely change of name, change of
// 'broken' state, and invalidation of the ejb dataobject.
class EjbPropertyChangeListener implements PropertyChangeListener {
	// the module dataobject the ejb belongs to
	private final EJBModuleDataObject dataObject;
	// pointer keeps the module's ejbs and the list of broken beans
	private final EntJavaBean ejb;
	private final EJBModuleDataObject.EjbPointer pointer;

	EjbPropertyChangeListener (EJBModuleDataObject dataObject, EJBModuleDataObject.EjbPointer pointer, EntJavaBean ejb) {
		this.dataObject = dataObject;
		this.pointer = pointer;
		this.ejb = ejb;
	}

	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
        // Events arriving after the module has been invalidated change nothing.
        if (!dataObject.isValid()) return; // not interested if callbacks from an invalid ejbmodule
		if (propertyName.equals("isBroken")) {
            // synchronize on the module dataobject while updating the broken state
            synchronized (dataObject) { 
                // The new value has to be a Boolean, or the cast throws.
                if (((Boolean)evt.getNewValue()).booleanValue())
                    pointer.brokenBeans.add(ejb);
                else
                    pointer.brokenBeans.remove(ejb);
            }
		}
		else if (propertyName.equals("valid")) {
            synchronized (dataObject) {
                // swapping the bean must not change the module's modified state
                boolean saveIndexFileDirty = dataObject.indexFileDirty;
                boolean saveIsModified = dataObject.isModified();
                try {
                    EJBeanDataObject ejbDO = (EJBeanDataObject)evt.getSource(); 
                    EntJavaBean ejb = ejbDO.getEntJavaBean();
                    String name = ejb.getEjbName();
                    // If the bean is no longer tracked nothing is re-added; the finally block
                    // still restores the saved state.
                    EntJavaBean removed = pointer.removeBean(name, false, false); // get rid of invalid ejb
                    if (removed == null) return;
			        // add a new one
			        EJBeanDataObject newEjbDO = (EJBeanDataObject)J2eeDataObject.refetchDataObject(
                        ejbDO.getFolder(), ejbDO.getName(), "ejbdd");
			        if (newEjbDO != null) {
				        pointer.addEJBDataBean(newEjbDO.getEntJavaBean(), false);
			        } else {
                        // create a fake bean for bookkeeping purposes, held in the
                        // brokenBeans list
				        String brokenName = ejb.getPrimaryFile().getPackageNameExt('/', '.');
				        BrokenBean bb = new BrokenBean(brokenName);
				        pointer.addEJBDataBean(bb, false);
				        pointer.brokenBeans.add(bb);
				        pointer.brokenBeans.internalStateChange(bb);
			        }
                } finally {
                    // restore the saved modification state of the module
			        dataObject.indexFileDirty = saveIndexFileDirty;
			        dataObject.setModified(saveIsModified);
                }
            }
		}
		else if (propertyName.equals("name")) {
            synchronized (dataObject) {
                String oldName = (String)evt.getOldValue();
                String newName = (String)evt.getNewValue();
                // Module-level EJB information is renamed before the bean is taken out and
                // re-added.
                dataObject.renameEJBInformation(oldName, newName);
                EntJavaBean removed = pointer.removeBean(oldName, false, true);
                // The module is only marked as changed when a bean was actually tracked under the
                // old name.
                if (removed != null) {
                    pointer.addEJBDataBean(removed, true);
                    dataObject.DDHasChanged(4096, "EJB renamed from "+oldName+" to "+newName, 
                        true);
                }
            }
		}
	}
}

/*
 * Edits the ejb-name of an entity bean's invalidation target and decides whether that target is
 * attached to the entity descriptor at all. The InvalidationTarget object is held even while
 * detached, so a later non-blank name reattaches the same instance.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;

import org.openide.nodes.PropertySupport;

class Wl70InvalidationTargetProperty extends PropertySupport.ReadWrite {
    private final InvalidationTarget target;
    private final EntityDescriptor desc;
    
    Wl70InvalidationTargetProperty(Wl70EjbItem _item, InvalidationTarget _target, EntityDescriptor _desc, String name, java.lang.Class type, String displayName, String shortDescription) {
        super(name,type,displayName,shortDescription);
        target=_target;
        desc=_desc;
        
    }
    
    public void setValue(final java.lang.Object v) {
// An empty ejbName clears the invalidation target; otherwise it is set on the descriptor.
        target.setEjbName((String) v);
        // Whitespace-only input counts as empty: for example "  " clears the name and removes the
        // target from desc.
        if(v==null || ((String)v).trim().equals("")) {
            target.setEjbName(null); 
            desc.setInvalidationTarget(null);
            return;
        }
        target.setEjbName((String) v);
        desc.setInvalidationTarget(target);
        return;
        
    }
    
    public java.lang.Object getValue() {
        String localVal = target.getEjbName();
        // A cleared target reads back as an empty string, matching what the user typed to clear
        // it.
        if(localVal==null) return "";
        else return localVal;
    }
}

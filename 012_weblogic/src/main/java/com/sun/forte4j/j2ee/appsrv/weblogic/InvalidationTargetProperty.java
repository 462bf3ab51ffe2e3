/*
 * Edits the EJB name of an entity bean's invalidation target as a string node property. Setting a
 * non-blank name stores it in the target and attaches the target to the entity descriptor. Setting
 * null or a blank string clears the name and detaches the target, so the descriptor holds the
 * target only while it names a bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;

import org.openide.nodes.PropertySupport;

/**
* Property for Invalidation Target
*/
class InvalidationTargetProperty extends PropertySupport.ReadWrite {
    private final InvalidationTarget target;
    private final EntityDescriptor desc;
    private final WeblogicEjbItem owner;
    
    /* Constructor */
    InvalidationTargetProperty(WeblogicEjbItem owner, InvalidationTarget target, EntityDescriptor desc, 
                               String name, Class type,String displayedName, String shortDescription) {
        super (name, type, displayedName, shortDescription);
        this.owner = owner;
        this.target = target;
        this.desc = desc;
    }

    public void setValue(Object value) {
        target.setEjbName((String)value);
        
        // Whitespace-only input such as "  " counts as empty; trim is used only for this test, so
        // " A " is stored untrimmed.
        if ( value == null || ((String)value).trim().equals("") ) {
            target.setEjbName( null );
            desc.setInvalidationTarget( null );
        }
        else {
            target.setEjbName( (String) value );
            desc.setInvalidationTarget( target );
        }
    }

    public Object getValue() {
        String ejbName = target.getEjbName();
        
        // An unset name is shown as an empty string, matching what a blank set leaves behind.
        if (ejbName == null) {
            return "";
        }
        else {
            return ejbName;
        }
    }    
}

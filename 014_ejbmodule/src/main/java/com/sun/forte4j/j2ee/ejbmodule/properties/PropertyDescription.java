package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
* Read/write property holding the description of the EJB module.
* <p>
* The property is an extension of PropertySupport. This class
* implements the setters and getters, it also returns the PropertyEditor.
*/
public class PropertyDescription extends PropertySupport.ReadWrite
implements EJBModuleProperties {

    /**
     * Data object whose description this property reads and writes.
     */
    EJBModuleDataObject dob;

    /**
    * Construct property for the description info.
    */
    public PropertyDescription(EJBModuleDataObject dob) {
        super ("description",
        String.class,
            EJBModuleBundle.getString ("PROP_description"),
            EJBModuleBundle.getString ("PROP_HINT_description"));
        this.dob = dob;
    }



    public Object getValue() {
        return dob.getDescription();
    }

    public void setValue (Object o) throws IllegalArgumentException,
              IllegalAccessException, InvocationTargetException {

        // Anything that is not a String, null included, is rejected.
        if (!(o instanceof String))
            throw new IllegalArgumentException ();

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "EJBModuleDO: Desc = " + (String)o);
        }
        
        // The description is set first and then the change is reported, so listeners see the new
        // value.
        dob.setDescription ((String)o);
        ((J2eeDataObject)dob).DDPropHasChanged();
    }


    /**
    * Returns the property editor, or null if the module
    * cannot be modified.
    */
    public PropertyEditor getPropertyEditor() {
        PropertyEditor editor = null;
        // A read-only module gets no editor, so the value cannot be edited in the sheet.
        if (((J2eeDataObject)dob).canBeModified())
            editor = super.getPropertyEditor();

        return editor;
    }
    
}

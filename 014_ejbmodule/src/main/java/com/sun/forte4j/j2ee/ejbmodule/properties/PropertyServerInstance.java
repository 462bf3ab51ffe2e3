package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.ui.editors.ServerInstancePropEditor;
import org.openide.nodes.PropertySupport;

/**
* A property that contains the module-wide Server Instance properties.
*/
public class PropertyServerInstance extends PropertySupport.ReadWrite implements EJBModuleProperties {

    EJBModuleDataObject moduleDO;

    /** Initialize a PropertyServerInstance class */
    public PropertyServerInstance(EJBModuleDataObject moduleDO) {
        super("server-instance",
           String.class,
           EJBModuleBundle.getString("PROP_server-instance"),
           EJBModuleBundle.getString("PROP_HINT_server-instance"));
        this.moduleDO = moduleDO;
    }

    /** Default override to get the value of the property*/
    public Object getValue() {
	return moduleDO.getServerInstanceData();
    }

    /** Default override to set the value of the property to the newly specified object.
       @param val new value of the property */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, 
            InvocationTargetException {
        // Null is accepted and passed on to the data object; any other type that is not
        // ServerInstanceData is rejected.
        if (val != null && !(val instanceof ServerInstanceData)) {
            throw new IllegalArgumentException(
		EJBModuleBundle.getString("BadSetValueArg7_msg",
		    val.getClass()));
        }
        moduleDO.setServerInstanceData((ServerInstanceData)val);
    }

    /** @return The property editor used to display the property, 
        or null if there is no property editor for this propert.
    */
    public PropertyEditor getPropertyEditor() {
        // A module that cannot be modified gets no custom editor, which leaves the property
        // effectively view-only in the sheet.
        if (((J2eeDataObject)moduleDO).canBeModified())
            return new ServerInstancePropEditor(false, true);
        else 
            return null; 
    }

};

package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.ui.editors.ServerInstancePropEditor;
import org.openide.nodes.PropertySupport;

/**
 * Server Instance property sheet support
 */
public class PropertyServerInstance extends PropertySupport.ReadWrite
{
    private ACDataObject acdo;
    /**
     * Bundle derived from the ACDataObject class.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (ACDataObject.class);


    /**
     * Declared as a String property, yet values exchanged are ServerInstanceData objects.
     */
    public PropertyServerInstance (ACDataObject acdo) {
        // extend ReadWrite constructor
        super  ("appclient-server-instance",
            String.class, 
            bundle.getString ("LBL_ServerInstance"), 
            bundle.getString ("MSG_ServerInstanceHint"));

        this.acdo = acdo;
    }
  
    /** Returns the value of the property. */
    public Object getValue() {
        // Returns the data object's ServerInstanceData as is; no conversion to String.
        return (acdo.getServerInstanceData());
    }
  
    /** Sets the value.
    * @exception IllegalArgumentException when the new value is invalid
    */
    public void setValue(Object val) throws IllegalArgumentException
    {
        // Null is allowed and stored, which clears the server instance. Only a non-null value of
        // another type throws, carrying its toString.
        if ((val != null) && !(val instanceof ServerInstanceData))
            throw new IllegalArgumentException (val.toString());
        acdo.setServerInstanceData((ServerInstanceData)val);
    }

    /** The property editor for the server instance to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // A new server instance editor is created on each call with fixed flags false and true.
        return (new ServerInstancePropEditor(false, true));
    }
}

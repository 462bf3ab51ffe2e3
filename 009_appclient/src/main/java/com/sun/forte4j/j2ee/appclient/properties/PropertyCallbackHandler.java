package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appclient.editors.CallbackHandlerEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Callback Handler property
 */
public class PropertyCallbackHandler extends PropertySupport.ReadWrite
{
    /**
     * Owning data object whose callback handler this property reads and writes; set once by the
     * constructor.
     */
    ACDataObject dObj;
    /**
     * Resource bundle keyed on the ACDataObject class, so labels come from that package's bundle.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (ACDataObject.class);

    /**
     * Registers the property as "callback-handler" of type String, with label and hint from the
     * bundle.
     */
    public PropertyCallbackHandler (ACDataObject dObj) {
        // extend ReadWrite constructor
        super ("callback-handler", 
                String.class,
            bundle.getString("LBL_Callback_Handler"), 
            bundle.getString("MSG_Callback_Handler_Hint"));

        this.dObj = dObj;
    }

    /** Returns the value of the property. */
    public Object getValue() throws IllegalAccessException, 
        InvocationTargetException 
    {
        return this.dObj.getCallbackHandler();
    }

    /** Sets the value. */
    public void setValue(Object val) throws IllegalAccessException, 
        IllegalArgumentException, InvocationTargetException 
    {
        // Rejects null and any non-String value; a null value can never clear the handler through
        // this path.
        if ((val == null) || !(val instanceof String))
            throw new IllegalArgumentException();
        this.dObj.setCallbackHandler((String) val);
    }

    /** The property editor for the string to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // A new editor instance is returned on every call.
        return new CallbackHandlerEditor();
    }
}

package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.editors.EjbRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Ejb Ref property
 */
public class PropertyEjbRef extends PropertySupport.ReadWrite
{
    private ACDDAdapter ddAdapter;
    private ACAppSrvs appsrv;
    /**
     * Bundle resolved from the ACDataObject class.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (com.sun.forte4j.j2ee.appclient.ACDataObject.class);

    /**
     * Property type is EjbRef[].
     */
    public PropertyEjbRef(ACDDAdapter ddAdapter, ACAppSrvs appsrv) {
        // extend ReadWrite constructor
        super ("ejb-ref", EjbRef[].class,
            bundle.getString("LBL_EjbReferences"), 
            bundle.getString("MSG_EjbReferencesHint"));

        this.ddAdapter = ddAdapter;
        this.appsrv = appsrv;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        return ddAdapter.getEjbRef();
    }

    /** Sets the value. */
    public void setValue(Object val) throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException 
    {
        // Only a non-null EjbRef array is accepted; an empty array passes, null throws.
        if ((val == null) || !(val instanceof EjbRef []))
            throw new IllegalArgumentException();
        ddAdapter.setEjbRef((EjbRef []) val);
    }

    /** The property editor for the references to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // The editor gets both the deployment descriptor adapter and the app server settings, so
        // it can edit server-specific data per reference.
        return new EjbRefAppSrvArrayEditor(ddAdapter, appsrv);
    }
}

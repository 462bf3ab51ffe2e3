/*
 * Exposes the application client's resource references as the read-write "resource-ref" node
 * property, typed ResourceRef[]. Reads and writes pass straight to the ACDDAdapter, and the
 * returned editor gets the same adapter plus the ACAppSrvs.
 */
package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.editors.ResourceRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Resource Ref property
 */
public class PropertyResourceRef extends PropertySupport.ReadWrite
{
    /**
     * Holds the ResourceRef array itself; this property stores none of it.
     */
    private ACDDAdapter ddAdapter;
    /**
     * Not read by this class; it is only handed to the editor.
     */
    private ACAppSrvs appsrv;
    /**
     * Bundle keyed on ACDataObject.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (com.sun.forte4j.j2ee.appclient.ACDataObject.class);

    /**
     * Property type is ResourceRef[].
     */
    public PropertyResourceRef(ACDDAdapter ddAdapter, ACAppSrvs appsrv) {
        // extend ReadWrite constructor
        super ("resource-ref", ResourceRef[].class,
            bundle.getString("LBL_ResourceReferences"), 
            bundle.getString("MSG_ResourceReferencesHint"));

        this.ddAdapter = ddAdapter;
        this.appsrv = appsrv;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        return ddAdapter.getResourceRef();
    }

    /** Sets the value. */
    public void setValue(Object val) throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException 
    {
        // Rejects null and any other type, so clearing the list needs a zero-length array.
        if ((val == null) || !(val instanceof ResourceRef []))
            throw new IllegalArgumentException();
        ddAdapter.setResourceRef((ResourceRef []) val);
    }

    /** The property editor for the references to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // Builds a new editor on each call, sharing this property's adapter and appsrv.
        return new ResourceRefAppSrvArrayEditor(ddAdapter, appsrv);
    }
}

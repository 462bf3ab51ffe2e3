package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.editors.ResourceEnvRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Resource Env Ref property
 */
public class PropertyResourceEnvRef extends PropertySupport.ReadWrite
{
    private ACDDAdapter ddAdapter;
    private ACAppSrvs appsrv;
    /**
     * Bundle loaded from the ACDataObject class.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (com.sun.forte4j.j2ee.appclient.ACDataObject.class);

    /**
     * Property type is ResourceEnvRef[].
     */
    public PropertyResourceEnvRef(ACDDAdapter ddAdapter, ACAppSrvs appsrv) {
        // extend ReadWrite constructor
        super ("resource-env-ref", ResourceEnvRef[].class,
            bundle.getString("LBL_ResourceEnvReferences"), 
            bundle.getString("MSG_ResourceEnvReferencesHint"));

        this.ddAdapter = ddAdapter;
        this.appsrv = appsrv;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        return ddAdapter.getResourceEnvRef();
    }

    /** Sets the value. */
    public void setValue(Object val) throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException 
    {
        // Rejects null and anything other than ResourceEnvRef[]; an empty array is accepted and
        // stored.
        if ((val == null) || !(val instanceof ResourceEnvRef []))
            throw new IllegalArgumentException();
        ddAdapter.setResourceEnvRef((ResourceEnvRef []) val);
    }

    /** The property editor for the references to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // A new editor per call, given the adapter and server settings so it can edit server-side
        // mappings.
        return new ResourceEnvRefAppSrvArrayEditor(ddAdapter, appsrv);
    }
}

package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.editors.EnvEntryAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Env Entry property
 */
public class PropertyEnvEntry extends PropertySupport.ReadWrite
{
    private ACDDAdapter ddAdapter;
    private ACAppSrvs appsrv;
    /**
     * Bundle comes from the ACDataObject class.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (com.sun.forte4j.j2ee.appclient.ACDataObject.class);

    /**
     * Property type is EnvEntry[].
     */
    public PropertyEnvEntry(ACDDAdapter ddAdapter, ACAppSrvs appsrv) {
        // extend ReadWrite constructor
        super ("env-entry", EnvEntry[].class,
            bundle.getString("LBL_EnvEntries"), 
            bundle.getString("MSG_EnvEntriesHint"));

        this.ddAdapter = ddAdapter;
        this.appsrv = appsrv;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        return ddAdapter.getEnvEntry();
    }

    /** Sets the value. */
    public void setValue(Object val) throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException 
    {
        // Null or any type other than EnvEntry[] throws; an empty array is accepted and passed on
        // to the adapter.
        if ((val == null) || !(val instanceof EnvEntry []))
            throw new IllegalArgumentException();
        ddAdapter.setEnvEntry((EnvEntry []) val);
    }

    /** The property editor for the entries to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // Each call builds a fresh editor bound to this adapter and the server settings.
        return new EnvEntryAppSrvArrayEditor(ddAdapter, appsrv);
    }
}

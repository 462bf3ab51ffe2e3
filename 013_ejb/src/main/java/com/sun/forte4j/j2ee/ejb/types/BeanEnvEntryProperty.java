/*
 * Maps the bean's environment entries to a read-write array property backed by a DD object. Values
 * are fetched and stored directly on that object. The editor is assembled from the app-server
 * items of outer's environment-entry category, together with the same DD and the customizer flag.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EnvEntryAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanEnvEntryProperty extends PropertySupport.ReadWrite { 
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanEnvEntryProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, DD ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getEnvEntry(); 
    }
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Anything but an EnvEntry array, null included, is refused with IllegalArgumentException.
        if (!(val instanceof EnvEntry[])) throw new IllegalArgumentException();
        ddData.setEnvEntry((EnvEntry[]) val);
    }

    public PropertyEditor getPropertyEditor() { 
        // Fresh editor per call; the category object must be an EJBAppSrvItems.DataObj for this
        // cast to succeed.
        return new EnvEntryAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getEnvEntryCategory()).getAppSrvItems(), 
                                              ddData, forCustomizer); 
    }

}

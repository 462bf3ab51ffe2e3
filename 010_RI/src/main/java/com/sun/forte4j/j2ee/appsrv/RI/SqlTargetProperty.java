/*
 * Exposes the module's target database type as an editable node property, read from and written to
 * the module's plugin deployment descriptor. getValue and setValue map between the stored value
 * "microsoft" and the display name "Microsoft SQL Server", so the editor shows the display name
 * and the descriptor keeps the stored value.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.editors.SQLTargetEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

// Create the property for "Target Database".
class SqlTargetProperty
    extends PropertySupport.ReadWrite
{
    private final RIEJBModuleItem moduleItem;

    SqlTargetProperty(RIEJBModuleItem moduleItem, String name, Class type, String displayName, String shortDescription)
    {
        super(name, type, displayName, shortDescription);
        this.moduleItem = moduleItem;
    }

    public Object getValue()
    {
        // The stored type is used with equals right away, so a null type from the descriptor
        // throws NullPointerException here.
        String target = moduleItem.pluginDD.getDatabaseType();

        // Show the stored value "microsoft" under its display name.
        if (target.equals("microsoft"))
            target = "Microsoft SQL Server";

        if (Logger.debug)
            Logger.println(3, 150, "sqlTargetProperty:getValue = "+target);

        return target;
    }

    public void setValue(Object value)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
    {
        // Anything other than a String, including null, is rejected before any mapping.
        if (!(value instanceof String))
            throw new IllegalArgumentException();

        String target = (String)value;

        // Store the display name as the value "microsoft".
        if (target.equals("Microsoft SQL Server"))
            target = "microsoft";

        if (Logger.debug)
            Logger.println(3, 150, "sqlTargetProperty:setValue = "+target);

        // Any string other than the Microsoft display name is stored unchanged.
        moduleItem.pluginDD.setDatabaseType(target);
    }

    public PropertyEditor getPropertyEditor()
    {
        // A new editor is built on each call, offering the choices in
        // RIEJBModuleItem.databaseStrings.
        return new SQLTargetEditor(RIEJBModuleItem.databaseStrings);
    }
}

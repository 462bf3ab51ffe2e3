package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.nodes.PropertySupport;

/** Instances of PropertySupport that understand the types they edit.
    Used for properties of EJB Module item with plugin specific data available.
*/
class CmpSqlProperty extends PropertySupport.ReadWrite {
    /**
     * Copying, applying and the editor all work on this one module item.
     */
    private final RIEJBModuleItem moduleItem;

    CmpSqlProperty(RIEJBModuleItem moduleItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.moduleItem = moduleItem;
    }

    /** We provide a special value for the property.  When the editor gets
        the value, we return a copy of the module's SQL statements.
    */
    public Object getValue() {
        // The ModuleDDData cast here runs only when debug logging is on.
        if (Logger.debug) Logger.println(16, 100, "in createCmpSqlProperty.getValue for "
                        + ((EjbModuleStandardData.ModuleDDData)moduleItem.theModule).getName());
        // Hands the editor a copy rather than the live statements, so edits reach the module only
        // through setValue.
        return moduleItem.copySqlStatements();
    }
    
    /** We also accept a special value.  When the editor is done, we
        apply the modified SQL to the module.
        @param value an EnterpriseBeans object.
    */
    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, 
                InvocationTargetException {
        // Only an EnterpriseBeans graph is accepted; anything else, null included, is rejected
        // before any logging or module change.
        if (!(value instanceof EnterpriseBeans)) {
            throw new IllegalArgumentException();
        }
        try {
            // This message is logged before the apply, so it appears even when applying fails.
            if (Logger.debug) Logger.println(16, 100, "in createCmpSqlProperty.setValue: calling ApplySqlStatements for "
                        + ((EjbModuleStandardData.ModuleDDData)moduleItem.theModule).getName());
            // Any failure while applying is rethrown as a bare IllegalArgumentException, so the
            // cause is not passed on to the caller.
            moduleItem.applySqlStatements((EnterpriseBeans)value);
        } catch (Exception ex) {
            // We don't care about the exception per se.
            throw new IllegalArgumentException();
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        if (Logger.debug) Logger.println(16, 10, "createCmpSqlProperty.getPropertyEditor: returning new CmpSqlEditor for "
                        + ((EjbModuleStandardData.ModuleDDData)moduleItem.theModule).getName());
        // A new editor is built on every call, each bound to the same module item.
        return new CmpSqlEditor(moduleItem);
    }
}

/*
 * Property editor that offers the RDBMS descriptor's database type as a pick list taken from
 * Wl70EjbModuleItem.dbTypes. It reads and writes theRdbmsJarDD directly through the owning
 * property, and a missing value is shown as the first tag.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditorSupport;

class DatabaseTypeEditor extends PropertyEditorSupport {
    
    private final Wl70DatabaseTypeProperty owner;
    DatabaseTypeEditor (Wl70DatabaseTypeProperty owner) {
        this.owner = owner;
    }
    
    public String getAsText() {
        String databaseType = owner.ejbModuleItem.theRdbmsJarDD.getDatabaseType();
        if (databaseType == null)
            return Wl70EjbModuleItem.dbTypes[0];
        else
            return databaseType;
    }
        
    public void setAsText(String str) throws IllegalArgumentException {
        // Null, empty text or the first tag all clear the value, so choosing dbTypes[0] removes
        // the setting instead of storing that label.
        if ((str == null) || (str.length() == 0) || (str.equals(Wl70EjbModuleItem.dbTypes[0])))
            owner.ejbModuleItem.theRdbmsJarDD.setDatabaseType(null);
        else
            owner.ejbModuleItem.theRdbmsJarDD.setDatabaseType(str);
    }

    public String[] getTags() {
        return Wl70EjbModuleItem.dbTypes;
    }
}

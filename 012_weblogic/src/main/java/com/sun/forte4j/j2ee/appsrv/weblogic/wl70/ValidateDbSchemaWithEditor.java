/*
 * Shows the schema-validation mode of the RDBMS descriptor as one of three localized labels and
 * maps the chosen label back to the stored keyword "TableQuery", "MetaData" or no value. The
 * labels come from Wl70EjbModuleItem.bundle, so the display text can follow the locale while the
 * stored keywords stay fixed.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditorSupport;

class ValidateDbSchemaWithEditor extends PropertyEditorSupport {
    private final Wl70ValidateDbSchemaWithProperty owner;
    
    ValidateDbSchemaWithEditor (Wl70ValidateDbSchemaWithProperty owner) {
        this.owner = owner;
    }
    
    public String getAsText() {
        String validateDbSchemaWith = owner.ejbModuleItem.theRdbmsJarDD.getValidateDbSchemaWith();
        // A missing value and any unrecognized stored keyword both display as the None label; for
        // example, a stored "Other" shows as None.
        if (validateDbSchemaWith == null)
            return Wl70EjbModuleItem.bundle.getString("LBL_None");
        else if (validateDbSchemaWith.equals("TableQuery"))
            return Wl70EjbModuleItem.bundle.getString("LBL_TableQuery");
        else if (validateDbSchemaWith.equals("MetaData"))
            return Wl70EjbModuleItem.bundle.getString("LBL_MetaData");
        else
            return Wl70EjbModuleItem.bundle.getString("LBL_None");
    }
        
    public void setAsText(String str) throws IllegalArgumentException {
        // Matching is by label text, so any string other than the two labels, including the None
        // label, clears the setting.
        if (str.equals(Wl70EjbModuleItem.bundle.getString("LBL_TableQuery")))
            owner.ejbModuleItem.theRdbmsJarDD.setValidateDbSchemaWith("TableQuery");
        else if (str.equals(Wl70EjbModuleItem.bundle.getString("LBL_MetaData")))
            owner.ejbModuleItem.theRdbmsJarDD.setValidateDbSchemaWith("MetaData");
        else
            owner.ejbModuleItem.theRdbmsJarDD.setValidateDbSchemaWith(null);
    }

    public String[] getTags() {
        return new String [] {
            Wl70EjbModuleItem.bundle.getString("LBL_None"),
            Wl70EjbModuleItem.bundle.getString("LBL_TableQuery"),
            Wl70EjbModuleItem.bundle.getString("LBL_MetaData")
        };
    }
 }

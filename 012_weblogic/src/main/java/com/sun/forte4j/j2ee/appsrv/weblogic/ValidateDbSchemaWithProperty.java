/*
 * Maps the validate-db-schema-with setting of the owner's RDBMS descriptor to a three-choice
 * drop-down. The property's own getValue and setValue do nothing. The editor's getAsText,
 * setAsText and getTags translate between the stored codes "TableQuery" and "MetaData" and
 * localized labels from the owner's bundle. A null setting stands for the None choice.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import org.openide.nodes.PropertySupport;

class ValidateDbSchemaWithProperty extends PropertySupport.ReadWrite {
    
    final WeblogicEjbModuleItem owner;
    
    ValidateDbSchemaWithProperty(WeblogicEjbModuleItem owner, String name, Class type, String displayName, String shortDescription) {
        
        super(name, type, displayName, shortDescription);
        this.owner = owner;
        
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object object) {
    }
    
    public PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            public String getAsText() {
                // Any stored value other than the two known codes, including null, is shown as the
                // None label.
                String value = owner.theRdbmsJarDD.getValidateDbSchemaWith();
                if (value != null) {
                    if (value.equals("TableQuery"))
                        return WeblogicEjbModuleItem.bundle.getString("LBL_TableQuery");
                    if (value.equals("MetaData"))
                        return WeblogicEjbModuleItem.bundle.getString("LBL_MetaData");
                }
                return WeblogicEjbModuleItem.bundle.getString("LBL_None");
            }

            public void setAsText(String text) throws IllegalArgumentException {
                // Compares against the same bundle labels that getTags offers. Any text that
                // matches neither, such as the None label, clears the setting to null. A null text
                // throws NullPointerException here.
                if (text.equals(WeblogicEjbModuleItem.bundle.getString("LBL_TableQuery")))
                    owner.theRdbmsJarDD.setValidateDbSchemaWith("TableQuery");
                else if (text.equals(WeblogicEjbModuleItem.bundle.getString("LBL_MetaData")))
                    owner.theRdbmsJarDD.setValidateDbSchemaWith("MetaData");
                else
                    owner.theRdbmsJarDD.setValidateDbSchemaWith(null);
            }
            
            public String[] getTags() {
                return new String[] {
                    WeblogicEjbModuleItem.bundle.getString("LBL_None"),
                    WeblogicEjbModuleItem.bundle.getString("LBL_TableQuery"),
                    WeblogicEjbModuleItem.bundle.getString("LBL_MetaData")
                };
            }
        };
    }
}

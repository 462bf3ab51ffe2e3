/*
 * Exposes the create-default-dbms-tables setting of the owner's RDBMS descriptor as a read-write
 * node property. getValue and setValue read and write that descriptor directly. The editor built
 * by getPropertyEditor reads and writes the same descriptor field through its getDDValue and
 * setDDValue hooks.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class CreateDefaultDbmsTablesProperty extends PropertySupport.ReadWrite {
    
    private final WeblogicEjbModuleItem owner;
    
    CreateDefaultDbmsTablesProperty(WeblogicEjbModuleItem owner, String name, Class type, String displayName, String shortDescription) {
        
        super(name, type, displayName, shortDescription);
        this.owner = owner;
        
    }

    public Object getValue() {
        return owner.theRdbmsJarDD.getCreateDefaultDbmsTables();
    }

    /**
     * The cast assumes the incoming value is a String; any other non-null type throws
     * ClassCastException.
     */
    public void setValue(Object object) {
        owner.theRdbmsJarDD.setCreateDefaultDbmsTables((String)object);
    }
    
    public PropertyEditor getPropertyEditor() {
        return new TrueFalseEditor(owner.theRdbmsJarDD) {
            protected String getDDValue() {
                return ((WeblogicRdbmsJar)dd).getCreateDefaultDbmsTables();
            }
            protected void setDDValue(String newValue) {
                ((WeblogicRdbmsJar)dd).setCreateDefaultDbmsTables(newValue);
            }
        };
    }
}

/*
 * Lets the create-default-DBMS-tables setting of a WeblogicRdbmsJar descriptor be edited through
 * TrueFalseEditor. The two overrides read and write the string stored in the bean passed to the
 * constructor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;

import org.netbeans.modules.schema2beans.BaseBean;

/** Converts boolean property of WeblogicRdbmsJar to String.
 */
class CreateDefaultDbmsTablesEditor extends TrueFalseEditor {
    
    private final Wl70CreateDefaultDbmsTablesProperty owner;
    
    CreateDefaultDbmsTablesEditor (Wl70CreateDefaultDbmsTablesProperty owner, BaseBean dd) {
        super(dd);
        this.owner = owner;
    }
    
    protected String getDDValue () {
        // The cast depends on the constructor receiving a WeblogicRdbmsJar; any other BaseBean
        // type fails here with ClassCastException.
        return ((WeblogicRdbmsJar)dd).getCreateDefaultDbmsTables();
    }
    
    protected void setDDValue (String value) {
        ((WeblogicRdbmsJar)dd).setCreateDefaultDbmsTables(value);
    }
    
}

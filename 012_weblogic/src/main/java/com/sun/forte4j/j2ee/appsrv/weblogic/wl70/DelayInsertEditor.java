/*
 * Exposes the descriptor's delay-database-insert-until setting as a plain text property with a
 * fixed choice of tags. Reads and writes go straight to owner.item.cmpDD, with no custom panel.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class DelayInsertEditor extends WeblogicPropertyEditor {
    private final Wl70DelayDatabaseInsertUntilProperty owner;

    DelayInsertEditor(Wl70DelayDatabaseInsertUntilProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public boolean supportCustomEditor() { return false; }

    public boolean isPaintable() { return false; }

    public String getAsText() {
	return owner.item.cmpDD.getDelayDatabaseInsertUntil();
    }

    public void setAsText(String str) throws IllegalArgumentException {
	owner.item.cmpDD.setDelayDatabaseInsertUntil(str);
    }

    public boolean supportsCustomEditor() { return false; }

    /**
     * Property sheets offer these three strings as a drop-down, but setAsText passes on any string
     * it receives without checking it against them.
     */
    public String[] getTags() {
	return new String[] { "ejbPostCreate", "ejbCreate", "commit" };
    }

}

/*
 * Renders the node's password as a fixed mask and supplies a panel for changing it, reading the
 * password through the owning property's node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PasswordPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Property editor that shows the password masked and edits it in a password panel.
 */
class PasswordEditor extends WeblogicPropertyEditor {
    
	private final PasswordProperty owner;

    PasswordEditor(PasswordProperty owner, BaseBean bean) {
        super(bean);
		this.owner = owner;        
    }
    
	protected String getPaintableString() {
		// Eight asterisks are shown whatever the length, so the length is not revealed; null or
		// empty shows nothing.
		return ((owner.theNode.getPassword()==null)||(owner.theNode.getPassword().equals(""))?
					"":"********");
	}
	
	public Component getCustomEditor() {
		// The panel is given the node itself rather than this editor or the property.
		return new PasswordPanel(owner.theNode);
	}
}

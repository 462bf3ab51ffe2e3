package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic transaction isolation
 */
class TransactionIsolationProperty extends PropertySupport.ReadWrite {
	/**
	 * The field is package-visible so that TransactionIsolationEditor can reach the owner's ejbDD.
	 */
	final WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	TransactionIsolationProperty (WeblogicEjbItem owner, String name, Class type, String displayedName, 
										 String shortDescription ) {
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
	}

	/**
	 * Not used - value is set using property editor
	 */
	public Object getValue() {
		return null;
	}

	/**
	 * Not used - value is set using property editor 
	 */
	public void setValue(Object val) {
	}

	/**
	 * Get property editor
	 *
	 * @return Instance of @see TransactionIsolationEditor
	 */
	public PropertyEditor getPropertyEditor() {
		// The editor works on the owner's ejb-jar bean, because transaction isolation is stored at
		// jar level.
		return new TransactionIsolationEditor(this, owner.dd);
	}
   
}

package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic EnableCallByReference
 */
class EnableCallByReferenceProperty extends PropertySupport.ReadWrite {

	/**
	 * The value is read and written through the owner's ejbDD, which is fetched from the owner on
	 * every call rather than cached here.
	 */
	final private WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	EnableCallByReferenceProperty (WeblogicEjbItem owner, String name, Class type, String displayedName, 
											 String shortDescription) {
		// Only the owner is kept, so a later replacement of the owner's ejbDD is seen by this
		// property.
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
	}

	/**
	 * Get EnableCallByReference status 
	 *
	 * @return <code>String</code> containing EnableCallByReference status
	 */
	public Object getValue() {
		// The value comes back as a String, not a Boolean, and it may be null if the element is
		// not set.
		return owner.ejbDD.getEnableCallByReference();
	}

	/**
	 * Set EnableCallByReference status
	 */
	public void setValue(Object val) {
		// A non-String value throws ClassCastException, and null is passed to the descriptor
		// unchanged.
		owner.ejbDD.setEnableCallByReference((String)val);
	}
	
	/* Create property editor. See EnableCallByReferenceEditor */
	public PropertyEditor getPropertyEditor() {
		// The editor writes straight into ejbDD, the same bean that getValue and setValue use.
		return new EnableCallByReferenceEditor(this, owner.ejbDD);
	}

}

package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic CONNECTION factory jndi name 
 */
class ConnectionFactoryJndiNameProperty extends PropertySupport.ReadWrite {
	final  private MessageDrivenDescriptor desc;
	final  private WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	ConnectionFactoryJndiNameProperty (WeblogicEjbItem owner, MessageDrivenDescriptor desc, 
												 String name, Class type, String displayedName, 
												 String shortDescription) {
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
		this.desc = desc;
	}

	/**
	 * Get value 
	 *
	 * @return <code>String</code> containing connection factory jndi name, empty if not set 
	 */
	public Object getValue() {
		// A null value is shown as an empty string. setValue stores whatever string it is given,
		// including an empty one.
		String str = desc.getConnectionFactoryJndiName();
		// Only null maps to empty. A stored empty string is returned as is, so the sheet shows
		// unset and empty alike.
		if ( str == null )
			return "";
		else 
			return str;
	}

	/**
	 * Set  value
	 */
	public void setValue(Object val) {
		// A non-String value throws ClassCastException, and null is passed to the descriptor
		// unchanged.
		desc.setConnectionFactoryJndiName( (String)val );
	}
   
}

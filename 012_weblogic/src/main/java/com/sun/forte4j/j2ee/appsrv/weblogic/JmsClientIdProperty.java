package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic JMS client id 
 */
class JmsClientIdProperty extends PropertySupport.ReadWrite {
	final  private MessageDrivenDescriptor desc;
	final  private WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	JmsClientIdProperty (WeblogicEjbItem owner, MessageDrivenDescriptor desc, 
												 String name, Class type, String displayedName, 
												 String shortDescription) {
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
		this.desc = desc;
	}

	/**
	 * Get JMS client id 
	 *
	 * @return <code>String</code> containing JMS client id, empty if not set
	 */
	public Object getValue() {
		// A null value is shown as an empty string. setValue stores whatever string it is given,
		// including an empty one.
		String str = desc.getJmsClientId();
		// Only null maps to empty. A stored empty string is returned as is, so both look unset.
		if ( str == null )
			return "";
		else 
			return str;
	}

	/**
	 * Set JMS client id 
	 */
	public void setValue(Object val) {
		// A non-String value throws ClassCastException, and null is passed to the descriptor
		// unchanged.
		desc.setJmsClientId( (String)val );
	}
   
}

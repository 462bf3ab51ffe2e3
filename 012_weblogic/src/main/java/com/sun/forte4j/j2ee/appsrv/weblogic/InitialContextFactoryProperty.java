package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic initial context factory 
 */
class InitialContextFactoryProperty extends PropertySupport.ReadWrite {
	final  private MessageDrivenDescriptor desc;
	final  private WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	InitialContextFactoryProperty (WeblogicEjbItem owner, MessageDrivenDescriptor desc, 
												 String name, Class type, String displayedName, 
												 String shortDescription) {
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
		this.desc = desc;
	}

	/**
	 * Get initial context factory 
	 *
	 * @return <code>String</code> containing initial context factory, empty if not set
	 */
	public Object getValue() {
		// A null value is shown as an empty string. setValue stores whatever string it is given,
		// including an empty one.
		String str = desc.getInitialContextFactory();
		// Only null maps to empty. A stored empty string is returned as is, so the sheet shows
		// unset and empty alike.
		if ( str == null )
			return "";
		else 
			return str;
	}

	/**
	 * Set initial context factory 
	 */
	public void setValue(Object val) {
		// A non-String value throws ClassCastException, and null is passed to the descriptor
		// unchanged.
		desc.setInitialContextFactory( (String)val );
	}
   
}

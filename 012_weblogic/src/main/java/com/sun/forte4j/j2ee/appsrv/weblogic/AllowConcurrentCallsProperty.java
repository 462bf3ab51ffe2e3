/*
 * Exposes a stateful session bean's allow-concurrent-calls setting as a read/write node property
 * backed by the owning item's bean descriptor. Reads and writes pass straight through to that
 * descriptor, and the custom editor is built on the same descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic allow-concurrent-calls 
 */
class AllowConcurrentCallsProperty extends PropertySupport.ReadWrite {
	final  private WeblogicEjbItem owner;
	
	/**
	 * Constructor
	 */
	AllowConcurrentCallsProperty (WeblogicEjbItem owner, String name, Class type, String displayedName, 
											String shortDescription) {
		super (name, type, displayedName, shortDescription);
		this.owner = owner;
	}

	/**
	 * Get weblogic allow-concurrent-calls settings 
	 *
	 * @return <code>String</code> containing allow-concurrent-calls
	 */
	public Object getValue() {
		// The cast requires the owner's bean descriptor to be a StatefulSessionDescriptor; any
		// other descriptor type makes this throw ClassCastException.
		return ((StatefulSessionDescriptor)owner.beanDescriptor).getAllowConcurrentCalls();
	}

	/**
	 * Set  weblogic allow-concurrent-calls 
	 */
	public void setValue(Object val) {
		((StatefulSessionDescriptor)owner.beanDescriptor).setAllowConcurrentCalls( (String) val );
	}
   
	/* Create property editor. See AllowConcurrentCallsEditor */
	public PropertyEditor getPropertyEditor() {
		return new AllowConcurrentCallsEditor(this, owner.beanDescriptor);
	}

}

package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic allow-concurrent-calls
 */
class AllowConcurrentCallsEditor extends TrueFalseEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private AllowConcurrentCallsProperty parent;
	
	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	AllowConcurrentCallsEditor( AllowConcurrentCallsProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Returns allow-concurrent-calls status
	 *
	 * @return allow-concurrent-calls status
	 */
	protected String getDDValue(){ 
		// The cast assumes that the constructor received a StatefulSessionDescriptor, and any
		// other bean type throws ClassCastException.
		return ((StatefulSessionDescriptor)dd).getAllowConcurrentCalls();
	}

	/**
	 * Sets allow-concurrent-calls status
	 *
	 * @param val allow-concurrent-calls status
	 */
	protected void setDDValue( String val ) {
		((StatefulSessionDescriptor)dd).setAllowConcurrentCalls( val );
	}

}

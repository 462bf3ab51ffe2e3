package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic CallByReference
 */
class EnableCallByReferenceEditor extends TrueFalseEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private EnableCallByReferenceProperty parent;
	
	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	EnableCallByReferenceEditor( EnableCallByReferenceProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Returns CallByReference status
	 *
	 * @return CallByReference status
	 */
	protected String getDDValue(){ 
		// The cast assumes that the constructor received a WeblogicEnterpriseBean, and any other
		// bean type throws ClassCastException.
		return ((WeblogicEnterpriseBean)dd).getEnableCallByReference();
	}

	/**
	 * Sets CallByReference status
	 *
	 * @param val CallByReference status
	 */
	protected void setDDValue( String val ) {
		((WeblogicEnterpriseBean)dd).setEnableCallByReference( val );
	}

}

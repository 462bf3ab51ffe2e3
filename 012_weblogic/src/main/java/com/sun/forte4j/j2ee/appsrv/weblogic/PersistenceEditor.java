package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PersistencePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic persistence
 *
 * @see WeblogicPropertyEditor
 * @see PersistencePanel 
 */
class PersistenceEditor extends WeblogicPropertyEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private PersistenceProperty parent;

	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	PersistenceEditor( PersistenceProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Create panel for persistence 
	 *
	 * @return <code>PersistencePanel</code> instance
	 */
	public Component getCustomEditor() {
		// The panel edits the bean passed to the constructor directly, so changes made in it go
		// straight into that descriptor.
		return new PersistencePanel(dd);
	}

	/**
	 * Returns true if this bean configure persistence
	 *
	 * @return <code>true</code> if this bean configure persistence
	 */
	protected boolean isConfigured() {
		// Persistence counts as configured only when the bean holds a "Persistence" element. An
		// empty element still counts as configured.
		return ( dd.getValue( "Persistence" ) != null );
	}
   
}

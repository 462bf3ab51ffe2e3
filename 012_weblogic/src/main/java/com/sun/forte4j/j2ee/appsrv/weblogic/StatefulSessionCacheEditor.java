package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatefulSessionCachePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic StatefulSessionCache
 *
 * @see WeblogicPropertyEditor
 * @see StatefulSessionCachePanel 
 */
class StatefulSessionCacheEditor extends WeblogicPropertyEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private StatefulSessionCacheProperty parent;
	
	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	StatefulSessionCacheEditor( StatefulSessionCacheProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Create panel for StatefulSessionCache 
	 *
	 * @return <code>StatefulSessionCachePanel</code> instance
	 */
	public Component getCustomEditor() {
		// The panel edits the bean passed to the constructor directly, so changes made in it go
		// straight into that descriptor.
		return new StatefulSessionCachePanel(dd);
	}

	/**
	 * Returns true if this bean configure StatefulSessionCache
	 *
	 * @return <code>true</code> if this bean configure StatefulSessionCache
	 */
	protected boolean isConfigured() { 
		// The cache counts as configured only when a "StatefulSessionCache" element exists. Its
		// contents are not checked.
		return ( dd.getValue("StatefulSessionCache") != null );
	}
	
}

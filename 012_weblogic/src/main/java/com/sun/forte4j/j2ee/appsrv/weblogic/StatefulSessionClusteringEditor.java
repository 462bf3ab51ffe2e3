package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatefulSessionClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic StatefulSessionClustering
 *
 * @see WeblogicPropertyEditor
 * @see StatefulSessionClusteringPanel 
 */
class StatefulSessionClusteringEditor extends WeblogicPropertyEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private StatefulSessionClusteringProperty parent;
	
	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	StatefulSessionClusteringEditor( StatefulSessionClusteringProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Create panel for StatefulSessionClustering 
	 *
	 * @return <code>StatefulSessionClusteringPanel</code> instance
	 */
	public Component getCustomEditor() {
		// The panel edits the bean passed to the constructor directly, so changes made in it go
		// straight into that descriptor.
		return new StatefulSessionClusteringPanel(dd);
	}

	/**
	 * Returns true if this bean configure StatefulSessionClustering
	 *
	 * @return <code>true</code> if this bean configure StatefulSessionClustering
	 */
	protected boolean isConfigured() { 
		// Clustering counts as configured only when a "StatefulSessionClustering" element exists.
		// Its contents are not checked.
		return ( dd.getValue("StatefulSessionClustering") != null );
	}
	
}

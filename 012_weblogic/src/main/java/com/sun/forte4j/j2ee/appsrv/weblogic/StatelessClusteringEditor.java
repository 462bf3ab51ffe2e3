package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatelessClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for Weblogic StatelessClustering
 *
 * @see WeblogicPropertyEditor
 * @see StatelessClusteringPanel 
 */
class StatelessClusteringEditor extends WeblogicPropertyEditor {

	/**
	 * The editor keeps the property it belongs to, but the methods shown here never read it.
	 */
	final private StatelessClusteringProperty parent;
	
	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	StatelessClusteringEditor( StatelessClusteringProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/**
	 * Create panel for StatelessClustering 
	 *
	 * @return <code>StatelessClusteringPanel</code> instance
	 */
	public Component getCustomEditor() {
		// The panel edits the bean passed to the constructor directly, so changes made in it go
		// straight into that descriptor.
		return new StatelessClusteringPanel(dd);
	}

	/**
	 * Returns true if this bean configure StatelessClustering
	 *
	 * @return <code>true</code> if this bean configure StatelessClustering
	 */
	protected boolean isConfigured() {
		// Clustering counts as configured only when a "StatelessClustering" element exists,
		// whatever it contains.
		return ( dd.getValue( "StatelessClustering" ) != null );
	}

}

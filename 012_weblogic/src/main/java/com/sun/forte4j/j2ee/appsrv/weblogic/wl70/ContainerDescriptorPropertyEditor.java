package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.ContainerDescriptorPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * This class defines a editor panel for the container descriptor.<br>
 *
 */
class ContainerDescriptorPropertyEditor extends WeblogicPropertyEditor {

	/** Original property instance. */
	private final Wl70ContainerDescriptorProperty property;

	/** Construct a new container descriptor property editor. */
	ContainerDescriptorPropertyEditor(Wl70ContainerDescriptorProperty prop, BaseBean dd) {
		super(dd);
		property = prop;
	}

	//--- Public interface methods ---

	public Component getCustomEditor() {
		return new ContainerDescriptorPanel(dd);
	}

	//--- Support methods ---

	protected boolean isConfigured() {
		// The descriptor counts as configured only once a ContainerDescriptor value exists.
		return dd.getValue("ContainerDescriptor") != null;       // NOI18N
	}

}

package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.openide.loaders.DataObject;

/** Property Editor for selecting the application.
 */
public class TargetAppEditor extends EJBMPropertyEditorSupport {

	/**
	 * The currently selected target application.
	 */
    private AsmDataObject currentApp;

	/** Remember the name of the current application -- could be bogus
		if we don't find it */
	private String	badAppName = null;

	// for getting the display strings
	private J2eeBundle	bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);


	/**
	 * Each call builds a new panel preselected with the current application, or with "no target"
	 * when it is null.
	 */
	public Component getCustomEditor() {

		return new TargetAppPanel(currentApp);
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	/** Get a String to be painted by paintValue
	 * @return a <code>String</code>
	 */
	protected String getPaintableString() {

        // A remembered bad name is shown only while no application is set. A set application
        // always wins.
        if (currentApp == null) {
        	if (this.badAppName != null) {
				// compose a string indicating the problem
        		return badAppName + " " + bundle.getString("LBL_NotFound");	// NOI18N
        	}
        	return bundle.getString("LBL_NoTargetApp");	// NOI18N
		}

		// The name is the primary file's package path with '/' separators.
		return ((DataObject)currentApp).getPrimaryFile().getPackageName('/');// NOI18N
	}

	/** Paint the currently stored value of the property,
	 * in red when the application name was not found.
	 */
	public void paintValue(Graphics g, Rectangle r) {
		Color	textColor = null;
		// Red is used whenever a bad name was recorded, even if an application has since been set.
		if (this.badAppName != null) {
			textColor = Color.red;
		}
		super.paintValue(g, r, textColor);
	}

	/** Set new property value.
	 * @param value new value
	 */
	public void setValue(Object value) {
		// Only null, meaning no target, and AsmDataObject are accepted; anything else throws with
		// the value's class. This does not clear badAppName.
		if (value == null) {
            currentApp = null;
		} else if (value instanceof AsmDataObject) {
            currentApp = (AsmDataObject) value;
		} else {
			throw new IllegalArgumentException(value.getClass().toString());
		}
	}



	public Object getValue(){
		return currentApp;
	}

	/** Save the name and set this editor as "invalid"
	 */
	public void setBadAppName(String name) {
		// Nothing in this class resets the name, so the red "not found" state lasts for this
		// editor's lifetime.
		this.badAppName = name;
	}

}

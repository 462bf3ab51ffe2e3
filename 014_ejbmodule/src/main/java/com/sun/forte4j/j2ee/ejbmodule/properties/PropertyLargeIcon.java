package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/** 
 * Provides access to the large-icon property of the EJBModule
 */
public class PropertyLargeIcon extends PropertySupport.ReadWrite 
		implements EJBModuleProperties {

	// Data Objects is backward link to the property source.
	EJBModuleDataObject dob;
	/**
	 * Created lazily by getIconEditor, for setValue or getPropertyEditor, whichever comes first.
	 */
	private DDIconEditor iconEditor;

	public PropertyLargeIcon (EJBModuleDataObject dob) {
		super ("large-icon",  
				// Class valueClass 
				String.class, 
				EJBModuleBundle.getString ("PROP_large-icon"), 
				EJBModuleBundle.getString ("PROP_HINT_large-icon"));

		this.dob = dob;
	}

	/** Gets the property value. */
	public Object getValue () { return dob.getLargeIcon (); }

	/** Sets the property value.
	* @param val the new value of the property
	* @exception IllegalArgumentException if the <code>val</code> is not appropriate
	*  value for this property or it is a problem to set the value
	* @exception IllegalAccessException the property cannot be accessed
	* @exception InvocationTargetException an exception during setting
	*/
	public void setValue (Object val)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Only strings are accepted; null also fails here since instanceof is false for null.
		if (!(val instanceof String))
			throw new IllegalArgumentException ();
		else {
			// The value goes through the icon editor and its text form is what gets stored, so the
			// stored string matches what the editor would show.
			DDIconEditor editor = getIconEditor ();
			editor.setValue (val);
			val = editor.getAsText ();

			dob.setLargeIcon ((String) val);
			// Mark the module as changed
			((J2eeDataObject)dob).DDPropHasChanged ();
		}
	}

	/** The icon editor, made at its first use. */
	private DDIconEditor getIconEditor () {
		if (iconEditor == null) {
			iconEditor = new DDIconEditor (EJBModuleBundle.getString ("TTL_large-icon"), 
							"propertyeditors_large_icon_prop_ed_html");
		}
		return iconEditor;
	}

	public PropertyEditor getPropertyEditor () {
		if (!((J2eeDataObject)dob).canBeModified ())
			return null;
		DDIconEditor editor = getIconEditor ();
		// The editor is reloaded from the module on every request so it shows the current icon,
		// not the last edited one.
		String val = dob.getLargeIcon ();
		if (val != null) {
			try{
				editor.setAsText (val);
			} catch (IllegalArgumentException ex) {
				// A stored icon the editor rejects is only printed, and the editor keeps whatever
				// value it held before.
				System.out.println ("Caught IllegalArgumentException: " + ex);
			}
		}

		return editor;
	}


}

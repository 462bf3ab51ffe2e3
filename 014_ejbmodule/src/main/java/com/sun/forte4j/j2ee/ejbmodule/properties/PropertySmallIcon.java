package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
* Object containing the name of the small icon for an EJB module.
*/
public class PropertySmallIcon extends PropertySupport.ReadWrite implements EJBModuleProperties {

    EJBModuleDataObject moduleDO;
    private DDIconEditor iconEditor;

    /** Initialize a PropertySmallIcon class */
    public PropertySmallIcon(EJBModuleDataObject moduleDO) {
        super("small-icon",
           String.class,
           EJBModuleBundle.getString("PROP_small-icon"),
           EJBModuleBundle.getString("PROP_HINT_small-icon"));
        this.moduleDO = moduleDO;
    }
               
    /** @return the value of this property */
    public Object getValue() {
        return moduleDO.getSmallIcon(); 
    }

    /**  Called by PropertySheet to set the value of this property.
       @param val the new value of the property */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, 
      InvocationTargetException {
	// A null value also fails this check, so there is no way to clear the icon through this
	// method.
	if (!(val instanceof String))
	    throw new IllegalArgumentException();
	String result = null;
	DDIconEditor editor = getIconEditor();
	editor.setValue(val);
	// The stored value is the editor's text form of the new value, not the raw string that was
	// passed in.
	result = editor.getAsText();
	moduleDO.setSmallIcon(result);
        ((J2eeDataObject)moduleDO).DDPropHasChanged();
    }

    /** The icon editor, made at its first use. */
    private DDIconEditor getIconEditor() {
        if (iconEditor == null) {
	    iconEditor = new DDIconEditor(
		EJBModuleBundle.getString("TTL_small-icon"),
		"propertyeditors_small_icon_prop_ed_html");
	}
	return iconEditor;
    }

    /** @return The property editor used to display the property, 
        or null if there is no property editor for this property.
    */
    public PropertyEditor getPropertyEditor() {
	if (!((J2eeDataObject)moduleDO).canBeModified())
	    return null;
        // A single editor is kept and reused, and it is refreshed from the module's current icon
        // each time it is requested.
	DDIconEditor editor = getIconEditor();
	String currentValue = moduleDO.getSmallIcon();
	if (currentValue != null) {
	    // An icon string the editor rejects is printed and then ignored, and the editor keeps its
	    // previous value.
	    try {
		editor.setAsText(currentValue);
	    } catch (IllegalArgumentException e) {
		System.out.println("Caught IllegalArgumentException: "+e);
	    }
	}
	return editor;
    }

};

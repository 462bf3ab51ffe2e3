/*
 * Offers the three localized labels from WeblogicServerInstanceNode.bundle as choices and maps a
 * chosen label back to the fixed value Auto, True or False.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditorSupport;

/**
 * Property editor offering the Auto, True and False choices.
 */
class UseAltDDEditor extends PropertyEditorSupport {
    
	private final UseAltDDProperty owner;

    UseAltDDEditor(UseAltDDProperty owner) {    
		 super();
		this.owner = owner;        
    }
    
	public void setAsText(String text)
		throws IllegalArgumentException
	{
		// Text matching none of the three labels leaves the value unchanged, and null text throws
		// NullPointerException.
		if (text.equals(WeblogicServerInstanceNode.bundle.getString("LBL_Auto")))
			setValue("Auto");
		else if (text.equals(WeblogicServerInstanceNode.bundle.getString("LBL_True")))
			setValue("True");
		else if (text.equals(WeblogicServerInstanceNode.bundle.getString("LBL_False")))
			setValue("False");
	}
	
	public String getAsText()
	{
		// Returns the stored value as it is, not a localized label.
		return (String)getValue();
	}
	
	public String[] getTags()
	{
		return new String[] {WeblogicServerInstanceNode.bundle.getString("LBL_Auto"), WeblogicServerInstanceNode.bundle.getString("LBL_True"), WeblogicServerInstanceNode.bundle.getString("LBL_False")};
	}
}

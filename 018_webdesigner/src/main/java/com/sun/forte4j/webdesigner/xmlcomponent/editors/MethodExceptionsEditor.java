package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.SharedClassObject;

/**
 * Property editor that shows a method's declared exceptions, painted in the property sheet and
 * viewed in a read-only custom editor.
 */
public class MethodExceptionsEditor extends PropertyEditorSupport
{
    Method myMethod;

    public MethodExceptionsEditor(Method method) 
    {
	myMethod = method;
    }

    // ***** Text *****

    /**
     * The exceptions are painted rather than shown as text.
     *
     * @return Always null
     */
    public String getAsText()
    {
        // Null tells the property sheet to use paintValue instead of a text field.
        return null;
    }

    // ***** Painting *****

    /**
     * Indicates that the value should be painted within the table.
     *
     * @return Always true
     */
    public boolean isPaintable()
    {
	return true;
    }

    /**
     * Overridden from PropertyEditorSupport. Paints the string
     * containing the exceptions for a method.
     *
     * @param g Graphics context to paint with
     * @param r Bounds that may be painted in
     */
    public void paintValue(Graphics g, Rectangle r)
    {
	FontMetrics fm = g.getFontMetrics();
	g.setColor(((PropertySheetSettings)SharedClassObject.findObject(
			   PropertySheetSettings.class, true))
	    .getValueColor());
	// Centres the text vertically. For example, r.height 20 and font height 16 with ascent 13 give
	// a baseline of (20-16)/2+1+13 = 16.
	g.drawString(getExceptionsText(), 4, (r.height - fm.getHeight()) / 2 + 1 +
		     fm.getMaxAscent());
    }

    // ***** Custom Editor *****

    /**
     * @return Always true
     */
    public boolean supportsCustomEditor()
    {
	return true;
    }

    /**
     * Returns the component the user will interact with to change the
     * value of the property.  
     *
     * @return A component with which the user can view the exceptions
     *     for this method
     */
    public Component getCustomEditor()
    {
	return new MethodExceptionsCustomEditor(getExceptionsText());
    }

    /**
     * Returns a string listing the exceptions for this method.
     */
    private String getExceptionsText()
    {
	// Joins the exception names with ", ", for example "IOException, SQLException"; with no
	// exceptions the result is the empty string.
	String exceptionsText = "";
	String[] exceptions = myMethod.getException();
	for (int i = 0; i < exceptions.length; i++) {
	    if (i > 0) {
		exceptionsText += ", ";
	    }
	    exceptionsText += exceptions[i];
	}
	return exceptionsText;
    }
}

/*
 * Property editor that draws a web service's application type as text and offers
 * ApplicationTypeCustomEditor for changing it. It returns no text form and reads the type afresh
 * from the WebService on each paint.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class ApplicationTypeEditor extends PropertyEditorSupport
{

	private WebService xmls;
	private ApplicationType appType;

	public ApplicationTypeEditor(WebService xmls){
		this.xmls = xmls;
	}

	public String getAsText (){
		return null;
	}

	public boolean isPaintable(){
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box){
		appType = xmls.getApplicationType();
		FontMetrics fm = gfx.getFontMetrics();

		gfx.setColor(((PropertySheetSettings)SharedClassObject.findObject(
				PropertySheetSettings.class, true)).getValueColor());

		// Joins the localized labels of the set flags with a comma; with neither flag set, the
		// string is empty.
		StringBuffer text = new StringBuffer();

		if (appType.isEsp()){
			text.append(NbBundle.getMessage(ApplicationTypeEditor.class, "LBL_ESP"));
		}

		if (appType.isSoap()){
			if (text.length() > 0)
				text.append(",");
			text.append(NbBundle.getMessage(ApplicationTypeEditor.class, "LBL_SOAP"));
		}

		// Draws 4 pixels from the left, with the baseline centring the text line: a 20-pixel box
		// and a 16-pixel font with ascent 12 give (20-16)/2+1+12 = 15.
		gfx.drawString(text.toString(), 4,
				(box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());

	}

	/**
	* This editor provides a custom editor.
	*/
	public boolean supportsCustomEditor(){
		return true;
	}

	public Component getCustomEditor(){
		return new ApplicationTypeCustomEditor(xmls);
	}
}

/*
 * Saves an XML service in a fixed order. Pending descriptor edits are saved through the data
 * object's descriptor editor, then each server-support object that is present saves, and finally
 * the data object's save cookie is turned off.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.io.IOException;

import org.openide.cookies.SaveCookie;
import org.openide.text.CloneableEditorSupport;

public class XMLServiceSaveCookieImpl implements SaveCookie {

	private XMLServiceDataObject xmlObj;
	
    public XMLServiceSaveCookieImpl( XMLServiceDataObject xmlObj ) {
		this.xmlObj = xmlObj;
	}
	
	public void save() throws IOException {
		if(xmlObj.ejbJarDDIsDirty()){
			saveFinalEditDD();  // dd is dirty
			// The flag is cleared only after saveDocument returns. An IOException leaves it set
			// and skips every later step, including turning off the save cookie.
			xmlObj.setEjbJarDDIsDirty(false);
		}
		if(xmlObj.webWarDDIsDirty()){
			saveFinalEditDD();  // dd is dirty
			xmlObj.setWebWarDDIsDirty(false);
		}
		
		AppServerSupport ejbAppSrv = xmlObj.getEJBModuleAppSrv();
		// Each server-support getter may return null, and then that save is skipped.
		if(ejbAppSrv != null) 
			ejbAppSrv.save();

		AppServerSupport ejbAppSrv2 = xmlObj.getEJBAppSrv();
		if(ejbAppSrv2 != null) 
			ejbAppSrv2.save();

		KomodoWebServerSupport webAppSrv = xmlObj.getWebSrv();
		if(webAppSrv != null)
			webAppSrv.save();
		
		xmlObj.setSaveCookie(false);
	}
	
		private void saveFinalEditDD() throws IOException{
  	    ((CloneableEditorSupport)xmlObj.getDDEditor()).saveDocument();
	}
	
} // XMLServiceSaveCookieImpl

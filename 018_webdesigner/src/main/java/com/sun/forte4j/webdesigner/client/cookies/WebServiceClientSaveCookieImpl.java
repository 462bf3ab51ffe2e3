/*
 * Saves a web service client data object by saving its web server support, when one is created,
 * and then clearing the data object's save cookie.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;

import java.io.IOException;

import org.openide.cookies.SaveCookie;

public class WebServiceClientSaveCookieImpl  implements SaveCookie {
	
    private WebServiceClientDataObject dObj;
    
    public WebServiceClientSaveCookieImpl(WebServiceClientDataObject dObj){
        this.dObj = dObj;
    }
    
    public void save() throws java.io.IOException{
        KomodoWebServerSupport ss = dObj.createWebServerSupport();
        if (ss != null){
            ss.save();
        }
        
        // Skipped when ss.save throws an IOException, because the exception propagates.
        dObj.setSaveCookie(false);
        
    }
    
    
}

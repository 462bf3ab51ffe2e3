/*
 * Opens the ESP servlet admin pages in a browser for an XML service node. The location comes from
 * the ESPServletOption singleton, not from the node. A blank location or one that java.net.URL
 * rejects only shows a message to the user and opens nothing. Otherwise the parsed URL is passed
 * to TopManager.showUrl.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.ESPServletOption;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class AdminServiceCookieImpl implements AdminServiceCookie {
        
	private XMLServiceDataNode node;
	private WebService xmlService;

	public AdminServiceCookieImpl(XMLServiceDataNode node) {
		this.node = node;
		xmlService = node.getXmlService();
	}
	
	public void adminService() {
                ESPServletOption option = ESPServletOption.instance();
                String espUrl = option.getEspServletLocation();

                // A location made only of whitespace, such as "   ", trims to "" and counts as
                // unset.
                if (espUrl.trim().equals(""))  {
                  // If there is no ESP Servlet specified by the user, then display a warning.
                  //
                  String message = NbBundle.getMessage(XMLServiceDataNode.class, "MSG_NO_REGISTRY_URL");
                  NotifyDescriptor msg = new NotifyDescriptor.Message(message);
                  TopManager.getDefault().notify(msg);
                  return;
                }

                URL espURL = null;
                
                try {
                  // Construct the appropriate URL to the ESP-Servlet admin tool.
                  //
                  espURL = new URL(espUrl);
                }
                catch (MalformedURLException ex) {
                  // espURL stays null here, so the showUrl step below is skipped and the user sees
                  // only this message.
                  String message = NbBundle.getMessage(AdminServiceCookieImpl.class, "MSG_INVALID_URL");
                  NotifyDescriptor msg = new NotifyDescriptor.Message(message);
                  TopManager.getDefault().notify(msg);
                  ex.printStackTrace();
                }
                
                // espURL is null only when parsing failed, because the blank case has already
                // returned.
                if (espURL != null) {
                  // show the ESP-Servlet web pages
                  //
                  TopManager.getDefault().showUrl(espURL);
                }
	}
}

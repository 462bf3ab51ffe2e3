/*
 * Opens the deployment descriptor editor for the web side of an XML service node. On the first use
 * the user is asked to confirm, reusing the EJB action's message texts. A yes sets the
 * final-web-edit flag and writes the service out, so the prompt appears only once. A no leaves
 * without an editor. The WriteEnv gets false here, where the EJB variant passes true.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.actions.FinalEditEJBDDAction;
import com.sun.forte4j.webdesigner.xmlservice.packager.DeploymentDescriptorEditor;
import com.sun.forte4j.webdesigner.xmlservice.packager.WriteEnv;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class FinalEditWebDDCookieImpl implements FinalEditWebDDCookie {
	private XMLServiceDataNode node;
	private XMLServiceDataObject xmlObj;
	
	public FinalEditWebDDCookieImpl(XMLServiceDataNode node) {
		this.node = node;
		xmlObj = node.getXMLServiceDataObject();
	}
	
	public void finalEditDD() {
		// the first edit locks the DD for good, so ask the user before doing it
		if (!node.getXmlService().isFinalWebEdit()) {

			NotifyDescriptor.Confirmation ncm = new NotifyDescriptor.Confirmation(NbBundle.getMessage(FinalEditEJBDDAction.class, "MSG_FinalEditDD"), NbBundle.getMessage(FinalEditEJBDDAction.class, "MSG_FinalEditDD_Title"), NotifyDescriptor.YES_NO_OPTION);
			if (TopManager.getDefault().notify(ncm) != NotifyDescriptor.YES_OPTION) {
				return;
			} else {
				// The flag is set before the write, so the saved state skips the prompt next time.
				node.getXmlService().setFinalWebEdit(true);
				Util.writeXMLService(node);
			}

		}


		WriteEnv writeEnv = new WriteEnv(xmlObj, false);
		DeploymentDescriptorEditor ed = new DeploymentDescriptorEditor(xmlObj, writeEnv);
		xmlObj.setDDEditor(ed);
		ed.edit();
	}

	public boolean isReadOnly() {
		return node.isReadOnly();
	}

}

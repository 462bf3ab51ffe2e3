/*
 * Opens the deployment descriptor editor for the EJB side of an XML service node. On the first use
 * the user is asked to confirm. A yes sets the service's final-EJB-edit flag and writes the
 * service out, so later calls skip the prompt and go straight to the editor. A no returns before
 * any editor is made. The WriteEnv gets true here, where the web variant passes false.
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

public class FinalEditEJBDDCookieImpl implements FinalEditEJBDDCookie {
	private XMLServiceDataNode node;
	private XMLServiceDataObject xmlObj;
	
	public FinalEditEJBDDCookieImpl(XMLServiceDataNode node) {
		this.node = node;
		xmlObj = node.getXMLServiceDataObject();
	}
	
	public void finalEditDD() {
		// the first edit locks the DD for good, so ask the user before doing it
		if (!node.getXmlService().isFinalEjbEdit()) {

			NotifyDescriptor.Confirmation ncm = new NotifyDescriptor.Confirmation(NbBundle.getMessage(FinalEditEJBDDAction.class, "MSG_FinalEditDD"), NbBundle.getMessage(FinalEditEJBDDAction.class, "MSG_FinalEditDD_Title"), NotifyDescriptor.YES_NO_OPTION);
			if (TopManager.getDefault().notify(ncm) != NotifyDescriptor.YES_OPTION) {
				return;
			} else {
				// Sets the flag before the write so the saved service records that the prompt was
				// answered.
				node.getXmlService().setFinalEjbEdit(true);
				Util.writeXMLService(node);
			}

		}


		WriteEnv writeEnv = new WriteEnv(xmlObj, true);
		DeploymentDescriptorEditor ed = new DeploymentDescriptorEditor(xmlObj, writeEnv);
		// The editor is registered on the data object before edit() opens it.
		xmlObj.setDDEditor(ed);
		ed.edit();
	}

	public boolean isReadOnly() {
		return node.isReadOnly();
	}

}

/*
 * Shows the EJB module deployment descriptor of the node's service data object in a read-only
 * editor. Each call builds a new editor, registers it on the data object, opens it, and then locks
 * every opened pane.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.packager.DeploymentDescriptorEditor;
import com.sun.forte4j.webdesigner.xmlservice.packager.ReadEnv;

import javax.swing.JEditorPane;

import org.openide.text.CloneableEditorSupport;
import org.openide.windows.CloneableOpenSupport;

public class ViewEJBDDCookieImpl implements ViewEJBDDCookie {
    private XMLServiceDataNode node;
	private XMLServiceDataObject xmlObj;

	public ViewEJBDDCookieImpl( XMLServiceDataNode node ) {
		this.node = node;
		xmlObj = node.getXMLServiceDataObject();
	}

	public void viewDD() {
		// Passing true is the only difference from ViewWebDDCookieImpl, which passes false here.
		ReadEnv env = new ReadEnv(xmlObj,true);
		DeploymentDescriptorEditor editor = new DeploymentDescriptorEditor(  xmlObj , env);
		xmlObj.setDDEditor(editor);
		((CloneableOpenSupport)editor).edit();

		// wait until the editor panes are open, then make them read-only
		JEditorPane[] panes = null;
		// Polls with no sleep or limit, so the calling thread is held until getOpenedPanes returns
		// non-null.
		while(panes==null){
			 panes = ((CloneableEditorSupport)editor).getOpenedPanes();
		 }
		 for(int i=0;i<panes.length;i++)
			panes[i].setEditable(false);
	}

} // ViewEJBDDCookieImpl

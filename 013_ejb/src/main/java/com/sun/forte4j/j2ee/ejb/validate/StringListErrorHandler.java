/*
 * Collects validation messages in a list, formatted the same way as StringErrorHandler for bundle
 * keys, and renders them as a Swing component with an accessible description; isEmpty lets callers
 * skip showing an empty report.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.ui.MultiLineField;

import java.util.Vector;

import org.openide.util.NbBundle;

public class StringListErrorHandler implements ValidateError {

	
	private Vector buf = new Vector();
	
	public void status(int i) {}
	
	public void error(java.util.ResourceBundle b, String s, Object[] o) {
		buf.add(StringErrorHandler.formatErrorString(b,s,o));
	}
	
	public void error(String s) {
		buf.add(s);
	}
	
	public java.awt.Component getComponent(String title) {
		
		return getComponent(title, false);
	}

	public java.awt.Component getComponent(String title, boolean buddified) {
		
		// Only an unbuddified single message gets the bare multi-line field; buddified mode forces
		// the titled bullet list even for one item, and an empty buffer also falls through to an
		// empty list.
		if (buf.size() == 1 && !buddified) {
			MultiLineField mlf = new MultiLineField((String)buf.elementAt(0), true);
			mlf.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACS_ReportDesc"));
			return mlf;
		}
		MessageArea msg = new MessageArea();
		msg.setText(title);
		
		for (int i=0;i<buf.size();i++) {
			msg.appendBulletItem((String)buf.elementAt(i));
		}
		
		msg.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACS_ReportDesc"));
		
		return msg;
		
	}
	/**
	  * @return whether there were any messages to be shown.
	  */
	public boolean isEmpty() {
		
		return buf.isEmpty();
		
	}
	
}

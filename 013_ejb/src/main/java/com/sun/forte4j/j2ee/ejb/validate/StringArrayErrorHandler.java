/*
 * Collects validation messages in order, formatting bundle keys through
 * StringErrorHandler.formatErrorString, and shows them as a Swing component; progress status is
 * ignored.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.ui.MultiLineField;

import java.util.Vector;

public class StringArrayErrorHandler implements ValidateError {

	
	private Vector buf = new Vector();
	
	public void status(int i) {}
	
	public void error(java.util.ResourceBundle b, String s, Object[] o) {
		buf.add(StringErrorHandler.formatErrorString(b,s,o));
	}
	
	public void error(String s) {
		buf.add(s);
	}
	
	public java.awt.Component getComponent(String title) {
		
		// One message becomes an untitled multi-line field, while zero or several become a titled
		// bullet list.
		if (buf.size() == 1) return new MultiLineField((String)buf.elementAt(0), true);
		MessageArea msg = new MessageArea();
		msg.setText(title);
		
		for (int i=0;i<buf.size();i++) {
			msg.appendBulletItem((String)buf.elementAt(i));
		}
		
		return msg;
		
	}
	
}

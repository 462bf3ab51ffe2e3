package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * This class defines a property editor for the
 * session descriptor.<br>
 *
 */
class SessionDescriptorPropertyEditor extends WeblogicPropertyEditor {

	/** Session descriptor bean. */
	private final SessionDescriptor sessionDescriptor;
	/** Original property instance. */
	private final Wl70SessionDescriptorProperty property;

	/** Construct a new session descriptor property editor. */
	SessionDescriptorPropertyEditor(Wl70SessionDescriptorProperty prop, SessionDescriptor sd, BaseBean dd) {
		super(dd);
		property = prop;
		sessionDescriptor = sd;
	}

	//--- Public interface methods ---

	public Component getCustomEditor() {
		return new Wl70SessionParamPanel(this, sessionDescriptor);
	}

	//--- Support methods ---

	protected String getPaintableString() {
		// A count of zero or one picks the singular message key, two or more the plural one.
		int cnt = sessionDescriptor.getSessionParam().length;
		if (cnt <= 1) {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfSessionParameter", new Integer(cnt));
		} else {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfSessionParameters", new Integer(cnt));
		}
	}
}

package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * This class defines a editor panel for the input charset descriptor.<br>
 *
 */
class InputCharsetPropertyEditor extends WeblogicPropertyEditor {

	/** Charset parameters bean. */
	private final CharsetParams charsetParams;
	/** Original property instance. */
	final Wl70InputCharsetProperty property;

	/** Construct a new input charset property editor. */
	InputCharsetPropertyEditor(Wl70InputCharsetProperty prop, CharsetParams cp, BaseBean dd) {
		super(dd);
		property = prop;
		charsetParams = cp;
	}

	//--- Public interface methods ---

	public Component getCustomEditor() {
		return new InputCharsetPanel(this, charsetParams, "LBL_ResourcePath");       //NOI18N
	}

	//--- Support methods ---

	protected String getPaintableString() {
		// A count of zero or one picks the singular message key, two or more the plural one, so 0
		// and 1 share wording.
		int cnt = charsetParams.getInputCharset().length;
		if (cnt <= 1) {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfInputCharset", new Integer(cnt));
		} else {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfInputCharsets", new Integer(cnt));
		}
	}
}

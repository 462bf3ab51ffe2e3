package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * This class defines a editor panel for the charset mapping descriptor.<br>
 *
 */
class CharsetMappingPropertyEditor extends WeblogicPropertyEditor {

	/** Charset parameters bean. */
	private final CharsetParams charsetParams;
	/** Original property instance. */
	final Wl70CharsetMappingProperty property;

	/** Construct a new charset mapping property editor. */
	CharsetMappingPropertyEditor(Wl70CharsetMappingProperty prop, CharsetParams cp, BaseBean dd) {
		super(dd);
		property = prop;
		charsetParams = cp;
	}

	//--- Public interface methods ---

	public Component getCustomEditor() {
		return new CharsetMappingPanel(this, charsetParams, "LBL_IanaCharsetName");       //NOI18N
	}

	//--- Support methods ---

	protected String getPaintableString() {
		// A count of zero or one picks the singular message key, two or more the plural one.
		int cnt = charsetParams.getCharsetMapping().length;
		if (cnt <= 1) {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfCharsetMapping", new Integer(cnt));
		} else {
			return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfCharsetMappings", new Integer(cnt));
		}
	}
}

/*
 * Extends the string editor to remember the current string and to paint a null, non-string or
 * unlisted value in red, checking against a list of allowed values when one is given. A value in
 * the list, or any string when no list is given, gets the default rendering.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import java.awt.Color;
import java.awt.FontMetrics;

/**
 * StringEditor that paints unset or unknown values in red.
 *
 */

public class DDStringEditor extends org.netbeans.beaninfo.editors.StringEditor {

		// ---- private variables ----
		private String curString;
		private String[] values;

		// ---- methods ----

		public DDStringEditor() {}

		public DDStringEditor(String[] vals) {
				values = vals;
		}

		public void setAsText(String string) throws IllegalArgumentException {
				curString = string;
				super.setAsText(string);
		}

		public void setValue(Object v) {
				if (v == null) {
						curString = null;
						super.setValue(v);
						return;
				} else if (v instanceof String) {
						curString = (String)v;
				} else {
						curString = null;
				}
		super.setValue(v);
		}

		private boolean unknownValue() {
				if (values == null) {
						return false;
				}

				for (int i = 0; i < values.length; i++) {
						if (curString.equals(values[i]))
								return false;
				}
				return true;
		}

		public boolean isPaintable() {
		// curString is tested for null first because unknownValue calls equals on it; for example
		// with the list {"A", "B"}, "C" is painted red while "A" is not.
		if (curString == null || unknownValue()) {
						return true;
		}
		return false;
		}

		public void paintValue(java.awt.Graphics gfx,java.awt.Rectangle box) {
				FontMetrics fm = gfx.getFontMetrics();
				gfx.setColor(Color.red);
				gfx.drawString(getAsText(),
											 4,
											 ((box.height - fm.getHeight()) / 2)+1+fm.getMaxAscent());
		}
}

/*
 * Holds a class name as a string and edits it through a ClassSelector. setValue accepts a String,
 * a ClassElement (stored by its full name) or null (stored as an empty string), and getValue
 * returns that string, so the value is a name even when a ClassElement was set. The name is
 * resolved to a ClassElement when the custom editor opens and when painting, and a name that does
 * not resolve is drawn in red.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.util.ClassSelector;

import java.awt.FontMetrics;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.ResourceBundle;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.filesystems.FileObject;
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

/**
 * JavaBean property editor supporting customization of String bean properties
 * Uses a ClassSelector bean as custom editor component.
 */

public class ClassEditor extends PropertyEditorSupport
{

		// ###################################################################
		// Variables
		// ###################################################################

		// ----- private variables -----
		private String curString;
		private String editorTitle;
		private String curPkg;
		private boolean isInterface;
		static ResourceBundle bundle = NbBundle.getBundle(ClassEditor.class);

		// ###################################################################
		// Constructors
		// ###################################################################

		public ClassEditor(String title, FileObject pkg, boolean isInterface) {
				editorTitle = title;
				ClassPath cp = ClassPath.getClassPath(null, ClassPath.COMPILE);
				curPkg = cp.getResourceName(pkg,
																		File.separatorChar,
																		false);
				this.isInterface = isInterface;
		}

		// ###################################################################
		// Methods
		// ###################################################################

		public String getAsText ()
		{
				return curString;
		}

		public void setAsText (String string)
						throws IllegalArgumentException
		{
				curString = string;
				// curString is set before the superclass stores the value, because getValue reads
				// curString, and listeners notified by the superclass should see the new name.
				super.setValue(string);
		}

		public void setValue(Object v) {
				if (v instanceof String) {
						setAsText((String)v);
				} else if (v instanceof ClassElement) {
						setAsText(((ClassElement)v).getName().getFullName());
				} else if (v == null) {
						setAsText("");
				} else {
						throw new IllegalArgumentException(bundle.getString("MSG_InvalidDataType"));
				}
		}

		public Object getValue() {
				return getAsTextImpl();
		}

		String getAsTextImpl() {
				return getAsText();
		}

		public boolean supportsCustomEditor ()
		{
				return true;
		}

		ClassElement getClassElement() {
				// Only a null string skips the lookup, for example before any value is set; an
				// empty string is still passed to ClassElement.forName.
				if (getAsTextImpl() == null) {
						return null;
				} else {
						return ClassElement.forName(getAsTextImpl());
				}
		}

		public java.awt.Component getCustomEditor ()
		{
				// The isInterface flag given to the constructor decides whether classes or
				// interfaces can be chosen, and the current class, if it resolves, is preselected.
				ClassSelector clsSel = new ClassSelector(!isInterface,
																								 isInterface);
				clsSel.setInsetValue(15);
				ClassElement ce = getClassElement();
				if (ce != null) {
						clsSel.setJavaClassElement(ce);
				}
				clsSel.setText(editorTitle);
				return clsSel;
		}

		public boolean isPaintable ()
		{
				return true;
		}

		public void paintValue (java.awt.Graphics gfx,
														java.awt.Rectangle box) {
				FontMetrics fm = gfx.getFontMetrics();
				// Tell the user when the class isn't found
				if (getClassElement() == null) {
						gfx.setColor(java.awt.Color.red);
				} else {
						PropertySheetSettings pss = 
								(PropertySheetSettings)PropertySheetSettings.findObject(PropertySheetSettings.class, true);
						gfx.setColor(pss.getValueColor());
				}
				// Text starts 4 pixels from the left, and its baseline centers the font height in
				// the box, adds 1 and then the maximum ascent; for example box height 20, font
				// height 14 and ascent 11 give 3 + 1 + 11 = 15.
				gfx.drawString(getAsTextImpl() == null ? "" : getAsTextImpl(),
											 4,
											 ((box.height - fm.getHeight()) / 2)+1+fm.getMaxAscent());
		}

}

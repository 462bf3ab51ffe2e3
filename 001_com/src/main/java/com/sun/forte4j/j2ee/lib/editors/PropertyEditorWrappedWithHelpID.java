/*
 * Wraps another property editor and forwards every call to it. Only getCustomEditor adds anything:
 * it tags the component that the wrapped editor returns with a help ID. This lets an existing
 * editor's custom editor open a chosen help topic without changing that editor.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

import org.openide.util.HelpCtx;

public class PropertyEditorWrappedWithHelpID implements PropertyEditor
{
    protected PropertyEditor pe;
    protected String helpID;
    /**
     * Blocks creating a wrapper with no wrapped editor.
     */
    private PropertyEditorWrappedWithHelpID() {}

    public PropertyEditorWrappedWithHelpID(PropertyEditor pe, String originalHelpID)
    {
	this.pe = pe;
	this.helpID = originalHelpID;
    }

    public Component getCustomEditor()
    {
        // With no wrapped editor, there is no custom editor to show.
        if (pe == null) return null;
	Component cmp = null;
	// Any exception from the wrapped editor is swallowed and treated as having no custom editor,
	// so the caller gets null.
	try {
	    cmp = pe.getCustomEditor();
	} catch (Exception e) { cmp = null; }
	if (cmp != null) {
	    try {
		// This fails with ClassCastException for plain AWT components. The help ID is then
		// skipped, and the stack trace prints only when the netbeans.debug.exceptions system
		// property is true.
		HelpCtx.setHelpIDString((JComponent)cmp, helpID);
	    } catch (ClassCastException ce) {
		// just info!
		// no big deal to have no helpID!
		if (Boolean.getBoolean("netbeans.debug.exceptions"))
		    ce.printStackTrace();
	    }
	}
	return cmp;
    }

    /**
     * This and the methods below pass straight through to the wrapped editor, so its value and
     * listeners are the ones in use.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) { pe.addPropertyChangeListener(listener); }
    public String getAsText() { return pe.getAsText(); }
    public String getJavaInitializationString() { return pe.getJavaInitializationString(); }
    public String[] getTags() { return pe.getTags(); }
    public Object getValue() {  return pe.getValue(); }
    public boolean isPaintable() { return pe.isPaintable(); }
    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) { pe.paintValue(gfx, box); }
    public void removePropertyChangeListener(PropertyChangeListener listener) { pe.removePropertyChangeListener(listener); }
    public void setAsText(String text){ pe.setAsText(text); }
    public void setValue(Object value) { pe.setValue(value); }
    public boolean supportsCustomEditor() { return pe.supportsCustomEditor(); }

    static final private boolean debug = false;
}

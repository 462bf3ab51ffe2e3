/*
 * Holds the two naming tags for simple cardinality relationships: one for the one side and one for
 * the many side. Each getter fills its tag on first use with a default from GeneratorPort. It also
 * records in the static propertyName which property was read last. Setters accept a tag only when
 * GeneratorPort finds no error in it; otherwise the error is shown and the old tag stays. The
 * nested TagEditor opens a CustomTagEditor dialog for one tag, choosing title and suggestion by
 * that last-read propertyName. It receives the result through a "tagValue" event.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.GeneratorPort;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.MessageHelper;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import org.openide.util.HelpCtx;

public class SimpleCardinalityNamingPolicy
    implements Cloneable, Serializable
    {

    /**
     * Bean property names, matching getOneSide and getManySide; TagEditor compares propertyName
     * against them.
     */
    public final static String ONE_SIDE = "oneSide";

    public final static String MANY_SIDE = "manySide";

    static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle", //NOI18N
        "simpleCardinality"); //NOI18N
    /**
     * Loaded once when the class initializes and also used as labels by
     * SimpleCardinalityNamingPolicyBeanInfo.
     */
    public static final String DISPLAY_ONE_SIDE = res.getString("display_one_side"); //NOI18N
    public static final String TOOLTIP_ONE_SIDE = res.getString("tooltip_one_side"); //NOI18N
    public static final String DISPLAY_MANY_SIDE = res.getString("display_many_side"); //NOI18N
    public static final String TOOLTIP_MANY_SIDE = res.getString("tooltip_many_side"); //NOI18N

    /**
     * Keys for GeneratorPort defaults; getOneSide uses DB_ONE_ONE_FK_SIDE and getManySide uses
     * DB_MANY_MANY.
     */
    public final static String DB_ONE_ONE_FK_SIDE    = "relationship.one.one.fk"; //NOI18N
    public final static String DB_ONE_ONE_OTHER_SIDE = "relationship.one.one.other"; //NOI18N
    public final static String DB_ONE_MANY_FK_SIDE = "relationship.one.many.fk"; //NOI18N
    public final static String DB_ONE_MANY_OTHER_SIDE = "relationship.one.many.other"; //NOI18N
    public final static String DB_MANY_MANY = "relationship.many.many"; //NOI18N

    /**
     * Null until first read or a valid set.
     */
    private String oneSideValue = null;
    private String manySideValue = null;

    /* name of the property last read, used by the custom tag editor */
    static String propertyName = null;

    public HelpCtx getHelpCtx() {
	return HelpUtils.getHelpCtx(this);
    }

    public String displayName(){
        return JavaGenerationSettings.SIMP;
    }

    /**
     * NamingPolicyEditor both lists this object and matches its choice through this text.
     */
    public String toString(){
        return JavaGenerationSettings.SIMP;
    }

    /**
     * A field-by-field copy; both fields are immutable Strings, so a clone's later sets do not
     * affect the original.
     */
    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    /**
     * Returns null when the value is accepted; otherwise it shows the message and returns it, and
     * callers treat non-null as a rejection.
     */
    private static final String isValidPropertyValue(String value)
    {
	String errorMsg = GeneratorPort.isValidPropertyValue(value);
        if (errorMsg != null) MessageHelper.showErrorMessageI18N(errorMsg);	
	return errorMsg;
    }
    
    protected final static String getValueForRelationshipProperty(String key)
    {
        return
	    GeneratorPort.getValueForRelationshipPropertyForSimpleCardinality(key);
    }

    public String getOneSide() { 
	if (oneSideValue == null) 
	    oneSideValue = getValueForRelationshipProperty(DB_ONE_ONE_FK_SIDE);
	// Set on every read, so the custom editor later knows which tag it is editing.
	propertyName = ONE_SIDE;
        return oneSideValue; 
    } 
    
    public void setOneSide(String tag) { 
	// A null tag is ignored and the current value kept.
	if ( tag == null) return;
	if (isValidPropertyValue(tag) == null) 
	    oneSideValue = tag; 
    }

    public String getManySide() { 
	if (manySideValue == null) 
	    manySideValue = getValueForRelationshipProperty(DB_MANY_MANY);
	propertyName = MANY_SIDE;
        return manySideValue; 
    } 
    
    public void setManySide(String tag) { 
	if (tag == null) return;
	if (isValidPropertyValue(tag) == null) manySideValue = tag; 
    }

    public static class TagEditor extends PropertyEditorSupport
    implements PropertyChangeListener
    {
        private String tag = null;

        public String getAsText() {
            return tag;
        }

        public void setAsText(String value) {
	    setValue(value);
        }

        /**
         * A rejected value leaves tag unchanged and fires no event from here.
         */
        public void setValue(Object value) {
	    if (isValidPropertyValue((String)value) == null)
		tag = (String)value;
        }
        
        public Object getValue() { return tag; }

        public boolean supportsCustomEditor() { return true; }

        /**
         * Relies on a getter having run just before to set propertyName. If neither name matches,
         * title stays empty and suggestion null. The suggestion comes from the global options'
         * policy, not from this instance.
         */
        public Component getCustomEditor() {
	    String suggestion = null;
	    String title = "";
	    if (propertyName.equals(ONE_SIDE)) {
		suggestion = 
		    JavaGenerationSettings.getGlobalOptions().getSimpleValue().getOneSide();
		title = DISPLAY_ONE_SIDE;
	    }
	    else if (propertyName.equals(MANY_SIDE)) {
		suggestion = 
		    JavaGenerationSettings.getGlobalOptions().getSimpleValue().getManySide();
		title = DISPLAY_MANY_SIDE;
	    }
	    
	    
            // Passing this as the listener is how the dialog's "tagValue" result comes back to
            // propertyChange.
            return CustomTagEditor.createDialog(
		(String)getValue(), title, suggestion,
		this, NamingPolicyEditor.hasDefaultButton());
        }

	public void propertyChange(PropertyChangeEvent e) {
	    if (e.getPropertyName().equals("tagValue")) {
                // The new tag goes through the same validation as setValue before listeners of
                // this editor are notified.
                setValue(e.getNewValue());
		firePropertyChange();
	    }
	}
    }
}

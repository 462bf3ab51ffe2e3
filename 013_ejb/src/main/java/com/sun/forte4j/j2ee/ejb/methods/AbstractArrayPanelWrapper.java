/*
 * Presents a list panel for an array of Identifier values that doubles as a PropertyEditor for
 * that array. Subclasses supply the required entries and the appended strings, which the
 * constructor installs. Text conversion, painting, tags and initialization strings go to an
 * IdentifierArrayEditor, which is first handed the panel's current value where the answer depends
 * on it. Each model change fires an "identifiers" property change carrying the previous and new
 * arrays.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.IdentifierArrayEditor;
import org.openide.src.Identifier;

/*
 * A list editor to allow users to choose/specify java identifiers
 */
public abstract class AbstractArrayPanelWrapper extends ObjectArrayPanel implements PropertyEditor {
    
    /**
     * Text, tag, painting and initialization-string requests are forwarded to this editor, which
     * is given the panel's value first where the answer depends on it.
     */
    private IdentifierArrayEditor delegate;

    public AbstractArrayPanelWrapper() {
        delegate = new IdentifierArrayEditor();
        // Both abstract hooks run from this constructor, before any subclass field initializers,
        // so their results must not depend on subclass fields.
        setRequired(getRequiredExceptions());
        setAppendedStrings(getAppendedStrings());
        changeMnemonics();
        getListComponent().getAccessibleContext().setAccessibleName(bundle.getString("ACS_ExcepList"));//NOI18N
        getListComponent().getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_ExcepListDesc"));//NOI18N
    }
    
    protected abstract Identifier[] getRequiredExceptions();
    
    protected abstract String[] getAppendedStrings();
    
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    /**
     * Adds a property change listener.
     */
    public void addPropertyChangeListener (PropertyChangeListener listener) {
        pcs.addPropertyChangeListener (listener);
    }
    
    public String getJavaInitializationString() {
        delegate.setValue(getValue());
        return delegate.getJavaInitializationString();
    }
    
    public boolean supportsCustomEditor() {
        return delegate.supportsCustomEditor();
    }
    
    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
        delegate.setValue(getValue());
        delegate.paintValue(gfx, box);
    }
    
    public java.lang.String[] getTags() {
        return delegate.getTags();
    }
    
    public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
        // If the delegate rejects the text with IllegalArgumentException, the panel value stays
        // unchanged and no event fires.
        delegate.setAsText(text);
        setValue(delegate.getValue());
        modelChanged();
    }
    
    /**
     * Removes a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
    
    private Identifier[] oldValue;
    
    @Override
    protected void modelChanged() {
        Identifier[] newValue = (Identifier[]) getValue();
        // The first event carries null as the old value; PropertyChangeSupport fires nothing when
        // old and new are equal and non-null, which for arrays means the same instance.
        pcs.firePropertyChange(PROP_IDENTIFIERS, oldValue, newValue);
        oldValue = newValue;
    }
    
    public static final String PROP_IDENTIFIERS = "identifiers";
    
    public boolean isPaintable() {
        return delegate.isPaintable();
    }
    
    public java.awt.Component getCustomEditor() {
        // Callers asking for a custom editor get this same list panel, so edits made there change
        // this editor's value directly.
        return this;
    }
    
    public String getAsText() {
        delegate.setValue(getValue());
        return delegate.getAsText();
    }
}

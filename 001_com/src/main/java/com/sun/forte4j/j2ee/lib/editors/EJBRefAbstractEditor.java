package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

/**
 * Base property editor for ejb references.
 *
 */
public abstract class EJBRefAbstractEditor extends EJBMPropertyEditorSupport {


    // class used to look up the bundle messages
    Class ejbRefEditor = EjbRefEditor.class;


    /**
     * Constructor
     */
    public EJBRefAbstractEditor() {
        super();
    }




    /**
     * Returns the custom editor panel; implemented by the local and the remote reference editors.
     */
    public abstract Component getCustomEditor();

    /**
     * returns the display text for the ejb references
     */
    protected abstract String getPaintableString();

    // create a data object, from the Value object
    abstract EJBRefOverrideData CreateData( Object input );





    /**
     * A custom editor is only offered when there are references to edit.
     */
    public boolean supportsCustomEditor() {
        // A custom editor is offered only when the value wraps at least one reference; otherwise
        // the superclass decides.
        if ( (getData() == null) ||
             (getData().getData() == null) ||
             (getData().size() == 0) )
            return false;
        else
            return super.supportsCustomEditor();
    }



    /** wraps the current property value in a reference data object
    * @return the reference data object, or null if the value is of an unknown type
    */
    EJBRefOverrideData getData() {
        // Builds a new wrapper on every call, so nothing is kept between calls.
        return CreateData(getValue());

    }



}

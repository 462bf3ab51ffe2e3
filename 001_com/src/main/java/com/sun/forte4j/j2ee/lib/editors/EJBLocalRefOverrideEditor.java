package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;

import java.awt.Component;

import org.openide.util.NbBundle;

/**
 * A custom property editor for local ejb references.
 *
 */
public class EJBLocalRefOverrideEditor extends EJBRefAbstractEditor {


    /**
     * Constructor 
     */
    public EJBLocalRefOverrideEditor() {
        super();
    }



    /**
     * returns the display text for local ejb references
     */
    protected String getPaintableString() {
        // A null value, null data or zero rows all show the "no local refs" text. With more than
        // one row, the count is formatted into the message.
        if ( (getData() == null) ||
             (getData().getData() == null) ||
             (getData().size() == 0) )
            return NbBundle.getMessage (ejbRefEditor, "TXT_NoEjbLocalRefs");
        else if ( getData().size() == 1)
            return NbBundle.getMessage (ejbRefEditor, "TXT_OneEjbLocalRef");
        else
            return NbBundle.getMessage (ejbRefEditor, "TXT_MultiEjbLocalRefs", Integer.toString (getData().size()));
    }

    // create a data object, from the Value object
    EJBRefOverrideData CreateData( Object input ){
        // Values that are already wrapped pass through, and a raw DataValueSet is wrapped as local
        // data. Anything else yields null, which callers treat as having no references.
        if ( input instanceof EJBRefOverrideData ) {
            return (EJBRefOverrideData)input;
        } else if ( input instanceof DataValueSet ) {
            return new EJBLocalRefOverrideDVData((DataValueSet)input);
        } else
            return null;
    }




    /**
     * Returns the custom editor panel for local ejb references.
     * @return the Component that represents the editor
     */
    public Component getCustomEditor () {
        // Builds the panel on a fresh wrapper around the current value. supportsCustomEditor is
        // true only when that wrapper is non-null and has rows.
        return new EJBLocalRefOverridePanel(getData());

    }




}

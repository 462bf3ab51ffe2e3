/*
 * Property editor for EJB reference overrides that paints a count-based summary and opens
 * EJBRefOverridePanel on its data as the custom editor.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;

import java.awt.Component;

import org.openide.util.NbBundle;

/**
 * EJB Ref editor override property editor
 *
 */

public class EJBRefOverrideEditor extends EJBRefAbstractEditor {

    protected String getPaintableString() {
        
        // A null wrapper, null underlying data or zero rows all give the no-references text;
        // getData().getData() is checked before size is read.
        if ( getData() == null ||
             getData().getData() == null || getData().size() == 0) {
            return 	    NbBundle.getMessage(ejbRefEditor, "TXT_NoEjbRefs");
        }
        
        if ( getData().size() == 1 ) {
            
            return 	    NbBundle.getMessage(ejbRefEditor, "TXT_OneEjbRef");
        }
        
        // For three rows, "3" is passed as the message argument.
        return NbBundle.getMessage(ejbRefEditor, "TXT_MultiEjbRefs", Integer.toString(getData().size()));
        
    }

    EJBRefOverrideData CreateData(Object data) {

	// Existing override data is reused as is, a DataValueSet gets the remote-type wrapper, and
	// anything else yields null.
	if (data instanceof EJBRefOverrideData) return (EJBRefOverrideData) data; 
	else if (data instanceof DataValueSet) return new EJBRefOverrideDVData ((DataValueSet) data);
	else return null;

    }

    public Component getCustomEditor() {
        return new EJBRefOverridePanel(getData());
    }


}

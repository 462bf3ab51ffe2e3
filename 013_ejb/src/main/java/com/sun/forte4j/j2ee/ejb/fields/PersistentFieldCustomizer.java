/*
 * Binds a NameTypePanel to one EJBFieldElement and writes edits straight back to it. The
 * constructor loads the element's current name and type, then adds listeners. A non-temporary
 * focus loss on the name field stores the typed name, and each combo action stores the parsed
 * type. Any SourceException the element raises is shown to the user as an error dialog.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.util.CMPNonPrimitiveVerifier;
import com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * Customizer for the EJB fields.
 * 
 */
public class PersistentFieldCustomizer extends NameTypePanel {
    private EJBFieldElement fe;
    
    /** Creates a customizer for the given field element. */
    public PersistentFieldCustomizer (EJBFieldElement fieldElem) {
	fe = fieldElem;
	setFieldName (fe.getFieldName ());

	// Fields that may become primitive get the full CMP type verifier and list; the others are
	// limited to non-primitive verification and the key-field type list.
	if (fe.canChangeToPrimitive ()) {
	    setTypeVerifier (CMPTypeVerifier.getInstance());
	    setTypeList (EJBConstants.RMI_PARAMETER);
        }
	else {
            setTypeVerifier (CMPNonPrimitiveVerifier.getInstance ());
            setTypeList(EJBConstants.PK_FIELD);
        }
        
        setFieldTypeName (fe.getFieldType ().getFullString ());
	// Listeners are added only after the initial name and type are set, so loading the panel does
	// not write those values back to the element.
	getNameField ().addFocusListener (new FocusAdapter () {
		public void focusLost (FocusEvent evt) {
		    if (!evt.isTemporary ())
			setName ();
		}
	    });

	
	getTypeCombo ().addActionListener (new ActionListener () {
		public void actionPerformed (ActionEvent evt) {
		    setType ();
		}
	    });

    }
    
    /**
     * Commits the text as typed; the element decides whether the name is acceptable.
     */
    final void setName () {
        try {
	    fe.setFieldName (getNameField ().getText ());
	} catch (SourceException ex) {
	    DialogDisplayer.getDefault ().notify
		(new NotifyDescriptor.Message (ex.getMessage (),
					       NotifyDescriptor.ERROR_MESSAGE));
	}
    }

    private void setType () {
	try {
	    // Parses the combo's selected item rather than the editor text, so this runs on each
	    // action event the combo fires, such as choosing an entry or pressing Enter in the editor.
	    fe.setFieldType (Type.parse (getTypeCombo ().getSelectedItem ().toString ()));
	} catch (SourceException se) {
	    DialogDisplayer.getDefault ().notify
		(new NotifyDescriptor.Message (se.getMessage (),
					       NotifyDescriptor.ERROR_MESSAGE));
	} catch (IllegalArgumentException e) {
	    // unparsable type: leave the field type unchanged
	}
    }
}

/*
 * Checks that text is a legal Java identifier with Utilities.isJavaIdentifier. For a JTextField or
 * FixedTextField it can show an error dialog; for a plain string it adds the message to a caller's
 * list. HomeMethodNameVerifier calls it before its own check.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

public class IdentifierVerifier extends InputVerifier {
    
    private static final ResourceBundle bundle = NbBundle.getBundle (IdentifierVerifier.class); //NOI18N
    
    private static IdentifierVerifier instance;
    
    /** Creates a new instance of IdentifierVerifier */
    private IdentifierVerifier() {
    }
    
    public boolean verify(javax.swing.JComponent comp) {
	// Dialogs appear only for components that have a top-level ancestor.
	if (comp.getTopLevelAncestor() == null) {
	    return verify(comp, false);
	} else {
	    return verify(comp, true);
	}
    }

    /**
     * No dialog is shown; errMsgs must be non-null and modifiable and gets the message only on
     * failure.
     */
    public boolean verify(String idName, List errMsgs) {
	if (!Utilities.isJavaIdentifier(idName)) {
	    errMsgs.add(MessageFormat.format(bundle.getString("MSG_InvalidIdentifier"), new Object [] { idName})); //NOI18N
	    return false;
	}
	return true;
    }

    public boolean verify(javax.swing.JComponent comp, boolean showDialog) {
	String idName = null;
	if (comp instanceof JTextField) {
	    idName = ((JTextField)comp).getText();
	} else if (comp instanceof FixedTextField) {
	    idName = ((FixedTextField)comp).getText();
	}
	if (idName != null) {
	    if (!Utilities.isJavaIdentifier(idName)) {
	        if (showDialog) {
		    // The verifier is detached during the dialog so focus moving to it does not rerun the
		    // check. Afterwards this verifier is installed on the field, whichever one was there
		    // before.
		    comp.setInputVerifier(null);
	            DialogDisplayer.getDefault().notify(
		        new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_InvalidIdentifier"), new Object [] { idName}), NotifyDescriptor.ERROR_MESSAGE)); //NOI18N
		    comp.setInputVerifier(this);
	        }
	        return false;
	    } else {
		return true;
	    }
        } else {
	    // Components other than the two text types are rejected.
	    throw new IllegalArgumentException();
	}
    }
    
    public static IdentifierVerifier getInstance() {
        if (instance == null) {
            instance = new IdentifierVerifier();
        }
        return instance;
    }
    
}

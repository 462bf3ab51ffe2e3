/*
 * Rejects an empty EJB QL statement: for an EJBQLPanel it checks that the joined statement is
 * nonempty and otherwise shows an error dialog. One shared instance comes from getInstance.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.util.ResourceBundle;

import javax.swing.InputVerifier;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class EJBQLVerifier  extends InputVerifier  {
    
    private static final ResourceBundle bundle = NbBundle.getBundle (EJBQLVerifier.class); //NOI18N
    
    private static EJBQLVerifier instance;

    /** Creates a new instance of EJBQLVerifier */
    private EJBQLVerifier() {
    }

    public boolean verify(javax.swing.JComponent comp) {
	String idName = null;
	// Any other component passes.
	if (!(comp instanceof EJBQLPanel)) {
	    return true;
	}

        EJBQLPanel p = (EJBQLPanel)comp;
        String s = p.getEJBQLStatement();
        if (s == null || s.length() == 0) {
            // The verifier is detached while the dialog shows, so focus moving to it does not
            // rerun the check. Returning false keeps focus in place.
            comp.setInputVerifier(null);
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_InvalidEJBQL"), 
                NotifyDescriptor.ERROR_MESSAGE)); //NOI18N
            comp.setInputVerifier(this);
            return false;
        }
	return true;
    }
    
    public static EJBQLVerifier getInstance() {
        if (instance == null) {
            instance = new EJBQLVerifier();
        }
        return instance;
    }

}

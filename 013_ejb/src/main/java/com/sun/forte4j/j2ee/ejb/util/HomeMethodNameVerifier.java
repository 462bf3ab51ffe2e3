/*
 * Validates a home method name in a text field. It must pass IdentifierVerifier and then
 * EJBMethodHome.validateHomeMethodName, and the outcome is stored in the field's "validValue"
 * client property.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.ejb.methods.EJBMethodHome;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class HomeMethodNameVerifier  extends InputVerifier  {
    
    private static final ResourceBundle bundle = NbBundle.getBundle (HomeMethodNameVerifier.class); //NOI18N
    
    private static HomeMethodNameVerifier instance;
    
    /** Creates a new instance of HomeMethodNameVerifier */
    private HomeMethodNameVerifier() {
    }
    
    public boolean verify(javax.swing.JComponent comp) {
	// A component with no top-level ancestor is checked without dialogs.
	if (comp.getTopLevelAncestor() == null) {
	    return verify(comp, false);
	} else {
	    return verify(comp, true);
	}
    }
    
    public boolean verify(javax.swing.JComponent comp, boolean showDialog) {
	if (!(comp instanceof JTextField)) {
	    throw new IllegalArgumentException();
	}
	// After its dialog, IdentifierVerifier installs itself on the field, so this verifier is set
	// back here.
	if (!IdentifierVerifier.getInstance().verify(comp, showDialog))  {
	    comp.putClientProperty("validValue", Boolean.FALSE);
		comp.setInputVerifier(this);
		return false;
	}

	String idName = ((JTextField)comp).getText();
	if (!EJBMethodHome.validateHomeMethodName(idName, false)) {
	    // The warning appears only when dialogs are allowed; false is returned either way.
	    if (showDialog) {
		comp.setInputVerifier(null);
	        NotifyDescriptor nd = new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_EJBHomePrefixWarning"), //NOI18N
		new Object[] { idName }), NotifyDescriptor.WARNING_MESSAGE);
		DialogDisplayer.getDefault().notify(nd);
		comp.putClientProperty("validValue", Boolean.FALSE);
		comp.setInputVerifier(this);
	    }
	    return false;
	}
	comp.putClientProperty("validValue", Boolean.TRUE);
	return true;
    }
    
    public static InputVerifier getInstance() {
        if (instance == null) {
            instance = new HomeMethodNameVerifier();
        }
        return instance;
    }
    
}

/*
 * Checks with ValidateHelper that a text field holds a valid CMP field name, and shows an error
 * dialog naming the rejected text when it does not; getInstance hands out one shared instance.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class CMPFieldNameVerifier extends InputVerifier {

    private static final ResourceBundle bundle = NbBundle.getBundle (com.sun.forte4j.j2ee.ejb.util.CMPFieldNameVerifier.class);

    private static CMPFieldNameVerifier instance;
    
    private List ignoreList;
    private String lastIgnored;
    
    
    private CMPFieldNameVerifier() {
    }

    public boolean verify (JComponent comp) {
        // Any component other than a text field makes this throw IllegalArgumentException.
        if (comp instanceof JTextField) {
            String st = ((JTextField) comp).getText();
	    if (!ValidateHelper.isValidCMPFieldName(st)) {
                String msg = MessageFormat.format(bundle.getString("MSG_InvalidCMPFieldName"), new Object[] { st });
                // Detaching the verifier around the modal dialog keeps the focus change the dialog
                // causes from triggering this check again.
                if (comp != null)
                    comp.setInputVerifier (null);                
		NotifyDescriptor nd = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
		DialogDisplayer.getDefault ().notify (nd);
                if (comp != null)
                    comp.setInputVerifier (this);
		return false;
	    } else {
	        return true;
	    }
        }      
        else throw new IllegalArgumentException ();    
    }

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static CMPFieldNameVerifier getInstance() {
        if (instance == null) {
            instance = new CMPFieldNameVerifier();
        }
        return instance;
    }
}

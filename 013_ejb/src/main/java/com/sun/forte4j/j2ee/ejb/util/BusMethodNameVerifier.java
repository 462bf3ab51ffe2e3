/*
 * Checks the name typed into a text field as a business method name: the text must first pass
 * IdentifierVerifier, and then must not start with the lowercase prefix "ejb". The outcome is
 * stored on the field as the client property "validValue", and getInstance hands out one shared
 * instance.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class BusMethodNameVerifier extends InputVerifier {

    private static final ResourceBundle bundle = NbBundle.getBundle (com.sun.forte4j.j2ee.ejb.util.BusMethodNameVerifier.class);

    private static BusMethodNameVerifier instance;

    private BusMethodNameVerifier() {
        // uninstantiable
    }

    /** Accepts any value while the component is not shown in a window;
     * otherwise verifies it and shows a dialog on failure.
     */
    public boolean verify (JComponent comp) {
	// A field not yet placed in a window is accepted without a check, so no dialog appears for a
	// component that is not shown.
	if (comp.getTopLevelAncestor () == null) return true;
        return verify(comp, true);
    }

    /** @see #verify(JComponent) */
    public boolean verify (JComponent comp, boolean showDialog) {
        // Only text fields are supported; any other component makes this throw
        // IllegalArgumentException.
        if (comp instanceof JTextField) {
            if (!IdentifierVerifier.getInstance().verify(comp, showDialog)) {
                comp.putClientProperty ("validValue", Boolean.FALSE);
                comp.setInputVerifier (this);
                return false;
            }
            // names starting with "ejb" are rejected with a warning
            String idName = ((JTextField) comp).getText();
            // The check is case-sensitive: "ejbCreate" is rejected while "EjbCreate" passes it.
            if (idName.startsWith("ejb")) {
                if (showDialog) {
                    // The verifier is removed while the modal warning is open, so the focus change
                    // the dialog causes does not run verification again, and it is put back
                    // afterwards.
                    comp.setInputVerifier (null);
                    NotifyDescriptor nd = new NotifyDescriptor.Message (
                        MessageFormat.format (bundle.getString("MSG_EJBPrefixWarning"), new Object[] {idName}),
                        NotifyDescriptor.WARNING_MESSAGE);
                    DialogDisplayer.getDefault ().notify (nd);
                    comp.putClientProperty ("validValue", Boolean.FALSE);
                    comp.setInputVerifier (this);
                }
                return false;
            }            
            comp.putClientProperty ("validValue", Boolean.TRUE);
            return true;
        }      
        else throw new IllegalArgumentException ();    
    }
    
    public static InputVerifier getInstance() {
        if (instance == null) {
            instance = new BusMethodNameVerifier();
        }
        return instance;
    }
    
    
}

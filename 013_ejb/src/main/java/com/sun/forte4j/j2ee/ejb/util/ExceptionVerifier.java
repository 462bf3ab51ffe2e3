/*
 * Checks that a text field names a Throwable type: the text is parsed as a type and tested for
 * assignability to Throwable. On a mismatch the user can go back and fix it, accept it once, or
 * accept that exact text for the session through an ignore list held by the one shared instance.
 * An IllegalArgumentException, such as from text that is not a type, gives an error dialog and
 * rejection.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.src.ClassElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class ExceptionVerifier extends InputVerifier {
    
    private static final ResourceBundle bundle = NbBundle.getBundle (ExceptionVerifier.class); //NOI18N
    
    private static ExceptionVerifier instance;
    
    /**
     * Exact field texts to accept without checking. It is created on first use and never cleared,
     * and it is shared by every field using the instance.
     */
    private List ignoreList;
    
    /** Creates a new instance of ExceptionVerifier */
    private ExceptionVerifier() {
    }
    
    private void addToIgnoreList(String value) {
        if (ignoreList == null) {
            ignoreList = new LinkedList();
        }
        ignoreList.add(value);
    }

    private boolean shouldIgnore(String value) {
        return ((ignoreList != null)  && (ignoreList.contains(value)));
    }

    public boolean verify(javax.swing.JComponent comp) {
	// The one-argument form always allows the dialog.
	return verify(comp, true);
    }
    
    public boolean verify(javax.swing.JComponent comp, boolean showDialog) {
	if (!(comp instanceof JTextField)) {
	    // Only JTextField is supported.
	    throw new IllegalArgumentException();
	}
        String st = ((JTextField)comp).getText();
        if (shouldIgnore(st)) {
            return true;
        }
        try {
            Type t = Type.parse(st);
            ClassElement ce = ClassElement.forClass(Throwable.class); //NOI18N
            // Without a class element for Throwable no check is possible, so the text is accepted.
            if (ce == null) {
                return true;
            } 
            if (!ValidateHelper.isAssignableFrom(ce, t.getClassName())) {
                if (showDialog) {
                    comp.setInputVerifier(null);
                    NotifyDescriptor nd = new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_InvalidException"), 
                        new Object[] { st}), NotifyDescriptor.WARNING_MESSAGE); //NOI18N
                    String ignoreAll = bundle.getString("LBL_IgnoreSession"); //NOI18N
                    String fix = bundle.getString("LBL_Fix"); //NOI18N
                    String ignore = bundle.getString("LBL_Ignore"); //NOI18N
                    nd.setOptions(new Object[] { fix, ignore, ignoreAll});
                    // Fix is preset as the value. Any other choice accepts the text, and only the
                    // session option also records it.
                    nd.setValue(fix);
                    DialogDisplayer.getDefault().notify(nd);
                    if (!nd.getValue().equals(fix)) {
                        if (nd.getValue().equals(ignoreAll)) {
                            addToIgnoreList(st);
                        }
                        comp.setInputVerifier(this);
                        return true;
                    } else {
                        comp.setInputVerifier(this);
                        return false;
                    }
                } else {
                    // Without a dialog, a non-Throwable type is simply rejected.
                    return false;
                }
            } else {
                return true;
            }
        } catch (java.lang.IllegalArgumentException ex) {
            // The verifier is detached during the dialog, as above, and the field keeps focus.
            comp.setInputVerifier(null);
            DialogDisplayer.getDefault().notify(
            new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_InvalidType"), new Object [] { st}), NotifyDescriptor.ERROR_MESSAGE)); //NOI18N
            comp.setInputVerifier(this);
            return false;
        }
    }
    
    public static InputVerifier getInstance() {
        if (instance == null) {
            instance = new ExceptionVerifier();
        }
        return instance;
    }
    
}

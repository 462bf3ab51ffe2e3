/*
 * Rejects a text field whose text parses as a primitive Java type or fails to parse, and passes
 * every other type on to CMPTypeVerifier for the CMP-type check. For example "int" is refused
 * here, while "java.lang.Integer" goes on to CMPTypeVerifier.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/** Verifies that the entered type is a non-primitive type. 
 */
public class CMPNonPrimitiveVerifier extends InputVerifier {

    private static final ResourceBundle bundle = NbBundle.getBundle (com.sun.forte4j.j2ee.ejb.util.CMPNonPrimitiveVerifier.class);

    private static CMPNonPrimitiveVerifier instance;
    
    private CMPNonPrimitiveVerifier() {
    }

    public boolean verify (JComponent comp) {
        if (comp instanceof JTextField) {
            String st = ((JTextField) comp).getText();
            // The verifier stays detached for the whole check, covering the dialogs here and any
            // shown by CMPTypeVerifier, and each exit path reattaches it.
            comp.setInputVerifier (null);            
	    Type t;
            try {
        	// Type.parse signals unreadable text by throwing IllegalArgumentException, which the
        	// catch below answers with an invalid-type dialog.
        	t = Type.parse(st);
        	if (t.isPrimitive()) {
		    DialogDisplayer.getDefault().notify(
	                new NotifyDescriptor.Message(bundle.getString("MSG_InvalidPrimitive"), NotifyDescriptor.ERROR_MESSAGE));
		    comp.setInputVerifier (this);
	            return false;
		}
            } catch (IllegalArgumentException e) {
                DialogDisplayer.getDefault().notify(
		    new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_InvalidType"), new Object[] {st}), NotifyDescriptor.ERROR_MESSAGE)
		);
		comp.setInputVerifier (this);
                return false;
            }
	    boolean b = CMPTypeVerifier.getInstance().verify (comp);
            // CMPTypeVerifier reattaches its own instance to the field, so this line puts this
            // verifier back in its place.
            comp.setInputVerifier (this);
	    return b;
        }      
        else throw new IllegalArgumentException ();    
    }
    
    public static InputVerifier getInstance() {
        if (instance == null) {
            instance = new CMPNonPrimitiveVerifier();
        }
        return instance;
    }
    
}

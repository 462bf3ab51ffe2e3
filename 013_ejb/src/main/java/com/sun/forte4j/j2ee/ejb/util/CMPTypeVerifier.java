/*
 * Decides with ValidateHelper whether a type name is acceptable as a CMP field type, and on
 * rejection lets the user choose Fix, Ignore or Ignore for the session. Both public verify methods
 * end in the private one. The component form shows dialogs on the field, while the string form
 * serves callers that have no component and collects messages in a list. The shared instance from
 * getInstance holds the session ignore list, so values ignored for the session stay accepted as
 * long as that instance lives.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class CMPTypeVerifier extends InputVerifier {

    private static final ResourceBundle bundle = NbBundle.getBundle (com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier.class);

    private static CMPTypeVerifier instance;
    
    /**
     * Values the user chose to ignore for the session; null until the first such choice.
     */
    private List ignoreList;
    // only the last value ignored once is remembered
    private String lastIgnored;
    
    private CMPTypeVerifier() {
    }
    
    private void addToIgnoreList(String value) {
        if (ignoreList == null)
            ignoreList = new LinkedList();
	ignoreList.add(value);
    }

    private boolean shouldIgnore(String value) {
        return ignoreList != null && ignoreList.contains(value);
    }
    
    public boolean verify (JComponent comp) {
        if (comp instanceof JTextField) {
            String st = ((JTextField) comp).getText();
	    return verify(st, comp, null);
        }      
        else throw new IllegalArgumentException ();    
    }
    
    public boolean verify (String val, List errMsgs) {
        // A value the user just chose to ignore once on a field is accepted here without a dialog,
        // and lastIgnored is left unchanged on this path.
        if (lastIgnored != null && lastIgnored.equals(val))
            return true;
	return verify(val, null, errMsgs);
    }
    
    /**
     * Checks that the type is a valid CMP type. For an invalid one the user
     * may choose to fix it, ignore it once or ignore it for the session.
     */
    private boolean verify(String st, JComponent comp, List errMsgs) {
        // Clearing lastIgnored first means an ignore-once choice holds only until the next check
        // made through this method.
        lastIgnored = null;
        if (shouldIgnore(st)) return true;
	Type t;
        try {
            t = Type.parse(st);
            if (ValidateHelper.isValidCMPType(t)){
                return true;
            } else {
                String msg = MessageFormat.format(bundle.getString("MSG_InvalidCMPType"), new Object[] { st });
                if (comp != null)
                    comp.setInputVerifier (null);
                NotifyDescriptor nd = new NotifyDescriptor.Message(msg, NotifyDescriptor.WARNING_MESSAGE);
                String ignoreAll = bundle.getString("LBL_IgnoreSession");
                String fix = bundle.getString("LBL_Fix");
                String ignore = bundle.getString("LBL_Ignore");
                nd.setOptions(new Object[] { fix, ignore, ignoreAll });
                nd.setValue(fix);
                DialogDisplayer.getDefault ().notify (nd);
                if (comp != null)
                    comp.setInputVerifier (this);
                // Any answer other than Fix, including one that matches no button label, accepts
                // the value. Only Ignore for the session adds it to the list, and plain Ignore is
                // remembered in lastIgnored only when a field is being checked.
                if (!nd.getValue().equals(fix)) {
                    if (nd.getValue().equals(ignoreAll)) {
                        addToIgnoreList (st);
                    } else if (comp != null) {
                        lastIgnored = st;
                    }
                    return true;
                } else {
                    if (errMsgs != null)
                        errMsgs.add(msg);
                    return false;
                }
            }
        } catch (IllegalArgumentException e) {
            // Without a component, an unparsable type is rejected with no dialog, and nothing is
            // added to errMsgs.
            if (comp != null) {
            	comp.setInputVerifier (null);
            	DialogDisplayer.getDefault().notify(
	            new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("MSG_InvalidType"), new Object[] {st}), NotifyDescriptor.ERROR_MESSAGE)
                );
	    	comp.setInputVerifier (this);
	    }
            return false;
        }
    }
    
    public static CMPTypeVerifier getInstance() {
        if (instance == null) {
            instance = new CMPTypeVerifier();
        }
        return instance;
    }
}

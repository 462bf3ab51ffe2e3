/*
 * Renames a method element when a text field it listens to permanently loses focus, reading the
 * new name from either a JTextField or a FixedTextField. The text is applied only if it is a Java
 * identifier and differs from the current name. Text that is not an identifier brings up an error
 * dialog. A SourceException from the rename goes to the error manager. When no rename succeeds,
 * the field is set back to the old name.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

public class NameFocusAdapter extends FocusAdapter {
    private MethodElement elem;
    static final ResourceBundle bundle = NbBundle.getBundle(NameFocusAdapter.class);

    public NameFocusAdapter(MethodElement me) {
        elem = me;
    }

    static String getResourceString(String key) {
        return bundle.getString(key);
    }

    public void focusLost(FocusEvent evt) {
        // Temporary focus losses are skipped, so a rename is only attempted when focus has really
        // moved on.
        if (evt.isTemporary()) {
            return;
        }
        String text;
        Component c = evt.getComponent();
        if (c instanceof JTextField) {
            text = ((JTextField)c).getText();
        } else if (c instanceof FixedTextField) {
            text = ((FixedTextField)c).getText();
        } else {
            // Components of any other type are ignored, so the element is left as it is.
            return;
        }
        String oldName = elem.getName().getName();
        boolean ok = false;
        if (Utilities.isJavaIdentifier(text)) {
            if (!oldName.equals(text)) {
                Identifier id = org.openide.src.Identifier.create(text);
                try {
                    elem.setName(id);
                    ok = true;
                } catch(SourceException se) {
                    ErrorManager.getDefault().notify(se);
                }
            }
        } else {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(getResourceString("MSG_NotValidIdentifier"), NotifyDescriptor.ERROR_MESSAGE));// NOI18N
        }
        // ok stays false for unchanged text, for text that is not an identifier and for a failed
        // setName. In each of these cases the field is rewritten with oldName.
        if (!ok) {
            if (c instanceof JTextField) {
                ((JTextField)c).setText(oldName);
            } else if (c instanceof FixedTextField) {
                ((FixedTextField)c).setText(oldName);
            }
        }
    }
}

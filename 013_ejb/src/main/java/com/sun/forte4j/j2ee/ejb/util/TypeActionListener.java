package com.sun.forte4j.j2ee.ejb.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * ActionListener responsible for making sure the entered text is a valid java
 * type. According to the result updates the associated method element.
 */
public class TypeActionListener implements ActionListener {
    private MethodElement elem;
    static final ResourceBundle bundle = NbBundle.getBundle(TypeActionListener.class);

    public TypeActionListener(MethodElement me) {
        elem = me;
    }

    static String getResourceString(String key) {
        return bundle.getString(key);
    }

    /**
     * Called to notify this UI that the user has requested an action to be performed.
     *
     * @param evt the event to be processed
     */
    public void actionPerformed(ActionEvent evt) {
        JComboBox jcb = (JComboBox) evt.getSource();
        // The selected item is used through toString, so typed text and list entries are handled
        // alike.
        String text = jcb.getModel().getSelectedItem().toString();
        Type oldValue = elem.getReturn();
        boolean ok = false;
        try {
            Type newValue = Type.parse(text);
            // Selecting the current return type again makes no change, and the item is reset to
            // the old type's text below.
            if (!oldValue.equals(newValue)) {
                try {
                    elem.setReturn(newValue);
                    ok = true;
                } catch(SourceException se) {
                    ErrorManager.getDefault().notify(se);
                }
            }
        } catch (IllegalArgumentException iae) {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(getResourceString("MSG_NotValidType"), NotifyDescriptor.ERROR_MESSAGE));// NOI18N
        }
        // When the text cannot be parsed or setReturn fails, the combo box goes back to the
        // previous return type.
        if (!ok) {
            jcb.setSelectedItem(oldValue.toString());
        }
    }
}

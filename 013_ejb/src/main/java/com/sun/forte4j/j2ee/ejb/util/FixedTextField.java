package com.sun.forte4j.j2ee.ejb.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field whose text starts with a fixed part that the user cannot change (for example
 * "create" in the name of a create method): the fixed part is shown as a label in front of an
 * editable field. getText and setText work on the whole text, fixed part included. Action, key
 * and focus events of the editable field reach the listeners with this component as source.
 */
public class FixedTextField extends JPanel {

    /** A verifier that can be told whether to show its complaint in a dialog. */
    public abstract class FixedTextInputVerifier extends InputVerifier {
        /**
         * Overload taking the dialog flag; InputVerifier's verify(JComponent) stays abstract for
         * subclasses.
         */
        public abstract boolean verify(JComponent comp, boolean showDialog);
    }

    private final String fixed;
    private final JLabel label;
    private final JTextField field;
    /** The verifier set by the user of the field. */
    InputVerifier verifier;
    /**
     * Set together with verifier; null whenever verifier is null.
     */
    private FixedTextInputVerifier fixedVerifier;

    public FixedTextField(String fixed) {
        super(new BorderLayout());
        // A null fixed part becomes empty, so getText and setText never meet a null prefix.
        this.fixed = fixed == null ? "" : fixed; // NOI18N
        label = new JLabel(this.fixed);
        field = new JTextField();
        add(label, BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
    }

    /** The fixed part. */
    public String getFixedText() {
        return fixed;
    }

    /** The whole text: the fixed part followed by what was typed. */
    public String getText() {
        return fixed + field.getText();
    }

    /** Sets the whole text; a text that does not start with the fixed part goes into the field as it is. */
    public void setText(String s) {
        // Null clears the field, leaving only the fixed part in getText.
        if (s == null) {
            s = ""; // NOI18N
        }
        // With fixed "create": setText("createFoo") and setText("Foo") both leave "Foo" in the
        // field, and getText gives "createFoo".
        field.setText(s.startsWith(fixed) ? s.substring(fixed.length()) : s);
    }

    public void selectAll() {
        field.selectAll();
    }

    public void requestFocus() {
        field.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return field.requestFocusInWindow();
    }

    public void setColumns(int columns) {
        field.setColumns(columns);
    }

    public void setEditable(boolean b) {
        field.setEditable(b);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // field is still null if this runs while the superclass constructor runs, before the field
        // is built.
        if (field != null) {
            field.setEnabled(b);
            label.setEnabled(b);
        }
    }

    public void setInputVerifier(InputVerifier v) {
        verifier = v;
        // The field gets a forwarding verifier, not v, so v is called with this panel and sees the
        // whole text. getInputVerifier returns that forwarder. Null removes verification.
        fixedVerifier = v == null ? null : new FixedTextForwardingVerifier(this);
        field.setInputVerifier(fixedVerifier);
    }

    public InputVerifier getInputVerifier() {
        return fixedVerifier;
    }

    /**
     * Only the wrapper is registered on the field, so removing l from this panel does not detach
     * it; the same holds for key and focus listeners.
     */
    public void addActionListener(final ActionListener l) {
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Re-created with this panel as source so listeners see the panel, not the inner
                // field.
                l.actionPerformed(new ActionEvent(FixedTextField.this, e.getID(),
                    e.getActionCommand(), e.getWhen(), e.getModifiers()));
            }
        });
    }

    public synchronized void addKeyListener(final KeyListener l) {
        field.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                l.keyTyped(retarget(e));
            }
            public void keyPressed(KeyEvent e) {
                l.keyPressed(retarget(e));
            }
            public void keyReleased(KeyEvent e) {
                l.keyReleased(retarget(e));
            }
        });
    }

    /**
     * A copy: consuming the retargeted event does not consume the field's original event.
     */
    private KeyEvent retarget(KeyEvent e) {
        return new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(),
            e.getKeyChar(), e.getKeyLocation());
    }

    public synchronized void addFocusListener(final FocusListener l) {
        if (field == null) {
            // called while the panel is being built
            super.addFocusListener(l);
            return;
        }
        field.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                l.focusGained(new FocusEvent(FixedTextField.this, e.getID(), e.isTemporary(),
                    e.getOppositeComponent()));
            }
            public void focusLost(FocusEvent e) {
                l.focusLost(new FocusEvent(FixedTextField.this, e.getID(), e.isTemporary(),
                    e.getOppositeComponent()));
            }
        });
    }
}

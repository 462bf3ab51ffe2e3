/*
 * Builds a small form with one labelled text field for a reference name and hands back whatever
 * was typed through getReferenceName. A mouse listener and a focus listener share the panel's
 * mouseEntered flag. The mouse listener records whether the pointer is over the field or a button
 * is held. The focus listener reads that flag, so focus that arrives by keyboard selects the whole
 * text, while focus from a click leaves the caret where the click put it.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewReferencePanel extends JPanel {

    /**
     * Keeps mouseEntered true while the pointer is over the field or a button is pressed, and
     * false after a release or exit; a release inside the field also clears it.
     */
    static class MyMouseListener extends MouseAdapter {
        private final NewReferencePanel panel;

        MyMouseListener(NewReferencePanel panel) {
            super();
            this.panel = panel;
        }

        public void mousePressed(MouseEvent p1) {
            panel.mouseEntered = true;
        }

        public void mouseReleased(MouseEvent p1) {
            panel.mouseEntered = false;
        }

        public void mouseEntered(MouseEvent p1) {
            panel.mouseEntered = true;
        }

        public void mouseExited(MouseEvent p1) {
            panel.mouseEntered = false;
        }
        
    }

    /** Selects the whole text on focus unless the focus came from the mouse */
    static class MyFocusListener extends FocusAdapter {
        private final NewReferencePanel panel;

        MyFocusListener(NewReferencePanel panel) {
            super();
            this.panel = panel;
        }

        /**
         * Example: tabbing into the field while the pointer is elsewhere finds the flag false and
         * selects all text; clicking into it finds the flag true (set by mouseEntered or
         * mousePressed) and skips the selection.
         */
        public void focusGained(FocusEvent evt) {
            if (! panel.mouseEntered) {
                Component component = evt.getComponent();
                if (component instanceof JTextField) {
                    JTextField tf = (JTextField)component;
                    tf.selectAll();
                } else if (component instanceof JComboBox) {
                    ((JComboBox)component).getEditor().selectAll();                        
                }
            }

        }
    }

    public NewReferencePanel() {
        initComponents();
        // Must follow initComponents, because name is still null until that method creates it.
        setTextListeners(name);
    }
    
    private void initComponents() {
        
        nameLabel = new JLabel();
        name = new JTextField();
        
        setLayout(new GridBagLayout());
        
        nameLabel.setText(bundle.getString("NewReferencePanel.nameLabel.text"));
        nameLabel.setLabelFor(name);
        
        GridBagConstraints gridBagConstraint = new GridBagConstraints();
        gridBagConstraint.insets = new Insets(6,6,6,6);

        add(nameLabel, gridBagConstraint);

        name.setPreferredSize(new Dimension(100, 20));

        gridBagConstraint = new GridBagConstraints();
        gridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraint.insets = new Insets(6,6,6,6);
        gridBagConstraint.weightx = 1.0;

        add(name, gridBagConstraint);
        
    }

    /**
     * For a combo box the listeners go on its editor component, since that part receives the
     * typing and focus; the first selectAll highlights any preset text.
     */
    private void setTextListeners(JComponent item) {
        if (item instanceof JTextField) {
            JTextField tf = (JTextField)item;        
            tf.selectAll();
            tf.addMouseListener(new MyMouseListener(this));
            tf.addFocusListener(new MyFocusListener(this));
        } else if (item instanceof JComboBox) {
            JComboBox cb = (JComboBox)item;        
            cb.getEditor().selectAll();
            Component comp = cb.getEditor().getEditorComponent();
            comp.addMouseListener(new MyMouseListener(this));
            comp.addFocusListener(new MyFocusListener(this));
        }

    }

    /**
     * Written by the mouse listener and read by the focus listener; starts false so that the first
     * keyboard focus selects the text.
     */
    private boolean mouseEntered = false;
    
    private JLabel nameLabel;
    private JTextField name;
    
    /**
     * Loaded once for the class; getString throws MissingResourceException if the label key is
     * absent from the bundle.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle");

    /**
     * Returns the raw field text, which may be empty; nothing here trims or checks it.
     */
    public String getReferenceName() {
        return name.getText();
    }
    
}

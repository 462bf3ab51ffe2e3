/*
 * Shows a caller-supplied instruction above an editable text field for a fully qualified class
 * name, with a browse button that fills the field from Util.browseClass. getFullClassName returns
 * whatever was typed or picked; no change event is sent. Focus is pulled to the field on every
 * paint. A shared mouse flag and a focus listener select the whole text when focus arrives other
 * than by the mouse.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.src.MemberElement;
import org.openide.util.NbBundle;

/** Panel for selecting a collection class.
 */
public class CollectionClassPanel extends Panel {

    /** Construct a CollectionClassPanel panel */
    public CollectionClassPanel(String instructionText) {
        // The constructor argument replaces the placeholder text that initComponents puts on the
        // label, so this order must be kept.
        initComponents();
        // The mnemonic is the first character of a localized message, so an empty message would
        // make charAt(0) throw.
        browseButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Class_Mnemonic").charAt(0));
        browseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Class_A11y_Name"));
        instructionLabel.setText(instructionText);
        // Registers the mouse and focus listeners that give the field its select-all-on-focus
        // behaviour.
        setTextListeners(collectionClassName);
    }

    /**
     * Runs on every repaint, so whenever the panel is drawn the class field takes focus. With the
     * mouse flag false, this also selects its text.
     */
    public void paint(Graphics g) {
        super.paint(g);
        collectionClassName.requestFocus();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        instructionLabel = new JLabel();
        collectionClassName = new JTextField();
        browseButton = new JButton();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());
        // Placeholder only; the constructor overwrites it with its argument.
        instructionLabel.setText("instructionLabel");
        instructionLabel.setLabelFor(collectionClassName);
        // No gridx or gridy is set, so the relative defaults place the label in the first cell,
        // row 0 and column 0.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel1.add(instructionLabel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 5, 5, 5);
        // The field fills column 0 of row 1 and takes all extra width, leaving the browse button
        // at its preferred size in column 1.
        gridBagConstraints2.weightx = 1.0;
        jPanel1.add(collectionClassName, gridBagConstraints2);

        browseButton.setText(bundle.getString("LBL_Browse"));
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(0, 5, 5, 5);
        jPanel1.add(browseButton, gridBagConstraints3);

        add(jPanel1, BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void browseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
        // Passes the current text to the class browser. A null result means nothing was chosen and
        // keeps the typed text.
        MemberElement newClassElement = Util.browseClass(collectionClassName.getText());
        if (newClassElement != null) {
            // Writes the chosen class's fully qualified name, replacing anything typed.
            collectionClassName.setText(newClassElement.getName().getFullName());
        }
    }//GEN-LAST:event_browseButtonActionPerformed
    /* Selects the whole text of a field when it gains focus
       other than by a mouse click.
    */
    private boolean mouseEntered = false;
    /**
     * Sets owner.mouseEntered on enter or press and clears it on exit or release, so the focus
     * listener can tell mouse-driven focus apart from other focus.
     */
    static class MyMouseListener extends MouseAdapter {
        private final CollectionClassPanel owner;
        MyMouseListener(CollectionClassPanel owner) {
            this.owner = owner;
        }
        public void mousePressed(MouseEvent e) {
            owner.mouseEntered = true;
        }
        public void mouseReleased(MouseEvent e) {
            owner.mouseEntered = false;
        }
        public void mouseEntered(MouseEvent e) {
            owner.mouseEntered = true;
        }
        public void mouseExited(MouseEvent e) {
            owner.mouseEntered = false;
        }
    }
    /**
     * Selects all text of the focused field, or of a combo box's editor, only when the mouse flag
     * is false.
     */
    static class MyFocusListener extends FocusAdapter  {
        private final CollectionClassPanel owner;

        MyFocusListener(CollectionClassPanel owner) {
            this.owner = owner;
        }
        public void focusGained(FocusEvent e) {
            if (owner.mouseEntered == false) {
                Component comp = e.getComponent();
                if (comp instanceof JTextField) {
                    ((JTextField)comp).selectAll(); 
                } else if (comp instanceof JComboBox) {
                    ((JComboBox)comp).getEditor().selectAll();
                }
            }
        }
    }
    /**
     * Handles a text field or a combo box; other component types are ignored. For a combo box the
     * listeners are attached to its editor component, which is what receives the events.
     */
    private void setTextListeners(JComponent comp) {
        if (comp instanceof JTextField) {
            JTextField jComp = (JTextField)comp;
            jComp.selectAll();
            jComp.addMouseListener(new MyMouseListener(this));
            jComp.addFocusListener(new MyFocusListener(this));
        } else if (comp instanceof JComboBox) {
            JComboBox jComp = (JComboBox)comp;
            jComp.getEditor().selectAll();
            jComp.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            jComp.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JLabel instructionLabel;
    private JTextField collectionClassName;
    private JButton browseButton;
    // End of variables declaration//GEN-END:variables

    /** Resource bundle for this class. */
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlcomponent/Bundle"); // NOI18N

    /** Gets the entered string
    *@return the entered string
    */
    public String getFullClassName() {
        // Returns the raw field text, typed or browsed, without any check that it names a class.
        return collectionClassName.getText();
    }

}

package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import java.awt.AWTKeyStroke;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.openide.util.NbBundle;

/**
 * Panel of the "Add single class" dialog: one text field where the user types the fully
 * qualified name of a class to serialize. The given key (with and without the given modifier)
 * moves the focus out of the field.
 */
public class XMLMappingEditorOneMappingPanel extends JPanel {

    private final XMLServiceDataNode node;
    private final JTextField classField = new JTextField(30);

    public XMLMappingEditorOneMappingPanel(XMLServiceDataNode node, int traversalKey, int backwardModifier) {
        this.node = node;
        setLayout(new GridBagLayout());
        // A 12-pixel empty margin on every side of the panel.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        JLabel label = new JLabel(NbBundle.getMessage(XMLSerializationClassesEditor.class, "AddSingle_ClassName_label"));
        label.setLabelFor(classField);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 6);
        add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The field takes all extra width; the label keeps its preferred size, with a 6-pixel gap
        // on its right.
        c.weightx = 1.0;
        add(classField, c);

        Set forward = new HashSet();
        forward.add(AWTKeyStroke.getAWTKeyStroke(traversalKey, 0));
        // Replaces the field's default forward keys, so only traversalKey with no modifier moves
        // focus forward; Tab does this only if traversalKey is Tab.
        classField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
        Set backward = new HashSet();
        backward.add(AWTKeyStroke.getAWTKeyStroke(traversalKey, backwardModifier));
        // backwardModifier must not be 0. Otherwise the same keystroke maps to both directions and
        // setFocusTraversalKeys throws IllegalArgumentException. With Tab and the Shift mask,
        // Shift+Tab moves back.
        classField.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
    }

    /** The class name typed, without surrounding blanks. */
    public String getText() {
        return classField.getText().trim();
    }
}

/*
 * Builds a panel confirming deletion with one checkbox per message, all checked at first, and
 * reports which boxes the user left checked. Some constructors place the checkboxes directly on
 * the panel; others add a heading label, a separator and an optional warning block above them.
 * Callers keep messages in the order of their elements, then ask deleteEJBElement for each index
 * below getEJBElementCount.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel to confirm a deletion of an EJBElement
 *
 */

public class DeleteEJBElementPanel extends JPanel {
    
    private JCheckBox[] checkBoxes;
    /**
     * Shared empty array that makes makePanel skip the warning block.
     */
    private static final String[] NO_WARNINGS = new String[]{};
    
    /** Creates new DeleteEJBElementPanel */
    public DeleteEJBElementPanel(String[] msgs) {
        // Without a label the checkboxes go straight onto this panel with no heading or
        // separators.
        makeCheckBoxes(this, msgs);
    }
    
    /**
     * Every element of the Vector must be a String, or copyInto throws ArrayStoreException.
     */
    public DeleteEJBElementPanel(Vector items) {
        String[] strs = new String[items.size()];
        items.copyInto(strs);
        makeCheckBoxes(this, strs);
    }
    
    public DeleteEJBElementPanel(JLabel label, String[] msgs) {
        makePanel(label, msgs, NO_WARNINGS);
    }

    public DeleteEJBElementPanel(JLabel label, Vector items, String[] warnings) {
        String[] strs = new String[items.size()];
        items.copyInto(strs);
        makePanel(label, strs, warnings);
    }
    
    
    public DeleteEJBElementPanel(JLabel label, Vector items) {
        String[] strs = new String[items.size()];
        items.copyInto(strs);
        makePanel(label, strs, NO_WARNINGS);
    }
    
    /**
     * Rows stack by increasing gridy: label, separator, then if warnings exist a bold first
     * warning, the remaining warnings in plain text and a second separator, and last the checkbox
     * panel taking the remaining height.
     */
    private void makePanel(JLabel label, String[] msgs, String[] warnings) {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 0, 5);
        gbc.anchor =  GridBagConstraints.NORTHWEST;
        add(label, gbc);
        JSeparator sep = new JSeparator();
        gbc.gridx = 0;
        ++gbc.gridy;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 5, 10, 5);
        gbc.anchor =  GridBagConstraints.WEST;
        add(sep, gbc);
        if (warnings.length > 0) {
            JLabel warnLabel = new JLabel(warnings[0]);
            warnLabel.setFont(warnLabel.getFont().deriveFont(Font.BOLD));
            ++gbc.gridy;
            add(warnLabel, gbc);
            gbc.insets = new Insets(0, 5, 0, 5);
            for (int i = 1; i < warnings.length; i++) {
                warnLabel = new JLabel(warnings[i]);
                ++gbc.gridy;
                add(warnLabel, gbc);
            }
            ++gbc.gridy;
            gbc.insets = new Insets(10, 5, 10, 5);
            sep = new JSeparator();
            add(sep, gbc);
        }
        JPanel checkPanel = new JPanel();
        makeCheckBoxes(checkPanel, msgs);
        gbc.gridx = 0;
        ++gbc.gridy;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor =  GridBagConstraints.NORTHWEST;
        add(checkPanel, gbc);
    }

    private void makeCheckBoxes(JPanel panel, String[] msgs) {
        Vector checkedItems = new Vector();
        // One row per message with a 5-pixel gap; each call replaces checkBoxes, so the indices
        // match the last message array.
        panel.setLayout(new GridLayout(msgs.length, 1, 0, 5));
        checkBoxes = new JCheckBox[msgs.length];
        for (int i = 0; i < msgs.length; i++) {
            // Boxes start checked, so by default every listed element is confirmed for deletion.
            checkBoxes[i] = new JCheckBox(msgs[i], true);
            panel.add(checkBoxes[i]);
        }
    }
    
    public boolean deleteEJBElement(int i) {
        // An index out of range returns false rather than throwing.
        if (i < 0 || i >= checkBoxes.length) {
            return false;
        }
        return checkBoxes[i].isSelected();
    }
    
    public int getEJBElementCount() {
        // Returns 0 while no checkboxes have been built.
        if (checkBoxes == null) {
            return 0;
        }
        return checkBoxes.length;
    }
}

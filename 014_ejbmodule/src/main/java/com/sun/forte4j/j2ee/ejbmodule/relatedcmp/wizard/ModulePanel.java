/*
 * Shows two read-only text fields, each with a label to its left, and fills them with a module
 * node's module and package names when init is called.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Edit panel of the related-CMP wizard for the module node: shows the name of the EJB module
 * the beans go into and the package of the beans.
 */
public class ModulePanel extends JPanel {

    private JTextField moduleTxt = new JTextField();
    private JTextField packageTxt = new JTextField();

    public ModulePanel() {
        setLayout(new GridBagLayout());
        moduleTxt.setEditable(false);
        packageTxt.setEditable(false);
        addRow(0, "LBL_Module_Name", moduleTxt); // NOI18N
        addRow(1, "LBL_Package_Name", packageTxt); // NOI18N
        // An empty filler in a third row takes all the vertical weight, which keeps the two rows
        // at the top instead of letting GridBagLayout centre them.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 2;
        c.weighty = 1.0;
        add(new JPanel(), c);
    }

    /**
     * Adds a label from the package's resource bundle in column 0 and the field in column 1; only
     * the field takes extra width, so it stretches as the panel widens.
     */
    private void addRow(int row, String key, JTextField field) {
        JLabel lbl = new JLabel(NbBundle.getMessage(ModulePanel.class, key));
        lbl.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(12, 12, 0, 11);
        add(lbl, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(12, 0, 0, 12);
        add(field, c);
    }

    public void init(RelatedCMPExplorer.CmpModuleNode node) {
        moduleTxt.setText(node.getModuleName());
        packageTxt.setText(node.getPackageName());
    }
}

/*
 * Offers two mutually exclusive radio buttons for choosing plain XML or formatted XML output, with
 * plain XML selected at start. Callers read the choice through isXMLOnly. main shows the panel in
 * a frame for manual viewing.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SelectTestDisplayPanel extends Panel {
    private JPanel jPanel;
    private ButtonGroup bg;
    private JLabel messageLabel;
    private JRadioButton xmlOnlyBtn;
    private JRadioButton formatXMLBtn;
    
    private boolean isXMLOnly;
    
    /** Creates new form SelectTestDisplayPanel */
    public SelectTestDisplayPanel() {
        initComponents();
    }
    
    private void initComponents() {
        jPanel = new JPanel();
        messageLabel = new JLabel("Select the output type:");
        xmlOnlyBtn = new JRadioButton("XML only", true);
        formatXMLBtn = new JRadioButton("Formatted XML");
        
        // The ButtonGroup makes selecting one button deselect the other, so exactly one stays
        // selected.
        bg = new ButtonGroup();
        bg.add(xmlOnlyBtn);
        bg.add(formatXMLBtn);

        setLayout(new BorderLayout());
        
        // Add the buttons to the panel
        jPanel.setLayout(new GridBagLayout());
        
        // One constraints object is reused for all three components. GridBagLayout copies the
        // constraints on add, so later changes do not affect components already added, while
        // insets and anchor carry over to the buttons.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel.add(messageLabel, gridBagConstraints1);
        
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        jPanel.add(xmlOnlyBtn, gridBagConstraints1);
        
        gridBagConstraints1.gridx = 0;
        // Row 2 holds nothing, and empty GridBagLayout rows take no space, so this button sits
        // directly below the first one.
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        jPanel.add(formatXMLBtn, gridBagConstraints1);
        

        add(jPanel, BorderLayout.CENTER);
    }
    
    public boolean isXMLOnly() {
        // Reads the button state at call time, so the result reflects the current selection rather
        // than a stored value.
        return xmlOnlyBtn.isSelected();
    }
    
    /** Testing...
     */
    public static void main(String[] args) {
        // Standalone test harness: a 400 by 200 frame holding one new panel.
        JFrame frame = new JFrame();
        SelectTestDisplayPanel panel = new SelectTestDisplayPanel();
        frame.getContentPane().add(panel);
        frame.setSize(400, 200);
        frame.show();
    }

    
}

/*
 * Builds the wizard's first page: a read-only, word-wrapped text area showing the MSG_page1
 * message, filling a grid-bag layout with a 10-pixel margin. The panel registers itself as content
 * index 0 so the wizard's step list highlights the overview entry.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextArea;

public class OverviewStep extends DefaultWizardPanel {

    public OverviewStep(final MapClassWizard wizard) {
        super(wizard);        
        // Errors from init are only printed, so the panel may still be shown partly built.
        try{
            init();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected void initWizardProperties() throws Exception {
        putClientProperty("WizardPanel_contentSelectedIndex",new Integer(MapClassWizard.OVERVIEW_STEP_PANEL_INDEX)); //NOI18N
    }
    
    protected void initGUI() throws Exception {
        initComponents();
    }

    private void initComponents() {
        OverviewText = new JTextArea();
	
	setLayout(new GridBagLayout());
           
	OverviewText.setLineWrap(true);
	OverviewText.setEditable(false);
	OverviewText.setColumns(70);
	OverviewText.setRows(20);
        OverviewText.setFont(new java.awt.Font("Dialog", 0, 11));
            StringBuffer text = new StringBuffer();
            text.append(Util.getString("MSG_page1"));//NOI18N
	    
	    OverviewText.setText(text.toString());
            OverviewText.setBackground(new Color(204,204,204));
            OverviewText.setDisabledTextColor(Color.black);
  	    OverviewText.setWrapStyleWord(true);
            OverviewText.setMinimumSize(new Dimension(560, 320));
	
	GridBagConstraints constraintsOverviewText = new java.awt.GridBagConstraints();
        constraintsOverviewText.fill = GridBagConstraints.BOTH;
        constraintsOverviewText.insets = new java.awt.Insets(10,10,10,10);
        constraintsOverviewText.anchor = GridBagConstraints.WEST;
        // Equal large weights let the text area take all spare space in both directions.
        constraintsOverviewText.weightx = 100.0;
        constraintsOverviewText.weighty = 100.0;
	add(OverviewText, constraintsOverviewText);
    }
    private JTextArea OverviewText;
}

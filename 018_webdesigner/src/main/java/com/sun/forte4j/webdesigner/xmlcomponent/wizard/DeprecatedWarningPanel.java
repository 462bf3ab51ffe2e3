/*
 * Builds a small panel that stacks a read-only message above a checkbox in one column; after the
 * panel is shown, callers read the checkbox state through getDoNotDisplayAgain.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.wizard;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.openide.util.NbBundle;

/**
* DeprecatedWarningPanel.java
* Panel displays deprecated warning message,and provides
* user option to suppress future messages.
*/

public class DeprecatedWarningPanel extends JPanel
{
    JTextArea messageTextField;
    JCheckBox displayCB;
    
    /** Creates a new instance of DeprecatedWarningPanel */
    public DeprecatedWarningPanel(String message)
    {
        messageTextField = new JTextArea(message, 2, 1);
        messageTextField.setEditable(false);
	// Giving the uneditable text area the panel's background makes it read like a label.
	messageTextField.setBackground(getBackground());
        
        displayCB = new JCheckBox(NbBundle.getMessage(getClass(),
						      "LBL_do_not_display"));
	// The underline falls on the character at index 7 of the localized label, so it must stay in
	// step with that text.
	displayCB.setDisplayedMnemonicIndex(7);
        
        setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints = 
	    new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6,6,6,6);
	gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(messageTextField, gridBagConstraints);
        // One constraints object can be reused because GridBagLayout keeps its own copy for each
        // added component.
        gridBagConstraints.gridy = 1;
        add(displayCB, gridBagConstraints);
        
        

    }
    
    /**
     * True only while the checkbox is ticked.
     */
    public boolean getDoNotDisplayAgain()
    {
        return displayCB.isSelected();
    }  
}

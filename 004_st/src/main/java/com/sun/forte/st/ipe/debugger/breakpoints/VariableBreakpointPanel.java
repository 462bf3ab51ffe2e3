/*
 * Customizer panel for a variable breakpoint. It shows a labelled text field above the common
 * breakpoint controls and pre-fills the field with the breakpoint's current variable. ok() writes
 * the typed name back only when the shared checks pass and the field is not blank.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Panel in breakpoint customizer.
 */

public class VariableBreakpointPanel extends BreakpointPanel
					implements Controller {
    
    private VariableBreakpoint fb;

    private ButtonGroup buttonGroup1;
    private JLabel variableLabel;
    private JTextField variableText;
    
    /** Creates new form VariableBreakpointPanel */
    public VariableBreakpointPanel (VariableBreakpoint fb) {
	super (fb);
	this.fb = fb;
	initComponents ();
	// Runs after initComponents, so the shared components are laid out after the variable row.
	addCommonComponents (1);
	String variable = fb.getVariable ();
	if (variable != null) {
	    variableText.setText (variable);
	}
	// The listener is added after the pre-filled text is set, so that initial setText is not
	// reported to this panel.
	variableText.getDocument().addDocumentListener (this);
    }

    private void initComponents() {
        variableLabel = new JLabel();
        variableText = new JTextField();
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints1;
        variableLabel.setText(IpeBreakpointEvent.getText("Variable"));
        // Only the first character of the mnemonic resource string is used.
        variableLabel.setDisplayedMnemonic(IpeBreakpointEvent.getText("VariableMnemonic").charAt(0));
        variableLabel.setLabelFor(variableText);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.ipadx = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(variableLabel, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(variableText, gridBagConstraints1);
    }

    public boolean ok () {
	if (! super.ok ()) return false;
	if (! isValid ()) return false;
	// The name is stored exactly as typed, surrounding spaces included; the trim only applies in
	// the check.
	fb.setVariable (variableText.getText ());
	return isValid ();
    }

    public boolean isValid () {
	if (variableText == null) return false; // asked by JPanel's constructor on today's JDKs
	// A field holding only spaces counts as empty and fails validation.
	if (variableText.getText().trim().equals ("")) return false;
	return true;
    }
}

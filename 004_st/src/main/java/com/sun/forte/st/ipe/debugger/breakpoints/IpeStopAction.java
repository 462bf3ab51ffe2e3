/*
 * Breakpoint action that does nothing from the framework's usual perform() hook and instead runs
 * the superclass stop behaviour when IpeBreakpointEvent calls performStopAction(). getCustomizer()
 * builds a combo of five choices above a script area. Its listeners record the choice in this
 * instance's actionType and in static last-choice fields that every instance shares. fixBody()
 * turns script text into a single line of semicolon-separated statements, used both on focus loss
 * and by getActionScript().
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopAction;
import org.openide.TopManager;

/**
 * Stop debugged process and do action depending upon choices.
 */
public class IpeStopAction extends StopAction {
    static final long serialVersionUID = -1016638190606964700L;

    // Actions
    public static final int ACTIONSTOP = 0;
    /**
     * Values follow the order of the customizer's combo entries, but the listener maps a choice by
     * its display text, not its index.
     */
    public static final int ACTIONSTOPINSTR = 1;
    public static final int ACTIONTRACE = 2;
    public static final int ACTIONTRACEINSTR = 3;
    public static final int ACTIONWHEN = 4;


    /**
     * Stop (do nothing).
     */

    protected void perform(CoreBreakpoint.Event e) {
    }

    /**
     * Calls super.perform directly, bypassing this class's empty perform override.
     */
    public void performStopAction(CoreBreakpoint.Event event) {
	super.perform(event);

    }


    /**
     * Null until getCustomizer() runs; each call replaces it, so getActionScript() reads the most
     * recently built text area.
     */
    JTextArea scriptText = null;
    // GUI
    public JComponent getCustomizer() {
	String [] actions = {
	    IpeBreakpointEvent.getText("ActionStop"),
	    IpeBreakpointEvent.getText("ActionStopInstr"),
	    IpeBreakpointEvent.getText("ActionTrace"),
	    IpeBreakpointEvent.getText("ActionTraceInstr"),
	    IpeBreakpointEvent.getText("ActionRunScript")
	};
	DefaultComboBoxModel comboModel = new DefaultComboBoxModel(actions);
	JComboBox action = new JComboBox(comboModel);
	JPanel panel = new JPanel();
	JScrollPane scroll = new JScrollPane();
	final JTextArea script = scriptText = new JTextArea();

	panel.setLayout(new BorderLayout());


	script.setColumns(30);
	script.setRows(3);
	scroll.setViewportView(script);

	// The area starts read-only and disabled; only the run-script choice enables it. It shows the
	// last entered script, or example text when none exists.
	script.setEditable(false);
	script.setEnabled(false);
	if (lastActionScript != null) {
	    script.setText(lastActionScript);
	} else {
	    script.setText(IpeBreakpointEvent.getText("StopExample"));
	}

	script.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent e) {
		if (!e.isTemporary()) {
		    ((JTextArea)e.getComponent()).selectAll();
		}
	    }

	    // On permanent focus loss the trimmed text is saved; empty text clears lastActionScript
	    // but leaves lastFixedActionScript holding its previous value.
	    public void focusLost(FocusEvent e) {
		if (!e.isTemporary()) {
		    String body = script.getText().trim();
		    if (body.length() == 0) {
			lastActionScript = null;
		    } else {
			lastActionScript = body;
			lastFixedActionScript = fixBody(body);
		    }
		}
	    }
	});

	action.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Choices are matched by their localized text; an unmatched value dumps a stack trace
		    // and keeps the previous lastActionType, which is still copied into actionType.
		    String value = action.getSelectedItem().toString();
		    if (value == null) {
			return;
		    }
		    if (value.equals(IpeBreakpointEvent.getText("ActionStop"))) {
		        lastActionType = ACTIONSTOP;
			script.setEnabled(false);
			script.setEditable(false);
		    } else if (value.equals(IpeBreakpointEvent.getText("ActionStopInstr"))) {
		        lastActionType = ACTIONSTOPINSTR;
			script.setEnabled(false);
			script.setEditable(false);
		    } else if (value.equals(IpeBreakpointEvent.getText("ActionTrace"))) {
		        lastActionType = ACTIONTRACE;
			script.setEnabled(false);
			script.setEditable(false);
		    } else if (value.equals(IpeBreakpointEvent.getText("ActionTraceInstr"))) {
		        lastActionType = ACTIONTRACEINSTR;
			script.setEnabled(false);
			script.setEditable(false);
		    } else if (value.equals(IpeBreakpointEvent.getText("ActionRunScript"))) {
		        lastActionType = ACTIONWHEN;
			script.setEnabled(true);
			script.setEditable(true);
		    } else {
			// Something is wrong
			Thread.dumpStack();
		    }
                    // remember my action type
		    actionType = lastActionType;
		}
	    });
	panel.add(action, BorderLayout.CENTER);
	panel.add(scroll, BorderLayout.SOUTH);

	return panel;
    }

    /*
     * Drops escapes and '#' comments and joins the lines of the script
     * into one semicolon-separated statement list.
     */
    static String fixBody(String body) {
	// Backslashes outside quotes are dropped along with the next character, while inside quotes
	// they and '#' are copied. Lchecked marks the end of the last meaningful character so trailing
	// blanks are cut before a final ';' is added. For example "a\n\nb" becomes "a; b;", "a;;"
	// becomes "a;", and "a  " becomes "a;".
	if (body == null) return null;

	int l = body.length();
	StringBuffer b = new StringBuffer(l);

	boolean skip = false;
	boolean quote = false;
	boolean expr = false;
	boolean txt = false;
	int Lchecked = 0;

	for (int i=0; i<l; i++) {
	    char ch = body.charAt(i);

	    if (skip) {
		if (ch != '\n') continue;
		skip = false;
	    }

	    txt = !Character.isWhitespace(ch) && ch != ';';

	    if (!quote && ch == '\\') {
		i++;
	    } else if (ch == '"') {
		quote = !quote;
		b.append(ch);
	    } else if (!quote && ch == '#') {
		skip = true;
	    } else if (ch == '\n') {
		if (expr) {
		    b.append(';');
		    b.append(' ');
		    Lchecked = b.length();
		}
		expr = false;
	    } else if (ch == ';') {
		if (expr) {
		    b.append(ch);
		    Lchecked = b.length();
		}
		expr = false;
	    } else {
		b.append(ch);
		expr = expr || txt;
	    }

	    if (txt) Lchecked = b.length();
	}

	b.setLength(Lchecked);

	// add semicolon if necesary
	if (expr) b.append(';');

	return b.toString();
    }


    /**
     * Static, so they hold the last choices made in any customizer of any instance.
     */
    private static int lastActionType = ACTIONSTOP;	
    static String lastActionScript = null;
    static String lastFixedActionScript = null;

    public static int getLastActionType() {
	return lastActionType;
    }
    /**
     * Returns the fixBody() form of the last script, not the raw text.
     */
    public static String getLastActionScript() {
	return lastFixedActionScript;
    }

    // the action type for this perticular breakpoint
    private int actionType = ACTIONSTOP;

    public int getActionType() {
	return actionType;
    }
    /**
     * Reads the current text of this instance's customizer. It logs and returns null when no
     * customizer was built or the trimmed text is empty; otherwise it returns the fixBody()
     * result.
     */
    public String getActionScript() {
	if (scriptText == null) {
	    TopManager.getDefault().getErrorManager().log("No customizer - couldn't get body");
	    return null;
	} else {
	    String body = scriptText.getText().trim();
	    if (body.length() == 0) {
		TopManager.getDefault().getErrorManager().log("Setting action script to null!");
		return null;
	    } else {
	      return fixBody(body); 
	    }
	}
    }    
}

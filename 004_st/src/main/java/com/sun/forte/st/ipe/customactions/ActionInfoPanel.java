/*
 * Builds the wizard page where the user enters a custom action's name, tool tip, icon path and
 * script, and moves those values to and from the wizard's properties. The wizard calls
 * readSettings to fill the fields and storeSettings to copy them back. Edits to the name or script
 * notify the registered change listeners, which then ask isValid whether both are filled.
 */
package com.sun.forte.st.ipe.customactions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/* First page of the custom action wizard: the action's name, tool tip, icon
   and the dbx commands it runs (WizardData_name, _tooltip, _iconpath,
   _script).  The page is a panel of its own, because a JPanel's isValid()
   is its layout state, not the page's. */

public class ActionInfoPanel implements WizardDescriptor.Panel, DocumentListener {
    private final JPanel panel = new JPanel();
    private final JTextField name = new JTextField(20);
    private final JTextField tooltip = new JTextField(20);
    private final JTextField iconpath = new JTextField(20);
    private final JTextArea script = new JTextArea(5, 30);
    private final Vector listeners = new Vector();

    /** Icons given by a path starting here are resources of the module, others are files. */
    public static String getIconPath() {
	return "com/sun/forte/st/ipe/icons/"; // NOI18N
    }

    /**
     * Lays out four label rows, 0 to 3, and listens only to the name and script documents, because
     * those are the only fields isValid looks at.
     */
    ActionInfoPanel() {
	panel.setName(ABundle.getText("LBL_ActionPanel")); // NOI18N
	panel.setLayout(new GridBagLayout());
	row(0, ABundle.getText("LBL_ActionName"), name); // NOI18N
	row(1, ABundle.getText("LBL_ActionTooltip"), tooltip); // NOI18N
	JPanel icon = new JPanel(new BorderLayout());
	icon.add(iconpath, BorderLayout.CENTER);
	JButton browse = new JButton(ABundle.getText("LBL_Browse")); // NOI18N
	browse.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		IconChooser ch = new IconChooser();
		// A cancelled dialog leaves the path as it was; an approved one with no selected file
		// clears it.
		if (ch.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
		    File f = ch.getSelectedFile();
		    iconpath.setText(f == null ? "" : f.getPath()); // NOI18N
		}
	    }
	});
	icon.add(browse, BorderLayout.EAST);
	row(2, ABundle.getText("LBL_ActionIcon"), icon); // NOI18N
	row(3, ABundle.getText("LBL_ActionScript"), new JScrollPane(script)); // NOI18N
	name.getDocument().addDocumentListener(this);
	script.getDocument().addDocumentListener(this);
    }

    /**
     * Puts the label in the first column and the component in column 1, where it fills its cell
     * and takes all extra width through weightx 1.0.
     */
    private void row(int y, String label, Component c) {
	GridBagConstraints gc = new GridBagConstraints();
	gc.gridy = y;
	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.insets = new Insets(2, 2, 2, 5);
	panel.add(new JLabel(label), gc);
	gc = new GridBagConstraints();
	gc.gridx = 1;
	gc.gridy = y;
	gc.fill = GridBagConstraints.BOTH;
	gc.weightx = 1.0;
	panel.add(c, gc);
    }

    public Component getComponent() {
	return panel;
    }

    public HelpCtx getHelp() {
	return HelpCtx.DEFAULT_HELP;
    }

    public void readSettings(Object settings) {
	WizardDescriptor wd = (WizardDescriptor) settings;
	set(name, wd.getProperty("WizardData_name")); // NOI18N
	set(tooltip, wd.getProperty("WizardData_tooltip")); // NOI18N
	set(iconpath, wd.getProperty("WizardData_iconpath")); // NOI18N
	Object s = wd.getProperty("WizardData_script"); // NOI18N
	if (s != null) {
	    script.setText((String) s);
	}
    }

    /**
     * A null value, such as a property the wizard has not stored yet, leaves the field's text
     * unchanged.
     */
    private static void set(JTextField f, Object v) {
	if (v != null) {
	    f.setText((String) v);
	}
    }

    public void storeSettings(Object settings) {
	WizardDescriptor wd = (WizardDescriptor) settings;
	// The single-line fields are stored trimmed, so " go " becomes "go"; the script is stored as
	// typed, keeping its line breaks and spacing.
	wd.putProperty("WizardData_name", name.getText().trim()); // NOI18N
	wd.putProperty("WizardData_tooltip", tooltip.getText().trim()); // NOI18N
	wd.putProperty("WizardData_iconpath", iconpath.getText().trim()); // NOI18N
	wd.putProperty("WizardData_script", script.getText()); // NOI18N
    }

    /** A name and a script are needed. */
    public boolean isValid() {
	// A name or script of only spaces counts as empty, so "   " keeps the page invalid.
	return name.getText().trim().length() > 0 && script.getText().trim().length() > 0;
    }

    public void addChangeListener(ChangeListener l) {
	listeners.addElement(l);
    }

    public void removeChangeListener(ChangeListener l) {
	listeners.removeElement(l);
    }

    private void changed() {
	ChangeEvent e = new ChangeEvent(this);
	// Listeners are called on a copy, so a listener that adds or removes listeners while being
	// notified does not disturb the loop.
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++) {
	    ((ChangeListener) v.elementAt(i)).stateChanged(e);
	}
    }

    /**
     * Every insert or removal in the name or script fires, so the wizard rechecks isValid on each
     * keystroke.
     */
    public void insertUpdate(DocumentEvent e) { changed(); }
    public void removeUpdate(DocumentEvent e) { changed(); }
    public void changedUpdate(DocumentEvent e) { changed(); }
}

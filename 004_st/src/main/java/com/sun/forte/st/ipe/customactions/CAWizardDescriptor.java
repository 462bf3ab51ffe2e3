package com.sun.forte.st.ipe.customactions;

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

import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/* The custom action wizard: first the action (name, tool tip, icon, dbx
   script: WizardData_name, _tooltip, _iconpath, _script), then the menu and
   the toolbar folder to put it in (WizardData_menuFolder,
   WizardData_toolbarFolder; SelectFolderPanel). */

public class CAWizardDescriptor extends WizardDescriptor {

    public CAWizardDescriptor() {
	// The pages in order: action info, then the menu folder, then the toolbar folder. Each folder
	// page stores its choice under the property key it is given. The menu and toolbar folders are
	// looked up when the wizard is made.
	super(new WizardDescriptor.ArrayIterator(new WizardDescriptor.Panel[] {
	    new ActionInfoPanel(),
	    new SelectFolderPanel(ABundle.getText("LBL_menuLabel"), ABundle.getText("HINT_menuFolder"), // NOI18N
		TopManager.getDefault().getPlaces().folders().menus().getNodeDelegate(),
		true, "WizardData_menuFolder"), // NOI18N
	    new SelectFolderPanel(ABundle.getText("LBL_toolbarLabel"), ABundle.getText("HINT_toolbarFolder"), // NOI18N
		TopManager.getDefault().getPlaces().folders().toolbars().getNodeDelegate(),
		false, "WizardData_toolbarFolder") // NOI18N
	}));
	setTitle(ABundle.getText("LBL_CAWizardAction")); // NOI18N
    }
}

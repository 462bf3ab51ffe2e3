package com.sun.forte.st.ipe.mfgen;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/* Base of the makefile wizard's pages: each works on the wizard's
   MakefileData; texts come from this package's bundle. */

public class MakefileWizardPanel extends JPanel implements WizardDescriptor.Panel {
    private final MakefileWizard wizard;
    private final Vector listeners = new Vector();
    private String subTitle;

    public MakefileWizardPanel(MakefileWizard wizard) {
	this.wizard = wizard;
    }

    protected String getString(String key) {
	return NbBundle.getMessage(MakefileWizardPanel.class, key);
    }

    protected void setSubTitle(String title) {
	subTitle = title;
	setName(title);
    }

    public String getSubTitle() {
	return subTitle;
    }

    protected MakefileData getMakefileData() {
	return wizard.getMakefileData();
    }

    protected MakefileWizard getWizard() {
	return wizard;
    }

    public Component getComponent() {
	return this;
    }

    public HelpCtx getHelp() {
	return new HelpCtx("Building_makefile_wizard"); // NOI18N
    }

    public void readSettings(Object settings) {
    }

    public void storeSettings(Object settings) {
    }

    public boolean isValid() {
	return true;
    }

    public void addChangeListener(ChangeListener l) {
	listeners.addElement(l);
    }

    public void removeChangeListener(ChangeListener l) {
	listeners.removeElement(l);
    }

    protected void fireChange() {
	ChangeEvent e = new ChangeEvent(this);
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++) {
	    ((ChangeListener) v.elementAt(i)).stateChanged(e);
	}
    }
}

package com.sun.forte.st.ipe.mfgen;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

/* Base of the makefile wizard's pages: each works on the wizard's
   MakefileData; texts come from this package's bundle.  The wizard shows a
   page through a step of its own (MakefileWizard.Step), which asks it
   readPage(), isPageValid() and storePage(). */

public class MakefileWizardPanel extends JPanel {
    private final MakefileWizard wizard;
    /**
     * Listeners are kept in registration order and notified in that order; the same listener added
     * twice is notified twice.
     */
    private final Vector listeners = new Vector();
    private String subTitle;

    public MakefileWizardPanel(MakefileWizard wizard) {
	this.wizard = wizard;
    }

    /**
     * The key is looked up in this package's bundle, whichever subclass asks.
     */
    protected String getString(String key) {
	return NbBundle.getMessage(MakefileWizardPanel.class, key);
    }

    /**
     * The subtitle and the component name are always set together.
     */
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

    /** Fills the page from the makefile data when it is shown. */
    public void readPage() {
    }

    /** Writes the page to the makefile data when it is left. */
    public void storePage() {
    }

    /** True if the wizard may go on from this page. */
    public boolean isPageValid() {
	// This default lets the wizard go on at any time. A page that checks its input must call
	// fireChange whenever the answer may change.
	return true;
    }

    public void addChangeListener(ChangeListener l) {
	listeners.addElement(l);
    }

    public void removeChangeListener(ChangeListener l) {
	listeners.removeElement(l);
    }

    /** Tells the wizard that the page's validity may have changed. */
    protected void fireChange() {
	ChangeEvent e = new ChangeEvent(this);
	// The loop runs over a copy, so a listener may add or remove listeners while the event is
	// fired.
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++) {
	    ((ChangeListener) v.elementAt(i)).stateChanged(e);
	}
    }
}

package com.sun.forte4j.genericgenerator;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * A panel of a generated wizard: a Swing panel that edits one metadata bean (its panel data)
 * for the wizard that holds it (its user context), telling its change listeners when its
 * state changes.
 */
public abstract class GenericGeneratorWizardPanel extends JPanel implements WizardDescriptor.Panel {

    /** The trace of this panel. */
    protected GenericGeneratorContextManager ctx = GenericGeneratorContextManager.newContextManager(this);
    /** The wizard this panel works for. */
    protected Object userCtx;
    /** The metadata bean this panel edits. */
    protected Object panelData;

    private Vector listeners = new Vector();

    public void setUserCtx(Object userCtx) {
	this.userCtx = userCtx;
    }

    public Object getUserCtx() {
	return userCtx;
    }

    public void setPanelData(Object panelData) {
	this.panelData = panelData;
    }

    public Object getPanelData() {
	return panelData;
    }

    /**
     * The wizard shows this JPanel itself as the panel's component.
     */
    public java.awt.Component getComponent() {
	return this;
    }

    public HelpCtx getHelp() {
	return HelpCtx.DEFAULT_HELP;
    }

    public void addChangeListener(ChangeListener l) {
	// Adding the same listener twice registers it once, so it gets one event for each fire.
	if (!listeners.contains(l))
	    listeners.addElement(l);
    }

    public void removeChangeListener(ChangeListener l) {
	listeners.removeElement(l);
    }

    /** Tells the listeners (the wizard) that the panel's state, e.g. its validity, changed. */
    public void fireStateChanged() {
	// All listeners share one event, whose source is this panel.
	ChangeEvent ev = new ChangeEvent(this);
	// Copying to an array first lets a listener add or remove listeners inside stateChanged
	// without disturbing this loop; such changes apply from the next fire.
	Object[] ls = listeners.toArray();
	for (int i = 0; i < ls.length; i++)
	    ((ChangeListener) ls[i]).stateChanged(ev);
    }
}

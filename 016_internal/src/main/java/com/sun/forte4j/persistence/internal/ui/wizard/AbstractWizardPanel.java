package com.sun.forte4j.persistence.internal.ui.wizard;

import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public abstract class AbstractWizardPanel extends JPanel
	implements WizardDescriptor.Panel {
	

	public static final String WP_CONTENT_SEL_INDEX  = "WizardPanel_contentSelectedIndex";
	public static final String WP_HELP_URL  = "WizardPanel_helpURL";
	
	protected ChangeListener changeListener;
	protected transient ChangeEvent changeEvent;

	protected AbstractWizard wizard = null;
	protected ResourceManager res = null;
	
	/** Creates new form AbstractWizardPanel */
	public AbstractWizardPanel () {
	}
	
	/**
	 * Without a wizard reference, as with the no-argument constructor, the field stays null.
	 */
	public AbstractWizardPanel(AbstractWizard wizard) {
    	this.wizard = wizard;    	
	}
	

	
	/**
	 * The GUI is built before wizard properties are set, so initWizardProperties may read
	 * components created in initGUI.
	 */
	protected void init() throws Exception {
    	initGUI();
    	initWizardProperties();
    }    					

	protected abstract void initGUI() throws Exception;	
	
	protected void initWizardProperties() throws Exception {}

	public void addChangeListener(ChangeListener listener) {
	// listenerList keeps class and listener as a pair.
	listenerList.add(ChangeListener.class , listener);
}

	/**
	 * Used to return the wizard validity status.
	 * This method returns true by default, but can be overridden by subclasses for wizard validation.
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * Used to return the contained UI component.
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * Used to return help resource identifier of the wizard panel visual.
	 */
	public HelpCtx getHelp() {
		return HelpUtils.getHelpCtx(this);
	}

	public void readSettings(Object settings) {
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class , listener);
}

	public void storeSettings(Object settings) {
	}

	/**
	 * return help context
	 * use this method for returning help context
	 */
	public HelpCtx getHelpCtx() {
		return HelpUtils.getHelpCtx(this);
	}

	/**
	 * Fires a ChangeEvent to inform all listeners that something has changed in the wizard panel.
	 */
	public void fireChange() {
	Object [] arr = listenerList.getListenerList();
	// The listener list alternates class and listener, so stepping back by two from the end visits
	// each pair, newest first.
	for (int i = arr.length-2; i>=0; i-=2) {
		if (arr[i] == ChangeListener.class) {
			// One event object is created lazily and reused for every later notification, since
			// its only state is the source panel.
			if (changeEvent == null) changeEvent = new ChangeEvent(this);
			((ChangeListener)arr[i+1]).stateChanged(changeEvent);
		}
	}
}    


	public String getTitle() {
		// The wizard names each step from this title, so an empty title leaves the step unnamed.
		return "";
	}
}

package com.sun.forte4j.j2ee.ejb.wizard;

import javax.swing.JComponent;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * Base class for creating new basic (bmp/cmp) entity EJB wizard.
 */

public abstract class CreateEntityEJBWizard extends GenericEJBWizard {

    protected transient CreateEJBWizardState wizState;
    protected transient WizardDescriptor.Panel[] wizardPanels;
    
    // Wizard state and step path identifiers
    public static final Object BMP = new Object[0];
    public static final Object TABLE = new Object[0];
    public static final Object MANUAL = new Object[0];
    public static final Object EXISTING = new Object[0];
    public static final Object DEFAULT = new Object[0];
       
    /**
     * Returns an index into the panel array for the current position, which may skip panels
     * depending on the chosen path.
     */
    protected abstract int getPanelIndex();
    protected abstract String[] getEntitySteps();
    protected abstract String getPanelClass(int i);
  
    public WizardDescriptor.Panel current() {
        int wizardPanelIndex = getPanelIndex();

	// create wizard panel if null
	if (wizardPanels[wizardPanelIndex] == null) {
	    // Panels are built on first visit and then kept, so revisiting a step preserves its input.
	    wizardPanels[wizardPanelIndex] = createWizardPanel(getPanelClass(wizardPanelIndex));
	}

	// getCurrentPosition is 1-based, so it is reduced by one to index the steps array; e.g. the
	// second panel selects steps[1].
	JComponent c = ((JComponent) wizardPanels[wizardPanelIndex].getComponent());
    // Show steps on the left side with the image on the background
	c.putClientProperty ("WizardPanel_contentData",
	    getEntitySteps());
    // Turn on subtitle creation on each step
	c.putClientProperty ("WizardPanel_contentSelectedIndex", new Integer(getCurrentPosition() - 1));
    // Make step info accessible
    c.getAccessibleContext().setAccessibleDescription(getEntitySteps()[getCurrentPosition() - 1]);
	return wizardPanels[wizardPanelIndex];
    }
    
    protected CreateEJBWizardState getWizardState() {
	return wizState;
    }

    protected abstract String getNameKey();
    
    public String name() {
	// The title message receives the 1-based position and the total panel count, e.g. "2 of 4".
	return NbBundle.getMessage(CreateEntityEJBWizard.class, getNameKey(), new Integer(getCurrentPosition()), new Integer(getTotalPanels()));
    }

    protected void uninitialize() {
        wizState = null;
        wizardPanels = null;
    }

}

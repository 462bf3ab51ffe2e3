/*
 * Runs a fixed two-panel wizard for message driven beans, with no alternative paths. The position
 * maps straight to the panel index, and each panel is created on first display and given the step
 * labels. initialize creates the state with a helper under the CMT key and builds the props panel,
 * which must happen before current or name is called.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import javax.swing.JComponent;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * Wizard for creating message driven beans.
 */

public class CreateMDEJBWizard extends GenericEJBWizard implements JavaClassGenerator.Host {

    /**
     * Set in initialize and set to null in uninitialize.
     */
    private transient CreateEJBWizardState wizState;

    /**
     * Has one slot per panel class; slot 0 is filled in initialize and slot 1 is filled lazily.
     */
    private transient WizardDescriptor.Panel[] wizardPanels;

    // Wizard Panel Classes
    private static final String[] wizardPanelClasses = {
	"com.sun.forte4j.j2ee.ejb.wizard.CreateEJBPropsPanel",
	"com.sun.forte4j.j2ee.ejb.wizard.CreateEJBClassesPanel",
	};

    // Wizard Content Panel Displays
    private static final String PROPS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_MDNameAndProps"));
    private static final String CLASSES_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_BeanClassFile"));

    // Panel/Data mappings
    private static final String[] MESSAGE_DRIVEN_STEPS = { PROPS_STEP, CLASSES_STEP };

    /**
     * A new instance is returned on each call.
     */
    public static CreateMDEJBWizard singleton() {
        return new CreateMDEJBWizard();
    }

    protected CreateEJBWizardState getWizardState() {
        return wizState;
    }

    /**
     * This is always 2, the length of wizardPanelClasses.
     */
    protected int getTotalPanels() {
	return wizardPanels.length;
    }

    /**
     * The panel index is the current index, and position minus one selects the step label, so
     * position 1 shows PROPS_STEP.
     */
    public WizardDescriptor.Panel current() {
	// create wizard panel if null
	if (wizardPanels[getCurrentPanelIndex()] == null) {
	    wizardPanels[getCurrentPanelIndex()] = createWizardPanel(wizardPanelClasses[getCurrentPanelIndex()]);
	}

	JComponent c = ((JComponent) wizardPanels[getCurrentPanelIndex()].getComponent());
    // Show steps on the left side with the image on the background
	c.putClientProperty ("WizardPanel_contentData",
	    MESSAGE_DRIVEN_STEPS);
    // Turn on subtitle creation on each step
	c.putClientProperty ("WizardPanel_contentSelectedIndex", new Integer(getCurrentPosition() - 1));
    // Make step info accessible
    c.getAccessibleContext().setAccessibleDescription(MESSAGE_DRIVEN_STEPS[getCurrentPosition() - 1]);
	return wizardPanels[getCurrentPanelIndex()];
    }

    public String name() {
	// Formats the title with the position and total, for example 1 and 2 on the first panel.
	return NbBundle.getMessage(WizardUtils.class, "LBL_MDEJBWizardTitle", new Integer(getCurrentPosition()), new Integer(getTotalPanels()));
    }

    protected void initialize() {
        // Only the CMT helper is created, so getCurrentKey resolves to that key.
        wizState = new CreateEJBWizardState(2, "MessageDriven");
        wizState.setCurrentHelper(wizState.getHelper(CMT));
      	wizardPanels = new WizardDescriptor.Panel[wizardPanelClasses.length];
        wizardPanels[0] = new CreateEJBPropsPanel(wizState);
    }

    /**
     * Unlike the CMP wizard, there are no database connections to close here.
     */
    public void uninitialize() {
        wizardPanels = null;
        wizState = null;
    }

    protected JavaClassGenerator getJavaClassGenerator(CreateEJBWizardHelper h) {
	return new JavaClassGenerator(h, this);
    }

    public void accept(JavaClassGenerator.WizardIteratorVisitor visitor) {
	visitor.visit(this);
    }

}

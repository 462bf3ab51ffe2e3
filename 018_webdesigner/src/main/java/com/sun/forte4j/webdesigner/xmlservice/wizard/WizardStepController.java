package com.sun.forte4j.webdesigner.xmlservice.wizard;

/** 
 *
 * Sets the wizard's panels and steps and reports the current step.
 */
public interface WizardStepController {
    
    /**
     * The bitmask selects which wizard buttons apply to the panels and steps being set.
     */
    public void setPanelsAndSteps (int buttonBitmask);
    
    /**
     * Name of the step the wizard is on.
     */
    public String getCurrentStepName ();
    
}

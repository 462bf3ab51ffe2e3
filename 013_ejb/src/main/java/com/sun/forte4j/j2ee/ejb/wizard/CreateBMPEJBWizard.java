/*
 * Defines the wizard for BMP entity EJBs as a subclass of the entity wizard, supplying its two
 * panel class names, its step labels and its title key through overridden hooks. initialize builds
 * the wizard state with the BMP helper preset and creates the first panel. getTotalPanels reads
 * the panel array, so initialize must have run first. Code generation goes through a
 * JavaClassGenerator that receives this wizard as its host, and accept hands the wizard to a
 * visitor.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
* Wizard Iterator for BMP Entity EJBs
*
*/

public class CreateBMPEJBWizard extends CreateEntityEJBWizard implements JavaClassGenerator.Host
{

    private static final String wizardPanelClasses[] = {
        "com.sun.forte4j.j2ee.ejb.wizard.CreateEJBPropsPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateEJBClassesPanel"
    };

    /**
     * Each step label puts a specific label into the LBL_Specify pattern from the WizardUtils
     * bundle.
     */
    private static final String PROPS_STEP = NbBundle.getMessage(
        WizardUtils.class,
            "LBL_Specify", NbBundle.getMessage(
                WizardUtils.class,
                    "LBL_BMPEntityNameAndProps"));

    private static final String CLASSES_STEP = NbBundle.getMessage(WizardUtils.class,
            "LBL_Specify", NbBundle.getMessage(
                WizardUtils.class,
                    "LBL_Classes"));

    private static final String ENTITY_STEPS[] = { PROPS_STEP, CLASSES_STEP };

    /**
     * Private, so instances come only from create2_0.
     */
    private CreateBMPEJBWizard() {
    }

    public static CreateBMPEJBWizard create2_0() {
        return new CreateBMPEJBWizard();
    }

    protected int getPanelIndex() {
        return getCurrentPanelIndex();
    }

    protected int getTotalPanels() {
        return wizardPanels.length;
    }

    protected String[] getEntitySteps() {
        return ENTITY_STEPS;
    }

    protected String getPanelClass(int i) {
        return wizardPanelClasses[i];
    }

    protected String getNameKey() {
        return "LBL_BMPEntityEJBWizardTitle";
    }

    protected void initialize() {
        wizState = new CreateEJBWizardState(1, "BMPEntity");
        wizState.setCurrentHelper(wizState.getHelper(BMP));
        wizState.getCurrentHelper().setDefaultMembers();
        wizState.getCurrentHelper().setUsePkField(true);
        wizState.getCurrentHelper().setSelectStdJavaClass(true);

        //create step panels
        wizardPanels = new WizardDescriptor.Panel[wizardPanelClasses.length];
        // Only the properties panel is created here; the class name for the classes panel stays
        // available through getPanelClass(1).
        wizardPanels[0] = new CreateEJBPropsPanel(wizState);
    }

    protected JavaClassGenerator getJavaClassGenerator(CreateEJBWizardHelper h) {
        return new JavaClassGenerator(h, this);
    }

    public void accept(JavaClassGenerator.WizardIteratorVisitor visitor) {
        visitor.visit(this);
    }
}

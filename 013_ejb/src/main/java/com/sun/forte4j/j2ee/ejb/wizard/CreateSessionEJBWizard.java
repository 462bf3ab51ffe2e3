package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;

import java.io.IOException;
import java.util.Set;

import javax.swing.JComponent;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;

/**
 *  This is a wizard that collects information about a given session EJB,
 *  generates its java source and its serialized DD templates.
 *
 */
public class CreateSessionEJBWizard extends GenericEJBWizard
    implements JavaClassGenerator.Host
{

    protected transient CreateEJBWizardState wizState;
    protected transient WizardDescriptor.Panel wizardPanels[];

    /**
     * Panel class names, in step order. Index i here matches wizardPanels[i] and SESSION_STEPS[i].
     */
    private static final String wizardPanelClasses[] =
	new String[] {
            "com.sun.forte4j.j2ee.ejb.wizard.CreateEJBPropsPanel",
            "com.sun.forte4j.j2ee.ejb.wizard.CreateEJBClassesPanel"
	};
        
    private static final String PROPS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify",
        NbBundle.getMessage(WizardUtils.class, "LBL_SessionNameAndProps"));
    private static final String CLASSES_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify",
        NbBundle.getMessage(WizardUtils.class, "LBL_Classes"));
	
    /**
     * Must stay in the same order as wizardPanelClasses, because current() picks a step by the
     * panel position.
     */
    private static final String SESSION_STEPS[] = 
        new String[] { PROPS_STEP, CLASSES_STEP };
	
    
    private CreateSessionEJBWizard() {}

    public static CreateSessionEJBWizard	create2_0() { 
	return new CreateSessionEJBWizard();
    }

    public CreateEJBWizardState getWizardState() 
    { 
	return wizState; 
    }
  

    protected int getTotalPanels() 
    { 
	return wizardPanels.length; 
    }


    public WizardDescriptor.Panel current() {
	// Panels are built on first visit. Panel 0 is already built by initialize() with the shared
	// wizState.
	if (wizardPanels[getCurrentPanelIndex()] == null) {
	    wizardPanels[getCurrentPanelIndex()] = createWizardPanel(wizardPanelClasses[getCurrentPanelIndex()]);
	}
        JComponent c = (JComponent) wizardPanels[getCurrentPanelIndex()].getComponent();
        // List of all step names.
        c.putClientProperty("WizardPanel_contentData", SESSION_STEPS);		    // NOI18N
        // Index of the current step.
        c.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(getCurrentPosition() - 1));	// NOI18N
        // Step name.
        c.getAccessibleContext().setAccessibleDescription(SESSION_STEPS[getCurrentPosition() - 1]);
        return wizardPanels[getCurrentPanelIndex()];
    }


    /** 
     * The name here is the title that appears at the top of
     * the wizard panel, and not the step name (which appears to the left side).
     */
    public String name() 
    {
	// Title arguments are the current position and the panel count, for example 1 and 2 on the
	// first panel.
	return NbBundle.getMessage(CreateSessionEJBWizard.class,
	    "LBL_SessionEJBWizardTitle", new Integer(getCurrentPosition()), new Integer(getTotalPanels()));  //NOI18N
    }


    /**
     * After this, current() and getTotalPanels() throw NullPointerException until initialize()
     * runs again.
     */
    protected void uninitialize() 
    { 
	wizardPanels = null;
	wizState = null;
    }

	
    protected void initialize() 
    {
	wizState = new CreateEJBWizardState(0, "Session");	//NOI18N
	wizState.setCurrentHelper(
	    wizState.getHelper(CMT));

	// create array of panels
	wizardPanels = new WizardDescriptor.Panel[wizardPanelClasses.length];

	// set first panel; the rest are set lazily (see current())
	wizardPanels[0] = new CreateEJBPropsPanel(wizState);
    }


    protected JavaClassGenerator getJavaClassGenerator(CreateEJBWizardHelper h) 
    {
	return new JavaClassGenerator(h, this);
    }


    public void accept(JavaClassGenerator.WizardIteratorVisitor visitor) 
    {
	visitor.visit(this);
    }


    /**
     * Java classes are generated first, then the deployment-descriptor object is added to the same
     * set. That set must therefore accept additions.
     */
    public Set instantiateNoGUI(TemplateWizard wiz) throws IOException
    {

	CreateEJBWizardHelper wizHelper = getWizardState().getCurrentHelper();
	JavaClassGenerator javaGen = getJavaClassGenerator(wizHelper);
	Set dataObjs = javaGen.createJavaClasses();
	EJBeanDataObject template = (EJBeanDataObject)wiz.getTemplate();
	dataObjs.add(template.createFromWizard(wizHelper));
	return dataObjs;
    }

}

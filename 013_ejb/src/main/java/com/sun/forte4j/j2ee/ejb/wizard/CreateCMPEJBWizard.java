/*
 * Drives a CMP entity bean wizard whose panel order depends on which helper is current in the
 * shared wizard state. Each helper key maps to a path of indices into the panel class list and to
 * a parallel list of step labels. getPanelIndex reloads the path for the current key and turns the
 * position into a panel index, which the base class uses to build panels lazily. initialize must
 * run before any navigation, and uninitialize closes the database connections of the DBCONN helper
 * before the shared state is dropped.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import java.util.HashMap;
import java.util.Map;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * Wizard for creating CMP entity beans.
 */

public class CreateCMPEJBWizard extends CreateEntityEJBWizard
                                implements JavaClassGenerator.Host {

    // Wizard state
    public static final Object DBCONN = new Object[0];
    /**
     * These keys, like DBCONN, are distinct empty arrays; arrays keep identity equals and
     * hashCode, so each one is a separate key in paths, wizSteps and the state's helper map.
     */
    public static final Object DBSCHEMA = new Object[0];
    public static final Object NEWFIELDS = new Object[0];
    public static final Object CLASS1X = new Object[0];
    public static final Object CLASS2X = new Object[0];

    // index of the bean class panel within the wizard panel class list
    private static final int BEANCLASS_IDX = 3;

    // Wizard Panel Classes
    private static final String[] wizardPanelClasses = {
	"com.sun.forte4j.j2ee.ejb.wizard.CreateEJBPropsPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBDbConnPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBDbSchemaPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBBeanClassPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBFieldMapPanel",
        "com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBNewFieldsPanel",
	"com.sun.forte4j.j2ee.ejb.wizard.CreateEJBClassesPanel"
    };

    // "current" path of panel indices
    private transient int[] currentPath;
  
    /**
     * Maps each key to an array of indices into wizardPanelClasses; it is filled in initialize and
     * set to null in uninitialize.
     */
    private transient Map paths; // for back/forward path storage

    // path definitions
    private static final int[] DBCONN_PATH = { 0, 1, 4, 6 };
    /**
     * The two database paths differ only in their source panel (1 or 2), and both share the props,
     * field map and classes panels.
     */
    private static final int[] DBSCHEMA_PATH = { 0, 2, 4, 6 };
    /**
     * This path skips every source panel, so getTotalPanels gives 3 while it is active.
     */
    private static final int[] NEWFIELDS_PATH = { 0, 5, 6 };
    /**
     * Only the two class paths contain index 3, so the bean class check in nextPanel can only
     * trigger on them.
     */
    private static final int[] CLASS1X_PATH = { 0, 3, 5, 6 };
    private static final int[] CLASS2X_PATH = { 0, 3, 5, 6 };

    // Wizard Content Panel Displays
    private static final String PROPS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_CMPEntityNameAndProps"));
    /**
     * Labels are built once at class load by formatting LBL_Specify around an inner label;
     * MOD_FIELDS_STEP below is used without that wrapper.
     */
    private static final String CLASSES_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_Classes"));
    private static final String ADDITIONAL_CLASSES_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_AdditionalClasses"));
    private static final String SOURCE_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_Source"));
    private static final String BEAN_CLASS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_BeanClass"));
    private static final String MOD_FIELDS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_ModifyFields");
    private static final String NEWFIELDS_STEP = NbBundle.getMessage(WizardUtils.class, "LBL_Specify", NbBundle.getMessage(WizardUtils.class, "LBL_CMPFields"));

    // Panel/Data mappings
    private static final String[] TABLE_STEPS = { PROPS_STEP, SOURCE_STEP, MOD_FIELDS_STEP, CLASSES_STEP };
    /**
     * Each step array must match the length of its paths, since current() indexes it with position
     * minus one; TABLE_STEPS and BEAN_CLASS_STEPS have four entries and NEWFIELDS_STEPS has three.
     */
    private static final String[] BEAN_CLASS_STEPS = { PROPS_STEP, BEAN_CLASS_STEP, NEWFIELDS_STEP, ADDITIONAL_CLASSES_STEP };
    private static final String[] NEWFIELDS_STEPS = { PROPS_STEP, NEWFIELDS_STEP, CLASSES_STEP };

    /**
     * Maps each key to its step labels, so the side list changes whenever the current helper
     * changes.
     */
    private transient Map wizSteps; // to keep track of steps for each path

    /**
     * Instances are obtained through create2_0.
     */
    private CreateCMPEJBWizard() {
    }
    
    public static CreateCMPEJBWizard create2_0() {
        return new CreateCMPEJBWizard();
    }

    /**
     * The path is reloaded on every call, so a panel that switches the current helper also
     * switches the path; for example, key NEWFIELDS at index 1 gives NEWFIELDS_PATH[1] = 5, the
     * new fields panel.
     */
    protected int getPanelIndex() {
        currentPath = (int[])paths.get(wizState.getCurrentKey());
	return currentPath[getCurrentPanelIndex()];
    }

    /**
     * This reflects the path last loaded by getPanelIndex, or DBCONN_PATH right after initialize.
     */
    protected int getTotalPanels() {
	return currentPath.length;
    }

    protected String[] getEntitySteps() {
        return (String[])wizSteps.get(wizState.getCurrentKey());
    }

    protected String getPanelClass(int i) {
	return wizardPanelClasses[i];
    }

    protected String getNameKey() {
        return "LBL_CMPEntityEJBWizardTitle";
    }

    /**
     * The connections are closed first because super.uninitialize sets wizState to null; DBCONN's
     * helper already exists from initialize.
     */
    protected void uninitialize() {
        wizState.getHelper(DBCONN).closeDbConnections();
        super.uninitialize();
	currentPath = null;
        paths = null;
    }

    /**
     * The DBCONN helper becomes current first, so the initial key agrees with currentPath =
     * DBCONN_PATH.
     */
    protected void initialize() {
        wizState= new CreateEJBWizardState(1, 
                                           "CMPEntity");
        // No helper is current yet, so this first helper copies no package or name; helpers
        // created later copy them from the current one.
        wizState.setCurrentHelper(wizState.getHelper(DBCONN));
        wizState.getCurrentHelper().setTransactionType(
	               0);
        wizState.getCurrentHelper().setDefaultMembers();
	wizState.getCurrentHelper().setUsePkField(true);
      	// The array covers all seven classes, so any index from any path addresses it directly;
      	// only panel 0 is built here, and current() creates the rest on demand.
      	wizardPanels = new WizardDescriptor.Panel[wizardPanelClasses.length];
        wizardPanels[0] = new CreateEJBPropsPanel(wizState);
        currentPath = DBCONN_PATH;
        paths = new HashMap(3);
        paths.put(DBCONN, DBCONN_PATH);
        paths.put(DBSCHEMA, DBSCHEMA_PATH);
        paths.put(NEWFIELDS, NEWFIELDS_PATH);
        paths.put(CLASS1X, CLASS1X_PATH);
        paths.put(CLASS2X, CLASS2X_PATH);
        wizSteps = new HashMap(3);
        wizSteps.put(DBCONN, TABLE_STEPS);
        wizSteps.put(DBSCHEMA, TABLE_STEPS);
        wizSteps.put(NEWFIELDS, NEWFIELDS_STEPS);
        wizSteps.put(CLASS1X, BEAN_CLASS_STEPS);
        wizSteps.put(CLASS2X, BEAN_CLASS_STEPS);
    }

    protected JavaClassGenerator getJavaClassGenerator(CreateEJBWizardHelper h) {
	return new JavaClassGenerator(h, this);
    }

    /**
     * Double dispatch: the visitor receives this CMP wizard as its concrete type.
     */
    public void accept(JavaClassGenerator.WizardIteratorVisitor visitor) {
	visitor.visit(this);
    }

    /**
     * Moves to the next panel, staying on the bean class panel unless
     * it accepts the given bean class.
     */
    public void nextPanel() {
        // On the bean class panel, the move forward depends on useBeanClass; returning early
        // leaves the position unchanged.
        int idx = currentPath[getCurrentPanelIndex()];
        if (idx == BEANCLASS_IDX) {
            CreateCMPEJBBeanClassPanel p = 
                (CreateCMPEJBBeanClassPanel)wizardPanels[idx];
            if (!p.useBeanClass())
                return;
        }
        super.nextPanel();
    }

}

package com.sun.forte4j.genericgenerator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.WizardDescriptor;

/**
 * The generated part of a wizard: its panels, their names and the metadata bean (a schema2beans
 * bean of the class getGeneratedMetadataClass) that the panels fill in.
 */
public abstract class GenericGeneratorWizardIterator {

    /** The trace of this wizard. */
    protected GenericGeneratorContextManager ctx = GenericGeneratorContextManager.newContextManager(this);
    /** The metadata bean of the wizard. */
    protected Object wizardData;

    public abstract WizardDescriptor.Panel[] getGeneratedWizardPanels();

    public abstract String[] getGeneratedPanelNames();

    public abstract Class getGeneratedMetadataClass();

    /** Starts the wizard on metadata; null starts it on a new empty bean of the metadata class. */
    public void setInitialMetadata(Object metadata) {
	if (metadata == null) {
	    try {
		// newInstance needs an accessible no-argument constructor; any failure becomes an
		// IllegalStateException that keeps only the original's text.
		metadata = getGeneratedMetadataClass().newInstance();
	    } catch (Exception e) {
		throw new IllegalStateException(e.toString());
	    }
	}
	wizardData = metadata;
    }

    public BaseBean getMetadata() {
	// Returns null before setInitialMetadata runs, and throws ClassCastException if the metadata
	// given was not a BaseBean.
	return (BaseBean) wizardData;
    }
}

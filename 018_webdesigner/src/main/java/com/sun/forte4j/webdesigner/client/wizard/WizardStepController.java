package com.sun.forte4j.webdesigner.client.wizard;

import org.netbeans.modules.schema2beans.BaseBean;

/*
 * This interface allows to share information between wizard panels.
 */

public interface WizardStepController {

	/**
	 * Takes the source code chosen on the first panel: 1, 2 or 3.
	 */
	void	setPanelsAndSteps(int serverType);
	String	getCurrentStepName();

	CreateWebServiceClientWizardHelper	getWizardHelper();
	BaseBean						getMetaData();


}

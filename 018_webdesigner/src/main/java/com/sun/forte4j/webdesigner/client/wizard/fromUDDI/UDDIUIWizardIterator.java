/*
 * Builds the page list for a wizard that creates a web service client from a UDDI registry query.
 * getGeneratedWizardPanels makes sure the wizard metadata exists, fills in any missing child beans
 * of the NewWebServiceClient, and hands each panel its own bean, so the panels edit shared state
 * held in one metadata object. getGeneratedPanelNames returns titles in the same order as the
 * panel array. getGeneratedMetadataClass names NewWebServiceClient, the type that wizardData is
 * cast to throughout.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

import com.sun.forte4j.genericgenerator.GenericGeneratorWizardIterator;
import com.sun.forte4j.genericgenerator.GenericGeneratorWizardPanel;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.NewWebServiceClient;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.QueryParameters;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.QueryResults;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.ServiceInterface;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.UDDIRegistry;

import org.openide.WizardDescriptor;

public class UDDIUIWizardIterator 
	extends GenericGeneratorWizardIterator
{
	/**
	 * Only way to get an instance, since the constructor is private.
	 */
	public static UDDIUIWizardIterator createWizard()
	{
		return new UDDIUIWizardIterator();
	}

	private UDDIUIWizardIterator()
	{
		super.ctx.logEntry("UDDIUIWizardIterator", 257);
	}

	public WizardDescriptor.Panel[] getGeneratedWizardPanels()
	{
		super.ctx.logEntry("UDDIUIWizardIterator.getGeneratedWizardPanels");

		// Every cast below dereferences wizardData, so the metadata is set up first when none has
		// been supplied.
		if (super.wizardData == null)
		{
			setInitialMetadata(null);
		}

		// The first slot is left to the generic name panel
		WizardDescriptor.Panel[] panels = { null,
						    new CreateWSClientUDDISelectRegistryPanel(),
						    new CreateWSClientUDDIEnterQueryPanel(),
						    new CreateWSClientUDDISelectTModelPanel() };


		 // A missing bean is created, but an existing one is kept, so calling this again reuses
		 // values already entered rather than resetting them; each panel then gets a non-null
		 // bean.
		 if (((NewWebServiceClient)this.wizardData).getUDDIRegistry() == null)
		    ((NewWebServiceClient)this.wizardData).setUDDIRegistry(new UDDIRegistry());
		 ((GenericGeneratorWizardPanel)panels[1]).setPanelData(((NewWebServiceClient)this.wizardData).getUDDIRegistry());


		 if (((NewWebServiceClient)this.wizardData).getQueryParameters() == null)
		    ((NewWebServiceClient)this.wizardData).setQueryParameters(new QueryParameters());
		 ((GenericGeneratorWizardPanel)panels[2]).setPanelData(((NewWebServiceClient)this.wizardData).getQueryParameters());


		 // QueryResults is created when missing but is not passed to any panel in this method.
		 if (((NewWebServiceClient)this.wizardData).getQueryResults() == null)
		    ((NewWebServiceClient)this.wizardData).setQueryResults(new QueryResults());

		
		 if (((NewWebServiceClient)this.wizardData).getServiceInterface() == null)
		    ((NewWebServiceClient)this.wizardData).setServiceInterface(new ServiceInterface());
		 ((GenericGeneratorWizardPanel)panels[3]).setPanelData(((NewWebServiceClient)this.wizardData).getServiceInterface());

		super.ctx.logExit(panels);

		return panels;
	}

	public String[] getGeneratedPanelNames()
	{
		super.ctx.logEntry("UDDIUIWizardIterator.getGeneratedPanelNames");

		// Order must match the panels array: "Choose Name" titles the null slot 0 and the other
		// three title panels 1 to 3.
		String[] names = { "Choose Name",
				   "Select a UDDI Registry",
				   "Enter Query",
				   "Select a Service Interface (tModel)" };

		super.ctx.logExit(names);

		return names;
	}

	
	public Class getGeneratedMetadataClass()
	{
		return NewWebServiceClient.class;
	}

	
}

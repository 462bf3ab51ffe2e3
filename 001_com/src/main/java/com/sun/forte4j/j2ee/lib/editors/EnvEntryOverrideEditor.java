package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;

import org.openide.util.NbBundle;

/** Property editor for env-entry overrides. It paints a summary of the
 *  number of entries and provides a custom editor for them.
 */

public class EnvEntryOverrideEditor extends EJBMPropertyEditorSupport
{
	/** This method is supposed to be overridden by subclasses in order
	 *  to supply the string which is to be painted.
	 */
	protected String getPaintableString () 
	{
		EnvEntryOverrideData		data = getData();
		
		// A value that is neither a wrapper nor a DataValueSet gives null and is painted like an
		// empty list.
		if ((data == null) || (data.size() == 0))
		{
			return NbBundle.getMessage(getClass(), "EEO_NoEnvEntries");
		} 
		
		if (data.size() == 1)
		{
			return NbBundle.getMessage(getClass(), "EEO_OneEnvEntry");
		}
		
		// The count is passed as a string so MessageFormat does not apply number formatting such
		// as grouping ("1,000").
		return MessageFormat.format(NbBundle.getMessage(getClass(), "EEO_MultiEnvEntries"),
			new Object[] { Integer.toString(data.size()) });
	}
	
	/** Provide the editor component.
	 */
	public Component getCustomEditor() 
	{
		return new EnvEntryOverridePanel(getData());
	}
	
	/** Check to see if there are env-entry's. No point in providing
	 *  a custom editor if there are none.
	 */
	public boolean	supportsCustomEditor()
	{
		EnvEntryOverrideData		data = getData();
		
		if ((data == null) || (data.size() == 0))
		{
			return false;
		} 
		return super.supportsCustomEditor();
	}

	/** Obtain the data model.
	 */
	private EnvEntryOverrideData getData()
	{
		Object		val = getValue();
		
		// Each call wraps a DataValueSet in a new EnvEntryOverrideDVData. The painted summary and
		// the custom editor therefore do not share the remembered override values.
		return CreateData(val);
	}
	
	/** Either cast it to the appropriate model wrapper class or figure out
	 *  what to do with it.
	 */
	private EnvEntryOverrideData CreateData(Object val)
	{
		if (val instanceof EnvEntryOverrideData)
		{
			return (EnvEntryOverrideData)val;
		} 
		
		if (val instanceof DataValueSet)
		{
			return new EnvEntryOverrideDVData((DataValueSet)val);
		} 
		
		return null;
	}
}

/*
 * Edits arrays of resource environment references for an application client: it passes false to
 * the superclass to make the array itself non-editable, and editing each reference goes through a
 * helper built from the supplied ACAppSrvs.
 */
package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRefSrvArrayEditor;

/**
 * PropertyEditor support for resource environment reference arrays with application server selection.
 */
public class ResourceEnvRefAppSrvArrayEditor extends ResourceEnvRefSrvArrayEditor
{

	private DD2	ddAdapter;

	private ACAppSrvs appsrv;

	public ResourceEnvRefAppSrvArrayEditor(DD2 ddAdapter, ACAppSrvs appsrv)
	{
		super(ddAdapter, false); // array is not editable
		this.ddAdapter = ddAdapter;
		this.appsrv = appsrv;
	}


	/**
	 * Builds a new helper on every call, and each one is bound to the appsrv given to the
	 * constructor.
	 */
	protected EditableRefEditorHelper getEditableRefEditorHelper() {
		return new ACEditableDDRefEditorHelper(appsrv);
	}
}

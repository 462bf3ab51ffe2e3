/*
 * Array editor for environment entries whose element helper is an ACEditableDDRefEditorHelper.
 * Each edited entry therefore gets the app-server support. The superclass receives the DD adapter
 * and false.
 */
package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryArrayEditor;

public class EnvEntryAppSrvArrayEditor extends EnvEntryArrayEditor {
    private DD ddAdapter;
    private ACAppSrvs appsrv;

    public EnvEntryAppSrvArrayEditor(DD ddAdapter, ACAppSrvs support) {
	super(ddAdapter, false);
	this.ddAdapter=ddAdapter;
	this.appsrv=support;
    }
    /**
     * Builds a new helper around the stored support each time.
     */
    protected EditableRefEditorHelper getEditableRefEditorHelper() {
	return new ACEditableDDRefEditorHelper(appsrv);
    }
}

/*
 * Editor helper that, before storing a value of the lib.dd.client ACEditableDDRef type, gives it
 * the app-server support object. Other values go straight to the superclass.
 */
package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;

class ACEditableDDRefEditorHelper extends EditableRefEditorHelper {
    ACAppSrvs appsrv;
    public ACEditableDDRefEditorHelper(ACAppSrvs appSupport) {
	super(appSupport);
	appsrv=appSupport;
    }


    public void setValue(Object o) {
	if (o instanceof com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef) {
	    ((com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef)o).setAppsrv(appsrv.getAppSrvSupport());
	}
	super.setValue(o);
    }
}

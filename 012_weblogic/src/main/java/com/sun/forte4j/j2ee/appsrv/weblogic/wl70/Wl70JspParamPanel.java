/*
 * Adapts the shared parameter/value panel to the JSP parameters of a JspDescriptor bean. The base
 * panel calls the protected hooks to create, add, remove, list and replace parameters. Each hook
 * casts the parent to JspDescriptor and each entry to JspParam, so only those types may be passed
 * in. The panel also names a properties resource and the help IDs for the editor and for its
 * add/edit dialog.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * This class defines a <code>WeblogicPropertyEditor</code> panel
 * that enables JSP descriptor parameters to be set.<br>
 *
 */
class Wl70JspParamPanel extends ParamValuePanel {


    /**
     * The editor argument is accepted but not kept; only the bean reaches the base panel.
     */
    Wl70JspParamPanel(Wl70JspDescriptorPropertyEditor jspDescriptorParamProperty, BaseBean theBean) {
		super(theBean);
    }

	//--- Abstraction Helper functions ---

    protected String getResourceName() {
        // The path is a classpath-style resource name for the JSP descriptor properties file,
        // returned for the base panel's use.
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/JspDescriptor.properties";	// NOI18N
    }

    protected String getEditorHelpID() {
        return "weblogic7plgn_jsp_descriptor_prop_ed";		// NOI18N
    }

    protected String getDialogBoxHelpID() {
        return "weblogic7plgn_parameters_dialog";		// NOI18N
    }

    protected BaseBean newParameter() {
        // Produces an empty JSP parameter that the base panel fills in before adding it through
        // addParameter.
        return new  com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam();
    }

    protected void addParameter(BaseBean parent, BaseBean param) {
        ((com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor) parent).addJspParam((
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam) param);
    }

    protected void removeParameter(BaseBean parent, BaseBean param) {
        ((com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor) parent).removeJspParam((
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam) param);
    }

    protected BaseBean [] getParameters(BaseBean parent) {
        return ((com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor) parent).getJspParam();
    }

    /**
     * The array cast needs a runtime type of JspParam[]; a plain BaseBean[] would throw
     * ClassCastException.
     */
    protected void setParameters(BaseBean parent, BaseBean [] params) {
        ((com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor) parent).setJspParam((
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam []) params);
    }
}

/*
 * Adapts the shared parameter-value panel to session parameters in a SessionDescriptor bean. It
 * names a properties resource and the help IDs for the base ParamValuePanel and creates new
 * SessionParam elements. It routes add, remove, get and set of the list to the descriptor's
 * session-param accessors.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionParam;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;

import org.netbeans.modules.schema2beans.BaseBean;

class SessionParamPanel extends ParamValuePanel {
    private final SessionDescriptorPropertyEditor editor;

    /**
     * The bean must be a SessionDescriptor, since every accessor below casts it.
     */
    SessionParamPanel(SessionDescriptorPropertyEditor editor, BaseBean dd) {
        super(dd);
        this.editor = editor;
    }

    protected String getResourceName() {
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/SessionDescriptor.properties";
    }

    protected String getEditorHelpID() {
        return "weblogicplgn_session_descriptor_prop_ed";           
    }

    protected String getDialogBoxHelpID() {
        return "weblogicplgn_session_descriptor_parameters_dialog";
    }

    protected BaseBean newParameter() {
        return new SessionParam();
    }
    
    protected void addParameter(BaseBean bean, BaseBean param) {
        ((SessionDescriptor)bean).addSessionParam((SessionParam)param);
    }
    
    protected void removeParameter(BaseBean bean, BaseBean param) {
        ((SessionDescriptor)bean).removeSessionParam((SessionParam)param);
    }
    
    protected BaseBean[] getParameters(BaseBean bean) {
        return ((SessionDescriptor)bean).getSessionParam();
    }
    
    /**
     * The array must be a SessionParam[] at runtime, or this cast throws a ClassCastException.
     */
    protected void setParameters(BaseBean bean, BaseBean[] param) {
        ((SessionDescriptor)bean).setSessionParam((SessionParam[])param);
    }
}

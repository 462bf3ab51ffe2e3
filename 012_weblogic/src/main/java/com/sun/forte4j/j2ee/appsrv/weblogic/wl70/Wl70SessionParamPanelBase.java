/*
 * Adapts the generic parameter-list panel to session descriptors. Some hooks name the resource
 * file and the two help IDs the panel uses. The others map the panel's generic create, add,
 * remove, read and replace calls onto the SessionDescriptor's session-param list, and new entries
 * are created as SessionParam beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionParam;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70SessionParamPanelBase
    extends ParamValuePanel
{

    Wl70SessionParamPanelBase(SessionDescriptorPropertyEditor outer, BaseBean bean)
    {
        super(bean);
        owner = outer;
    }

    protected String getResourceName()
    {
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/SessionDescriptor.properties";
    }

    protected String getEditorHelpID()
    {
        return "weblogic7plgn_session_descriptor_prop_ed";
    }

    protected String getDialogBoxHelpID()
    {
        return "weblogic7plgn_session_descriptor_parameters_dialog";
    }

    protected BaseBean newParameter()
    {
        return new SessionParam();
    }

    /**
     * The parent must be a SessionDescriptor and the param a SessionParam, or the cast throws
     * ClassCastException; removeParameter and getParameters need the same types.
     */
    protected void addParameter(BaseBean parent, BaseBean param)
    {
        ((SessionDescriptor)parent).addSessionParam((SessionParam)param);
    }

    protected void removeParameter(BaseBean parent, BaseBean param)
    {
        ((SessionDescriptor)parent).removeSessionParam((SessionParam)param);
    }

    protected BaseBean[] getParameters(BaseBean parent)
    {
        return ((SessionDescriptor)parent).getSessionParam();
    }

    /**
     * The array cast checks the array's runtime type, not its elements. A BaseBean[] that holds
     * only SessionParam objects still throws, so callers must pass an array created as
     * SessionParam[].
     */
    protected void setParameters(BaseBean parent, BaseBean params[])
    {
        ((SessionDescriptor)parent).setSessionParam((SessionParam[])params);
    }

    private final SessionDescriptorPropertyEditor owner;
}

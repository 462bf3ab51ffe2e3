package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionParam;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Parameter editor for a SessionDescriptor. Every hook below casts the edited bean to
 * SessionDescriptor and each entry to SessionParam, so any other bean type fails with
 * ClassCastException.
 */
class Wl70WebItem$7
    extends ParamValuePanel
{

    Wl70WebItem$7(SessionDescriptorPropertyEditor outer, BaseBean basebean)
    {
        super(basebean);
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

    /**
     * Supplies a fresh, empty entry for the editor to fill in.
     */
    protected BaseBean newParameter()
    {
        return new SessionParam();
    }

    protected void addParameter(BaseBean basebean, BaseBean basebean1)
    {
        ((SessionDescriptor)basebean).addSessionParam((SessionParam)basebean1);
    }

    protected void removeParameter(BaseBean basebean, BaseBean basebean1)
    {
        ((SessionDescriptor)basebean).removeSessionParam((SessionParam)basebean1);
    }

    protected BaseBean[] getParameters(BaseBean basebean)
    {
        return ((SessionDescriptor)basebean).getSessionParam();
    }

    /**
     * The array cast needs a real SessionParam[] at runtime. A BaseBean[] that merely holds
     * SessionParam elements throws ClassCastException.
     */
    protected void setParameters(BaseBean basebean, BaseBean abasebean[])
    {
        ((SessionDescriptor)basebean).setSessionParam((SessionParam[])abasebean);
    }

    private final SessionDescriptorPropertyEditor owner;
}

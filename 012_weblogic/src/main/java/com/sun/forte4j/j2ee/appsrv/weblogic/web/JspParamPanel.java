/*
 * Adapts the shared parameter-value panel to JSP parameters in a JspDescriptor bean. It gives the
 * base ParamValuePanel a properties resource path and the help IDs, creates new JspParam elements,
 * and maps add, remove, get and set of the list onto the descriptor's JSP-param accessors.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspParam;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;

import org.netbeans.modules.schema2beans.BaseBean;

class JspParamPanel extends ParamValuePanel {
    private final JspDescriptorPropertyEditor editor;

    /**
     * The bean must be a JspDescriptor, since every accessor below casts it.
     */
    JspParamPanel(JspDescriptorPropertyEditor editor, BaseBean bean) {
        super(bean);
        this.editor = editor;
    }

    protected String getResourceName() {
        // Given as a class-path resource path with slashes, not as a dotted bundle name.
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/JspDescriptor.properties";
    }

    protected String getEditorHelpID() {
        return "weblogicplgn_jsp_descriptor_prop_ed";           
    }

    protected String getDialogBoxHelpID() {
        return "weblogicplgn_parameters_dialog";
    }

    protected BaseBean newParameter() {
        return new JspParam();
    }
    
    protected void addParameter(BaseBean bean, BaseBean param) {
        ((JspDescriptor)bean).addJspParam((JspParam)param);
    }
    
    protected void removeParameter(BaseBean bean, BaseBean param) {
        ((JspDescriptor)bean).removeJspParam((JspParam)param);
    }
    
    protected BaseBean[] getParameters(BaseBean bean) {
        return ((JspDescriptor)bean).getJspParam();
    }
    
    /**
     * The array must be a JspParam[] at runtime, or this cast throws a ClassCastException.
     */
    protected void setParameters(BaseBean bean, BaseBean[] param) {
        ((JspDescriptor)bean).setJspParam((JspParam[])param);
    }
}

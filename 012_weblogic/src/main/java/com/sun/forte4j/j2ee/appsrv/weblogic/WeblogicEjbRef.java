/*
 * Specializes WeblogicRef for EJB references. It names the descriptor properties used for EJB refs
 * and reads and writes the ref name through the generic BaseBean property "EjbRefName". It adds or
 * removes reference beans in the shared reference descriptor's "EjbReferenceDescription" list.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class WeblogicEjbRef extends WeblogicRef implements EjbCustomData.EjbRef {

    /**
     * The reference descriptor that holds the EJB reference descriptions; copies share it with the
     * instance they were made from.
     */
    BaseBean refDescriptor;
    
    public WeblogicEjbRef(CustomData parent, StandardData refData,
                          BaseBean refDescriptor, BaseBean ref) {
        super(parent, refData, ref);
        this.refDescriptor = refDescriptor;
    }

    public String typeName() {
        return "EJB";
    }

    public String getPropNameForName() {
        return "EjbRefName";
    }

    public String getPropNameForDelete() {
        return "EjbRef";
    }

    public String getRefName(BaseBean bean) {
        return (String)bean.getValue("EjbRefName");
    }

    public void setRefName(BaseBean bean, String name) {
        bean.setValue("EjbRefName", name);
    }

    public WeblogicRef createCopy(CustomData parent, StandardData refData,
                                  BaseBean bean) {
        if (Logger.debug)
            Logger.logger.println(7, Logger.id, 9,
                                  100, "creating copy of WeblogicEjbRef");
        // The copy keeps the same refDescriptor, so adding or removing through the copy changes
        // the same descriptor list.
        return new WeblogicEjbRef(parent, refData, refDescriptor, bean);
    }

    public int addRefToDD(BaseBean ref) {
	// Both add and remove return the int that BaseBean reports for the EjbReferenceDescription
	// list.
	return refDescriptor.addValue("EjbReferenceDescription", ref);
    }

    public int removeRefFromDD(BaseBean ref) {
	return refDescriptor.removeValue("EjbReferenceDescription", ref);
    }

    public CustomDialogPanel getPanel(BaseBean ref) {
	return new WeblogicReferencePanel(ref, "weblogicplgn_ejb_reference_add_edit_dialog");
    }
}

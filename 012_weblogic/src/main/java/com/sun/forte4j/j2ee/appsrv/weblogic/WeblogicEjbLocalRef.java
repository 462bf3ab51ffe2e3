/*
 * Adapts one EJB local reference entry of a WebLogic deployment descriptor to the plugin's
 * EjbLocalRef contract, building on WeblogicRef. The entry bean goes to the superclass while the
 * enclosing reference-descriptor bean is kept here, so adding or removing the entry acts on the
 * container's "EjbLocalReferenceDescription" property.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class WeblogicEjbLocalRef extends WeblogicRef implements EjbCustomData.EjbLocalRef {
    /**
     * Enclosing reference-descriptor bean that owns the entry; every copy made by createCopy
     * shares this same bean.
     */
    BaseBean refDescriptor;

    public WeblogicEjbLocalRef(CustomData customData, StandardData standardData, BaseBean baseBean, BaseBean baseBean2) {
        // Only the entry bean reaches the superclass; the container bean is held separately in
        // refDescriptor.
        super(customData, standardData, baseBean2);
        this.refDescriptor = baseBean;
    }

    public String typeName() {
        return "EJB";
    }

    public String getPropNameForName() {
        return "EjbRefName";
    }

    public String getPropNameForDelete() {
        return "EjbLocalRef";
    }

    /**
     * Reads and writes the same "EjbRefName" property that getPropNameForName reports.
     */
    public String getRefName(BaseBean baseBean) {
        return (String) baseBean.getValue("EjbRefName");
    }

    public void setRefName(BaseBean baseBean, String str) {
        baseBean.setValue("EjbRefName", str);
    }

    public WeblogicRef createCopy(CustomData customData, StandardData standardData, BaseBean baseBean) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 9, 100, "creating copy of WeblogicEjbLocalRef");
        }
        // The copy wraps the new entry bean but keeps this object's container, so its add and
        // remove calls change the same descriptor.
        return new WeblogicEjbLocalRef(customData, standardData, this.refDescriptor, baseBean);
    }

    public int addRefToDD(BaseBean baseBean) {
        return this.refDescriptor.addValue("EjbLocalReferenceDescription", baseBean);
    }

    public int removeRefFromDD(BaseBean baseBean) {
        return this.refDescriptor.removeValue("EjbLocalReferenceDescription", baseBean);
    }

    public CustomDialogPanel getPanel(BaseBean baseBean) {
        return new WeblogicReferencePanel(baseBean, "weblogicplgn_ejb_local_reference_add_edit_dialog");
    }
}

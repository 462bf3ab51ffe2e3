/*
 * Specialises RIRef for EJB references: it supplies the type label, the property names used for
 * naming and deleting, and name accessors and an editing panel that each work on the schema bean
 * cast to the RI EjbRef class.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIEJBRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

public abstract class RIEjbRef extends RIRef {
    
    public RIEjbRef(CustomData data, StandardData.EjbRef ref, EjbRef ddRef) {
        super(data, ref, ddRef);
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
    
    /**
     * A bean that is not an EjbRef fails here with ClassCastException, as it does in setRefName
     * and getPanel.
     */
    public String getRefName(BaseBean theBean) {
        return ((EjbRef)theBean).getEjbRefName();
    }
    
    public void setRefName(BaseBean theBean, String name) {
        ((EjbRef)theBean).setEjbRefName(name);
    }
    
    public CustomDialogPanel getPanel(BaseBean theBean) {
        return new RIEJBRefPanel((EjbRef)theBean);
    }
}

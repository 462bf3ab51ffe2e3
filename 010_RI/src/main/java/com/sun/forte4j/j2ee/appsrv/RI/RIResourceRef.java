/*
 * Adapts a ResourceRef descriptor bean to the shared RIRef behaviour. It supplies the "Resource"
 * type label, the ResRefName and ResourceRef property names, name get and set on the bean, and an
 * RIResourceRefPanel editor. The class is abstract, so subclasses complete it.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIResourceRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

public abstract class RIResourceRef extends RIRef {

    public RIResourceRef(CustomData topItem, StandardData.ResourceRef jr, ResourceRef ddResourceRef) {
	super(topItem, jr, ddResourceRef);
    }

    public String typeName() {
	return "Resource";
    }

    public String getPropNameForName() {
	return "ResRefName";
    }

    /**
     * Property name used when the whole ResourceRef entry is deleted, distinct from the ResRefName
     * name property.
     */
    public String getPropNameForDelete() {
	return "ResourceRef";
    }

    /**
     * dd must be a ResourceRef bean, otherwise the cast throws ClassCastException; the same
     * applies to setRefName and getPanel.
     */
    public String getRefName(BaseBean dd) {
	return ((ResourceRef)dd).getResRefName();
    }

    public void setRefName(BaseBean dd, String name) {
	((ResourceRef)dd).setResRefName(name);
    }

    public CustomDialogPanel getPanel(BaseBean dd) {
	return new RIResourceRefPanel((ResourceRef)dd);
    }

}

/*
 * Adapts a resource-ref descriptor bean (ResourceEnvRef) to the shared RIRef behaviour. It
 * supplies the type label, the property names used for the name and for deletion, read and write
 * access to the reference name, and the editor panel. The class is abstract, so concrete
 * subclasses supply whatever RIRef still needs.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIResourceEnvRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

public abstract class RIResourceEnvRef extends RIRef {

    public RIResourceEnvRef(CustomData topItem, StandardData.ResourceEnvRef jr, ResourceEnvRef ddEnvRef) {
	super(topItem, jr, ddEnvRef);
    }

    public String typeName() {
	return "ResourceEnv";
    }

    public String getPropNameForName() {
	return "ResourceEnvRefName";
    }

    /**
     * Property name reported when the whole ResourceEnvRef entry is deleted, as opposed to the
     * name property above.
     */
    public String getPropNameForDelete() {
	return "ResourceEnvRef";
    }

    /**
     * The cast assumes dd is a ResourceEnvRef bean; any other BaseBean throws ClassCastException,
     * and the same holds for setRefName and getPanel.
     */
    public String getRefName(BaseBean dd) {
	return ((ResourceEnvRef)dd).getResourceEnvRefName();
    }

    public void setRefName(BaseBean dd, String name) {
	((ResourceEnvRef)dd).setResourceEnvRefName(name);
    }

    /**
     * A fresh editor panel is built on each call, bound directly to the given descriptor bean.
     */
    public CustomDialogPanel getPanel(BaseBean dd) {
	return new RIResourceEnvRefPanel((ResourceEnvRef)dd);
    }

}

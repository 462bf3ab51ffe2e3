/*
 * Keeps the WebLogic 7.0 resource-ref settings of one enterprise bean, pairing each standard
 * resource reference with a ResourceDescription kept under the bean's ReferenceDescriptor.
 * addChild reuses the description whose name matches, or builds one, and wraps it in a
 * WeblogicResourceRef. removeChild drops it through that wrapper's DD reference. Server identity
 * comes from the parent item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class Wl70ResRefCategory implements EjbCustomData.ResourceRefCategory {

    Wl70EjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.ResourceRefCategory resRef;

    /** Creates new Wl70ResRefCategory */
    public Wl70ResRefCategory(Wl70EjbItem parent,
			      EjbStandardData.ResourceRefCategory resRef,
			      WeblogicEnterpriseBean ejbDD) {
	this.parent = parent;
	this.ejbDD = ejbDD;
	this.resRef = resRef;
    }

    public EjbCustomData.ResourceRef addChild(final EjbStandardData.ResourceRefCategory category,
					      final EjbStandardData.ResourceRef ref) {
        // A missing ReferenceDescriptor is created and set on the bean first, so lookup and
        // wrapper always have one.
        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        if (refDescriptor == null) {
	    refDescriptor = new ReferenceDescriptor();
	    ejbDD.setReferenceDescriptor(refDescriptor);
	}
	String name = ((StandardData.ResourceRef) ref).getResRefName();
	ResourceDescription resDescription = null;
	// With a null name no search runs and a new description follows; otherwise the first equal
	// name wins.
	if (name != null) {
	    ResourceDescription[] descriptions = refDescriptor.getResourceDescription();
	    if (descriptions != null) {
		for (int i = 0; i < descriptions.length; i++) {
		    if (name.equals(descriptions[i].getResRefName())) {
			resDescription = descriptions[i];
			break;
		    }
		}
	    }
	}
	// The new description carries only the name and is not put into refDescriptor here.
	if (resDescription == null) {
	    // couldn't find old config data, make a new one
	    resDescription = new ResourceDescription();
	    resDescription.setResRefName(((StandardData.ResourceRef) ref).getResRefName());
	}
	return new WeblogicResourceRef(this, ref, refDescriptor, resDescription);
    }

    public void removeChild(final EjbStandardData.ResourceRefCategory category,
			    final EjbStandardData.ResourceRef ref,
			    final EjbCustomData.ResourceRef customRef) {
	// Casts assume customRef came from addChild, so its DD reference is a ResourceDescription.
	ejbDD.getReferenceDescriptor().removeResourceDescription
	    ((ResourceDescription) ((WeblogicResourceRef) customRef).getDDRef());
    }

    /**
     * Null for nodes, sheets and customizer alike: nothing of its own is shown.
     */
    public Node[] getChildren(StandardData data) {
	return null;
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
	return null;
    }

    public Component createCustomizer(StandardData data) {
	return null;
    }

    /**
     * Both server methods defer to the owning Wl70EjbItem.
     */
    public boolean forServer(Server server) {
	return parent.forServer(server);
    }

    public Server getServer() {
	return parent.getServer();
    }
}

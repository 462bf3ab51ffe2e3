/*
 * Keeps the WebLogic 7.0 resource-env-ref settings of one enterprise bean, pairing each standard
 * reference with a ResourceEnvDescription kept under the bean's ReferenceDescriptor. addChild
 * finds that description by reference name, or builds one, and wraps it in a
 * WeblogicResourceEnvRef. removeChild later removes it through the wrapper's DD reference. Server
 * questions go to the parent item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class Wl70ResEnvRefCategory implements EjbCustomData.ResourceEnvRefCategory {

    Wl70EjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.ResourceEnvRefCategory resRef;

    /** Creates new Wl70ResEnvRefCategory */
    public Wl70ResEnvRefCategory(Wl70EjbItem parent,
				 EjbStandardData.ResourceEnvRefCategory resRef,
				 WeblogicEnterpriseBean ejbDD) {
	this.parent = parent;
	this.ejbDD = ejbDD;
	this.resRef = resRef;
    }

    public EjbCustomData.ResourceEnvRef addChild(final EjbStandardData.ResourceEnvRefCategory category,
						 final EjbStandardData.ResourceEnvRef ref) {
        // Creates and attaches an empty ReferenceDescriptor when the bean has none, so the search
        // below and the returned wrapper both get one.
        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        if (refDescriptor == null) {
	    refDescriptor = new ReferenceDescriptor();
	    ejbDD.setReferenceDescriptor(refDescriptor);
	}
	String name = ((StandardData.ResourceEnvRef) ref).getResourceEnvRefName();
	ResourceEnvDescription resDescription = null;
	// A null name skips the search and leads to a new description; otherwise the first description
	// whose name equals it is reused, and later duplicates are ignored.
	if (name != null) {
	    ResourceEnvDescription[] descriptions = refDescriptor.getResourceEnvDescription();
	    if (descriptions != null) {
		for (int i = 0; i < descriptions.length; i++) {
		    if (name.equals(descriptions[i].getResEnvRefName())) {
			resDescription = descriptions[i];
			break;
		    }
		}
	    }
	}
	// The fresh description holds only the name and is not added to refDescriptor here; the
	// wrapper receives both.
	if (resDescription == null) {
	    // couldn't find old config data, make a new one
	    resDescription = new ResourceEnvDescription();
	    resDescription.setResEnvRefName(((StandardData.ResourceEnvRef) ref).getResourceEnvRefName());
	}
	return new WeblogicResourceEnvRef(this, ref, refDescriptor, resDescription);
    }

    public void removeChild(final EjbStandardData.ResourceEnvRefCategory category,
			    final EjbStandardData.ResourceEnvRef ref,
			    final EjbCustomData.ResourceEnvRef customRef) {
	// Expects customRef to be a WeblogicResourceEnvRef whose DD reference is a
	// ResourceEnvDescription, and the bean to have a ReferenceDescriptor already, as addChild
	// ensures.
	ejbDD.getReferenceDescriptor().removeResourceEnvDescription
	    ((ResourceEnvDescription) ((WeblogicResourceEnvRef) customRef).getDDRef());
    }

    /**
     * Null here and in the next two methods: the category offers no child nodes, property sheets
     * or customizer.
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
     * Server matching and lookup both defer to the owning Wl70EjbItem.
     */
    public boolean forServer(Server server) {
	return parent.forServer(server);
    }

    public Server getServer() {
	return parent.getServer();
    }
}

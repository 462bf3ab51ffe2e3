/*
 * Creates and removes the WebLogic-specific custom data for the EJB references of one enterprise
 * bean. addChild makes sure the bean descriptor has a ReferenceDescriptor. It then reuses an
 * existing EjbReferenceDescription whose name matches the standard reference, or builds a new
 * unattached one, and wraps it in a WeblogicEjbRef that can later add it to the descriptor.
 * removeChild takes the bean back out of the WeblogicEjbRef and removes it from the descriptor.
 * Server queries are passed on to the owning item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;

public class WeblogicEjbRefCategory implements EjbCustomData.EjbRefCategory {

    WeblogicEjbItem parent;

    /**
     * WebLogic descriptor of the enterprise bean whose reference descriptor is read and modified.
     */
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.EjbRefCategory ejbRef;

    public WeblogicEjbRefCategory(WeblogicEjbItem parent,
                                  EjbStandardData.EjbRefCategory ejbRefCategory,
                                  WeblogicEnterpriseBean ejbDD) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        this.ejbRef = ejbRefCategory;
    }

    /**
     * create a new instance each time a child is added.
     **/
    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory parent,
                                         EjbStandardData.EjbRef child) {
        if (Logger.debug)
            Logger.logger.println(7, Logger.id,
                                  3,
                                  150, 
                                  "WeblogicEjbRefCategory : newChild(parent = "
                                  + parent + ", child = " + child + ")");

	// Created on first use and stored on the bean descriptor, so later calls and removeChild find
	// the same instance.
	ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
	if (refDescriptor == null) {
	    refDescriptor = new ReferenceDescriptor();
	    ejbDD.setReferenceDescriptor(refDescriptor);
	}

        String refName = ((StandardData.EjbRef) child).getEjbRefName();
        EjbReferenceDescription ejbRef = null;

	// Searches for an existing description with the same name. For example, if a ref named ejb/Foo
	// is already present, that one is wrapped instead of a duplicate. With a null name or a null
	// list, no search happens.
	if (refName != null) {
	    EjbReferenceDescription[] ejbReferences = 
                refDescriptor.getEjbReferenceDescription();

            if (ejbReferences != null) {
                for (int index = 0; index < ejbReferences.length; index++) {
                    if (refName.equals(ejbReferences[index].getEjbRefName())) {
                        ejbRef = ejbReferences[index];
                        break;
                    }
                }
            }
	}

	// A new description only gets its name here and is not added to refDescriptor.
	// WeblogicEjbRef.addRefToDD is the method that adds it.
	if (ejbRef == null) {
	    ejbRef = new EjbReferenceDescription();
	    ejbRef.setEjbRefName(((StandardData.EjbRef) child).getEjbRefName());
	}

        return new WeblogicEjbRef(this, child, refDescriptor, ejbRef);
    }

    public void removeChild(EjbStandardData.EjbRefCategory parent,
                            EjbStandardData.EjbRef child,
                            EjbCustomData.EjbRef customChild) {
        if (Logger.debug)
            Logger.logger.println(7, Logger.id,
                                  3,
                                  150, 
                                  "WeblogicEjbRefCategory : removeChild(parent = "
                                  + parent + ", child = " + child + ")");

        WeblogicEjbRef refCopy = (WeblogicEjbRef) customChild;
	EjbReferenceDescription refDD =
	    (EjbReferenceDescription) refCopy.getDDRef();
	// Assumes a ReferenceDescriptor already exists, as addChild creates one; if none exists, this
	// throws NullPointerException.
	ejbDD.getReferenceDescriptor().removeEjbReferenceDescription(refDD);
    }

    /* No dependents */
    public org.openide.nodes.Node[] getChildren(StandardData paData) {
        return null;
    }
    public org.openide.nodes.Sheet.Set[] createSheetSets(StandardData paData) {
        return null;
    }
    public Component createCustomizer(StandardData obj) {
	return null;
    }
    public boolean forServer(Server server) {
        return parent.forServer(server);
    }
    public Server getServer() {
        return parent.getServer();
    }
}

/*
 * Manages the EJB local reference entries of one WebLogic enterprise bean descriptor for the
 * server plugin. addChild makes sure the bean has a reference descriptor, reuses the local
 * reference description whose EJB ref name matches the standard ref or builds a new one, and wraps
 * the result in a WeblogicEjbLocalRef. removeChild deletes the description behind such a wrapper.
 * Server queries go to the parent EJB item, while customizer, children and property sheets are
 * returned as null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class WeblogicEjbLocalRefCategory implements EjbCustomData.EjbLocalRefCategory {
    WeblogicEjbItem parent;
    /**
     * WebLogic descriptor of the enterprise bean whose local references this category edits.
     */
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.EjbLocalRefCategory ejbRef;

    public WeblogicEjbLocalRefCategory(WeblogicEjbItem weblogicEjbItem, EjbStandardData.EjbLocalRefCategory ejbLocalRefCategory, WeblogicEnterpriseBean weblogicEnterpriseBean) {
        this.parent = weblogicEjbItem;
        this.ejbDD = weblogicEnterpriseBean;
        this.ejbRef = ejbLocalRefCategory;
    }

    public Component createCustomizer(StandardData standardData) {
        return null;
    }

    public Node[] getChildren(StandardData standardData) {
        return null;
    }

    public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory ejbLocalRefCategory, EjbStandardData.EjbLocalRef ejbLocalRef) {
        EjbLocalReferenceDescription ejbLocalReferenceDescription;
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 3, 150, new StringBuffer().append("WeblogicEjbLocalRefCategory : newChild(parent = ").append(ejbLocalRefCategory).append(", child = ").append(ejbLocalRef).append(")").toString());
        }
        // Created and attached on first use, so the wrapper built below always gets a non-null
        // container.
        ReferenceDescriptor referenceDescriptor = this.ejbDD.getReferenceDescriptor();
        if (referenceDescriptor == null) {
            referenceDescriptor = new ReferenceDescriptor();
            this.ejbDD.setReferenceDescriptor(referenceDescriptor);
        }
        // The name is read through StandardData.EjbLocalRef, so the passed standard ref must also
        // implement that type.
        String ejbRefName = ((StandardData.EjbLocalRef) ejbLocalRef).getEjbRefName();
        EjbLocalReferenceDescription ejbLocalReferenceDescription2 = null;
        // A null name skips the search, so a fresh description is built.
        if (ejbRefName != null) {
            EjbLocalReferenceDescription[] ejbLocalReferenceDescription3 = referenceDescriptor.getEjbLocalReferenceDescription();
            if (ejbLocalReferenceDescription3 != null) {
                int i = 0;
                // Linear scan for the first description whose ref name equals ejbRefName; for
                // names ["a", "b"] and "b" it stops at i = 1, while a null array or no match
                // leaves the result null.
                while (true) {
                    if (i >= ejbLocalReferenceDescription3.length) {
                        break;
                    } else if (!ejbRefName.equals(ejbLocalReferenceDescription3[i].getEjbRefName())) {
                        i++;
                    } else {
                        ejbLocalReferenceDescription2 = ejbLocalReferenceDescription3[i];
                        break;
                    }
                }
            }
        }
        if (ejbLocalReferenceDescription2 != null) {
            ejbLocalReferenceDescription = ejbLocalReferenceDescription2;
        } else {
            // A new description named after the standard ref; this method does not add it to the
            // reference descriptor.
            ejbLocalReferenceDescription = new EjbLocalReferenceDescription();
            ejbLocalReferenceDescription.setEjbRefName(((StandardData.EjbLocalRef) ejbLocalRef).getEjbRefName());
        }
        // This category is passed as the wrapper's custom data, together with the standard ref,
        // the container and the chosen entry.
        return new WeblogicEjbLocalRef(this, ejbLocalRef, referenceDescriptor, ejbLocalReferenceDescription);
    }

    public void removeChild(EjbStandardData.EjbLocalRefCategory ejbLocalRefCategory, EjbStandardData.EjbLocalRef ejbLocalRef, EjbCustomData.EjbLocalRef ejbLocalRef2) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 3, 150, new StringBuffer().append("WeblogicEjbLocalRefCategory : removeChild(parent = ").append(ejbLocalRefCategory).append(", child = ").append(ejbLocalRef).append(")").toString());
        }
        // Expects the bean to already have a reference descriptor and the third argument to be a
        // WeblogicEjbLocalRef; removal goes by the entry bean returned from its getDDRef.
        this.ejbDD.getReferenceDescriptor().removeEjbLocalReferenceDescription((EjbLocalReferenceDescription) ((WeblogicEjbLocalRef) ejbLocalRef2).getDDRef());
    }

    /**
     * Both server queries defer to the owning EJB item.
     */
    public boolean forServer(Server server) {
        return this.parent.forServer(server);
    }

    public Server getServer() {
        return this.parent.getServer();
    }

    public Sheet.Set[] createSheetSets(StandardData standardData) {
        return null;
    }
}

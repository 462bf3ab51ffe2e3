/*
 * Server-specific handler for a bean's EJB reference category. It pairs each standard EJB
 * reference with a WebLogic reference description kept under the bean's reference descriptor.
 * addChild makes sure the descriptor exists, finds the description whose name matches the
 * reference or creates one, and wraps both in a WeblogicEjbRef. removeChild detaches the
 * description held by such a wrapper. Server checks are delegated to the parent bean item, and the
 * node, sheet and customizer hooks return null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class Wl70EjbRefCategory implements EjbCustomData.EjbRefCategory {
    
    Wl70EjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.EjbRefCategory ejbRef;

    public Wl70EjbRefCategory(Wl70EjbItem parent, EjbStandardData.EjbRefCategory ejbRef, WeblogicEnterpriseBean ejbDD) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        this.ejbRef = ejbRef;
    }    

    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef ref) {
        // The first call creates and attaches an empty descriptor, so from here on refDesc is
        // non-null for the lookup and for WeblogicEjbRef.
        ReferenceDescriptor refDesc = ejbDD.getReferenceDescriptor();
        if (refDesc == null) {
            refDesc = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDesc);
        }
        EjbReferenceDescription ejbRefDesc = null;
        String refName = ((StandardData.EjbRef)ref).getEjbRefName();
        // A reference without a name skips the search and always gets a new description.
        if (refName != null) {
            EjbReferenceDescription[] ejbRefDescs = refDesc.getEjbReferenceDescription();
            if (ejbRefDescs != null) 
                for (int i = 0 ; i < ejbRefDescs.length; i++) {
                    // The first description whose name equals the reference name is used; later
                    // ones with the same name are ignored.
                    if (refName.equals(ejbRefDescs[i].getEjbRefName())) {
                        ejbRefDesc = ejbRefDescs[i];
                        break;
                    } 
                }
        } 
        if (ejbRefDesc == null) {
            // With no match, the new description takes the reference's name and is passed to
            // WeblogicEjbRef together with refDesc.
            ejbRefDesc = new EjbReferenceDescription();
            ejbRefDesc.setEjbRefName( ((StandardData.EjbRef)ref).getEjbRefName() );
        }
    
        return new WeblogicEjbRef( this, ref, refDesc, ejbRefDesc);
    }

    public void removeChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef ref, EjbCustomData.EjbRef childRef) {
        ReferenceDescriptor refDesc = ejbDD.getReferenceDescriptor();
        // childRef must be a WeblogicEjbRef; its getDDRef value is the description removed from
        // the bean's reference descriptor.
        refDesc.removeEjbReferenceDescription((EjbReferenceDescription)((WeblogicEjbRef)childRef).getDDRef()); 
    }

    public Node[] getChildren(StandardData obj) {
        return null;
    }
    
    public Sheet.Set[] createSheetSets(StandardData data) {
        return null;
    }
    
    public Component createCustomizer(StandardData obj) {
        return null;
    }
    
    /**
     * Delegates to parent, so this category matches the same server as its bean item.
     */
    public boolean forServer(Server srv) {
        return parent.forServer(srv);
    }

    public Server getServer(){
        return parent.getServer();
    }

}

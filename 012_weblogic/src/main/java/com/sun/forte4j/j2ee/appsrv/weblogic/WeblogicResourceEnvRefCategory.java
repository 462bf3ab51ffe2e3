package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Bridges one bean's standard resource env refs to the ResourceEnvDescription entries under that
 * bean's WebLogic ReferenceDescriptor; server queries are delegated to the owning WeblogicEjbItem.
 */
public class WeblogicResourceEnvRefCategory implements EjbCustomData.ResourceEnvRefCategory {

    WeblogicEjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.ResourceEnvRefCategory resRef;

    public WeblogicResourceEnvRefCategory(WeblogicEjbItem parent,
                            EjbStandardData.ResourceEnvRefCategory resRef,
                            WeblogicEnterpriseBean ejbDD) {
        super();
        this.parent = parent;
        this.ejbDD = ejbDD;
        this.resRef = resRef;
    }

    // EjbCustomData.ResourceEnvRefCategory interface implementation ---------------------------------

    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory parent,
                                                 EjbStandardData.ResourceEnvRef child) {

        if (Logger.debug) {
            Logger.logger.println(
                7,
                Logger.id,
                3,
                150,
                "WeblogicResourceEnvRefCategory : newChild(parent = " + parent + ", " + "child = " + child + ")");
        }
        
        // Force a DD ReferenceDescriptor object if there's none 
        // in the current WeblogicEnterpriseBean  object.
        ReferenceDescriptor refDDDesc = ejbDD.getReferenceDescriptor();

        // A bean may have no ReferenceDescriptor yet; creating and attaching one here means the
        // returned ref and removeChild always find a descriptor to work on.
        if (refDDDesc == null) {
            refDDDesc = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor( refDDDesc );
        }

        // Try to retrieve an existing ResourceEnvDescription object 
        // from the ReferenceDescriptor object. If the EjbStandardData.ResourceEnvRef
        // defines a resource env reference name then it will search for a
        // ResourceEnvDescription object with this resource env reference name.
        // Otherwise, a new ResourceEnvDescription object is created.
        
        String resRefName = 
                    ( (StandardData.ResourceEnvRef)child ).getResourceEnvRefName();

        ResourceEnvDescription ddRef = null;

        // A null name skips the lookup, so a nameless child always gets a fresh
        // ResourceEnvDescription rather than matching an entry.
        if( resRefName != null ) {

            ResourceEnvDescription[] ddRefs = refDDDesc.getResourceEnvDescription();

            if( ddRefs != null ) {

                for( int i = 0; i < ddRefs.length; i++ ) {

                    // The first entry with an equal name wins; later duplicates are never reached.
                    // Comparison is case-sensitive.
                    if( resRefName.equals( ddRefs[i].getResEnvRefName() ) ) {

                        ddRef = ddRefs[i];
                        break;
                    }
                }
            }
        }

        // fetching an existing similar resource env ref from the DD has failed,
        // hence a new ResourceEnvDescription has to be created:
        if( ddRef == null ) {

            // The new description is not added to refDDDesc here; it stays detached until the
            // returned WeblogicResourceEnvRef adds it.
            ddRef = new ResourceEnvDescription();
            // Copies the same name that was looked up, which may be null.
            ddRef.setResEnvRefName(((StandardData.ResourceEnvRef)child).getResourceEnvRefName());
        }

            // create the WeblogicResourceEnvRef object:
        return new WeblogicResourceEnvRef( this, child, refDDDesc, ddRef );
    }

    /**
     * Assumes ddChild is the WeblogicResourceEnvRef made by addChild and that the bean still has a
     * ReferenceDescriptor; otherwise the cast or the call throws.
     */
    public void removeChild(EjbStandardData.ResourceEnvRefCategory parent,
                            EjbStandardData.ResourceEnvRef child, EjbCustomData.ResourceEnvRef ddChild) {
        if (Logger.debug) {
            Logger.logger.println(
                7,
                Logger.id,
                3,
                150,
                "WeblogicResourceEnvRefCategory : removeChild(parent = " + parent + ", child = " + child + ")");
        }
        
        // remove the subordinate ResourceEnvDescription object:
        ejbDD.getReferenceDescriptor().removeResourceEnvDescription( (ResourceEnvDescription)((WeblogicResourceEnvRef)ddChild).getDDRef() );
    }

    /**
     * Returning null leaves node children, property sheets and customizer to the standard data
     * model.
     */
    public Node[] getChildren( StandardData node ) {
        return null;
    }

    public Sheet.Set[] createSheetSets( StandardData node ) {
        return null;
    }

    public java.awt.Component createCustomizer( StandardData node ) {
        return null;
    }

    public boolean forServer( Server server ) {
        return parent.forServer( server );
    }

    public Server getServer() {
        return parent.getServer();
    }

}

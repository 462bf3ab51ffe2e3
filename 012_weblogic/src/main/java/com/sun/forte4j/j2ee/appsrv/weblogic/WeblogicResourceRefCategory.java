package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Same pattern as the resource env ref category, but for resource refs: maps each standard
 * resource ref to a ResourceDescription under the bean's ReferenceDescriptor.
 */
public class WeblogicResourceRefCategory implements EjbCustomData.ResourceRefCategory {

    WeblogicEjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.ResourceRefCategory resRef;

    public WeblogicResourceRefCategory(WeblogicEjbItem parent,
                            EjbStandardData.ResourceRefCategory resRef,
                            WeblogicEnterpriseBean ejbDD) {
        super();
        this.parent = parent;
        this.ejbDD = ejbDD;
        this.resRef = resRef;
    }

    // EjbCustomData.ResourceRefCategory interface implementation ---------------------------------

    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory parent,
                                                 EjbStandardData.ResourceRef child) {
        if (Logger.debug){
            Logger.logger.println(
                7,
                Logger.id,
                3,
                150,
                "WeblogicResourceRefCategory : newChild(parent = " + parent + ", " + "child = " + child + ")");
        }
        // Force a DD ReferenceDescriptor object if there's none 
        // in the current WeblogicEnterpriseBean  object.
        ReferenceDescriptor refDDDesc = ejbDD.getReferenceDescriptor();

        // Creates and attaches the descriptor on first use so later lookups and removals do not
        // meet a null ReferenceDescriptor.
        if (refDDDesc == null) {
            refDDDesc = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor( refDDDesc );
        }

        // Try to retrieve an existing ResourceDescription object 
        // from the ReferenceDescriptor object. If the EjbStandardData.ResourceRef
        // defines a res-ref-name then it will search for a ResourceDescription
        // object with this resource reference name.
        // Otherwise, a new ResourceDescription object is created.
        
        String resRefName = 
         ( (StandardData.ResourceRef)child ).getResRefName();

        ResourceDescription ddRef = null;

        // Lookup only runs for a named ref; with a null res-ref-name a new ResourceDescription is
        // always created.
        if( resRefName != null ) {

            ResourceDescription[] ddRefs = refDDDesc.getResourceDescription();

            if( ddRefs != null ) {

                for( int i = 0; i < ddRefs.length; i++ ) {

                    // Stops at the first match, so if the DD holds two descriptions with one name,
                    // only the first is ever reused.
                    if( resRefName.equals( ddRefs[i].getResRefName() ) ) {

                        ddRef = ddRefs[i];
                        break;
                    }
                }
            }
        }

        // fetching an existing similar resource ref from the DD has failed,
        // hence a new ResourceDescription has to be created:
        if( ddRef == null ) {
            // Not yet part of refDDDesc; WeblogicResourceRef.addRefToDD inserts it under
            // "ResourceDescription" when needed.
            ddRef = new ResourceDescription();
            ddRef.setResRefName(((StandardData.ResourceRef)child).getResRefName());
        }

            // create the WeblogicResourceRef object:
        return new WeblogicResourceRef( this, child, refDDDesc, ddRef );
    }

    /**
     * Relies on ddChild being the WeblogicResourceRef from addChild and on a ReferenceDescriptor
     * being present; a different type or a null descriptor raises an exception.
     */
    public void removeChild(EjbStandardData.ResourceRefCategory parent,
                            EjbStandardData.ResourceRef child, EjbCustomData.ResourceRef ddChild) {
        if (Logger.debug) {
            Logger.logger.println(
                7,
                Logger.id,
                3,
                150,
                "WeblogicResourceRefCategory : removeChild(parent = " + parent + ", child = " + child + ")");
        }
        
        // remove the subordinate ResourceDescription object:
        ejbDD.getReferenceDescriptor().removeResourceDescription
                ( (ResourceDescription)((WeblogicResourceRef)ddChild).getDDRef() );
    }

    /**
     * Null results defer nodes, sheets and customizer to the standard data side.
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

    /**
     * Server identity comes from the parent item, so all categories of one bean answer alike.
     */
    public boolean forServer( Server server ) {
        return parent.forServer( server );
    }

    public Server getServer() {
        return parent.getServer();
    }

}

/*
 * Links the standard EJB resource-ref list to the ResourceRef entries of the Ejb descriptor in
 * topDD. addChild matches the new reference by ResRefName to an existing entry, or builds an
 * unattached one, and wraps it in an RIEJBResourceRef. removeChild takes the wrapper's bean out of
 * topDD. Server checks are delegated to topItem, and the node, sheet and customizer hooks return
 * null.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class RIResourceRefCategory implements EjbCustomData.ResourceRefCategory {

    /**
     * Owning top item that answers forServer and getServer.
     */
    RIEJBTopItem topItem;
    /**
     * Ejb descriptor holding the ResourceRef entries that are matched and removed.
     */
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb topDD;
    public RIResourceRefCategory(RIEJBTopItem topItem, EjbStandardData.ResourceRefCategory jc, com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb topDD) {
	this.topItem = topItem;
	this.topDD = topDD;
    }

    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory jc,  EjbStandardData.ResourceRef jr) {
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 3, 150, 
		  "RIResourceRefCategory : " + "newChild(parent = " + jc + ", child = " + jr + ")");
	com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef ddResourceRef = null;

	// With a null name, the search is skipped and a new bean is always created.
	String name = ((StandardData.ResourceRef)jr).getResRefName();
	if (name != null) {
	    // The first entry whose ResRefName equals name is reused. For example, entries jdbc/X and
	    // jdbc/Y with name jdbc/X select the first entry.
	    com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef[] ddRefs = topDD.getResourceRef();
	    if (ddRefs != null) {
		for (int i = 0; i < ddRefs.length; i++) {
		    if (name.equals(ddRefs[i].getResRefName())) {
			ddResourceRef = ddRefs[i];
			break;
		    }
		}
	    }
	}
	// No match was found, so a new bean carries the standard name; it is not inserted into topDD
	// by this method.
	if (ddResourceRef == null) {
	    ddResourceRef = new com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef();
	    ddResourceRef.setResRefName(((StandardData.ResourceRef)jr).getResRefName());
	}
	return new RIEJBResourceRef(this, jr, topDD, ddResourceRef);
    }

    public void removeChild(EjbStandardData.ResourceRefCategory jc, 
		       EjbStandardData.ResourceRef jr, EjbCustomData.ResourceRef cr){
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 3, 150, 
		  "RIResourceRefCategory : " + "removeChild(parent = " + jc + ", child = " + jr + ")");

	// cr must be the RIEJBResourceRef created by addChild; the cast fails for other
	// implementations.
	topDD.removeResourceRef(((RIEJBResourceRef)cr).getDDRef());
    }

    public Node[] getChildren(StandardData jc) { return null; }

    public Sheet.Set[] createSheetSets(StandardData jc) { return null; }

    public Component createCustomizer(StandardData jc) { return null; }

    /**
     * Server matching is delegated to topItem, so this category applies to exactly the servers its
     * top item does.
     */
    public boolean forServer(Server server) {
	return topItem.forServer(server);
    }

    public Server getServer() {
	return topItem.getServer();
    }
}

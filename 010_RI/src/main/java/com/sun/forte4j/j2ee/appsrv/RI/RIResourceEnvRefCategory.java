/*
 * Links the standard EJB resource-env-ref list to the Ejb descriptor bean held in topDD. When a
 * reference is added, addChild reuses the descriptor entry with the same name or makes a new
 * detached one, then wraps it in an RIEJBResourceEnvRef. When a reference is removed, removeChild
 * drops that wrapper's bean from topDD. Server queries go to topItem, and the node, sheet and
 * customizer hooks supply nothing.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class RIResourceEnvRefCategory implements EjbCustomData.ResourceEnvRefCategory {

    /**
     * Owning top item; server matching and lookup are delegated to it.
     */
    RIEJBTopItem topItem;
    /**
     * Ejb descriptor whose ResourceEnvRef entries are searched by addChild and pruned by
     * removeChild.
     */
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb topDD;

    public RIResourceEnvRefCategory(RIEJBTopItem topItem, EjbStandardData.ResourceEnvRefCategory jc, com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb topDD) {
	this.topItem = topItem;
	this.topDD = topDD;
    }

    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory jc,  EjbStandardData.ResourceEnvRef jr) {
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 3, 150, 
		  "RIResourceEnvRefCategory : " + "newChild(parent = " + jc + ", child = " + jr + ")");
	// Stays null unless an existing descriptor entry matches by name; the null then triggers
	// creation below.
	com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef ddEnvRef = null;

	String name = ((StandardData.ResourceEnvRef)jr).getResourceEnvRefName();
	if (name != null) {
	    // Linear search where the first entry whose name equals the standard name wins. For
	    // example, with entries named jms/A and jms/B and name jms/B, the second entry is reused.
	    com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef[] ddRefs = topDD.getResourceEnvRef();
	    if (ddRefs != null) {
		for (int i = 0; i < ddRefs.length; i++) {
		    if (name.equals(ddRefs[i].getResourceEnvRefName())) {
			ddEnvRef = ddRefs[i];
			break;
		    }
		}
	    }
	}
	// Covers a null name, a null array or no match. The new bean copies the standard name but is
	// not added to topDD here.
	if (ddEnvRef == null) {
	    ddEnvRef = new com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef();
	    ddEnvRef.setResourceEnvRefName(((StandardData.ResourceEnvRef)jr).getResourceEnvRefName());
	}
	return new RIEJBResourceEnvRef(this, jr, topDD, ddEnvRef);
    }

    public void removeChild(EjbStandardData.ResourceEnvRefCategory jc,
		       EjbStandardData.ResourceEnvRef jr, EjbCustomData.ResourceEnvRef cr){
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 3, 150, 
		  "RIResourceEnvRefCategory : " + "removeChild(parent = " + jc + ", child = " + jr + ")");

	// Expects cr to be the RIEJBResourceEnvRef built by addChild, since its getDDRef bean is what
	// gets removed from topDD.
	topDD.removeResourceEnvRef(((RIEJBResourceEnvRef)cr).getDDRef());
    }

    /**
     * Contributes no child nodes, property sheets or customizer, returning null for each.
     */
    public Node[] getChildren(StandardData jc) { return null; }

    public Sheet.Set[] createSheetSets(StandardData jc) { return null; }

    public Component createCustomizer(StandardData jc) { return null; }

    public boolean forServer(Server server) {
	return topItem.forServer(server);
    }

    public Server getServer() {
	return topItem.getServer();
    }
}

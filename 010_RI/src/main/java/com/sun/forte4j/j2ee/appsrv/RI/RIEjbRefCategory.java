/*
 * Links the EJB reference category of a bean's standard data to the bean's RI descriptor. addChild
 * pairs each new standard reference with a descriptor reference of the same name, reusing an
 * existing one or making a new one, and wraps the pair in RIEJBEjbRef. removeChild drops the
 * wrapped descriptor reference from the bean's descriptor. Server questions are answered by the
 * top item.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class RIEjbRefCategory implements EjbCustomData.EjbRefCategory {

    RIEJBTopItem topItem;
    /**
     * Descriptor of the bean whose ejb-ref entries are searched and removed.
     */
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb     topDD;

    public RIEjbRefCategory(RIEJBTopItem topItem,
        EjbStandardData.EjbRefCategory copyFromMe, com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb topDD)
    {
        this.topItem = topItem;
        this.topDD = topDD;
    }

    public EjbCustomData.EjbRef addChild(
        EjbStandardData.EjbRefCategory parent,
        EjbStandardData.EjbRef child)
    {
        if (Logger.debug) Logger.logger.println(7, Logger.id, 3,150,"RIEjbRefCategory : newChild(parent = "+parent+", child = "+child+")");

        com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef ddRef = null;
        String ejbRefName = child.getEjbRefName();


        // A null name skips the search, so a fresh descriptor reference with a null name is made.
        if (ejbRefName != null) {
            com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef[] refs = topDD.getEjbRef();
            if (refs != null) {
                for (int i = 0; i < refs.length; i++) {
                    // Only the first entry with an equal name is taken; any later duplicates are
                    // ignored.
                    if (ejbRefName.equals(refs[i].getEjbRefName())) {
                        // Found matching EJB ref
                        ddRef = refs[i];
                        break;
                    }
                }
            }
        }

        if (ddRef == null) {
            // Did not find matching EJB ref, create one
            ddRef = new com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef();
            ddRef.setEjbRefName(child.getEjbRefName());
        }

        return new RIEJBEjbRef(this, child, topDD, ddRef);

    }

    public void removeChild(
        EjbStandardData.EjbRefCategory parent,
        EjbStandardData.EjbRef child,
        EjbCustomData.EjbRef customChild)
    {
        if (Logger.debug) Logger.logger.println(7, Logger.id, 3,150,"RIEjbRefCategory : removeChild(parent = "+parent+", child = "+child+")");
        // customChild must be an RIEJBEjbRef, as made by addChild, else the cast fails.
        topDD.removeEjbRef(((RIEJBEjbRef)customChild).getDDRef());
    }

    /**
     * No child nodes, sheet sets or customizer are supplied for this category.
     */
    public Node[] getChildren(StandardData parent) {
        return null;
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
        return null;
    }

    public Component createCustomizer(StandardData data) {
	return null;
    }

    public boolean forServer(Server server) {
        return topItem.forServer(server);
    }

    public Server getServer() {
        return topItem.getServer();
    }
}

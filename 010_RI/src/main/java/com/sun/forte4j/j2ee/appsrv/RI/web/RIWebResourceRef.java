package com.sun.forte4j.j2ee.appsrv.RI.web;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIRef;
import com.sun.forte4j.j2ee.appsrv.RI.RIResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * The RI data (JNDI name) of a web module's resource reference, kept in the module's RI descriptor.
 */
public class RIWebResourceRef extends RIResourceRef {

    /**
     * Stored with their web types; topItem and ddRef also go to the superclass.
     */
    RIWebTopItem topItem;
    Web webDD;
    ResourceRef ddRef;

    public RIWebResourceRef(RIWebTopItem topItem, WebStandardData.ResourceRefData data,
			Web webDD, ResourceRef ddRef) {
	super(topItem, (StandardData.ResourceRef) data, ddRef);
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						9, 100,
						"creating RIWebResourceRef"); // NOI18N
	this.topItem = topItem;
	this.webDD = webDD;
	this.ddRef = ddRef;
    }

    /**
     * The copy keeps this reference's web descriptor, whatever the new parent is. The arguments
     * must be an RIWebTopItem, a ResourceRefData and a ResourceRef, or a ClassCastException is
     * thrown.
     */
    public RIRef createCopy(CustomData parent, StandardData ourTheRef,
			    BaseBean ddRef) {
	return new RIWebResourceRef((RIWebTopItem) parent,
			(WebStandardData.ResourceRefData) ourTheRef, webDD, (ResourceRef) ddRef);
    }

    /** Adds the reference to the web module's descriptor; returns its index. */
    public int addRefToDD(BaseBean ref) {
	return webDD.addResourceRef((ResourceRef) ref);
    }

    /** Removes the reference from the web module's descriptor; returns its former index. */
    public int removeRefFromDD(BaseBean ref) {
	return webDD.removeResourceRef((ResourceRef) ref);
    }

    /**
     * Returns the ResourceRef given at construction.
     */
    public ResourceRef getDDRef() {
	return ddRef;
    }
}

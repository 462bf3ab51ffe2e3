package com.sun.forte4j.j2ee.appsrv.RI.web;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIRef;
import com.sun.forte4j.j2ee.appsrv.RI.RIResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * The RI data (JNDI name) of a web module's resource environment reference, kept in the module's RI descriptor.
 */
public class RIWebResourceEnvRef extends RIResourceEnvRef {

    /**
     * Stored with their web types; the same topItem and ddRef are also passed to the superclass.
     */
    RIWebTopItem topItem;
    Web webDD;
    ResourceEnvRef ddRef;

    public RIWebResourceEnvRef(RIWebTopItem topItem, WebStandardData.ResourceEnvRefData data,
			Web webDD, ResourceEnvRef ddRef) {
	super(topItem, (StandardData.ResourceEnvRef) data, ddRef);
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						9, 100,
						"creating RIWebResourceEnvRef"); // NOI18N
	this.topItem = topItem;
	this.webDD = webDD;
	this.ddRef = ddRef;
    }

    /**
     * The copy shares this reference's web descriptor rather than one from the new parent. The
     * arguments must be an RIWebTopItem, a ResourceEnvRefData and a ResourceEnvRef, or a cast
     * throws.
     */
    public RIRef createCopy(CustomData parent, StandardData ourTheRef,
			    BaseBean ddRef) {
	return new RIWebResourceEnvRef((RIWebTopItem) parent,
			(WebStandardData.ResourceEnvRefData) ourTheRef, webDD, (ResourceEnvRef) ddRef);
    }

    /** Adds the reference to the web module's descriptor; returns its index. */
    public int addRefToDD(BaseBean ref) {
	return webDD.addResourceEnvRef((ResourceEnvRef) ref);
    }

    /** Removes the reference from the web module's descriptor; returns its former index. */
    public int removeRefFromDD(BaseBean ref) {
	return webDD.removeResourceEnvRef((ResourceEnvRef) ref);
    }

    /**
     * Returns the ResourceEnvRef given at construction.
     */
    public ResourceEnvRef getDDRef() {
	return ddRef;
    }
}

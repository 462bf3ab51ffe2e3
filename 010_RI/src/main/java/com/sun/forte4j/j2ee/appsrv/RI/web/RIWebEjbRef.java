package com.sun.forte4j.j2ee.appsrv.RI.web;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIRef;
import com.sun.forte4j.j2ee.appsrv.RI.RIEjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * The RI data (JNDI name) of a web module's EJB reference, kept in the module's RI descriptor.
 */
public class RIWebEjbRef extends RIEjbRef {

    /**
     * Stored here with their web types; the same topItem and ddRef are also given to the
     * superclass.
     */
    RIWebTopItem topItem;
    Web webDD;
    EjbRef ddRef;

    public RIWebEjbRef(RIWebTopItem topItem, WebStandardData.EjbRefData data,
			Web webDD, EjbRef ddRef) {
	super(topItem, (StandardData.EjbRef) data, ddRef);
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						9, 100,
						"creating RIWebEjbRef"); // NOI18N
	this.topItem = topItem;
	this.webDD = webDD;
	this.ddRef = ddRef;
    }

    /**
     * The copy keeps this reference's web descriptor, not one taken from the new parent. parent,
     * ourTheRef and ddRef must be the web and EjbRef types, or the casts throw ClassCastException.
     */
    public RIRef createCopy(CustomData parent, StandardData ourTheRef,
			    BaseBean ddRef) {
	return new RIWebEjbRef((RIWebTopItem) parent,
			(WebStandardData.EjbRefData) ourTheRef, webDD, (EjbRef) ddRef);
    }

    /** Adds the reference to the web module's descriptor; returns its index. */
    public int addRefToDD(BaseBean ref) {
	return webDD.addEjbRef((EjbRef) ref);
    }

    /** Removes the reference from the web module's descriptor; returns its former index. */
    public int removeRefFromDD(BaseBean ref) {
	return webDD.removeEjbRef((EjbRef) ref);
    }

    /**
     * Returns the EjbRef given at construction.
     */
    public EjbRef getDDRef() {
	return ddRef;
    }
}

package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * Resource references get their own class.
 */
public class RIEJBResourceRef extends RIResourceRef
    implements EjbCustomData.ResourceRef {

    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD;

    /**
     * The bundle is loaded when the class initialises.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(RIEJBResourceRef.class);

    /** Wrap deployment descriptor and config items. */
    public RIEJBResourceRef(RIResourceRefCategory category, 
			       EjbStandardData.ResourceRef theRef, 
			       com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD, com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef ddRef) {

	super(category, theRef, ddRef);
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						2, 100, 
						"creating RIEJBResourceRef"); // NOI18N

	this.ejbDD = ejbDD;
    }

    /**
     * @return an object reflecting this resource reference information.
     * @param oc The owning CustomData.
     * @param ourTheRef the standard resource reference this is a "custom extension" of.
     * @param ddRef the deployment descriptor entry of the copy.
     */
    public RIRef createCopy(CustomData oc, StandardData ourTheRef,
			       BaseBean ddRef ) {
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						2, 100, 
						"creating copy of RIEJBResourceRef"); // NOI18N

	// The copy shares this object's ejbDD, so refs added through it go into the same EJB
	// descriptor.
	return new RIEJBResourceRef((RIResourceRefCategory)oc, 
                                (EjbStandardData.ResourceRef)ourTheRef, ejbDD, (com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef)ddRef);
    }    

    /**
     * Add the given ResourceRef to the EJB's deployment descriptor and return its index.
     */
    public int addRefToDD(BaseBean ref) {
	// The returned index is the one the descriptor assigns to the new entry.
	return ejbDD.addResourceRef((com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef)ref);
    }

    /**
     * Not supported here; always throws IllegalStateException.
     */
    public int removeRefFromDD(BaseBean ref) {
        // The message names the method and the runtime class, so subclasses report their own name.
        Object[] args = { "RIEJBResourceRef:removeRef", // NOI18N
			  this.getClass().getName() };
        throw new IllegalStateException(MessageFormat.format(
			bundle.getString("MSG_Exception_CalledOn"), args));	// NOI18N
    }

    public com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef getDDRef() {
	// Returns theRef cast to the DD type; it fails with ClassCastException if theRef holds some
	// other kind of object.
	return (com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef) theRef;
    }

}

package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * Resource environment references get their own class.
 */
public class RIEJBResourceEnvRef extends RIResourceEnvRef
    implements EjbCustomData.ResourceEnvRef {

    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD;

    /**
     * The bundle is loaded when the class initialises.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(RIEJBResourceEnvRef.class);

    /** Wrap deployment descriptor and config items. */
    public RIEJBResourceEnvRef(RIResourceEnvRefCategory category, 
			       EjbStandardData.ResourceEnvRef theRef, 
			       com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD, com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef ddRef) {

	// The super constructor runs first, so ejbDD is still null during it.
	super(category, theRef, ddRef);
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						2, 100, 
						"creating RIEJBResourceEnvRef"); // NOI18N

	this.ejbDD = ejbDD;
    }

    /**
     * @return an object reflecting this resource environment reference information.
     * @param oc The owning CustomData.
     * @param ourTheRef the standard resource environment reference this is a "custom extension" of.
     * @param ddRef the deployment descriptor entry of the copy.
     */
    public RIRef createCopy(CustomData oc, StandardData ourTheRef,
			       BaseBean ddRef ) {
	if (Logger.debug) Logger.logger.println(7, Logger.id,
						2, 100, 
						"creating copy of RIEJBResourceEnvRef"); // NOI18N

	// The copy shares this object's ejbDD, so refs added through it go into the same EJB
	// descriptor.
	return new RIEJBResourceEnvRef((RIResourceEnvRefCategory)oc, 
                                (EjbStandardData.ResourceEnvRef)ourTheRef, ejbDD, (com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef) ddRef);
    }    

    /**
     * Add the given ResourceEnvRef to the EJB's deployment descriptor and return its index.
     */
    public int addRefToDD(BaseBean ref) {
	// The returned index is the one the descriptor assigns to the new entry.
	return ejbDD.addResourceEnvRef((com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef)ref);
    }

    /**
     * Not supported here; always throws IllegalStateException.
     */
    public int removeRefFromDD(BaseBean ref) {
        // The message names the method and the runtime class, so subclasses report their own name.
        Object[] args = { "RIEJBResourceEnvRef:removeRef", // NOI18N
			  this.getClass().getName() };
        throw new IllegalStateException(MessageFormat.format(
			bundle.getString("MSG_Exception_CalledOn"), args));	// NOI18N
    }

    public com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef getDDRef() {
	// Returns theRef cast to the DD type; it fails with ClassCastException if theRef holds some
	// other kind of object.
	return (com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef) theRef;
    }

}

/*
 * EJB reference tied to an EJB's RI descriptor element, which it keeps so that new reference
 * entries can be added to that element. createCopy builds a fresh reference under another parent
 * but keeps the same Ejb descriptor, and removal always throws.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class RIEJBEjbRef extends RIEjbRef implements EjbCustomData.EjbRef {
  com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD;

  private static final ResourceBundle bundle = NbBundle.getBundle(RIEJBEjbRef.class);


  public RIEJBEjbRef(RIEjbRefCategory customParent, EjbStandardData.EjbRef ef, com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD,
		     com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef ddRef) {
    super(customParent, ef, ddRef);

    if (Logger.debug)
        Logger.println(Logger.EJB, 100, "creating RIEJBEJBRef");
    this.ejbDD = ejbDD;
  }

  /**
   * The casts require the new parent to be an RIEjbRefCategory and the references to be EJB
   * reference types; anything else fails with ClassCastException.
   */
  public RIRef createCopy(
    CustomData newCustomParent,
    StandardData newRef,
    BaseBean ddRef) {
    if (Logger.debug)
        Logger.println(Logger.EJB, 100, "creating copy of RIEJBEjbRef");
    return new RIEJBEjbRef(
      (RIEjbRefCategory) newCustomParent,
      (EjbStandardData.EjbRef) newRef, ejbDD,
      (com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef) ddRef);
  }


  public int addRefToDD(BaseBean beanToAdd) {
        return ejbDD.addEjbRef((com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef) beanToAdd);
  }


  /**
   * Removing is not supported for this reference type.
   */
  public int removeRefFromDD(BaseBean beanToRemove) {
        // The message names the call and the runtime class, so a subclass reports its own name.
        Object[] params = {"RIEJBEjbRef:removeRef", this.getClass().getName()};
        throw new IllegalStateException(MessageFormat.format(bundle.getString("MSG_Exception_CalledOn"), params));
  }


  public com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef getDDRef() {
    // theRef, inherited from the superclass, is cast to the descriptor EjbRef type.
    return (com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef) theRef;
  }
}

package com.sun.forte4j.webdesigner.basecomponent;

import javax.ejb.EJBObject;

/**
 * Remote interface of the service session bean (a KomodoBaseXMLServiceSession subclass).
 */
public interface KomodoServiceSessionRemote extends EJBObject, KomodoService {
}

package com.sun.forte4j.webdesigner.basecomponent;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the service session bean.
 */
public interface KomodoServiceSessionHome extends EJBHome {

    /**
     * Gives the remote interface through which the web tier calls the service.
     */
    public KomodoServiceSessionRemote create() throws CreateException, RemoteException;
}

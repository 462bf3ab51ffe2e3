package com.sun.forte4j.webdesigner.basecomponent;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * What the web tier calls on a service, whether it is a local object (KomodoBaseXMLServiceWeb) or
 * the remote interface of the session bean (KomodoServiceSessionRemote).
 */
public interface KomodoService {

    /**
     * The datum is Serializable so it can cross the remote session bean interface.
     */
    public void setUserObjectSerializable(String objectName, Serializable theDatum) throws RemoteException;

    public Object getUserObject(String objectName, String theKobsName) throws RemoteException, KomodoException;
}

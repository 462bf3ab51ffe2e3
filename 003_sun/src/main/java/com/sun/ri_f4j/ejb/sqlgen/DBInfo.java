package com.sun.ri_f4j.ejb.sqlgen;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DBInfo extends Remote {
    /**
     * Remote RMI call, so any transport failure surfaces as RemoteException; the returned metadata
     * travels by serialization.
     */
    public DBMetaData getDBMetaData(String jndiName,
    	String username, String password) 
	throws RemoteException;

    // Name for use in lookup of object
    public static final String JNDI_NAME = "DatabaseInformation";
}

package com.sun.forte4j.j2ee.wsdl;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** A service interface for the generation test. */
public interface Calc extends Remote {
    /**
     * a JAX-RPC service interface extends Remote and each method throws RemoteException; wscompile
     * reads it as the server model
     */
    public int add(int a, int b) throws RemoteException;
    public CalcItem describe(CalcItem item) throws RemoteException;
    public String[] split(String s) throws RemoteException;
}

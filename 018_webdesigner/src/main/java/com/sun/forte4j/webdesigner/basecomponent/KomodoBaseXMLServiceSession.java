/*
 * Runs an XML service as an EJB session bean, and registers as an HTTP session binding listener
 * whose callbacks only trace. Creation and activation both obtain a JNDI InitialContext and then
 * store the service's shared objects. Passivation writes the service state through mywriteObject
 * into an in-memory byte array. Activation reads that array back through myreadObject before
 * initTransients runs, so state returns only if a passivation came first. Role and principal
 * queries go through the SessionContext the container supplies, and answer false or null until it
 * is set.
 */
package com.sun.forte4j.webdesigner.basecomponent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.Principal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class KomodoBaseXMLServiceSession extends KomodoBaseXMLService implements Serializable, HttpSessionBindingListener {

    /**
     * Level passed with every lifecycle trace message in this class.
     */
    private final int ejbDebugLevel = 250;
    /**
     * Serialized state saved by ejbPassivate and read once by restoreFromPassivateShield; it is
     * null when no saved state is waiting.
     */
    private byte[] passivateShield = null;
    public SessionContext context;
    
    public void ejbCreate()
    throws EJBException, CreateException {
        debugPrintln("Hit KomodoBaseXMLServiceSession.ejbCreate id" + serviceid, ejbDebugLevel);
        
        // Base initialization runs first, then the JNDI lookup, then the shared objects are
        // stored; ejbActivate ends with the same lookup-then-store order.
        komodoBaseXMLServiceInit();
        findJNDIInitialContext();
        storeServiceSharedObjects();
    }
    
    public void setSessionContext(SessionContext context) {
        debugPrintln("Hit KomodoBaseXMLServiceSession.setSessionContext id" + serviceid, ejbDebugLevel);
        this.context = context;
    }
    
    public void ejbActivate() {
        // Falls back to System.out so the trace and any stack trace printed during the restore
        // have a stream to write to.
        if (debugOut == null) {
            debugOut = System.out;
        }
        debugPrintln("Hit KomodoBaseXMLServiceSession.ejbActivate id " + serviceid, ejbDebugLevel);

        findJNDIInitialContext();
        // Saved state is read back before initTransients rebuilds transient fields and before the
        // shared objects are stored again.
        restoreFromPassivateShield();
        initTransients();
        
        storeServiceSharedObjects();
    }
    
    /**
     * If reading fails, the exception is printed to debugOut and rethrown as EJBException, and the
     * shield is left uncleared; the shared objects are dumped whether or not a shield was present.
     */
    public void restoreFromPassivateShield() {
        if (passivateShield != null) {
            if (this.debugLevel >= 250) printPassivateShield();
            ByteArrayInputStream bytes = new ByteArrayInputStream(passivateShield);
            
            try {
                ObjectInputStream ois = new ObjectInputStream(bytes);
                myreadObject(ois);
                ois.close();
                bytes.close();
            } catch (IOException e) {
                e.printStackTrace(debugOut);
                throw new EJBException(e);
            } catch (ClassNotFoundException e) {
                e.printStackTrace(debugOut);
                throw new EJBException(e);
            }
            
            // Cleared after the read, so the same bytes are never restored twice.
            passivateShield = null;
        }
        else {
            debugPrintln("passivateShield is null", ejbDebugLevel);
        }
        dumpSharedObjects(debugOut);
    }
    
    public void ejbPassivate() {
        debugPrintln("Hit KomodoBaseXMLServiceSession.ejbPassivate id " + serviceid, ejbDebugLevel);
        
        // the JNDI context is not kept across passivation
        jndiInitialContext = null;
        
        // The stream is closed before toByteArray so buffered object data is flushed and the
        // captured bytes are complete.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            mywriteObject(oos);
            oos.close();
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace(debugOut);
            throw new EJBException(e);
        }
        
        // Only a complete write reaches this point and is kept as the shield.
        passivateShield = bytes.toByteArray();
        
        if (this.debugLevel >= 250) printPassivateShield();
    }
    
    protected void printPassivateShield() {
        debugPrintln("passivateShield.length=" + passivateShield.length, 0);
    }
    
    public void ejbRemove()
    throws RemoteException {
        debugPrintln("Hit KomodoBaseXMLServiceSession.ejbRemove id" + serviceid, ejbDebugLevel);
        
        // Resources are released first; the JNDI context is dropped afterwards.
        deallocate();
        
        jndiInitialContext = null;
    }
    
    /**
     * Any Throwable from the lookup is printed and swallowed, so jndiInitialContext keeps its
     * previous value, which is null after passivation or removal.
     */
    public void findJNDIInitialContext() {
        try {
            jndiInitialContext = new InitialContext();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        
        debugPrintln("jndiInitialContext=" + jndiInitialContext, ejbDebugLevel);
    }
    
    /**
     * Before setSessionContext is called, every role check answers false.
     */
    public boolean isInRole(String roleName) {
        if (context == null) {
            return false;
        }
        return context.isCallerInRole(roleName);
    }

    public Principal getPrincipal() {
        if (context == null) {
            return null;
        }
        return context.getCallerPrincipal();
    }
    
    /**
     * Binding and unbinding from an HTTP session only log; no state changes.
     */
    public void valueBound(HttpSessionBindingEvent event) {
        debugPrintln("Hit KomodoBaseXMLServiceSession.valueBound id " + serviceid, ejbDebugLevel);
    }
    
    public void valueUnbound(HttpSessionBindingEvent event) {
        debugPrintln("Hit KomodoBaseXMLServiceSession.valueUnbound id " + serviceid, ejbDebugLevel);
    }
}

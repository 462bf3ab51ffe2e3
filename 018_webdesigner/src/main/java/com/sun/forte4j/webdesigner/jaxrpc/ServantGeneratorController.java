package com.sun.forte4j.webdesigner.jaxrpc;

import java.io.Writer;

/**
 * Interface supplying parameters and control for the ServantGenerator class.
 *
 * Implementors of this interface are expected to be suppliers of information
 * about the servant and interface classes to be generated.  The derivative
 * classes, fields, methods, and imports are computed from a combination of
 * the information derived from the source interface and the information
 * derived from the ServantGeneratorController as supplied by the caller.
 *
 * <p>Several functions also provide for diagnostic generation and error
 * handling.</p>
 */

public interface ServantGeneratorController {
    
    /**
     * Returns the initial servant interface.
     *
     * @return  The initial servant interface.
     */
    
    public ClassIntf getServantInterface();
    
    /**
     * Returns the initial remote home interface.
     *
     * @return  The initial remote home interface.
     */
    
    public ClassIntf getHomeInterface();
    
    /**
     * Returns a Writer to be used to output the generated servant class.
     *
     * @return  The Writer to be used.
     */
    
    public Writer getServantOutputFile();
    
    /**
     * Returns a Writer to be used to output the generated servant interface.
     *
     * @return  The Writer to be used.
     */
    
    public Writer getServantInterfaceOutputFile();
    
    /**
     * Returns the name of the servant class to be generated.
     *
     * @return  The name of the servant class.
     */
    
    public String getServantClassName();
    
    /**
     * Reports an error.
     *
     * @param throwable An exception that may be thrown.
     *
     * @throws Exception Any exception that this method throws.
     */
    
    public void reportError(Exception throwable) throws Exception;
    
    /**
     * Reports a warning.
     *
     * @param   t   An exception that may be thrown or reduced to a warning.
     *
     * @throws Exception Any exception that this method throws.
     *
     * @return  A value of true if the conversion should continue or false if it
     *          should stop.
     */
    
    public boolean reportWarning(Exception t) throws Exception;

    /**
     * Returns the Java package name
     *
     * @return  The Java package name as a string.
     */
    
    public String getPackageName();
    
    /**
     * Returns the JNDI name of the EJB that is the basis for this servant.
     *
     * @return  The JNDI name of the EJB.
     */
    
    public String getEjbName();

    /**
     * Returns a value that indicates whether the given method should be
     * included in the generated servant.
     *
     * @return  Returns <code>true</code> if this method should be included.
     */
    
    public boolean includeMethod(MethodIntf method);
}

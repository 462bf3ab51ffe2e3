package com.sun.forte4j.webdesigner.jaxrpc;

/** The information necessary to a ServantGenerator based on a Java method.
 */
public interface MethodIntf {
    /** Return the name of the method.
     */
    public String getName();
    /** Return the return type of the method.
     * @see java.lang.reflect.Method#getReturnType
     */
    public ClassIntf getReturnType();
    /** Return the parameter types of the method.
     * @see java.lang.reflect.Method#getParameterTypes
     */
    public ClassIntf[] getParameterTypes();
    /** Return the class on which this method is declared.
     * @see java.lang.reflect.Method#getDeclaringClass
     */
    public ClassIntf getDeclaringClass();
    /** Return the exception types thrown by the method.
     * @see java.lang.reflect.Method#getExceptionTypes
     */
    public ClassIntf[] getExceptionTypes();
}

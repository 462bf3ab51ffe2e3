package com.sun.forte4j.webdesigner.jaxrpc;

/**
 * Common view over reflective classes and source-model classes, so callers can treat both alike.
 */
public interface ClassIntf
{
    // returns declared methods of the class.
    public MethodIntf[] getDeclaredMethods();

    // returns inherited methods also.
    public MethodIntf[] getMethods();

    // tests if the specified class or interface is this class or
    // one of its superclasses or superinterfaces.
    // @param superclass the superclass to be tested
    // @return true if this interface or class can be assigned to
    //         the specified class or interface
    public boolean isAssignableTo(Class superclass);

    // returns fully qualified name. In case of inner classes,
    // name would contain $. eg. example.Calculator$MyInnerClass
    public String getName();

    // tests if this is an array
    public boolean isArray();

    // returns the array component type. 
    // return null if this is not an array type.
    public ClassIntf getComponentType();

    /**
     * Redeclared so that equality is part of this contract.
     */
    public boolean equals(Object o);
}

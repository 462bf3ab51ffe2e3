package com.sun.forte4j.j2ee.ejb.methods;

class MethodNodeStdExceptionsProperty extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    MethodNodeStdExceptionsProperty(EJBMethodElementNode node, String name, EJBMethodElement element, Class type, boolean canWrite) {
        super(name,element,type,canWrite);
        this.node = node;
    }
    public Object getValue() {
        // Read-only view of the standard exceptions. The getter returns a copy, so the sheet
        // cannot change the stored list.
        return super.element.getStdExceptions();
    }

}

/*
 * Exposes an EJB method element's standard exceptions as a property whose value comes straight
 * from the element, with no setValue override.
 */
package com.sun.forte4j.j2ee.ejb.methods;

class UnusedEJBMethodStdExceptionsProperty extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    UnusedEJBMethodStdExceptionsProperty(EJBMethodElementNode node, String name, EJBMethodElement element, Class type, boolean canWrite) {
        super(name,element,type,canWrite);
        this.node = node;
    }
    public Object getValue() {
        return super.element.getStdExceptions();
    }

}

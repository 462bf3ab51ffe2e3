package com.sun.forte4j.j2ee.ejb.methods;

class EJBMethodElementNode$2 extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    EJBMethodElementNode$2(EJBMethodElementNode node, String name, EJBMethodElement element, Class clazz, boolean canWrite) {
        super(name,element,clazz,canWrite);
        this.node = node;
    }
    public Object getValue() {
        // Read-only view of the standard exceptions. The getter returns a copy, so the sheet
        // cannot change the stored list.
        return super.element.getStdExceptions();
    }

}

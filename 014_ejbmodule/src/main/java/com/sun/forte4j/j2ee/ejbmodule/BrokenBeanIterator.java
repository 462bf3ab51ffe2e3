package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;

import java.util.Iterator;

/**
 * A class to wrap an iterator of EJBean to handle the iterator changes
 * correctly to broadcast state changes.
 */
class BrokenBeanIterator implements Iterator {

    final private Iterator iterator;
    private EJBModuleDataObject.EjbPointer.BrokenBeans beans;
    EntJavaBean iteratorEJB;

    BrokenBeanIterator(EJBModuleDataObject.EjbPointer.BrokenBeans beans,
               Iterator iterator) {
        this.beans = beans;
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * Keeps the last element so remove can report which bean left.
     */
    public Object next() {
        iteratorEJB = (EntJavaBean) iterator.next();
        return iteratorEJB;
    }

    /**
     * Calling remove before next throws from the wrapped iterator before any state change is
     * broadcast.
     */
    public void remove() {
        // iterator.remove removes the value from the underlying map, then the state change is broadcast
        iterator.remove();
        beans.internalStateChange(iteratorEJB);
    }

}

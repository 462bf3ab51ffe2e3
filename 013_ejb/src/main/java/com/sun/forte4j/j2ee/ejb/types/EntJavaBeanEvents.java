package com.sun.forte4j.j2ee.ejb.types;

/** Interface for larger entjavabean-level events that get fired
 *  that aren't property change related.
 *
 */

public interface EntJavaBeanEvents {
    
    /**
     * Called with the name of the bean that was deleted.
     */
    public void beanDeleted(String beanName);
}

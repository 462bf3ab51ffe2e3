package com.sun.ri_f4j.ejb.ejbql;

import java.util.ListIterator;

/**
 * This interface represents every object that may be present in the
 * query EJB QL representation. A more detailed description of the
 * object may be seen through the sub-interfaces that extends this one
 */
public interface Element {

    /**
     * Direction for traversal of the Select, From and Where clause
     * from left to right the following direction should be used.
     */
    public static final int LEFT_TO_RIGHT_TRAVERSAL = 1;

    /**
     * Associate a visitor to this element. The visitor method
     * depends on the subeclass type of this class, be it
     * Select, From, Where, Expression, IdentificationVariable ...
     *
     * @param visitor The visitor
     */
    public void accept(Visitor visitor);

    /**
     *
     * @param direction The direction of traversal LEFT_TO_RIGHT_TRAVERSAL by default
     *
     * @return This method returns the children from left to right
     * by default
     */
    public ListIterator getChildren(int direction);

}

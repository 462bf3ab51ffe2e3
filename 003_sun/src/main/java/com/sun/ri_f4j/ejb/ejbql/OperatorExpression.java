package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;

/** Expression which consits of one or more expressions, and
 * an operator. This type of expression represents logical
 * expressions.
 */

public interface OperatorExpression extends Expression {

    /** Returns the operator for this expression.
     * @return the operator
     */
    public Operator getOperator();

    /**
     * Returns an iterator of the print strings for the operator
     * @return the iterator
     */
    public Iterator getPrintStrings();

    /**
     * Used to identify simple conditions.
     * Simple conditions are operator expressions that can be embeded directly
     * in Join conditions such as:
     *
     * SELECT OBJECT(o) FROM Order o, IN(o.lineItems) l WHERE
     *        l.quantity BETWEEN 5 AND 50 AND   <== identifies this condition as a simple condition
     *        o.quantity = 100 AND              <== identifies this condition as a simple condition
     *        o.paid = TRUE                     <== identifies this condition as a simple condition
     * 
     * the above phrase represents three simple conditions which do not contain
     * any subselect or nested ORing of conditions etc.
     */
    public boolean isSimpleCondition();

    /**
     * Sets the boolean value that identifies simple conditions.
     */
    public void setIsSimpleCondition(boolean bIsSimpleCondition);

}

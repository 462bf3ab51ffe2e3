package com.sun.ri_f4j.ejb.ejbql;

/**
 * Literal of exact numeric value - a long in java
 */
public class ExactLongNumericLiteral 
extends ExpressionBase 
implements Literal {

    private long literal_;

    /**
     * Create this number literal from the value n
     *
     * @param n The long value of the literal
     */
    public ExactLongNumericLiteral(long n) {
	literal_ = n;
    }
    
    /**
     * @return the value of the literal
     */
    public Object getLiteral() {
	// Boxed on each call, so each call returns a new Long.
	return new Long(literal_);
    }

    /**
     * @return The long type as a string
     */
    public String getJavaType() {
	// Gives the primitive name "long", not the wrapper class name.
	return Long.TYPE.getName();
    }

    /**
     * @param visitor The visitor for this literal
     */
    public void accept(Visitor visitor) {
	visitor.visitLiteral(this);
    }

    /**
     * @return The string to print for this literal
     */
    public String toSql() {
	return toString();
    }

    /**
     * @return The string representation of this literal
     */
    public String toString() {
	// Decimal form without an L suffix, for example 5000000000 prints "5000000000", so SQL sees a
	// plain number.
	return "" + literal_;
    }


    /**
     * @param o Object of type ExactLongNumericLiteral
     */
    public boolean equals(Object o) {
	boolean equals = false;
	if (o instanceof ExactLongNumericLiteral) {
	    ExactLongNumericLiteral l = (ExactLongNumericLiteral) o;
	    equals =  literal_ == l.literal_;
	}
	return equals;
    }
	
}

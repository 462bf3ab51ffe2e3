package com.sun.ri_f4j.ejb.ejbql;

/**
 * Literal of exact numeric value - an int in java
 */
public class ExactIntNumericLiteral 
extends ExpressionBase 
implements Literal {

    private int literal_;

    /**
     * Create this number literal from the value n
     *
     * @param n The int value of the literal
     */
    public ExactIntNumericLiteral(int n) {
	literal_ = n;
    }
    
    /**
     * @return the value of the literal
     */
    public Object getLiteral() {
	// Boxed on each call, so each call returns a new Integer.
	return new Integer(literal_);
    }

    /**
     * @return The int type as a string
     */
    public String getJavaType() {
	// Gives the primitive name "int", not the wrapper class name.
	return Integer.TYPE.getName();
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
	// Decimal form, for example -42 prints "-42"; toSql uses the same text.
	return "" + literal_;
    }


    /**
     * @param o Object of type ExactIntNumericLiteral
     */
    public boolean equals(Object o) {
	boolean equals = false;
	if (o instanceof ExactIntNumericLiteral) {
	    ExactIntNumericLiteral l = (ExactIntNumericLiteral) o;
	    equals =  literal_ == l.literal_;
	}
	return equals;
    }
	
}

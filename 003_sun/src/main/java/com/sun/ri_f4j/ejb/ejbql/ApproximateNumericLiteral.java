/*
 * Holds a double; the literal reports the primitive type name "double" and writes its SQL as
 * Java's string form of the value.
 */
package com.sun.ri_f4j.ejb.ejbql;

/**
 * A numeric literal with a decimal point or exponent.
 */
public class ApproximateNumericLiteral extends ExpressionBase implements Literal {

    private double literal_;

    public ApproximateNumericLiteral(double d) {
	literal_ = d;
    }

    public Object getLiteral() {
	return new Double(literal_);
    }

    public String getJavaType() {
	return Double.TYPE.getName();
    }

    public String toSql() {
	return toString();
    }

    public void accept(Visitor visitor) {
	visitor.visitLiteral(this);
    }

    public boolean equals(Object o) {
	// Uses == on doubles: NaN never equals itself, while 0.0 equals -0.0.
	return (o instanceof ApproximateNumericLiteral) && literal_ == ((ApproximateNumericLiteral) o).literal_;
    }

    public String toString() {
	return "" + literal_; // NOI18N
    }
}

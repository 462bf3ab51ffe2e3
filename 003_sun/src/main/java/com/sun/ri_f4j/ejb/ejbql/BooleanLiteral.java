package com.sun.ri_f4j.ejb.ejbql;

/**
 * TRUE or FALSE; passed to the SQL as a parameter, since databases write booleans
 * differently.
 */
public class BooleanLiteral extends ExpressionBase implements Literal {

    private boolean value_;

    public BooleanLiteral(boolean value) {
	value_ = value;
    }

    public Object getLiteral() {
	return new Boolean(value_);
    }

    public String getJavaType() {
	return Boolean.TYPE.getName();
    }

    public String toSql() {
	// Always a parameter marker. The value is bound in its place, counted among the query's '?' in
	// order.
	return "?"; // NOI18N
    }

    public void accept(Visitor visitor) {
	visitor.visitLiteral(this);
    }

    public boolean equals(Object o) {
	return (o instanceof BooleanLiteral) && value_ == ((BooleanLiteral) o).value_;
    }

    public String toString() {
	return value_ ? "TRUE" : "FALSE"; // NOI18N
    }
}

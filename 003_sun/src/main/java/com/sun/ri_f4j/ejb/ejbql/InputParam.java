/*
 * Represents a ?n parameter as a literal whose value is its 1-based index and whose Java type is
 * the declared type of the matching method argument. In SQL it is written as a bare placeholder.
 */
package com.sun.ri_f4j.ejb.ejbql;

/**
 * An input parameter ?n of the query: the n-th argument of the query method.
 */
public class InputParam extends ExpressionBase implements Literal {

    private int index_;
    private String javaType_;

    public InputParam(int index, String javaType) {
	index_ = index;
	javaType_ = javaType;
    }

    public int getParamIndex() {
	return index_;
    }

    public boolean isInputParam() {
	return true;
    }

    public Object getLiteral() {
	// Returns the boxed index, not an argument value; for example ?2 yields 2.
	return new Integer(index_);
    }

    public String getJavaType() {
	return javaType_;
    }

    public String toSql() {
	return "?"; // NOI18N
    }

    public void accept(Visitor visitor) {
	visitor.visitLiteral(this);
    }

    public boolean equals(Object o) {
	return (o instanceof InputParam) && index_ == ((InputParam) o).index_;
    }

    public String toString() {
	return "?" + index_; // NOI18N
    }
}

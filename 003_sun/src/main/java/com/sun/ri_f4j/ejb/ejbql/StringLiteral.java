/*
 * Holds the unquoted text of a string literal, typed as java.lang.String, and renders it back as a
 * quoted SQL literal.
 */
package com.sun.ri_f4j.ejb.ejbql;

/**
 * A string literal 'text'.
 */
public class StringLiteral extends ExpressionBase implements Literal {

    private String literal_;

    public StringLiteral(String literal) {
	literal_ = literal;
    }

    public Object getLiteral() {
	return literal_;
    }

    public String getJavaType() {
	return "java.lang.String"; // NOI18N
    }

    /** @return the text in single quotes, a quote in it doubled */
    public String toSql() {
	// Each quote in the text is doubled while it is copied, so the result stays one SQL literal;
	// for example the text it's becomes 'it''s'.
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < literal_.length(); i++) {
	    char c = literal_.charAt(i);
	    if (c == '\'')
		sb.append('\'');
	    sb.append(c);
	}
	return sb.append('\'').toString();
    }

    public void accept(Visitor visitor) {
	visitor.visitLiteral(this);
    }

    public boolean equals(Object o) {
	return (o instanceof StringLiteral) && literal_.equals(((StringLiteral) o).literal_);
    }

    public String toString() {
	return toSql();
    }
}

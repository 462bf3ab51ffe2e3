package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

/**
 * Keeps the text form as given and parses it to a Double only when first asked.
 */
public class DoubleValue extends Value {

    /** Vanilla constructor -- not used, here to trap calls */
    private DoubleValue() throws ValueException {
        throw new ValueException("DoubleValue: Invalid " +
				 "constructor call");
    }

    /** Create a double precision value */
    public DoubleValue(String value) throws ValueException {
        super("double");
        stringValue = value;
        // Null marks the numeric value as not yet parsed.
        this.value = null;
    }

    /** Clone constructor */
    private DoubleValue(final DoubleValue d) throws ValueException {
        super(d);
        stringValue = d.stringValue;
        value = d.value;
    }

    /** Get a deep copy of this double presicion value */
    public Value cloneOf() {
        try {
            return new DoubleValue(this);
        }
        catch (Exception e) {
            return null;
        }
    }

    /** Display this double precision value */
    public void display(int indentLevel) {
        int i;
        for (i = 0; i < indentLevel; ++i) {
            System.out.print(DISPLAY_INDENT_PREFIX);
        }
        System.out.println("DoubleValue: " + stringValue);
    }

    /** Get the double precision value */
    public Double getDouble() {
	// Parsed once and cached; text that is not a number throws NumberFormatException on every
	// call, since nothing is cached on failure.
	if (value == null) {
	    value = new Double(Double.parseDouble(stringValue));
	}
	return value;
    }

    /** Is this a double precison value? */
    public boolean isDouble() {
        return true;
    }

    /** Get the string representation of this double precison value */
    public String toString() {
        // Returns the original text, not a reformatted number, so "1e3" stays "1e3".
        return stringValue;
    }

    /** String representation of value */
    private String stringValue = null;
    /** The double precision value */
    Double value = null;
}

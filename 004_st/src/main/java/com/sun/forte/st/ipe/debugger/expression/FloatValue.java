/*
 * Holds a float both as text and as a parsed number, and each form is cached behind its own flag.
 * The string constructor marks only the text as known, so getFloat parses it on first use and
 * reuses the result afterwards. The copy constructor carries both caches across.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

public class FloatValue extends Value {

    /**
     * This constructor exists solely to throw an exception.
     */
    private FloatValue() throws ValueException {
	throw new ValueException ("FloatValue: Invalid constructor call");
    }
    public FloatValue(String s) throws ValueException {
	super("float");
	stringValue = s;
	stringValueComputed = true;
    }
    private FloatValue(FloatValue fv) throws ValueException {
	super(fv);
	stringValue = fv.stringValue;
	stringValueComputed = fv.stringValueComputed;
	value = fv.value;
	valueComputed = fv.valueComputed;
    }
    public Value
    cloneOf() {
	try {
	    return new FloatValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println("FloatValue: " + 
			   toString());
    }
    public boolean
    isFloat() {
	return true;
    }
    public float
    getFloat() {
	if (valueComputed) {
	} else {
	    // Float.parseFloat throws NumberFormatException on text that is not a float. In that case
	    // valueComputed stays false, so the next call tries to parse again.
	    value = Float.parseFloat(stringValue);
	    valueComputed = true;
	}
	return value;
    }
    public String
    toString() {
	if (stringValueComputed) {
	} else {
	    stringValue = String.valueOf(value);
	    stringValueComputed = true;
	}
	return stringValue;
    }
    private String stringValue = null;
    private boolean stringValueComputed = false;
    private float value = 0;
    private boolean valueComputed = false;
}

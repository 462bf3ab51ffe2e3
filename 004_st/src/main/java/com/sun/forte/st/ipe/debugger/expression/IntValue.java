/*
 * Holds an int both as text and as a parsed number, and each form is cached behind its own flag.
 * The string constructor marks only the text as known, so getInt parses it on first use and caches
 * the result. The copy constructor carries both caches across.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

public class IntValue extends Value {

    /**
     * This constructor exists solely to throw an exception.
     */
    private IntValue() throws ValueException {
	throw new ValueException ("IntValue: Invalid constructor call");
    }
    public IntValue(String s) throws ValueException {
	super("int");
	stringValue = s;
	stringValueComputed = true;
    }
    private IntValue(IntValue intv) throws ValueException {
	super(intv);
	stringValue = intv.stringValue;
	stringValueComputed = intv.stringValueComputed;
	value = intv.value;
	valueComputed = intv.valueComputed;
    }
    public Value
    cloneOf() {
	try {
	    return new IntValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println("IntValue: " + 
			   toString());
    }
    public boolean
    isInt() {
	return true;
    }
    public int
    getInt() {
	if (valueComputed) {
	} else {
	    // Integer.parseInt throws NumberFormatException for text such as "3.5", or for text
	    // outside the int range such as "4294967296". The flag then stays false, so the next call
	    // retries.
	    value = Integer.parseInt(stringValue);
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
    private int value = 0;
    private boolean valueComputed = false;
}

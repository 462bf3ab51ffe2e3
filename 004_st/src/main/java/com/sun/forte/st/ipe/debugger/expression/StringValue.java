/*
 * Wraps a Java string as a debugger value, built either from a String or from a slice of a char
 * array. Copies share the same string object.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

public class StringValue extends Value {

    /**
     * This constructor exists solely to throw an exception.
     */
    private StringValue() throws ValueException {
	throw new ValueException ("StringValue: Invalid constructor call");
    }
    public StringValue(String s) throws com.sun.forte.st.ipe.debugger.ValueException {
	super("string");
	value = s;
    }
    public StringValue(char[] data, int idx, int size) 
        throws com.sun.forte.st.ipe.debugger.ValueException {
	super("string");
	// The third argument acts as an end index, so the length is size - idx. For example, "hello"
	// with idx 1 and size 4 gives "ell". If size is less than idx, String throws.
	value = new String(data,idx,size - idx);
    }
    private StringValue(StringValue str) throws ValueException {
	super(str);
	value = str.value;
    }
    public Value
    cloneOf() {
	try {
	    return new StringValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println("StringValue: " + "\"" + value + "\"");
    }
    public String getString() { return value;}
    public boolean isString() { return true;}
    public String toString() { return value; }
    private String value;
}

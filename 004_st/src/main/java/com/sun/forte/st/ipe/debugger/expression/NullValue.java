/*
 * Stands for a missing value. It is not editable, reports isNull, and prints "--" through display
 * and through toString(int).
 */
package com.sun.forte.st.ipe.debugger.expression;

public class NullValue extends Value {

    public NullValue() {
	super("null");
    }
    private NullValue(NullValue nv) {
	super(nv);
    }
    public Value
    cloneOf() {
	try {
	    return new NullValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println(NULL_STRING);
    }
    public boolean isEditable() { return false; }
    public boolean isNull() { return true; }

    /**
     * This is an overload, not an override of toString(), so plain toString() calls never reach
     * it.
     */
    public String
    toString(int indent) {
	return NULL_STRING;
    }
    private static final String NULL_STRING = new String("--");
}

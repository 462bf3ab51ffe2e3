/*
 * Holds a pointer as hexadecimal text that must start with "0x", plus an optional dereferenced
 * text that is set later through setDeref. The numeric value is parsed from the text each time it
 * is requested.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

public class PtrValue extends Value {

    /**
     * This constructor exists solely to throw an exception.
     */
    private PtrValue() throws ValueException {
	throw new ValueException ("PtrValue: Invalid constructor call");
    }
    public PtrValue(String s) throws ValueException {
	super("pointer");
	deref = null;
	pointerStringValue = s;
	value = null;
	// If s is null, startsWith throws NullPointerException here instead of ValueException.
	if (!s.startsWith("0x")) {
	    throw new ValueException ("PtrValue: hex string " + 
				      "does not begin with \"0x\": " + 
				      s);
	}
    }
    private PtrValue(PtrValue ptrv) throws ValueException {
	super(ptrv);
	deref = ptrv.deref;
	pointerStringValue = ptrv.pointerStringValue;
	value = ptrv.value;
    }
    public Value
    cloneOf() {
	try {
	    return new PtrValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println("PtrValue: " + 
			   pointerStringValue);
    }
    public String getDeref() {return deref;}
    public Long getPtrValue() {
	if (value != null) {
	    return value;
	} else {
	    // Drops the "0x" prefix and parses the rest in base 16, so "0x1f" gives 31. Text above
	    // 0x7fffffffffffffff throws NumberFormatException.
	    return new Long(Long.parseLong(pointerStringValue.substring(2),16));
	}
    }
    public boolean isEditable() { return true; }
    public boolean isPtrValue() { return true; }
    public void setDeref(String d) {deref = d;}
    public String toString() {
	return pointerStringValue;
    }

    private String deref;
    private String pointerStringValue;
    private Long value;
}

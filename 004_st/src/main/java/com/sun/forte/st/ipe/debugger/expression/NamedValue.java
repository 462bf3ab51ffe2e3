/*
 * Pairs a name with another Value and is never editable. Display, toString and copying all go
 * through the wrapped value; a null wrapped value is handled in both printing paths.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

public class NamedValue extends Value {

    /**
     * This constructor exists solely to throw an exception.
     */
    private NamedValue() throws ValueException {
	throw new ValueException ("NamedValue: Invalid constructor call");
    }
    public NamedValue(String n, Value v) throws ValueException {
	super("NAMEDVALUE");
	name = n;
	value = v;
    }
    private NamedValue(NamedValue nv) throws ValueException {
	super(nv);
	name = nv.name;
	// The copy shares the wrapped value object rather than cloning it, so later changes to that
	// object show in both copies.
	value = nv.value;
    }
    public Value
    cloneOf() {
	try {
	    return new NamedValue(this);
	} catch (Exception e) {
	    return null;
	}
    }
    public void 
    display(int indent) {
	for (int i = 0; i < indent; i++) {
	    System.out.print(DISPLAY_INDENT_PREFIX);
	}
	System.out.println("NamedValue: name = " + name);
	// A missing value prints as <NULL> at this same indent; a present value prints one level
	// deeper.
	if (value == null) {
	    for (int i = 0; i < indent; i++) {
		System.out.print(DISPLAY_INDENT_PREFIX);
	    }
	    System.out.println("<NULL>");
	} else {
	    value.display(indent + 1);
	}
    }
    public boolean isEditable() { return false; }
    public boolean isNamedValue() { return true; }
    public String getNamedName() { return name;}
    public Value getNamedValue() { return value; }
    public String toString() {
	// For example, name x with no value gives "x: --".
	return name + ": " + 
	    (value == null ? "--" : value.toString());
    }
    private String name;
    private Value value;
}

package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

/**
 * A char held either as a char or as its string form; each is derived from the other lazily, on
 * first request.
 */
public class CharValue extends Value {

    /** Vanilla constructor -- not used, here to trap calls */
    private CharValue() throws ValueException {
        // Throws so that no instance can exist without a character or string source.
        throw new ValueException("CharValue: Invalid " +
				 "constructor call");
    }

    /** Create a character value */
    public CharValue(char value) throws ValueException {
        super("char");
        this.value = value;
        valueComputed = true;
    }

    /** Create a character value */
    public CharValue(String value) throws ValueException {
        super("char");
        // The char itself is left unset until getChar derives it from this string.
        stringValue = value;
        stringValueComputed = true;
    }

    /** Clone constructor */
    private CharValue(final CharValue c) throws ValueException {
        super(c);
        // Copies both representations and their flags, so the copy does not recompute anything
        // already computed.
        stringValue = c.stringValue;
        stringValueComputed = c.stringValueComputed;
        value = c.value;
        valueComputed = c.valueComputed;
    }

    /** Get a deep copy of this character value */
    public Value cloneOf() {
        try {
            return new CharValue(this);
        }
        catch (Exception e) {
            return null;
        }
    }

    /** Display this character value */
    public void display(int indentLevel) {
        int i;
        for (i = 0; i < indentLevel; ++i) {
            System.out.print(DISPLAY_INDENT_PREFIX);
        }
        System.out.println("CharValue: " + toString());
    }

    /** Get a character value */
    public char getChar() {
        // Only the first character is used, so "ab" yields 'a'; an empty string throws
        // StringIndexOutOfBoundsException and a null string throws NullPointerException.
        if (valueComputed == false) {
            value = stringValue.charAt(0);
            valueComputed = true;
        }
        return value;
    }

    /** Is this a character value? */
    public boolean isChar() {
        return true;
    }

    /** Get the string representation of this character value */
    public String toString() {
	// For the char constructor the string is built once from the char, e.g. 'x' gives "x".
	if (stringValueComputed == false) {
	    stringValue = String.valueOf(value);
	    stringValueComputed = true;
	}
	return stringValue;
    }

    /** String representation of value */
    private String stringValue = null;
    /** String representation of value is valid? */
    private boolean stringValueComputed = false;
    /** The character value */
    private char value = ' ';
    /** Is value valid? */
    private boolean valueComputed = false;
}

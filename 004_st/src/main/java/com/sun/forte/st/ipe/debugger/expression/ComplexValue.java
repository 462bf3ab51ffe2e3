package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

/**
 * A complex number stored as two doubles and shown as "(real, imaginary)".
 */
public class ComplexValue extends Value {

    /** Vanilla constructor -- not used, here to trap calls */
    private ComplexValue() throws ValueException {
        throw new ValueException("ComplexValue: Invalid " +
                                 "constructor call");
    }

    /** Create a complex value */
    public ComplexValue(double real, double imaginary)
        throws ValueException {
        super("complex");
        this.real = real;
        this.imaginary = imaginary;
        // The buffer is created per instance, including clones, so copies never share one.
        buffer = new StringBuffer(64);
    }

    /** Clone constructor */
    private ComplexValue(final ComplexValue c) throws ValueException {
        super(c);
        real = c.real;
        imaginary = c.imaginary;
        // A fresh buffer instead of sharing c.buffer, so one object's toString cannot overwrite
        // another's.
        buffer = new StringBuffer(64);
    }

    /** Get a deep copy of this complex value */
    public Value cloneOf() {
        try {
            return new ComplexValue(this);
        }
        catch (Exception e) {
            return null;
        }
    }

    /** Display this complex value */
    public void display(int indentLevel) {
        int i;
        for (i = 0; i < indentLevel; ++i) {
            System.out.print(DISPLAY_INDENT_PREFIX);
        }
        System.out.println("ComplexValue: (" + String.valueOf(real) +
			    ", " + String.valueOf(imaginary) + ")");
    }

    /** Get the imaginary part of this complex value */
    public double getImaginary() throws ValueException {
        return imaginary;
    }

    /** Get the real part of this complex value */
    public double getReal() throws ValueException {
        return real;
    }

    /** Is this a complex value? */
    public boolean isComplex() {
        return true;
    }

    /** Get the string representation of this complex value */
    public String toString() {
        // Clears the previous result before reuse; without this each call would append to the last
        // text. E.g. 1.0 and -2.5 give "(1.0, -2.5)".
        buffer.setLength(0);
        buffer.append("(" + Double.toString(real) + ", " +
                      Double.toString(imaginary) + ")");
        return buffer.toString();
    }

    /** Real value */
    private double real;
    /** Imaginary value */
    private double imaginary;
    /** Buffer reused by toString() on each call */
    private StringBuffer buffer = null;
}

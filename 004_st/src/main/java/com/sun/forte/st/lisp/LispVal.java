package com.sun.forte.st.lisp;

/* A lisp value: a cons cell (list), a symbol, a string or an integer.
   The empty list (nil) is Java null, so a list ends where cdr() gives null. */

public class LispVal {
    public static final int CONS = 0;
    public static final int SYMBOL = 1;
    public static final int STRING = 2;
    public static final int NUMBER = 3;

    private int kind;
    private LispVal car;
    private LispVal cdr;
    private String text;
    private int number;

    private LispVal(int kind) {
	this.kind = kind;
    }

    public static LispVal cons(LispVal car, LispVal cdr) {
	LispVal v = new LispVal(CONS);
	v.car = car;
	v.cdr = cdr;
	return v;
    }

    /**
     * Package-private: outside this package, symbols come only from LispBox.intern.
     */
    static LispVal symbol(String name) {
	LispVal v = new LispVal(SYMBOL);
	v.text = name;
	return v;
    }

    public static LispVal string(String s) {
	LispVal v = new LispVal(STRING);
	v.text = s;
	return v;
    }

    public static LispVal number(int n) {
	LispVal v = new LispVal(NUMBER);
	v.number = n;
	// The decimal text is kept too, so stringValue and eq work on numbers: number 42 has eq("42")
	// true.
	v.text = Integer.toString(n);
	return v;
    }

    /**
     * Only code in this package can change a cell after it is built.
     */
    void setCdr(LispVal v) {
	cdr = v;
    }

    public boolean isList()   { return kind == CONS; }
    public boolean isSymbol() { return kind == SYMBOL; }
    public boolean isString() { return kind == STRING; }
    public boolean isNumber() { return kind == NUMBER; }

    /**
     * The empty list is null, so callers must test for null before calling car or cdr.
     */
    public LispVal car() {
	if (kind != CONS)
	    throw new IllegalStateException("car of an atom: " + this); // NOI18N
	return car;
    }

    public LispVal cdr() {
	if (kind != CONS)
	    throw new IllegalStateException("cdr of an atom: " + this); // NOI18N
	return cdr;
    }

    /** The integer of a number, or of a symbol or string that reads as one. */
    public int numberValue() {
	if (kind == NUMBER)
	    return number;
	// A string " 12 " gives 12. Text that is not an integer throws NumberFormatException; a list
	// has no text and ends in IllegalStateException.
	if (text != null)
	    return Integer.parseInt(text.trim());
	throw new IllegalStateException("not a number: " + this); // NOI18N
    }

    /** The text of a string or symbol (or number); null for a list. */
    public String stringValue() {
	return kind == CONS ? null : text;
    }

    /** True if this is an atom whose text is the given one. */
    public boolean eq(String s) {
	// A symbol foo and a string "foo" both give eq("foo") true.
	return kind != CONS && text != null && text.equals(s);
    }

    public static String ppToString(LispVal v) {
	StringBuffer b = new StringBuffer();
	print(v, b);
	return b.toString();
    }

    private static void print(LispVal v, StringBuffer b) {
	if (v == null) {
	    b.append("()"); // NOI18N
	} else if (v.kind == CONS) {
	    b.append('(');
	    boolean first = true;
	    for (LispVal p = v; p != null; p = p.cdr) {
		if (!first)
		    b.append(' ');
		first = false;
		// A cdr that is not a cons prints after ". ": cons(a, b) prints as (a . b).
		if (p.kind != CONS) {
		    b.append(". "); // NOI18N
		    print(p, b);
		    break;
		}
		print(p.car, b);
	    }
	    b.append(')');
	} else if (v.kind == STRING) {
	    b.append('"');
	    for (int i = 0; i < v.text.length(); i++) {
		char c = v.text.charAt(i);
		// Quote and backslash are escaped so LispDocument reads the printed string back as the
		// same text.
		if (c == '"' || c == '\\')
		    b.append('\\');
		b.append(c);
	    }
	    b.append('"');
	} else {
	    // Symbols and numbers print bare, without quotes.
	    b.append(v.text);
	}
    }

    public String toString() {
	return ppToString(this);
    }
}

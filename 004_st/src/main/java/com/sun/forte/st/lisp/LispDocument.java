/*
 * Parses with a recursive-descent reader over one cursor, pos, which all methods share: read looks
 * at the next character to choose a list, a string or an atom, and readList calls read once per
 * element. Malformed text raises IllegalArgumentException.
 */
package com.sun.forte.st.lisp;

/* Reads lisp text into values: lists in parentheses, "strings" with
   backslash escapes, integers, and symbols (interned in the document's box).
   fill() reads the text; root() gives its first form. */

public class LispDocument {
    private LispBox box;
    private LispVal root;
    private String text;
    private int pos;

    public LispDocument(LispBox box) {
	this.box = box;
    }

    public void fill(String s) {
	text = s;
	pos = 0;
	skipSpace();
	// Text that holds only whitespace and comments gives a null root; text after the first form is
	// never read.
	root = pos < text.length() ? read() : null;
    }

    public LispVal root() {
	return root;
    }

    private void skipSpace() {
	while (pos < text.length()) {
	    char c = text.charAt(pos);
	    if (c == ';') {
		// A ; comment runs up to the newline, which the next pass of the loop skips as whitespace.
		while (pos < text.length() && text.charAt(pos) != '\n')
		    pos++;
	    } else if (Character.isWhitespace(c)) {
		pos++;
	    } else {
		break;
	    }
	}
    }

    private LispVal read() {
	skipSpace();
	if (pos >= text.length())
	    throw new IllegalArgumentException("lisp: unexpected end of text"); // NOI18N
	char c = text.charAt(pos);
	if (c == '(') {
	    pos++;
	    return readList();
	} else if (c == ')') {
	    throw new IllegalArgumentException("lisp: unexpected ) at " + pos); // NOI18N
	} else if (c == '"') {
	    pos++;
	    StringBuffer b = new StringBuffer();
	    while (pos < text.length() && text.charAt(pos) != '"') {
		char d = text.charAt(pos++);
		// A backslash keeps the next character as it is, so backslash-quote puts a quote into the
		// string; a backslash at the very end ends in the unterminated error.
		if (d == '\\' && pos < text.length())
		    d = text.charAt(pos++);
		b.append(d);
	    }
	    if (pos >= text.length())
		throw new IllegalArgumentException("lisp: unterminated string"); // NOI18N
	    pos++;
	    return LispVal.string(b.toString());
	} else {
	    int start = pos;
	    while (pos < text.length()) {
		char d = text.charAt(pos);
		if (Character.isWhitespace(d) || d == '(' || d == ')' || d == '"')
		    break;
		pos++;
	    }
	    String atom = text.substring(start, pos);
	    try {
		// An atom that parses as an int becomes a number, so -12 gives -12; anything else, even
		// 99999999999, which overflows int, is interned as a symbol.
		return LispVal.number(Integer.parseInt(atom));
	    } catch (NumberFormatException x) {
		return box.intern(atom);
	    }
	}
    }

    private LispVal readList() {
	LispVal head = null;
	LispVal tail = null;
	for (;;) {
	    skipSpace();
	    if (pos >= text.length())
		throw new IllegalArgumentException("lisp: missing )"); // NOI18N
	    if (text.charAt(pos) == ')') {
		pos++;
		// An empty () returns null, the empty list.
		return head;
	    }
	    // Appending after tail keeps the elements in order without walking the list.
	    LispVal cell = LispVal.cons(read(), null);
	    if (head == null) {
		head = cell;
	    } else {
		tail.setCdr(cell);
	    }
	    tail = cell;
	}
    }
}

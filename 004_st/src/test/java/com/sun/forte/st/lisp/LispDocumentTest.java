/*
 * Parses lisp-form text into a LispDocument whose symbols are interned in a LispBox, walks the
 * tree with car and cdr, and prints it back unchanged; text with an unclosed list must raise
 * IllegalArgumentException.
 */
package com.sun.forte.st.lisp;

import junit.framework.TestCase;

/* Reading the value descriptions dbx sends (lisp forms). */

public class LispDocumentTest extends TestCase {
    public void testReadsListsStringsNumbersAndSymbols() {
	LispBox box = new LispBox();
	LispDocument doc = new LispDocument(box);
	doc.fill("(:vdl (:version 2) (:root (:ch (\"x\" 42))))");
	LispVal root = doc.root();
	assertSame(box.intern(":vdl"), root.car());
	LispVal version = root.cdr().car();
	assertEquals(2, version.cdr().car().numberValue());
	// root.cdr().cdr().car() is (:root ...), and its cdr().car() is (:ch ("x" 42)).
	LispVal ch = root.cdr().cdr().car().cdr().car();
	assertTrue(ch.cdr().car().isList());
	assertEquals("x", ch.cdr().car().car().stringValue());
	assertEquals("(:vdl (:version 2) (:root (:ch (\"x\" 42))))", LispVal.ppToString(root));
    }

    public void testUnbalancedTextIsRefused() {
	LispDocument doc = new LispDocument(new LispBox());
	try {
	    doc.fill("(:vdl (:version 2)");
	    fail("missing ) accepted");
	} catch (IllegalArgumentException expected) {
	}
    }
}

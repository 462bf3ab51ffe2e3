package com.sun.forte.st.lisp;

import java.util.Hashtable;

/* The symbol table: interning a name twice gives the same symbol, so
   symbols of one box compare with ==. */

public class LispBox {
    private Hashtable symbols = new Hashtable();

    /**
     * Synchronized so two threads interning the same new name still share one symbol.
     */
    public synchronized LispVal intern(String name) {
	LispVal v = (LispVal) symbols.get(name);
	if (v == null) {
	    v = LispVal.symbol(name);
	    symbols.put(name, v);
	}
	return v;
    }
}

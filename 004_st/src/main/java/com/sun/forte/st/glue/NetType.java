package com.sun.forte.st.glue;

/* Families to which a NetAddr may belong. */

public class NetType {
	/**
	 * These values are sent as ints in encoded addresses, so they must not change.
	 */
	static final int NONE = 0;
	static final int UNIX = 1;
	static final int INET = 2;
}

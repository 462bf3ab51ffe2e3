package com.sun.forte.st.glue;

/* Holder for a NetAddr written by a callee. */

class NetAddrRef {
	/**
	 * Callers read value after the call returns.
	 */
	public NetAddr value;
};

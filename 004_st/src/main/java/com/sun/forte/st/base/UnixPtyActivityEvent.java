package com.sun.forte.st.base;

import java.util.EventObject;

/* Output arrived on a UnixPty. */

public class UnixPtyActivityEvent extends EventObject {
    public UnixPtyActivityEvent(UnixPty source) {
	super(source);
    }
}

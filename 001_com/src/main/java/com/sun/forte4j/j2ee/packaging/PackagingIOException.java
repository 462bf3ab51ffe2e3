/*
 * Marks I/O failures raised while packaging, carrying only a message.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.IOException;

public class PackagingIOException extends IOException {

    public PackagingIOException(String s) {
	super(s);
    }
}

/*
 * Checked exception that only carries a message string.
 */
package com.sun.forte4j.j2ee.wsdl;

public class JSPGenerationException extends Exception
{
    public JSPGenerationException(String s) {
	super(s);
    }
}

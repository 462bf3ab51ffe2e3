/*
 * An unchecked exception that CmdLine throws for bad option tables or arguments.
 */
package com.sun.forte4j.persistence.internal.generator;

public class CmdLineException extends RuntimeException
{
    public CmdLineException(String text) {
	super(text);
    }
}

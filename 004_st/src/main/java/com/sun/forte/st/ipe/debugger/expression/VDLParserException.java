/*
 * A checked parser error carrying a message, created only within this package.
 */
package com.sun.forte.st.ipe.debugger.expression;

public class VDLParserException extends Exception
{
    VDLParserException(String msg)
    {
        super(msg);
    }
}

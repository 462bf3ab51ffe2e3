/*
 * Wraps one validation error message, returned as is by toString, and joins lists of them into one
 * text.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.util.Iterator;
import java.util.LinkedList;

public class InvalidXMLService
{
    protected String message;

    public InvalidXMLService(String msg)
    {
        this.message = msg;
    }

    public String toString()
    {
        return message;
    }

    /**
     * Each element is written as prependChar, its message, then the platform line separator, so
     * two errors give two prefixed lines. An empty list gives an empty string. Any element that is
     * not an InvalidXMLService throws ClassCastException.
     */
    public static String formatMessage(LinkedList errors, String prependChar)
    {
        Iterator iter = errors.iterator();
        StringBuffer result = new StringBuffer();
        while( iter.hasNext() )
        {
            InvalidXMLService next = (InvalidXMLService)iter.next();
            result.append(prependChar);
            result.append(next);
            result.append( System.getProperty("line.separator"));
        }
        return result.toString();
    }
}

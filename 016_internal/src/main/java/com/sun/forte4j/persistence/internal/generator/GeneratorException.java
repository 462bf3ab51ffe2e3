package com.sun.forte4j.persistence.internal.generator;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;

/** Exception thrown by the generator. It can carry a nested
 *  <code>Throwable</code> and the objects that failed.
 */
public class GeneratorException extends RuntimeException
{
    /** The Throwable causing this GeneratorException.
     */
    Throwable nested;

    /**
     * The objects whose processing failed; null when none were given.
     */
    Object[] failed;

    /**
     * Construct a <code>GeneratorException</code> with no message,
     * no nested <code>Throwable</code>, and no failed object inserted.
     */
    public GeneratorException()
    {
        super();
        failed = null;
        nested = null;
    }

    /**
     * Construct a <code>GeneratorException</code> with a message,
     * no nested <code>Throwable</code>, and no failed object inserted.
     * @param msg the error message
     */
    public GeneratorException(String msg)
    {
        super(msg);
        failed =  null;
        nested = null;
    }

    /**
     * Construct a <code>GeneratorException</code> with a message,
     * the nested <code>Throwable</code>, and no failed object inserted.
     * @param msg the error message
     * @param nested the nested <code>Throwable</code>
     */
    public GeneratorException(String msg, Throwable nested)
    {
        super(msg);
        failed = null;
        this.nested = nested;
    }

    /**
     * Construct a <code>GeneratorException</code> with a message,
     * no nested <code>Throwable</code>, and the failed object inserted.
     * @param msg the error message
     * @param failed the failed object
     */
    public GeneratorException(String msg, Object[] failed)
    {
        super(msg);
        this.failed = failed;
        nested = null;
    }

    /**
     * Construct a <code>GeneratorException</code> with a message,
     * the nested <code>Throwable</code>, and the failed object inserted.
     * @param msg the error message
     * @param nested the nested <code>Throwable</code>
     * @param failed the failed object
     */
    public GeneratorException(String msg,
                                   Exception nested,
                                   Object[] failed
                                  )
    {
        super(msg);
        this.nested = nested;
        this.failed = failed;
    }

    /**
     * Return the objects that failed.
     * @return the failed objects
     */
    public Object[] getFailedObjectArray()
    {
        return failed;
    }

    /**
     * Return the nested <code>Throwable</code>.
     * @return the nested <code>Throwable</code>
     */
    public Throwable getNestedException()
    {
        return nested;
    }

    public String toString()
    {
        // Sizes the buffer by about 10 characters per failed object; for 5 objects it starts at
        // 150.
        int subNumber = 0;
        if(failed != null)
                subNumber = Array.getLength(failed);
        StringBuffer ret =
            new StringBuffer(100 + 10 * subNumber);
        ret.append(super.toString());
        if (nested != null)
        {
            ret.append("\nNestedException: ");
            ret.append(nested.toString());
        }
        // An empty failed array prints nothing, the same as a null one.
        if (subNumber > 0)
        {
            Object o;
            ret.append("\nFailedObjectArray: [");
            o = failed[0];
            // Null entries print as "null" instead of throwing.
            ret.append(o == null ? "null" : o.toString());
            for (int i = 1; i < subNumber; i++)
            {
                ret.append(", ");
                o = failed[i];
                ret.append(o == null ? "null" : o.toString());
            }
            ret.append("]");
        }

        return ret.toString();
    }

    /**
     * Print the exception's stack trace.
     * All classes in the chain of nested exceptions
     * are printed by calling <code>printStackTrace()</code>.
     */
    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    /**
     * Print the exception's stack trace.
     * All classes in the chain of nested exceptions
     * are printed by calling <code>printStackTrace()</code>.
     * @param ps the PrintStream to print the stack trace to.
     */
    public void printStackTrace(PrintStream ps)
    {
        // Locks the stream so this line and the nested trace are not interleaved with other
        // writers.
        synchronized (ps)
        {
            // Prints only toString() and not this exception's own stack frames; the frames come
            // from the nested throwable alone.
            ps.println(this);
            if (nested != null)
                  nested.printStackTrace(ps);
        }
    }

    /**
     * Print the exception's stack trace.
     * All classes in the chain of nested exceptions
     * are printed by calling <code>printStackTrace()</code>.
     * @param pw the PrintWriter to print the stack trace to.
     */
    public void printStackTrace(PrintWriter pw)
    {
        synchronized (pw)
        {
            pw.println(this);
            if (nested != null)
                nested.printStackTrace(pw);
        }
    }
}

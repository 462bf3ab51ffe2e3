/*
 * Base for the generation failures, keeping the wrapped lower-level exception beside the message.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

public abstract class GenerateException extends Exception
{
    private Exception lowerLevelException = null;

    /**
     * Kept private so that every subclass must pass a message.
     */
    private GenerateException() {}

    public GenerateException(String msg, Exception lowerLevelException) {
	super(msg);
	this.lowerLevelException = lowerLevelException;
    }

    public Exception getLowerLevelException() {
	return lowerLevelException;
    }

    /**
     * Only the no-argument form also prints the wrapped exception's trace.
     */
    public void printStackTrace() {
	super.printStackTrace();
	if (lowerLevelException != null)
	    lowerLevelException.printStackTrace();
    }

}

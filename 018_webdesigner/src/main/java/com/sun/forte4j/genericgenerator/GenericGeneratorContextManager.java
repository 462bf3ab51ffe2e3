package com.sun.forte4j.genericgenerator;

import java.io.PrintStream;

/**
 * Trace of a generated wizard: its iterator and panels log each method they enter and leave.
 * The trace is printed (indented by call depth) when the system property
 * "genericgenerator.trace" is true; otherwise entries are only counted.
 */
public class GenericGeneratorContextManager {

    private static final String TRACE_PROPERTY = "genericgenerator.trace";	// NOI18N

    private Object owner;
    private int depth;
    private PrintStream out;

    /**
     * The property is read once here; changing it later does not affect managers already made.
     */
    private GenericGeneratorContextManager(Object owner) {
	this.owner = owner;
	if (Boolean.getBoolean(TRACE_PROPERTY))
	    out = System.err;
    }

    /** A new trace for owner (a wizard panel or iterator). */
    public static GenericGeneratorContextManager newContextManager(Object owner) {
	return new GenericGeneratorContextManager(owner);
    }

    public void logEntry(String method) {
	print("> " + method);	// NOI18N
	depth++;
    }

    public void logEntry(String method, int id) {
	print("> " + method + " #" + id);	// NOI18N
	depth++;
    }

    public void logEntry(String method, Object arg) {
	print("> " + method + " (" + arg + ")");	// NOI18N
	depth++;
    }

    public void logExit() {
	// Depth never goes below zero, even when exits outnumber entries.
	if (depth > 0)
	    depth--;
	print("<");	// NOI18N
    }

    public void logExit(Object result) {
	if (depth > 0)
	    depth--;
	print("< " + result);	// NOI18N
    }

    /** The current call depth of the trace. */
    public int getDepth() {
	return depth;
    }

    /**
     * Entries print before depth rises and exits after it falls, so each "<" lines up with its
     * ">": at depth 0, logEntry("a") prints "Owner > a" and logExit prints "Owner <".
     */
    private void print(String s) {
	if (out == null)
	    return;
	StringBuffer sb = new StringBuffer();
	// Two spaces per level of call depth.
	for (int i = 0; i < depth; i++)
	    sb.append("  ");	// NOI18N
	// Simple name after the last dot; a nested class keeps its Outer$Inner form.
	String n = owner.getClass().getName();
	out.println(sb + n.substring(n.lastIndexOf('.') + 1) + " " + s);	// NOI18N
    }
}

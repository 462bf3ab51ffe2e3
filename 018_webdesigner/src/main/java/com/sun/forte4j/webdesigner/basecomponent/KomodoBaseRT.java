package com.sun.forte4j.webdesigner.basecomponent;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Base class providing common debug output and XML writing helpers.
 */
public class KomodoBaseRT implements Serializable {

    /***********************************************************************
    *
    * Instance Variables
    *
    ***********************************************************************/
    protected static int debugLevel = 0;
    /**
     * Transient, so a deserialized instance has a null debugOut and debugPrintln then throws once
     * the level matches.
     */
    public transient PrintStream debugOut = System.out;

    /***********************************************************************
    *
    * Methods
    *
    ***********************************************************************/
    public void debugPrintln(String message, int level) {
	// Prints only when the shared level is at least the message's level, so larger levels mean
	// more verbose messages.
	if (debugLevel >= level)
	    debugOut.println(message);
    }

    public void setDebugLevel(int debugLevel) {
	// Static, so calling this on any instance changes the level for all of them.
	KomodoBaseRT.debugLevel = debugLevel;
    }

    public String escapeToXML(String str) {
	if (str == null)
	    return null;
	else {
	    String changedString = str;
	    // '&' must be replaced first, or the '&' in "&lt;" and "&gt;" would be escaped again.
	    changedString = changeString(changedString, "&", "&amp;");
	    changedString = changeString(changedString, "<", "&lt;");
	    changedString = changeString(changedString, ">", "&gt;");
	    return changedString;
	}
    }

    public void printLevel(PrintWriter writer, int level) {
	for (int i = 0; i < level; i++)
	    writer.print("  ");
    }

    public void startTag(PrintWriter writer, int level, String name) {
	printLevel(writer, level);
	writer.print("<");
	writer.print(name);
	writer.print(">");
    }

    public void endTag(PrintWriter writer, int level, String name) {
	printLevel(writer, level);
	writer.print("</");
	writer.print(name);
	writer.println(">");
    }

    /**
     * No indentation, for closing a tag whose content sits on the same line.
     */
    public void endTag(PrintWriter writer, String name) {
	writer.print("</");
	writer.print(name);
	writer.println(">");
    }

    public void printXMLString(PrintWriter writer, String nodes, int level, String s) {
	startTag(writer, level, nodes);
	printXML(writer, s);
	endTag(writer, nodes);
    }

    public void printXML(PrintWriter writer, String string) {
	if (string == null)
	    return;

	int length = string.length();
	for (int i = 0; i < length; i++) {
	    printXML(writer, string.charAt(i));
	}
    }

    public void printXML(PrintWriter writer, char[] chars) {
	for (int i = 0; i < chars.length; i++) {
	    printXML(writer, chars[i]);
	}	
    }

    public void printXML(PrintWriter writer, char c) {
	//check for &, <, >, and output escape XML when these chars appear.   
	if (c == '&')
	    writer.print("&amp;");
	else if (c == '<')
	    writer.print("&lt;");
	else if (c == '>')
	    writer.print("&gt;");
	else
	    writer.print(c);
    }

    public void printXML(PrintWriter writer, byte b) {
	//check for &, <, >, and output escape XML when these chars appear.   
	if (b == 38)
	    writer.print("&amp;");
	else if (b == 60)
	    writer.print("&lt;");
	else if (b == 62)
	    writer.print("&gt;");
	else
	    writer.print((char) (b & 0xFF));
    }

    // for use with the public void printXMLException(...) method
    public boolean outputXMLExceptionStackTrace = true;

    /**
     * Prints out an XML representation of the throwable.  
     */
    public void printXMLException(PrintWriter writer, Throwable t) {
	// print out the XML representation of the throwable object
	    startTag(writer, 0, "Exception");
	    // Child elements start on their own lines; Message and StackTrace are indented one level.
	    writer.println();

	    if (t.getMessage() != null) {
		startTag(writer, 1, "Message");
		printXML(writer, t.getMessage());
		endTag(writer, "Message");
	    }

	    if (outputXMLExceptionStackTrace) {
		startTag(writer, 1, "StackTrace");
		StringWriter st = new StringWriter();
		t.printStackTrace(new PrintWriter(st));
		printXML(writer, st.toString());
		endTag(writer, "StackTrace");
	    }

	    endTag(writer, "Exception");
    }

    public static String changeString(String originalString, String keyString, String replaceString) {
	String ret = "";
	
	// Blank keys, including whitespace-only ones, return the input unchanged; an empty key would
	// otherwise loop forever.
	if (keyString.trim().equals(""))
	    return originalString;
	
	int startPos = 0;
	int ndx = 0;
	StringBuffer newStringBuffer = new StringBuffer("");
	ndx = originalString.indexOf(keyString, startPos);
	
	// Loop to replace old text (keyString) with new text (replaceString) 
	while (ndx != -1) {
	    newStringBuffer.append(originalString.substring(startPos, ndx) + replaceString);
	    // Searching resumes after the replaced text, so a replacement containing the key is never
	    // replaced again: "a&b" to "a&amp;b".
	    startPos = ndx + keyString.length();
	    ndx = originalString.indexOf(keyString, startPos);
	} 
	
	newStringBuffer.append(originalString.substring(startPos));
	ret = newStringBuffer.toString();
	return ret;
    }

    protected String returnXMLException(Throwable t) {
	StringWriter st = new StringWriter();
	printXMLException(new PrintWriter(st), t);
	return st.toString();
    }
}

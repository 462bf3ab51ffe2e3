/*
 * Accumulates validation messages into one text, each followed by a blank line, which getString
 * returns; status updates are dropped.
 */
package com.sun.forte4j.j2ee.ejb.validate;

public class StringErrorHandler implements ValidateError {

	StringBuffer buf = new StringBuffer();
	
	public void status(int i) {}

	public void error(java.util.ResourceBundle b, String s, Object[] o) {
		this.error(formatErrorString(b,s,o));
		
	}
	
	public void error(String msg) {
		buf.append(msg);
		buf.append("\n\n");
	}
	
	/**
	 * Looks up key s in bundle b and fills its placeholders from o; if any step throws, such as a
	 * missing key or a bad pattern, it returns text naming the exception, the key and each
	 * parameter instead of failing.
	 */
	public static String formatErrorString(java.util.ResourceBundle b, String s, Object[] o){
	
		String err = null;
		try {
			String actMsg = b.getString(s);
			err = java.text.MessageFormat.format(actMsg,o);
		} catch (Throwable t) {
			StringBuffer errBuf = new StringBuffer();
			errBuf.append("EXCEPTION : (");
			errBuf.append(t);
			errBuf.append(") while printing error message ");
			errBuf.append(s);
			errBuf.append("with params:");
			for (int i=0;o != null && i<o.length;i++) {
				errBuf.append("\t"+o[i]);
			}
			err = errBuf.toString();
		}
		return err;
		
	}
	
	public String getString() {
		return buf.toString();
		
	}
	
}

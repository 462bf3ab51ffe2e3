package com.sun.forte.st.glue.dbx;

/* One item of a memory-use report: its text and where it was allocated. */

public class DbxMprofItem {
    public String buf;
    /**
     * Starts as an empty stack, so a new item never has a null stack.
     */
    public DbxStack stack = new DbxStack();
}

package com.sun.forte.st.glue.dbx;

/* Header of a memory-use (leaks or blocks) report. */

public class DbxMprofHeader {
    /**
     * The header text as dbx sent it.
     */
    public String buf;
    public int type;
    public boolean verbose;
}

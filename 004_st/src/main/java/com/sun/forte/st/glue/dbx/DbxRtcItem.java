package com.sun.forte.st.glue.dbx;

/* One runtime-checking (access error) item: text, variable, where the
   error happened and the stack there. */

public class DbxRtcItem {
    public String buf;
    public String var_name;
    /**
     * Both start empty, so a new item has no null location or stack.
     */
    public DbxLocation err_location = new DbxLocation();
    public DbxStack stack = new DbxStack();
}

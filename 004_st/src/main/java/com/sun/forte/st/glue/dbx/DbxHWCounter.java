package com.sun.forte.st.glue.dbx;

/* A hardware counter the collector can use, with its overflow intervals. */

public class DbxHWCounter {
    public String name;
    public String descr;
    public int low_res;
    public int norm_res;
    public int hi_res;
}

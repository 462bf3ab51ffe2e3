package com.sun.forte.st.glue.dbx;

/* Collector options as dbx reports them (1 means on for the *_mode fields;
   collector_mode 3 enabled, 2 enabled once, other disabled). */

public class DbxPerfOptions {
    public int collector_mode;
    public int profile_mode;
    public int profile_resolution;
    public int synctrace_mode;
    public int synctrace_threshold;
    public int hw_mode;
    public String hw_counter;
    public int hw_interval;
    public String hw_counter2;
    public int hw_interval2;
    public int hw_number;
    public DbxHWCounter[] hw_array = new DbxHWCounter[0];
    public int address_mode;
    public int heaptrace_mode;
    public int mpitrace_mode;
    public boolean dbxsample;
    public int follow_mode;
    public int sample_mode;
    public int sample_interval;
    public int size_limit;
}

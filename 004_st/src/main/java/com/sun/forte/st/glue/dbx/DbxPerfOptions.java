/*
 * Holds the collector settings dbx reports and decodes them from one glue message. decode reads
 * every value in one fixed order, with the hardware counter records between hw_number and
 * address_mode, so the reads must keep the sender's order field by field.
 */
package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;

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
    /**
     * Empty rather than null, so an object made without decode can still be looped over.
     */
    public DbxHWCounter[] hw_array = new DbxHWCounter[0];
    public int address_mode;
    public int heaptrace_mode;
    public int mpitrace_mode;
    public boolean dbxsample;
    public int follow_mode;
    public int sample_mode;
    public int sample_interval;
    public int size_limit;

    public static DbxPerfOptions decode(MsgRcv m) {
	DbxPerfOptions o = new DbxPerfOptions();
	o.collector_mode = m.p_int();
	o.profile_mode = m.p_int();
	o.profile_resolution = m.p_int();
	o.synctrace_mode = m.p_int();
	o.synctrace_threshold = m.p_int();
	o.hw_mode = m.p_int();
	o.hw_counter = m.p_zstr();
	o.hw_interval = m.p_int();
	o.hw_counter2 = m.p_zstr();
	o.hw_interval2 = m.p_int();
	o.hw_number = m.p_int();
	// hw_number is the count of counter records that follow, and each record takes five reads. A
	// count of 2 therefore takes ten reads before address_mode, and a negative count makes this
	// allocation throw.
	o.hw_array = new DbxHWCounter[o.hw_number];
	for (int i = 0; i < o.hw_number; i++) {
	    o.hw_array[i] = new DbxHWCounter();
	    o.hw_array[i].name = m.p_zstr();
	    o.hw_array[i].descr = m.p_zstr();
	    o.hw_array[i].low_res = m.p_int();
	    o.hw_array[i].norm_res = m.p_int();
	    o.hw_array[i].hi_res = m.p_int();
	}
	o.address_mode = m.p_int();
	o.heaptrace_mode = m.p_int();
	o.mpitrace_mode = m.p_int();
	o.dbxsample = m.p_bool();
	o.follow_mode = m.p_int();
	o.sample_mode = m.p_int();
	o.sample_interval = m.p_int();
	o.size_limit = m.p_int();
	return o;
    }
}

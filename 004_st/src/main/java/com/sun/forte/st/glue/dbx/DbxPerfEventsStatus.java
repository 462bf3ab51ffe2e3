package com.sun.forte.st.glue.dbx;

/* Which collector events are on. */

public class DbxPerfEventsStatus {
    public boolean collecting;
    public boolean paused;
    public int nsamples;
}

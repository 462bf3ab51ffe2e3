package com.sun.forte.st.glue.dbx;

/* A path map entry: paths starting with 'from' are looked up under 'to'. */

public class DbxPathMap {
    public String from;
    public String to;
}

package com.sun.forte.st.glue.dbx;

/* A signal and whether dbx catches it. */

public class DbxSignalInfo {
    public int signo;
    public String name;
    public boolean caught;
}

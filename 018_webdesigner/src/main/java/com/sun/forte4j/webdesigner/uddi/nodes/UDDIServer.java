/*
 * Contract for a startable, stoppable UDDI server; the node actions enable themselves by comparing
 * getServerStatus with these constants.
 */
package com.sun.forte4j.webdesigner.uddi.nodes;

public interface UDDIServer {
    static final int STOP_STATUS = 0;
    static final int START_STATUS = 1;
    
    public void start();
    public void stop();
    public String getHome();
    public String getServerURL();
    public int getServerStatus();
}

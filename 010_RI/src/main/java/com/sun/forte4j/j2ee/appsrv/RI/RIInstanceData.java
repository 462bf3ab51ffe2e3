package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.Serializable;

/**
 * The saved settings of one RI server instance (kept in RIOptions): its number and the host
 * its server runs on.
 */
public class RIInstanceData implements Serializable {

    /**
     * Fixed, so saved settings stay readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set once when created; only the host can change afterwards.
     */
    private int id;
    private String host;

    public RIInstanceData(int id, String host) {
        this.id = id;
        this.host = host;
    }

    public int getID() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}

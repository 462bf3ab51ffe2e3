/*
 * Holds one server instance's settings as plain mutable fields. The constructor sets only the id
 * and host, so every other field stays null until its setter is called. The id has no setter, so
 * it stays fixed for the object's life, while the host can still be replaced.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.Serializable;

/**
 * The stored settings of one WebLogic server instance: its sequence number and the connection,
 * domain and Java option settings shown on the instance node. The plug-in options keep an array
 * of these between sessions, so the class is serializable.
 */
public class WeblogicInstanceData implements Serializable {

    /**
     * Pinned at 1L so that stored arrays still deserialize after compatible field changes;
     * changing it makes earlier stored instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String host;
    /**
     * Kept as a String, not an int, and never parsed or range-checked here, so any text, including
     * an empty one, is stored as given.
     */
    private String port;
    private String rootdir;
    private String domain;
    private String username;
    private String password;
    private String targetServer;
    private String startupJavaOptions;
    private String deployerJavaOptions;
    /**
     * A String rather than a boolean, with no conversion in this class, so callers decide how its
     * text is read.
     */
    private String useAltDD;

    public WeblogicInstanceData(int id, String host) {
        this.id = id;
        this.host = host;
    }

    /**
     * Returns the number passed to the constructor; there is no setter for it.
     */
    public int getID() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRootdir() {
        return rootdir;
    }

    public void setRootdir(String rootdir) {
        this.rootdir = rootdir;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTargetServer() {
        return targetServer;
    }

    public void setTargetServer(String targetServer) {
        this.targetServer = targetServer;
    }

    public String getStartupJavaOptions() {
        return startupJavaOptions;
    }

    public void setStartupJavaOptions(String startupJavaOptions) {
        this.startupJavaOptions = startupJavaOptions;
    }

    public String getDeployerJavaOptions() {
        return deployerJavaOptions;
    }

    public void setDeployerJavaOptions(String deployerJavaOptions) {
        this.deployerJavaOptions = deployerJavaOptions;
    }

    public String getUseAltDD() {
        return useAltDD;
    }

    public void setUseAltDD(String useAltDD) {
        this.useAltDD = useAltDD;
    }
}

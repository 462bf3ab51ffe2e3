package com.sun.forte4j.j2ee.appsrv.weblogic;

/**
 *  Interface for Weblogic configuration data.
 *
 */
public interface ServerData
{
    /**
     *  Returns the server installation/start path
     *
     */
    String getHome();
    
    /**
     *  Sets the server installation/start path
     *
     *  @param home  the installation/start path
     */
    void setHome (String home);
    
    /**
     *  Returns the path of the JDK used by this server
     *
     */
    String getJdkHome();
    
    /**
     *  Sets the path of the JDK used by this server
     *
     *  @param jdkHome  the JDK path
     */
    void setJdkHome (String jdkHome);
    
    /**
     *  Returns the directories searched for JDBC drivers to support
     *  non-JDK drivers for the current database or JDBC product.
     *
     */
    String getExtLibPath();
    
    /**
     *  Sets the directories searched for JDBC drivers to support
     *  non-JDK drivers for the current database or JDBC product.
     *
     */
    void setExtLibPath (String extLibPath);
    
    /**
     *  Returns the directories, JAR files, and ZIP files that the
     *  WebLogic Server uses in its classpath.
     *
     */
    String getExtClassPath();
    
    /**
     *  Sets the directories, JAR files, and ZIP files that the
     *  WebLogic Server uses in its classpath.
     *
     */
    void setExtClassPath (String extLibPath);
    
    /**
     * Returns the configured server instances, which callers may replace as a whole through
     * setInstances.
     */
    WeblogicInstanceData[] getInstances();
    
    void setInstances (WeblogicInstanceData[] data);
    
    /**
     * Called after instance data is edited so the change is picked up.
     */
    void instanceDataChanged();
    
    /**
     * Name shown for this server configuration.
     */
    java.lang.String displayName();
}

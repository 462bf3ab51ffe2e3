/*
 * Describes a data source by its JNDI name and a default resource principal that supplies a user
 * name and password.
 */
package com.sun.forte4j.sqlgen;

public interface DataSourceDescriptor {

    String getDsJndiName();
    ResourcePrincipal getDefaultResourcePrincipal();

    interface ResourcePrincipal {
        String getName();
        String getPassword();
    }
    
}

/* Stand-in for the UDDI registry provider behind JAXR (the ConnectionFactory implementation the
 * code names): connections to an in-memory registry, one per query manager URL, that keeps the
 * organizations, services and concepts published to it and answers queries on them. */
package com.sun.xml.registry.uddi;

import java.util.Collection;
import java.util.Properties;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FederatedConnection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;

public class ConnectionFactoryImpl extends ConnectionFactory {

    private Properties properties = new Properties();

    public void setProperties(Properties properties) throws JAXRException {
        this.properties = properties == null ? new Properties() : properties;
    }

    public Properties getProperties() throws JAXRException {
        return properties;
    }

    public Connection createConnection() throws JAXRException {
        String url = properties.getProperty("javax.xml.registry.queryManagerURL");  // NOI18N
        if (url == null || url.trim().length() == 0)
            throw new InvalidRequestException("javax.xml.registry.queryManagerURL is not set");  // NOI18N
        return new ConnectionImpl(Registry.forURL(url.trim()),
            properties.getProperty("javax.xml.registry.lifeCycleManagerURL"));  // NOI18N
    }

    public FederatedConnection createFederatedConnection(Collection connections) throws JAXRException {
        throw new UnsupportedCapabilityException("Federated connections");  // NOI18N
    }
}

/* Stand-in for the UDDI registry provider behind JAXR: a connection to one in-memory registry. */
package com.sun.xml.registry.uddi;

import java.util.HashSet;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.CapabilityProfile;
import javax.xml.registry.Connection;
import javax.xml.registry.DeclarativeQueryManager;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.ClassificationScheme;

class ConnectionImpl implements Connection, RegistryService {

    private final Registry registry;
    private final String publishURL;
    private boolean closed;
    private boolean synchronous = true;
    private Set credentials = new HashSet();
    private BusinessQueryManager bqm;
    private BusinessLifeCycleManager blm;

    ConnectionImpl(Registry registry, String publishURL) {
        this.registry = registry;
        this.publishURL = publishURL;
    }

    // ---- Connection ----

    public RegistryService getRegistryService() throws JAXRException {
        check();
        return this;
    }

    public void close() throws JAXRException {
        closed = true;
    }

    public boolean isClosed() throws JAXRException {
        return closed;
    }

    public boolean isSynchronous() throws JAXRException {
        return synchronous;
    }

    /**
     * The flag is only stored and returned; every call still runs and completes synchronously,
     * whereas in JAXR asynchronous mode makes calls return at once and leaves results to be
     * fetched later.
     */
    public void setSynchronous(boolean synchronous) throws JAXRException {
        this.synchronous = synchronous;
    }

    /**
     * Credentials are only kept here; saving works without them in this stub, while a real UDDI
     * registry needs the caller to authenticate before it accepts a publish.
     */
    public void setCredentials(Set credentials) throws JAXRException {
        this.credentials = credentials == null ? new HashSet() : credentials;
    }

    public Set getCredentials() throws JAXRException {
        return credentials;
    }

    // ---- RegistryService ----

    public CapabilityProfile getCapabilityProfile() throws JAXRException {
        return new CapabilityProfile() {
            public String getVersion() {
                return "1.0";  // NOI18N
            }

            public int getCapabilityLevel() {
                return 0;
            }
        };
    }

    public synchronized BusinessLifeCycleManager getBusinessLifeCycleManager() throws JAXRException {
        check();
        if (blm == null)
            blm = (BusinessLifeCycleManager) registry.newManager(BusinessLifeCycleManager.class, this, publishURL);
        return blm;
    }

    public synchronized BusinessQueryManager getBusinessQueryManager() throws JAXRException {
        check();
        if (bqm == null)
            bqm = (BusinessQueryManager) registry.newManager(BusinessQueryManager.class, this, null);
        return bqm;
    }

    public DeclarativeQueryManager getDeclarativeQueryManager() throws JAXRException {
        throw new UnsupportedCapabilityException("Declarative queries");  // NOI18N
    }

    public BulkResponse getBulkResponse(String requestId) throws JAXRException {
        throw new InvalidRequestException("No asynchronous request " + requestId);  // NOI18N
    }

    public ClassificationScheme getDefaultPostalScheme() throws JAXRException {
        return null;
    }

    public String makeRegistrySpecificRequest(String request) throws JAXRException {
        throw new UnsupportedCapabilityException("Registry specific requests");  // NOI18N
    }

    private void check() throws JAXRException {
        if (closed)
            throw new JAXRException("The connection is closed");  // NOI18N
    }
}

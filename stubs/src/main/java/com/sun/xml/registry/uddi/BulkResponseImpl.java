/* Stand-in for the UDDI registry provider behind JAXR: the answer to a request (objects or keys,
 * and the exceptions of the parts that failed). */
package com.sun.xml.registry.uddi;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.JAXRResponse;

class BulkResponseImpl implements BulkResponse {

    private static int requests;

    private final Collection collection;
    private final Collection exceptions;
    private final String requestId;

    BulkResponseImpl(Collection collection, Collection exceptions) {
        this.collection = collection == null ? new ArrayList() : collection;
        this.exceptions = exceptions == null || exceptions.isEmpty() ? null : exceptions;
        synchronized (BulkResponseImpl.class) {
            requestId = "request-" + (++requests);  // NOI18N
        }
    }

    public Collection getCollection() throws JAXRException {
        return collection;
    }

    public Collection getExceptions() throws JAXRException {
        return exceptions;
    }

    /**
     * Always false in this stub, so no answer is ever marked as partial, whereas JAXR lets a
     * provider report true when a large result set is cut short.
     */
    public boolean isPartialResponse() throws JAXRException {
        return false;
    }

    public String getRequestId() throws JAXRException {
        return requestId;
    }

    public int getStatus() throws JAXRException {
        if (exceptions == null)
            return JAXRResponse.STATUS_SUCCESS;
        return collection.isEmpty() ? JAXRResponse.STATUS_FAILURE : JAXRResponse.STATUS_WARNING;
    }

    public boolean isAvailable() throws JAXRException {
        return true;
    }
}

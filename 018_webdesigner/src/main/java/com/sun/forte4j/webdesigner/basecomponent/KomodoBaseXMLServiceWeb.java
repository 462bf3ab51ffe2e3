package com.sun.forte4j.webdesigner.basecomponent;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

/**
 * A service that lives in the web tier (no session bean): the caller's identity and roles come
 * from the current HTTP request, which the requestor sets before each use.
 */
public abstract class KomodoBaseXMLServiceWeb extends KomodoBaseXMLService {

    /**
     * Being transient, the request is not serialized; after deserialization it is null until
     * setRequest, so getPrincipal gives null and isInRole gives false.
     */
    protected transient HttpServletRequest request;

    public void setRequest(HttpServletRequest request) {
        this.request = request;
        // Runs after the field is assigned, on every call, including a call with null.
        storeServiceSharedObjects();
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public Principal getPrincipal() {
        if (request == null) {
            return null;
        }
        return request.getUserPrincipal();
    }

    public boolean isInRole(String roleName) {
        if (request == null) {
            return false;
        }
        return request.isUserInRole(roleName);
    }
}

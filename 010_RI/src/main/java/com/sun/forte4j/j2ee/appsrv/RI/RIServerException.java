/*
 * Ties a server exception to an RIAppServerInstance so that getStatus reports that instance's
 * status.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerStatus;

public class RIServerException extends ServerException {

    private RIAppServerInstance instance;

    public RIServerException(RIAppServerInstance instance, String message) {
        super();
        this.instance = instance;
    }

    /**
     * The status is read from the instance at call time, not captured at construction.
     */
    public ServerStatus getStatus() {
        return instance.getServerStatus();
    }

}

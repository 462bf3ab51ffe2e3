/* Stand-in for the host's J2EE server integration API: a server operation failed. */
package org.netbeans.modules.j2ee.server;

public class ServerException extends Exception {

    public ServerException() {
        super();
    }

    public ServerException(String msg) {
        super(msg);
    }
}

/* Stand-in for the host's web module (WAR) packager: the error it reports when a WAR can not be made. */
package org.netbeans.modules.web.war.packager;

public class WarException extends Exception {

    public WarException(String msg) {
        super(msg);
    }
}

/* Stand-in for the host's deployment API: a server's configuration of a module cannot be made. */
package org.netbeans.modules.j2ee.deployment.api;

public class ConfigurationException extends Exception {

    public ConfigurationException() {
        super();
    }

    public ConfigurationException(String msg) {
        super(msg);
    }
}

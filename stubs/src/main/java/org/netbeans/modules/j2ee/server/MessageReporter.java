/* Stand-in for the host's J2EE server integration API: where a plug-in reports messages (e.g.
 * validation problems) while it works. */
package org.netbeans.modules.j2ee.server;

import java.util.ResourceBundle;

public interface MessageReporter {

    /** Reports the message <code>key</code> of <code>bundle</code>, formatted with <code>args</code>. */
    public void message(ResourceBundle bundle, String key, Object[] args);

    public void status(int status);
}

/* Stand-in for the host's deployment API: told when descriptor elements at an xpath change. */
package org.netbeans.modules.j2ee.deployment.api;

import java.util.EventListener;

public interface XpathListener extends EventListener {

    public void fireXpathEvent(XpathEvent event);
}

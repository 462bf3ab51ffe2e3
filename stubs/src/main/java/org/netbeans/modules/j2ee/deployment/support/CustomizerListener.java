/* Stand-in for the host's deployment support: told when the servers' customizers of a
 * descriptor element come and go. */
package org.netbeans.modules.j2ee.deployment.support;

import java.util.EventListener;

public interface CustomizerListener extends EventListener {

    public void addCustomizer(CustomizerTabInfo info);

    public void removeCustomizer(CustomizerTabInfo info);
}

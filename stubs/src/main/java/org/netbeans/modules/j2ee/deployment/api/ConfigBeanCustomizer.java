/* Stand-in for the host's deployment API: the customizer of a config bean, edited on a copy. */
package org.netbeans.modules.j2ee.deployment.api;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;

public interface ConfigBeanCustomizer {

    public void setConfigBean(ConfigBean bean);

    /** @return a copy to edit. */
    public ConfigBeanCustomizer getCopy();

    public boolean isCopy();

    /** Takes over the values of <code>copy</code>. */
    public void updateFromCopy(ConfigBeanCustomizer copy);

    public CustomDialogPanel getPanel();
}

/* Stand-in for the host's deployment API: a server's configuration of one standard deployment
 * descriptor element; it makes the config beans of the elements below it. */
package org.netbeans.modules.j2ee.deployment.api;

import java.beans.PropertyChangeListener;

public interface ConfigBean {

    /** @return the standard element this bean configures. */
    public StandardDDBean getStandardDDBean();

    /** @return the xpaths (relative) of the elements below for which this bean makes config beans. */
    public String[] getXpaths();

    /** @return the config bean for <code>dd</code>, an element below this one. */
    public ConfigBean getConfigBean(StandardDDBean dd) throws ConfigurationException;

    public void removeConfigBean(ConfigBean bean);

    /** The standard element changed. */
    public void notifyStandardDDBeanChanged();

    public void addPropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);
}

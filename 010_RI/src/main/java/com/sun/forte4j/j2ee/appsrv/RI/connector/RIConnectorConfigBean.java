/*
 * Pairs a standard connector deployment-descriptor bean with a graph of RI-specific settings,
 * which either starts empty or is parsed from a stream, and writes that graph back out through
 * save. Both constructors must leave info non-null, because the listener methods and the
 * connectionFactory accessors all use it without checks. The only editable setting is the
 * connection factory, kept in a PluginData node that is created the first time a value is set. The
 * bean declares no xpaths and hands out no child config beans.
 */
package com.sun.forte4j.j2ee.appsrv.RI.connector;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.PluginData;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;

/** Implementation of ConfigBean for Connector deployment descriptors.
 *
 */
public class RIConnectorConfigBean implements ConfigBean {
    
    /**
     * Parsed or freshly built RI-specific graph; it is cast to BaseBean for writing and for
     * listener registration.
     */
    J2eeRiSpecificInformation info;
    StandardDDBean standard;

    /** Construct a bean that has a StandardDDBean and empty RI-specific information. */
    RIConnectorConfigBean(StandardDDBean o) {
        standard = o;
        info = new J2eeRiSpecificInformation();
        if (Logger.debug) Logger.logger.println(7, Logger.id, 
                        18, 100, "RIConnectorConfigBean: created new bean");
    }
    
    /** Construct a bean that has a StandardDDBean and RI-specific information read from a stream.
     */
    RIConnectorConfigBean(StandardDDBean o, InputStream config) throws ConfigurationException {
        standard = o;
        try {
            info = J2eeRiSpecificInformation.createGraph(config);
            // A null graph is turned into an exception so the catch below reports it the same way
            // as a parse failure, instead of building a bean whose info would fail later.
            if (info == null) {
                throw new Exception();
            } 
        } catch (Exception ex) {
            // The original exception is annotated onto the ConfigurationException so its cause and
            // stack stay visible to the error manager.
            ConfigurationException ce = new ConfigurationException(ex.getMessage());
            throw (ConfigurationException) TopManager.getDefault().
                    getErrorManager().annotate(ce, ex);
        }
        if (Logger.debug) Logger.logger.println(7, Logger.id, 
                        18, 100, "RIConnectorConfigBean: initialized bean from input");
    }

    /** Write the RI-specific information to the stream.
     */
    void save(OutputStream out) throws IOException {
        ((BaseBean)info).write(out);
    }

    public StandardDDBean getStandardDDBean() {
        return standard;
    }

    /**
     * An empty array means no descriptor paths are registered, so no sub-beans are ever requested
     * for this bean.
     */
    public String[] getXpaths() {
        // no sub-beans
        return new String[] {};
    }

    public ConfigBean getConfigBean(StandardDDBean o) {
        String xpath = o.getXpath();
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 18, 100, 
                    "RIConnectorConfigBean.getConfigBean called for "+xpath);
        }
        // Always null, which matches the empty xpath list: there is no child config bean for any
        // path.
        return null;
    }

    public void removeConfigBean(ConfigBean o) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 18, 100, 
                    "RIConnectorConfigBean.removeConfigBean called on"+o);
        }
    }

    public void notifyStandardDDBeanChanged() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // forward to the RI bean:
        ((BaseBean)info).addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // forward to the RI bean:
        ((BaseBean)info).removePropertyChangeListener(listener);
    }

    public String getConnectionFactory() {
        PluginData pd = info.getPluginData();
        // No PluginData node means the factory was never set, and that reads as null.
        if (pd == null) {
            return null;
        } else {
            return pd.getConnectionFactory();
        } 
    }

    public void setConnectionFactory(String connectionFactory) {
        // An empty string is stored as null, so clearing the field unsets the value rather than
        // keeping "".
        if (connectionFactory.equals(""))
            connectionFactory = null;
        PluginData pd = info.getPluginData();
        // The PluginData node is created and attached on first use, so later reads through
        // getConnectionFactory find the value.
        if (pd == null) {
            pd = new PluginData();
            info.setPluginData(pd);
        } 
        pd.setConnectionFactory(connectionFactory);
    }
}

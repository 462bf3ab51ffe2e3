/*
 * Holds one relationships StandardDDBean together with a map of ConfigBeans keyed by server, for
 * the DeploymentStandardData interface. Beans are stored under an AppServer and looked up with a
 * Server, so a lookup finds a bean only when the two keys are equal.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import java.beans.PropertyChangeListener;
import java.util.HashMap;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;

public class RelationshipDeploymentStandardData implements DeploymentStandardData{

    private StandardDDBean reltionships;
    /**
     * Keyed by server. Adding again for the same server replaces the earlier bean, and an unknown
     * server gives null from getConfigBean.
     */
    HashMap serverMap = new HashMap();

    public RelationshipDeploymentStandardData(StandardDDBean reltionships){
        this.reltionships = reltionships;
    }

    public ConfigBean getConfigBean(Server server){
        return (ConfigBean)serverMap.get(server);
    }

    public void addConfigBean(ConfigBean configBean, AppServer server){
        serverMap.put(server,configBean);
    }

    public void removeConfigBean(AppServer server){
        serverMap.remove(server);
    }

    public StandardDDBean getStandardDDBean(){
        return reltionships;
    }

    /**
     * Both listener methods always throw IllegalStateException, so this object never registers or
     * reports property changes.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener){
        throw new IllegalStateException();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
       throw new IllegalStateException();
    }

}

/* Stand-in for the host's J2EE server integration: the property editor of a module's target
 * server instance. The value is a ServerInstanceData; the tags are "<default>" and every
 * registered instance as "server : instance". */
package org.netbeans.modules.j2ee.ui.editors;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.openide.util.NbBundle;

public class ServerInstancePropEditor extends PropertyEditorSupport {

    private static final String SEP = " : "; // NOI18N

    private final boolean webServers;
    private final boolean appServers;

    /** @param webServers offer the instances of web servers
     *  @param appServers offer the instances of application servers */
    public ServerInstancePropEditor(boolean webServers, boolean appServers) {
        this.webServers = webServers;
        this.appServers = appServers;
    }

    private String defaultTag() {
        return NbBundle.getMessage(ServerInstancePropEditor.class, "LBL_DefaultInstance"); // NOI18N
    }

    private boolean offered(Server s) {
        return (appServers && s instanceof AppServer)
            || (webServers && s instanceof WebServer && !(s instanceof AppServer))
            || (!appServers && !webServers);
    }

    public String[] getTags() {
        List tags = new ArrayList();
        tags.add(defaultTag());
        Server[] servers = ServerRegistryImpl.getRegistry().getServers();
        for (int i = 0; i < servers.length; i++) {
            if (!offered(servers[i])) continue;
            ServerInstance[] insts = servers[i].getServerInstances();
            for (int j = 0; insts != null && j < insts.length; j++) {
                tags.add(servers[i].getID() + SEP + insts[j].getID());
            }
        }
        return (String[]) tags.toArray(new String[tags.size()]);
    }

    public String getAsText() {
        Object v = getValue();
        if (!(v instanceof ServerInstanceData) || ((ServerInstanceData) v).isDefault()) {
            return defaultTag();
        }
        ServerInstanceData d = (ServerInstanceData) v;
        return d.getServerID() + SEP + d.getInstanceID();
    }

    public void setAsText(String text) throws IllegalArgumentException {
        if (text == null || text.trim().length() == 0 || text.equals(defaultTag())) {
            setValue(new ServerInstanceData("", "")); // NOI18N
            return;
        }
        int i = text.indexOf(SEP);
        ServerInstanceData d = i < 0 ? new ServerInstanceData(text.trim(), "") // NOI18N
            : new ServerInstanceData(text.substring(0, i).trim(), text.substring(i + SEP.length()).trim());
        if (ServerUtilities.findServerInstance(d) == null) {
            throw new IllegalArgumentException(text);
        }
        setValue(d);
    }
}

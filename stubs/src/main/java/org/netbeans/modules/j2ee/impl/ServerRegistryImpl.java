/* Stand-in for the host's J2EE server integration: the registry of server plug-ins. It keeps the
 * servers the plug-in modules add, the default application and web instances, and tells its
 * listeners when servers come and go, when defaults change and when the file extensions of the
 * plug-ins' configuration files change. */
package org.netbeans.modules.j2ee.impl;

import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.EventObject;
import java.util.TreeSet;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.web.WebServer;

public class ServerRegistryImpl extends ServerRegistry {

    private static ServerRegistryImpl registry;

    private Vector servers = new Vector();
    private Vector listeners = new Vector();
    private Vector extListeners = new Vector();
    private ServerInstance defaultApp;
    private ServerInstance defaultWeb;

    protected ServerRegistryImpl() {
    }

    public static synchronized ServerRegistryImpl getRegistry() {
        if (registry == null)
            registry = new ServerRegistryImpl();
        return registry;
    }

    // ------------------------------------------------------------ servers

    public void add(Server server) {
        synchronized (this) {
            if (servers.contains(server))
                return;
            servers.addElement(server);
        }
        // the registry holds each server's node from the start: the plug-ins load their saved instances there
        server.getNode();
        ServerEvent ev = new ServerEvent(this, server);
        ServerRegistryListener[] ls = getListeners();
        for (int i = 0; i < ls.length; i++)
            ls[i].added(ev);
        fireExtensionsChanged();
    }

    public void remove(Server server) {
        synchronized (this) {
            if (!servers.removeElement(server))
                return;
            if (defaultApp != null && defaultApp.getServer() == server)
                defaultApp = null;
            if (defaultWeb != null && defaultWeb.getServer() == server)
                defaultWeb = null;
        }
        ServerEvent ev = new ServerEvent(this, server);
        ServerRegistryListener[] ls = getListeners();
        for (int i = 0; i < ls.length; i++)
            ls[i].removed(ev);
        fireExtensionsChanged();
    }

    public synchronized Server[] getServers() {
        Server[] r = new Server[servers.size()];
        servers.copyInto(r);
        return r;
    }

    /** @return the servers, after adding <code>l</code> as a listener (atomically). */
    public synchronized Server[] getServers(ServerRegistryListener l) {
        addServerRegistryListener(l);
        return getServers();
    }

    /** @return the servers that are application servers. */
    public synchronized AppServer[] getAppServers() {
        Vector v = new Vector();
        for (int i = 0; i < servers.size(); i++)
            if (servers.elementAt(i) instanceof AppServer)
                v.addElement(servers.elementAt(i));
        AppServer[] r = new AppServer[v.size()];
        v.copyInto(r);
        return r;
    }

    /** @return the servers that are web servers. */
    public synchronized WebServer[] getWebServers() {
        Vector v = new Vector();
        for (int i = 0; i < servers.size(); i++)
            if (servers.elementAt(i) instanceof WebServer)
                v.addElement(servers.elementAt(i));
        WebServer[] r = new WebServer[v.size()];
        v.copyInto(r);
        return r;
    }

    // ------------------------------------------------------------ defaults

    public void setDefaultAppInstance(ServerInstance instance) {
        defaultApp = instance;
        Defaults.set("app", instance); // NOI18N
        InstanceEvent ev = new InstanceEvent(this, instance);
        ServerRegistryListener[] ls = getListeners();
        for (int i = 0; i < ls.length; i++)
            ls[i].setAppDefault(ev);
    }

    public void setDefaultWebInstance(ServerInstance instance) {
        defaultWeb = instance;
        Defaults.set("web", instance); // NOI18N
        InstanceEvent ev = new InstanceEvent(this, instance);
        ServerRegistryListener[] ls = getListeners();
        for (int i = 0; i < ls.length; i++)
            ls[i].setWebDefault(ev);
    }

    /** @return the default application server instance: the chosen one (in this or an earlier session), else the first instance. */
    public ServerInstance getDefaultAppInstance() {
        if (defaultApp == null)
            defaultApp = Defaults.get("app"); // NOI18N
        if (defaultApp == null) {
            AppServer[] as = getAppServers();
            for (int i = 0; i < as.length; i++) {
                ServerInstance[] si = as[i].getServerInstances();
                if (si != null && si.length > 0)
                    return si[0];
            }
        }
        return defaultApp;
    }

    /** @return the default web server instance: the chosen one (in this or an earlier session), else the default application instance. */
    public ServerInstance getDefaultWebInstance() {
        if (defaultWeb == null)
            defaultWeb = Defaults.get("web"); // NOI18N
        if (defaultWeb == null)
            return getDefaultAppInstance();
        return defaultWeb;
    }

    /** The default instances chosen, kept as the host keeps an option's settings: by server and instance ID. */
    static final class Defaults extends org.openide.options.SystemOption {
        public String displayName() {
            return "Server Registry"; // NOI18N
        }

        static ServerInstance get(String key) {
            ServerInstanceData d = (ServerInstanceData) ((Defaults) findObject(Defaults.class, true)).getProperty(key);
            return d == null ? null : ServerUtilities.findServerInstance(d);
        }

        static void set(String key, ServerInstance instance) {
            ((Defaults) findObject(Defaults.class, true)).putProperty(key,
                instance == null ? null : new ServerInstanceData(instance.getServer().getID(), instance.getID()));
        }
    }

    // ------------------------------------------------------------ extensions

    /** @return the extensions of the files that application server plug-ins keep beside applications. */
    public String[] getAppExtensions() {
        TreeSet set = new TreeSet();
        AppServer[] as = getAppServers();
        for (int i = 0; i < as.length; i++)
            addExtensions(set, as[i].getApplicationConfigSupport());
        return (String[]) set.toArray(new String[set.size()]);
    }

    /** @return the extensions of the files that application server plug-ins keep beside beans. */
    public String[] getEjbExtensions() {
        TreeSet set = new TreeSet();
        AppServer[] as = getAppServers();
        for (int i = 0; i < as.length; i++)
            addExtensions(set, as[i].getEjbConfigSupport());
        return (String[]) set.toArray(new String[set.size()]);
    }

    private static void addExtensions(TreeSet set, ConfigSupport cs) {
        if (cs == null)
            return;
        String[] ext = cs.getFileExtensions();
        if (ext != null)
            for (int i = 0; i < ext.length; i++)
                if (ext[i] != null)
                    set.add(ext[i]);
    }

    // ------------------------------------------------------------ listeners

    public void addServerRegistryListener(ServerRegistryListener l) {
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    public void removeServerRegistryListener(ServerRegistryListener l) {
        listeners.removeElement(l);
    }

    public void addServerRegistryExtensionListener(ServerRegistryExtensionListener l) {
        if (!extListeners.contains(l))
            extListeners.addElement(l);
    }

    public void removeServerRegistryExtensionListener(ServerRegistryExtensionListener l) {
        extListeners.removeElement(l);
    }

    private synchronized ServerRegistryListener[] getListeners() {
        ServerRegistryListener[] r = new ServerRegistryListener[listeners.size()];
        listeners.copyInto(r);
        return r;
    }

    private void fireExtensionsChanged() {
        Object[] ls = extListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((ServerRegistryExtensionListener) ls[i]).extensionsChanged();
    }

    /** Told when servers are added or removed and when default instances change. */
    public interface ServerRegistryListener extends EventListener {
        public void added(ServerEvent ev);
        public void removed(ServerEvent ev);
        public void setAppDefault(InstanceEvent ev);
        public void setWebDefault(InstanceEvent ev);
    }

    /** Told when the configuration file extensions of the plug-ins change. */
    public interface ServerRegistryExtensionListener extends EventListener {
        public void extensionsChanged();
    }

    /** A server added to or removed from the registry. */
    public static class ServerEvent extends EventObject {
        private Server server;

        public ServerEvent(Object source, Server server) {
            super(source);
            this.server = server;
        }

        public Server getServer() {
            return server;
        }
    }

    /** A server instance made the default. */
    public static class InstanceEvent extends EventObject {
        private ServerInstance instance;

        public InstanceEvent(Object source, ServerInstance instance) {
            super(source);
            this.instance = instance;
        }

        public ServerInstance getInstance() {
            return instance;
        }

        public Server getServer() {
            return instance == null ? null : instance.getServer();
        }
    }

    /**
     * Passes the events to a listener held weakly; once the listener is collected it removes
     * itself from the registry.
     */
    public static class WeakServerRegistryListener implements ServerRegistryListener {
        private WeakReference ref;

        public WeakServerRegistryListener(ServerRegistryListener l) {
            ref = new WeakReference(l);
        }

        private ServerRegistryListener get() {
            ServerRegistryListener l = (ServerRegistryListener) ref.get();
            if (l == null)
                getRegistry().removeServerRegistryListener(this);
            return l;
        }

        public void added(ServerEvent ev) {
            ServerRegistryListener l = get();
            if (l != null)
                l.added(ev);
        }

        public void removed(ServerEvent ev) {
            ServerRegistryListener l = get();
            if (l != null)
                l.removed(ev);
        }

        public void setAppDefault(InstanceEvent ev) {
            ServerRegistryListener l = get();
            if (l != null)
                l.setAppDefault(ev);
        }

        public void setWebDefault(InstanceEvent ev) {
            ServerRegistryListener l = get();
            if (l != null)
                l.setWebDefault(ev);
        }
    }
}

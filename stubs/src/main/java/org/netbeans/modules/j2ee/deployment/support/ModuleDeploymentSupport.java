/* Stand-in for the host's deployment support: joins a module's standard deployment descriptor
 * (a schema2beans graph) and the config beans that server plug-ins keep for its elements. It
 * shows the descriptor elements to the plug-ins as StandardDDBeans (xpaths of DTD element
 * names, with listeners told when elements are added, removed or changed), makes the config
 * beans of elements from their parents' config beans, and gives the customizers (class
 * "<ConfigBeanClass>Customizer") and property sheet tabs of the servers for an element. */
package org.netbeans.modules.j2ee.deployment.support;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class ModuleDeploymentSupport {

    private BaseBean root;
    private int moduleType;
    private String dtdSystemId;
    private String[] sheetXpaths;
    private ModuleSupportCallback callback;

    /** BaseBean -> DDBean */
    private Map wrappers = new IdentityHashMap();
    /** Server -> Vector of ConfigBean */
    private Hashtable configBeans = new Hashtable();
    /** Server -> root ConfigBean (may be absent when a server gives none) */
    private Hashtable rootBeans = new Hashtable();
    /** servers registered, also those without config beans */
    private Vector servers = new Vector();
    /** new BaseBean -> Hashtable(Server -> ConfigBean) of temporary beans */
    private Map temporary = new IdentityHashMap();
    /** Object[] {BaseBean, CustomizerListener, Vector of CustomizerTabInfo} */
    private Vector customizerListeners = new Vector();
    /** Object[] {BaseBean, Sheet} */
    private Vector sheets = new Vector();
    /** Object[] {DDBean, String xpath, XpathListener} */
    private Vector xpathListeners = new Vector();

    private PropertyChangeListener rootListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            graphChanged(evt);
        }
    };

    private PropertyChangeListener configListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (callback != null)
                callback.beanModified();
        }
    };

    /**
     * @param root the root of the descriptor graph (or of the part of it the servers configure)
     * @param moduleType the kind of module
     * @param dtdSystemId the system id of the descriptor's DTD
     * @param sheetXpaths the xpaths of the elements whose property sheets get the servers' tabs (null for all)
     * @param dialogXpaths the xpaths of the elements edited in dialogs with customizers (null for all)
     */
    public ModuleDeploymentSupport(BaseBean root, int moduleType, String dtdSystemId,
                                   String[] sheetXpaths, String[] dialogXpaths,
                                   ModuleSupportCallback callback) {
        this.root = root;
        this.moduleType = moduleType;
        this.dtdSystemId = dtdSystemId;
        this.sheetXpaths = sheetXpaths;
        this.callback = callback;
        if (root != null)
            root.addPropertyChangeListener(rootListener);
    }

    /** @return a file-name-safe extension for the files of <code>server</code>, or null. */
    public static String getExtension(Server server) {
        if (server == null || server.getShortName() == null)
            return null;
        StringBuffer sb = new StringBuffer();
        String n = server.getShortName().toLowerCase();
        for (int i = 0; i < n.length(); i++)
            if (Character.isLetterOrDigit(n.charAt(i)))
                sb.append(n.charAt(i));
        return sb.length() == 0 ? null : sb.toString();
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getDtdSystemId() {
        return dtdSystemId;
    }

    /** @return the standard bean of the root element. */
    public StandardDDBean getStandardBean() {
        return wrapper(root, null);
    }

    // ------------------------------------------------------------ config beans

    /**
     * Registers <code>cb</code> (may be null: the server configures nothing) for <code>server</code>.
     * The first bean of a server that is for the root element is the server's root bean.
     */
    public synchronized void addConfigBean(ConfigBean cb, Server server) {
        boolean newServer = !servers.contains(server);
        if (newServer)
            servers.addElement(server);
        if (cb != null) {
            Vector v = (Vector) configBeans.get(server);
            if (v == null) {
                v = new Vector();
                configBeans.put(server, v);
            }
            if (!v.contains(cb)) {
                v.addElement(cb);
                cb.addPropertyChangeListener(configListener);
            }
            if (rootBeans.get(server) == null && cb.getStandardDDBean() == getStandardBean())
                rootBeans.put(server, cb);
        }
        if (newServer || cb != null)
            serverChanged(server);
    }

    /** Forgets all the config beans of <code>server</code>. */
    public synchronized void removeConfigBean(Server server) {
        servers.removeElement(server);
        Vector v = (Vector) configBeans.remove(server);
        if (v != null)
            for (int i = 0; i < v.size(); i++)
                ((ConfigBean) v.elementAt(i)).removePropertyChangeListener(configListener);
        rootBeans.remove(server);
        for (int i = 0; i < customizerListeners.size(); i++) {
            Object[] o = (Object[]) customizerListeners.elementAt(i);
            Vector infos = (Vector) o[2];
            for (int j = infos.size() - 1; j >= 0; j--) {
                CustomizerTabInfo info = (CustomizerTabInfo) infos.elementAt(j);
                if (info.getServer() == server) {
                    infos.removeElementAt(j);
                    ((CustomizerListener) o[1]).removeCustomizer(info);
                }
            }
        }
        for (int i = 0; i < sheets.size(); i++) {
            Object[] o = (Object[]) sheets.elementAt(i);
            ((Sheet) o[1]).remove(server.getID());
        }
    }

    /** @return the root config bean of <code>server</code>, or null. */
    public synchronized ConfigBean getConfigBean(Server server) {
        ConfigBean cb = (ConfigBean) rootBeans.get(server);
        if (cb == null) {
            Vector v = (Vector) configBeans.get(server);
            if (v != null && !v.isEmpty())
                cb = (ConfigBean) v.elementAt(0);
        }
        return cb;
    }

    /** @return the config bean of <code>server</code> for element <code>bean</code>, made from its parent's if needed. */
    synchronized ConfigBean getConfigBean(Server server, BaseBean bean) {
        if (bean == null)
            return null;
        StandardDDBean std = wrapper(bean, null);
        Vector v = (Vector) configBeans.get(server);
        if (v == null)
            return null;
        for (int i = 0; i < v.size(); i++) {
            ConfigBean cb = (ConfigBean) v.elementAt(i);
            if (cb.getStandardDDBean() == std)
                return cb;
        }
        if (bean == root)
            return null;
        ConfigBean parent = getConfigBean(server, bean.parent());
        if (parent == null)
            return null;
        try {
            ConfigBean cb = parent.getConfigBean(std);
            if (cb != null) {
                v.addElement(cb);
                cb.addPropertyChangeListener(configListener);
            }
            return cb;
        } catch (ConfigurationException e) {
            return null;
        }
    }

    /** Saves the root config bean of every server through the callback. */
    public synchronized void save() {
        for (int i = 0; i < servers.size(); i++) {
            Server s = (Server) servers.elementAt(i);
            ConfigBean cb = getConfigBean(s);
            if (cb != null && callback != null)
                callback.save(cb, s);
        }
    }

    /** Stops listening to the descriptor and forgets everything. */
    public synchronized void dispose() {
        if (root != null)
            root.removePropertyChangeListener(rootListener);
        Object[] ss = servers.toArray();
        for (int i = 0; i < ss.length; i++)
            removeConfigBean((Server) ss[i]);
        customizerListeners.clear();
        sheets.clear();
        xpathListeners.clear();
        wrappers.clear();
        temporary.clear();
    }

    // ------------------------------------------------------------ temporary beans

    /**
     * A bean made in a dialog, to be added later under <code>parent</code> as element
     * <code>type</code>: the servers make its config beans now so their customizers can edit it.
     */
    public synchronized void addTemporaryBean(BaseBean parent, BaseBean newBean, String type) {
        String xpath = xpathOf(parent) + "/" + type; // NOI18N
        DDBean std = wrapper(newBean, xpath);
        Hashtable made = new Hashtable();
        for (int i = 0; i < servers.size(); i++) {
            Server s = (Server) servers.elementAt(i);
            ConfigBean pcb = getConfigBean(s, parent);
            if (pcb == null)
                continue;
            try {
                ConfigBean cb = pcb.getConfigBean(std);
                if (cb != null) {
                    made.put(s, cb);
                    ((Vector) configBeans.get(s)).addElement(cb);
                }
            } catch (ConfigurationException e) {
                // the server makes none for it
            }
        }
        temporary.put(newBean, made);
        // its changes made in the dialog reach the listeners of its StandardDDBean
        newBean.addPropertyChangeListener(rootListener);
    }

    /** The temporary bean was added to the descriptor: its config beans stay. */
    public synchronized void confirmTemporaryBean(BaseBean newBean) {
        Hashtable made = (Hashtable) temporary.remove(newBean);
        if (made == null)
            return;
        newBean.removePropertyChangeListener(rootListener);
        for (Enumeration e = made.elements(); e.hasMoreElements();) {
            ConfigBean cb = (ConfigBean) e.nextElement();
            cb.addPropertyChangeListener(configListener);
            cb.notifyStandardDDBeanChanged();
        }
        if (callback != null && !made.isEmpty())
            callback.beanModified();
    }

    /** The temporary bean was not added: its config beans are removed. */
    public synchronized void cancelTemporaryBean(BaseBean newBean) {
        Hashtable made = (Hashtable) temporary.remove(newBean);
        if (made == null)
            return;
        newBean.removePropertyChangeListener(rootListener);
        BaseBean parent = newBean.parent();
        for (Enumeration e = made.keys(); e.hasMoreElements();) {
            Server s = (Server) e.nextElement();
            ConfigBean cb = (ConfigBean) made.get(s);
            Vector v = (Vector) configBeans.get(s);
            if (v != null)
                v.removeElement(cb);
            for (int i = 0; v != null && i < v.size(); i++) {
                ConfigBean pcb = (ConfigBean) v.elementAt(i);
                if (pcb != cb)
                    pcb.removeConfigBean(cb);
            }
        }
        wrappers.remove(newBean);
    }

    // ------------------------------------------------------------ customizers and sheets

    /** <code>l</code> is told the servers' customizers of element <code>bean</code>, now and as servers come and go. */
    public synchronized void addCustomizerListener(BaseBean bean, CustomizerListener l) {
        Vector infos = new Vector();
        customizerListeners.addElement(new Object[] { bean, l, infos });
        for (int i = 0; i < servers.size(); i++)
            addCustomizer((Server) servers.elementAt(i), bean, l, infos);
    }

    public synchronized void removeCustomizerListener(BaseBean bean, CustomizerListener l) {
        for (int i = customizerListeners.size() - 1; i >= 0; i--) {
            Object[] o = (Object[]) customizerListeners.elementAt(i);
            if (o[0] == bean && o[1] == l)
                customizerListeners.removeElementAt(i);
        }
    }

    private void addCustomizer(Server s, BaseBean bean, CustomizerListener l, Vector infos) {
        for (int i = 0; i < infos.size(); i++)
            if (((CustomizerTabInfo) infos.elementAt(i)).getServer() == s)
                return;
        ConfigBean cb = getConfigBean(s, bean);
        if (cb == null)
            return;
        ConfigBeanCustomizer c = makeCustomizer(cb);
        if (c == null)
            return;
        CustomizerTabInfo info = new CustomizerTabInfo(s, c);
        infos.addElement(info);
        l.addCustomizer(info);
    }

    /** @return a new customizer of <code>cb</code>: an instance of "&lt;its class or a superclass&gt;Customizer". */
    private ConfigBeanCustomizer makeCustomizer(ConfigBean cb) {
        for (Class c = cb.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName() + "Customizer"; // NOI18N
            Class cc = null;
            if (callback != null)
                cc = callback.getClassFromScope(name);
            if (cc == null) {
                try {
                    cc = Class.forName(name, true, c.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                } catch (LinkageError e) {
                    continue;
                }
            }
            if (!ConfigBeanCustomizer.class.isAssignableFrom(cc))
                continue;
            try {
                ConfigBeanCustomizer cust = (ConfigBeanCustomizer) cc.newInstance();
                cust.setConfigBean(cb);
                return cust;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Puts into <code>sheet</code> a tab per server with the properties of its config bean of <code>bean</code>. */
    public synchronized void addSheetListener(BaseBean bean, Sheet sheet) {
        if (!isSheetXpath(xpathOf(bean)))
            return;
        sheets.addElement(new Object[] { bean, sheet });
        for (int i = 0; i < servers.size(); i++)
            addTab((Server) servers.elementAt(i), bean, sheet);
    }

    private boolean isSheetXpath(String xpath) {
        if (sheetXpaths == null)
            return true;
        for (int i = 0; i < sheetXpaths.length; i++)
            if (sheetXpaths[i].equals(xpath) || ("/".equals(sheetXpaths[i]) && xpath.equals(xpathOf(root)))) // NOI18N
                return true;
        return false;
    }

    private void addTab(Server s, BaseBean bean, Sheet sheet) {
        ConfigBean cb = getConfigBean(s, bean);
        if (cb == null)
            return;
        Sheet.Set set = new Sheet.Set();
        set.setName(s.getID());
        set.setDisplayName(s.getDisplayName());
        set.setValue("tabName", s.getDisplayName()); // NOI18N
        try {
            BeanInfo bi = Introspector.getBeanInfo(cb.getClass(), Object.class);
            PropertyDescriptor[] pds = bi.getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                PropertyDescriptor pd = pds[i];
                Class t = pd.getPropertyType();
                if (pd.getReadMethod() == null || t == null
                    || "standardDDBean".equals(pd.getName()) || "xpaths".equals(pd.getName())) // NOI18N
                    continue;
                if (!(t == String.class || t == Boolean.TYPE || t == Integer.TYPE
                      || t == Boolean.class || t == Integer.class))
                    continue;
                Node.Property p = new PropertySupport.Reflection(cb, t, pd.getReadMethod(), pd.getWriteMethod());
                p.setName(pd.getName());
                p.setDisplayName(pd.getDisplayName());
                p.setShortDescription(pd.getShortDescription());
                set.put(p);
            }
        } catch (IntrospectionException e) {
            // no properties to show
        }
        sheet.put(set);
    }

    private void serverChanged(Server s) {
        for (int i = 0; i < customizerListeners.size(); i++) {
            Object[] o = (Object[]) customizerListeners.elementAt(i);
            addCustomizer(s, (BaseBean) o[0], (CustomizerListener) o[1], (Vector) o[2]);
        }
        for (int i = 0; i < sheets.size(); i++) {
            Object[] o = (Object[]) sheets.elementAt(i);
            if (((Sheet) o[1]).get(s.getID()) == null)
                addTab(s, (BaseBean) o[0], (Sheet) o[1]);
        }
    }

    // ------------------------------------------------------------ standard beans

    /** @return the xpath of DTD element names of <code>bean</code>, e.g. "/ejb-jar/relationships". */
    static String xpathOf(BaseBean bean) {
        StringBuffer sb = new StringBuffer();
        for (BaseBean b = bean; b != null; b = b.parent())
            sb.insert(0, "/" + b.dtdName()); // NOI18N
        return sb.toString();
    }

    synchronized DDBean wrapper(BaseBean bean, String xpath) {
        DDBean w = (DDBean) wrappers.get(bean);
        if (w == null) {
            w = new DDBean(bean, xpath);
            wrappers.put(bean, w);
        }
        return w;
    }

    /** Tells the xpath listeners about a change of the descriptor graph. */
    private void graphChanged(PropertyChangeEvent evt) {
        if (!(evt.getSource() instanceof BaseBean))
            return;
        BaseBean source = (BaseBean) evt.getSource();
        String path = evt.getPropertyName();
        String last = path == null ? "" : path.substring(path.lastIndexOf('/') + 1); // NOI18N
        int dot = last.indexOf('.');
        if (dot != -1)
            last = last.substring(0, dot);
        BeanProp prop = source.getProperty(last);
        DDBean target;
        Object type;
        String targetXpath;
        if (prop != null && prop.isBean()) {
            Object o = evt.getOldValue();
            Object n = evt.getNewValue();
            BaseBean b = (BaseBean) (n != null ? n : o);
            if (b == null)
                return;
            targetXpath = xpathOf(source) + "/" + prop.getDtdName(); // NOI18N
            target = wrapper(b, targetXpath);
            type = (o == null) ? XpathEvent.BEAN_ADDED
                 : (n == null ? XpathEvent.BEAN_REMOVED : XpathEvent.BEAN_CHANGED);
            if (type == XpathEvent.BEAN_ADDED)
                confirmTemporaryBean(b);
        } else {
            target = prop != null ? new TextDDBean(source, prop.getDtdName()) : wrapper(source, null);
            targetXpath = target.getXpath();
            type = XpathEvent.BEAN_CHANGED;
        }
        Object[] ls;
        synchronized (this) {
            ls = xpathListeners.toArray();
        }
        for (int i = 0; i < ls.length; i++) {
            Object[] o = (Object[]) ls[i];
            String listened = resolve(((DDBean) o[0]).getXpath(), (String) o[1]);
            if (targetXpath.equals(listened) || targetXpath.startsWith(listened + "/")) { // NOI18N
                XpathEvent xe = new XpathEvent(target, type);
                xe.setChangeEvent(evt);
                ((XpathListener) o[2]).fireXpathEvent(xe);
            }
        }
        if (type == XpathEvent.BEAN_REMOVED)
            removeWrapperTree(target.bean);
    }

    private synchronized void removeWrapperTree(BaseBean bean) {
        wrappers.remove(bean);
        BaseBean[] ch = bean.childBeans(true);
        for (int i = 0; i < ch.length; i++)
            wrappers.remove(ch[i]);
    }

    /** @return <code>base</code> with the relative xpath <code>rel</code> ("." and ".." allowed) applied. */
    static String resolve(String base, String rel) {
        if (rel == null || rel.length() == 0)
            return base;
        if (rel.startsWith("/")) // NOI18N
            return rel;
        Vector parts = new Vector();
        StringTokenizer st = new StringTokenizer(base, "/"); // NOI18N
        while (st.hasMoreTokens())
            parts.addElement(st.nextToken());
        st = new StringTokenizer(rel, "/"); // NOI18N
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (".".equals(t)) // NOI18N
                continue;
            if ("..".equals(t)) { // NOI18N
                if (!parts.isEmpty())
                    parts.removeElementAt(parts.size() - 1);
            } else {
                parts.addElement(t);
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.size(); i++)
            sb.append('/').append(parts.elementAt(i));
        return sb.length() == 0 ? "/" : sb.toString(); // NOI18N
    }

    /** A descriptor element seen as a StandardDDBean. */
    class DDBean implements StandardDDBean {
        final BaseBean bean;
        private String xpath;

        DDBean(BaseBean bean, String xpath) {
            this.bean = bean;
            this.xpath = xpath;
        }

        public String getXpath() {
            if (bean.parent() != null || bean == root || xpath == null)
                return xpathOf(bean);
            return xpath;
        }

        public String[] getText(String rel) {
            Vector v = new Vector();
            collect(rel, v, true);
            return (String[]) v.toArray(new String[v.size()]);
        }

        public StandardDDBean[] getChildBean(String rel) {
            Vector v = new Vector();
            collect(rel, v, false);
            return (StandardDDBean[]) v.toArray(new StandardDDBean[v.size()]);
        }

        /** Collects the texts (or the beans) at the relative xpath <code>rel</code>. */
        private void collect(String rel, Vector out, boolean texts) {
            Vector cur = new Vector();
            cur.addElement(bean);
            // an absolute xpath (/application-client/display-name) starts at the root element
            if (rel != null && rel.startsWith("/")) { // NOI18N
                BaseBean root = bean;
                while (root.parent() != null)
                    root = root.parent();
                cur.setElementAt(root, 0);
                rel = rel.substring(1);
                int slash = rel.indexOf('/');
                if (root.dtdName() != null && root.dtdName().equals(slash == -1 ? rel : rel.substring(0, slash)))
                    rel = slash == -1 ? "." : rel.substring(slash + 1); // NOI18N
            }
            StringTokenizer st = new StringTokenizer(rel == null ? "." : rel, "/"); // NOI18N
            while (st.hasMoreTokens()) {
                String step = st.nextToken();
                boolean lastStep = !st.hasMoreTokens();
                Vector next = new Vector();
                for (int i = 0; i < cur.size(); i++) {
                    BaseBean b = (BaseBean) cur.elementAt(i);
                    if (".".equals(step)) { // NOI18N
                        next.addElement(b);
                    } else if ("..".equals(step)) { // NOI18N
                        if (b.parent() != null)
                            next.addElement(b.parent());
                    } else {
                        BeanProp[] props = b.beanProps();
                        for (int j = 0; j < props.length; j++) {
                            if (!step.equals(props[j].getDtdName()))
                                continue;
                            Object[] vals = props[j].getValues();
                            for (int k = 0; vals != null && k < vals.length; k++) {
                                if (vals[k] == null)
                                    continue;
                                if (vals[k] instanceof BaseBean)
                                    next.addElement(vals[k]);
                                else if (lastStep && texts)
                                    out.addElement(vals[k].toString());
                            }
                        }
                    }
                }
                cur = next;
            }
            for (int i = 0; i < cur.size(); i++) {
                BaseBean b = (BaseBean) cur.elementAt(i);
                if (texts) {
                    // an element with children: no text
                    continue;
                }
                out.addElement(wrapper(b, null));
            }
        }

        public void addXpathListener(String rel, XpathListener l) {
            synchronized (ModuleDeploymentSupport.this) {
                xpathListeners.addElement(new Object[] { this, rel, l });
            }
        }

        public void removeXpathListener(String rel, XpathListener l) {
            synchronized (ModuleDeploymentSupport.this) {
                for (int i = xpathListeners.size() - 1; i >= 0; i--) {
                    Object[] o = (Object[]) xpathListeners.elementAt(i);
                    if (o[0] == this && l == o[2] && (rel == null ? o[1] == null : rel.equals(o[1])))
                        xpathListeners.removeElementAt(i);
                }
            }
        }

        public String toString() {
            return getXpath();
        }
    }

    /** A text element (<code>name</code>) of a descriptor element, the bean of the xpath events of its changes. */
    class TextDDBean extends DDBean {
        private String name;

        TextDDBean(BaseBean parent, String name) {
            super(parent, null);
            this.name = name;
        }

        public String getXpath() {
            return wrapper(bean, null).getXpath() + "/" + name; // NOI18N
        }

        public String[] getText(String rel) {
            return super.getText(fromParent(rel));
        }

        public StandardDDBean[] getChildBean(String rel) {
            return super.getChildBean(fromParent(rel));
        }

        /** @return the relative xpath <code>rel</code> of this element as seen from its parent element. */
        private String fromParent(String rel) {
            String r = resolve("/" + name, rel); // NOI18N
            return rel != null && rel.startsWith("/") ? rel : (r.length() == 1 ? "." : r.substring(1)); // NOI18N
        }
    }
}

/* Stand-in for the host IDE's system file system: an in-memory tree merged from the modules' layer.xml files. */
package org.netbeans.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.openide.filesystems.AbstractFileSystem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SystemFileSystem extends AbstractFileSystem {

    static final long serialVersionUID = 1L;

    /** One file or folder of the tree. */
    private static final class Entry {
        final boolean folder;
        final LinkedHashMap children = new LinkedHashMap();
        final HashMap attrs = new HashMap();
        byte[] data;
        URL url;
        ClassLoader loader;
        long time = System.currentTimeMillis();

        Entry(boolean folder) {
            this.folder = folder;
        }
    }

    /** An attribute value computed when first read (methodvalue, newvalue). */
    private static final class Lazy {
        final String kind;
        final String value;
        final ClassLoader loader;
        final String path;

        Lazy(String kind, String value, ClassLoader loader, String path) {
            this.kind = kind;
            this.value = value;
            this.loader = loader;
            this.path = path;
        }
    }

    private final Entry root = new Entry(true);

    public SystemFileSystem() {
        try {
            setSystemName("SystemFileSystem"); // NOI18N
        } catch (java.beans.PropertyVetoException e) {
            throw new IllegalStateException(e.getMessage());
        }
        setHidden(true);
    }

    public String getDisplayName() {
        return "System"; // NOI18N
    }

    public boolean isReadOnly() {
        return false;
    }

    // ---- layers ----

    /** Merges one layer.xml into the tree; files of later layers replace those of earlier ones. */
    public synchronized void addLayer(URL layer, ClassLoader loader) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setValidating(false);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setEntityResolver(new org.xml.sax.EntityResolver() {
                public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
                    return new org.xml.sax.InputSource(new java.io.StringReader("")); // NOI18N
                }
            });
            InputStream in = layer.openStream();
            org.w3c.dom.Document d;
            try {
                d = b.parse(in, layer.toExternalForm());
            } finally {
                in.close();
            }
            merge(d.getDocumentElement(), root, "", layer, loader); // NOI18N
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e.toString());
        } catch (org.xml.sax.SAXException e) {
            throw new IOException("Bad layer " + layer + ": " + e.getMessage()); // NOI18N
        }
    }

    private void merge(Element el, Entry into, String path, URL base, ClassLoader loader) throws IOException {
        NodeList nl = el.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (!(n instanceof Element)) continue;
            Element c = (Element) n;
            String tag = c.getTagName();
            String name = c.getAttribute("name"); // NOI18N
            String cpath = path.length() == 0 ? name : path + "/" + name; // NOI18N
            if ("folder".equals(tag)) { // NOI18N
                Entry e = (Entry) into.children.get(name);
                if (e == null || !e.folder) {
                    e = new Entry(true);
                    into.children.put(name, e);
                }
                merge(c, e, cpath, base, loader);
            } else if ("file".equals(tag)) { // NOI18N
                Entry e = new Entry(false);
                e.loader = loader;
                String url = c.getAttribute("url"); // NOI18N
                if (url.length() > 0) {
                    e.url = resolve(url, base, loader);
                } else {
                    StringBuffer sb = new StringBuffer();
                    NodeList tl = c.getChildNodes();
                    for (int j = 0; j < tl.getLength(); j++) {
                        Node t = tl.item(j);
                        if (t.getNodeType() == Node.TEXT_NODE || t.getNodeType() == Node.CDATA_SECTION_NODE) {
                            sb.append(t.getNodeValue());
                        }
                    }
                    String s = sb.toString();
                    e.data = s.trim().length() == 0 ? new byte[0] : s.getBytes("UTF-8"); // NOI18N
                }
                into.children.put(name, e);
                merge(c, e, cpath, base, loader);
            } else if ("attr".equals(tag)) { // NOI18N
                into.attrs.put(name, attrValue(c, base, loader, path));
            }
        }
    }

    private static URL resolve(String url, URL base, ClassLoader loader) throws IOException {
        if (url.startsWith("nbres:") || url.startsWith("nbresloc:")) { // NOI18N
            String r = url.substring(url.indexOf(':') + 1);
            while (r.startsWith("/")) r = r.substring(1); // NOI18N
            URL u = loader.getResource(r);
            if (u == null) throw new FileNotFoundException(url);
            return u;
        }
        return new URL(base, url);
    }

    private static Object attrValue(Element a, URL base, ClassLoader loader, String path) throws IOException {
        if (a.hasAttribute("stringvalue")) return a.getAttribute("stringvalue"); // NOI18N
        if (a.hasAttribute("boolvalue")) return Boolean.valueOf(a.getAttribute("boolvalue")); // NOI18N
        if (a.hasAttribute("intvalue")) return Integer.valueOf(a.getAttribute("intvalue").trim()); // NOI18N
        if (a.hasAttribute("longvalue")) return Long.valueOf(a.getAttribute("longvalue").trim()); // NOI18N
        if (a.hasAttribute("shortvalue")) return Short.valueOf(a.getAttribute("shortvalue").trim()); // NOI18N
        if (a.hasAttribute("bytevalue")) return Byte.valueOf(a.getAttribute("bytevalue").trim()); // NOI18N
        if (a.hasAttribute("charvalue")) return new Character(a.getAttribute("charvalue").charAt(0)); // NOI18N
        if (a.hasAttribute("floatvalue")) return Float.valueOf(a.getAttribute("floatvalue").trim()); // NOI18N
        if (a.hasAttribute("doublevalue")) return Double.valueOf(a.getAttribute("doublevalue").trim()); // NOI18N
        if (a.hasAttribute("urlvalue")) return resolve(a.getAttribute("urlvalue"), base, loader); // NOI18N
        if (a.hasAttribute("newvalue")) return new Lazy("new", a.getAttribute("newvalue"), loader, path); // NOI18N
        if (a.hasAttribute("methodvalue")) return new Lazy("method", a.getAttribute("methodvalue"), loader, path); // NOI18N
        // Any other value kind, such as serialvalue, gives null here, while the IDE's layers also
        // read serialized values.
        return null;
    }

    // ---- the tree ----

    private Entry find(String path) {
        Entry e = root;
        if (path.length() == 0) return e;
        StringTokenizer st = new StringTokenizer(path, "/"); // NOI18N
        while (e != null && st.hasMoreTokens()) {
            e = e.folder ? (Entry) e.children.get(st.nextToken()) : null;
        }
        return e;
    }

    private Entry parentOf(String path) throws IOException {
        int i = path.lastIndexOf('/');
        Entry p = find(i < 0 ? "" : path.substring(0, i)); // NOI18N
        if (p == null || !p.folder) throw new FileNotFoundException(path);
        return p;
    }

    private static String lastOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected synchronized String[] list(String path) {
        Entry e = find(path);
        if (e == null || !e.folder) return null;
        return (String[]) e.children.keySet().toArray(new String[e.children.size()]);
    }

    protected synchronized boolean isFolderPath(String path) {
        Entry e = find(path);
        return e != null && e.folder;
    }

    protected synchronized boolean existsPath(String path) {
        return find(path) != null;
    }

    protected boolean readOnlyPath(String path) {
        return false;
    }

    protected synchronized Date lastModifiedPath(String path) {
        Entry e = find(path);
        return new Date(e == null ? 0 : e.time);
    }

    protected synchronized long sizePath(String path) {
        Entry e = find(path);
        if (e == null || e.folder) return 0;
        if (e.data != null) return e.data.length;
        try {
            return e.url.openConnection().getContentLength();
        } catch (IOException ex) {
            return 0;
        }
    }

    protected synchronized InputStream inputStream(String path) throws FileNotFoundException {
        Entry e = find(path);
        if (e == null || e.folder) throw new FileNotFoundException(path);
        if (e.data != null) return new ByteArrayInputStream(e.data);
        try {
            return e.url.openStream();
        } catch (IOException ex) {
            throw new FileNotFoundException(ex.getMessage());
        }
    }

    /**
     * Written bytes stay in memory, replacing any layer URL, and are lost when the program ends,
     * while the IDE's system file system saves changes in the user directory.
     */
    protected OutputStream outputStream(final String path) throws IOException {
        final Entry e;
        synchronized (this) {
            e = find(path);
        }
        if (e == null || e.folder) throw new FileNotFoundException(path);
        return new ByteArrayOutputStream() {
            public void close() throws IOException {
                super.close();
                synchronized (SystemFileSystem.this) {
                    e.data = toByteArray();
                    e.url = null;
                    e.time = System.currentTimeMillis();
                }
            }
        };
    }

    protected synchronized void createFolderPath(String path) throws IOException {
        parentOf(path).children.put(lastOf(path), new Entry(true));
    }

    protected synchronized void createDataPath(String path) throws IOException {
        Entry e = new Entry(false);
        e.data = new byte[0];
        parentOf(path).children.put(lastOf(path), e);
    }

    protected synchronized void deletePath(String path) throws IOException {
        parentOf(path).children.remove(lastOf(path));
    }

    protected synchronized void renamePath(String oldPath, String newPath) throws IOException {
        Entry p = parentOf(oldPath);
        Entry e = (Entry) p.children.remove(lastOf(oldPath));
        parentOf(newPath).children.put(lastOf(newPath), e);
    }

    // ---- attributes live in the tree, so layers can give them ----

    protected Object readAttribute(String path, String name) {
        Object v;
        synchronized (this) {
            Entry e = find(path);
            if (e == null) return null;
            v = e.attrs.get(name);
        }
        if (v instanceof Lazy) {
            v = compute((Lazy) v, path, name);
        }
        return v;
    }

    private Object compute(Lazy l, String path, String name) {
        try {
            ClassLoader cl = l.loader != null ? l.loader : Thread.currentThread().getContextClassLoader();
            if ("new".equals(l.kind)) { // NOI18N
                Class c = Class.forName(l.value, true, cl);
                if (org.openide.util.SharedClassObject.class.isAssignableFrom(c)) {
                    return org.openide.util.SharedClassObject.findObject(c, true);
                }
                java.lang.reflect.Constructor k = c.getDeclaredConstructor(new Class[0]);
                k.setAccessible(true);
                return k.newInstance(new Object[0]);
            }
            int i = l.value.lastIndexOf('.');
            Class c = Class.forName(l.value.substring(0, i), true, cl);
            String m = l.value.substring(i + 1);
            java.lang.reflect.Method[] ms = c.getDeclaredMethods();
            org.openide.filesystems.FileObject fo = findResource(path);
            for (int pass = 0; pass < 3; pass++) {
                for (int j = 0; j < ms.length; j++) {
                    if (!ms[j].getName().equals(m) || !java.lang.reflect.Modifier.isStatic(ms[j].getModifiers())) continue;
                    Class[] p = ms[j].getParameterTypes();
                    ms[j].setAccessible(true);
                    if (pass == 0 && p.length == 2 && p[0] == org.openide.filesystems.FileObject.class && p[1] == String.class) {
                        return ms[j].invoke(null, new Object[] { fo, name });
                    }
                    if (pass == 1 && p.length == 1 && p[0] == org.openide.filesystems.FileObject.class) {
                        return ms[j].invoke(null, new Object[] { fo });
                    }
                    if (pass == 2 && p.length == 0) {
                        return ms[j].invoke(null, new Object[0]);
                    }
                }
            }
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        } catch (LinkageError e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        }
        return null;
    }

    protected synchronized void writeAttribute(String path, String name, Object value) throws IOException {
        Entry e = find(path);
        if (e == null) throw new FileNotFoundException(path);
        if (value == null) e.attrs.remove(name);
        else e.attrs.put(name, value);
    }

    protected synchronized Enumeration attributeNames(String path) {
        Entry e = find(path);
        return e == null ? Collections.enumeration(Collections.EMPTY_LIST) : Collections.enumeration(new java.util.ArrayList(e.attrs.keySet()));
    }

    protected void renameAttributes(String oldPath, String newPath) {
    }

    protected void deleteAttributes(String path) {
    }

    /** The class loader that loaded a layer file's module (for .instance files). */
    public synchronized ClassLoader loaderOf(String path) {
        Entry e = find(path);
        return e == null ? null : e.loader;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        dump(root, "", sb); // NOI18N
        return sb.toString();
    }

    private static void dump(Entry e, String indent, StringBuffer sb) {
        for (Iterator it = e.children.keySet().iterator(); it.hasNext(); ) {
            String n = (String) it.next();
            Entry c = (Entry) e.children.get(n);
            sb.append(indent).append(n).append(c.folder ? "/" : "").append('\n'); // NOI18N
            if (c.folder) dump(c, indent + "  ", sb); // NOI18N
        }
    }
}

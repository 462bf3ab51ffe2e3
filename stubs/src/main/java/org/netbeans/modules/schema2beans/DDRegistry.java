/* Stand-in for the host's schema2beans runtime: a registry of bean graphs. Each graph has an id,
 * a display name and types (scopes); paths of the form "[id or type]path" reach into the graphs
 * through DDRegistryParser. */
package org.netbeans.modules.schema2beans;

import java.util.Vector;

public class DDRegistry {

    static class Entry {
        BaseBean bean;
        String id;
        String name;
        Vector types = new Vector();

        Entry(BaseBean bean, String id, String name) {
            this.bean = bean;
            this.id = id;
            this.name = name;
        }
    }

    /** Remembers graphs and tells whether any of them changed since it was made or reset. */
    public class DDChangeMarker {
        private Vector roots = new Vector();
        private Vector stamps = new Vector();
        private Vector markers = new Vector();

        DDChangeMarker() {
        }

        public int size() {
            return roots.size() + markers.size();
        }

        public void add(BaseBean b) {
            if (b == null)
                return;
            BaseBean r = b.graphManager().getBeanRoot();
            if (roots.contains(r))
                return;
            roots.add(r);
            // a marker reports a change until its first resetTime (its holder has seen nothing yet)
            stamps.add(new Long(-1));
        }

        public void add(DDRegistryParser.DDCursor c) {
            if (c != null)
                add(c.getRoot());
        }

        public void add(DDChangeMarker m) {
            if (m != null && m != this && !markers.contains(m))
                markers.add(m);
        }

        public void resetTime() {
            for (int i = 0; i < roots.size(); i++)
                stamps.set(i, new Long(((BaseBean) roots.get(i)).graphManager().changeCount));
            for (int i = 0; i < markers.size(); i++)
                ((DDChangeMarker) markers.get(i)).resetTime();
        }

        public boolean hasChanged() {
            for (int i = 0; i < roots.size(); i++) {
                long now = ((BaseBean) roots.get(i)).graphManager().changeCount;
                if (now != ((Long) stamps.get(i)).longValue())
                    return true;
            }
            for (int i = 0; i < markers.size(); i++) {
                if (((DDChangeMarker) markers.get(i)).hasChanged())
                    return true;
            }
            return false;
        }

        public String toString() {
            return "DDChangeMarker" + roots;  // NOI18N
        }
    }

    private Vector entries = new Vector();

    public DDRegistry() {
    }

    /** The graph name written in paths: "[name]". */
    public static String createGraphName(String s) {
        if (s == null)
            return null;
        return "[" + s + "]";  // NOI18N
    }

    /** The name inside "[name]path"; a string without brackets is returned as it is. */
    public static String getGraphName(String s) {
        if (s == null)
            return null;
        int a = s.indexOf('[');
        int b = s.indexOf(']');
        if (a != -1 && b > a)
            return s.substring(a + 1, b);
        return s;
    }

    public void createEntry(BaseBean bean, String id, String name) {
        Entry e = find(id);
        if (e != null)
            entries.remove(e);
        entries.add(new Entry(bean, id, name));
    }

    public void updateEntry(String id, BaseBean bean) {
        Entry e = find(id);
        if (e != null)
            e.bean = bean;
    }

    public void removeEntry(String id) {
        Entry e = find(id);
        if (e != null)
            entries.remove(e);
    }

    public void renameEntry(String oldId, String newId, String newName) {
        Entry e = find(oldId);
        if (e == null)
            return;
        e.id = newId;
        if (newName != null)
            e.name = newName;
    }

    public void addType(BaseBean bean, String type) {
        Entry e = find(bean);
        if (e != null && !e.types.contains(type))
            e.types.add(type);
    }

    public boolean hasType(BaseBean bean, String type) {
        Entry e = find(bean);
        return e != null && e.types.contains(type);
    }

    /** This registry keeps no derived data; the graphs are always read as they are. */
    public void clearCache() {
    }

    public void clearCache(BaseBean bean) {
    }

    Entry find(String id) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (e.id.equals(id))
                return e;
        }
        return null;
    }

    Entry find(BaseBean bean) {
        if (bean == null)
            return null;
        BaseBean r = bean.graphManager().getBeanRoot();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (e.bean == bean || e.bean == r)
                return e;
        }
        return null;
    }

    /** The root of the graph id (a name in brackets is accepted too). */
    public BaseBean getRoot(String id) {
        Entry e = find(getGraphName(id));
        return e == null ? null : e.bean;
    }

    /** The graph of id s, or else every graph of type s (a name in brackets is accepted too). */
    public BaseBean[] getRoots(String s) {
        String n = getGraphName(s);
        Vector v = new Vector();
        Entry e = find(n);
        if (e != null) {
            v.add(e.bean);
        } else {
            for (int i = 0; i < entries.size(); i++) {
                Entry x = (Entry) entries.get(i);
                if (x.types.contains(n))
                    v.add(x.bean);
            }
        }
        BaseBean[] ret = new BaseBean[v.size()];
        v.copyInto(ret);
        return ret;
    }

    public boolean hasGraph(String s) {
        return getRoots(s).length > 0;
    }

    public boolean hasGraph(String s, DDRegistryParser.DDCursor cursor) {
        String r = new DDRegistryParser.PathResolver(cursor, s).toString();
        return getRoots(r).length > 0;
    }

    public String getID(BaseBean bean) {
        Entry e = find(bean);
        return e == null ? null : e.id;
    }

    public String getID(DDRegistryParser.DDCursor cursor) {
        return cursor == null ? null : getID(cursor.getRoot());
    }

    /** The display name of the graph id, or null when no graph has that id. */
    public String getName(String id) {
        Entry e = find(getGraphName(id));
        return e == null ? null : e.name;
    }

    public String getName(BaseBean bean) {
        Entry e = find(bean);
        return e == null ? null : e.name;
    }

    public String getName(DDRegistryParser.DDCursor cursor) {
        return cursor == null ? null : getName(cursor.getRoot());
    }

    public DDRegistryParser.DDCursor newCursor(String graphName) {
        return newCursor(null, graphName);
    }

    public DDRegistryParser.DDCursor newCursor(DDRegistryParser.DDCursor parent, String graphName) {
        String r = new DDRegistryParser.PathResolver(parent, graphName).toString();
        BaseBean b = getRoot(r);
        if (b == null) {
            BaseBean[] all = getRoots(r);
            if (all.length > 0)
                b = all[0];
        }
        return new DDRegistryParser.DDCursor(this, b);
    }

    public DDRegistryParser newParser(String path) {
        return new DDRegistryParser(this, null, path);
    }

    public DDRegistryParser newParser(DDRegistryParser.DDCursor cursor, String path) {
        return new DDRegistryParser(this, cursor, path);
    }

    public DDRegistryParser newParser(DDRegistryParser parent, String path) {
        return new DDRegistryParser(this, parent.getCursor(), path);
    }

    public DDChangeMarker createChangeMarker() {
        return new DDChangeMarker();
    }

    public String dump() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            sb.append(e.id + " (" + e.name + ") " + e.types + ": " + e.bean.getClass().getName() + "\n");  // NOI18N
        }
        return sb.toString();
    }
}

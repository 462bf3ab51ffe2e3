/* Stand-in for the host's schema2beans runtime: a DDParser over the graphs of a DDRegistry. A path
 * "[graph]rest" parses rest in every graph whose id or type is graph; a path without brackets is
 * parsed from the bean of the cursor. "{path}" inside a path is replaced by the value that path
 * has at the cursor. */
package org.netbeans.modules.schema2beans;

import java.util.Vector;

public class DDRegistryParser {

    /** A position in a graph of a registry: the bean that paths are read from. */
    public static class DDCursor {
        private DDRegistry registry;
        private BaseBean root;

        public DDCursor(DDRegistry registry, BaseBean root) {
            this.registry = registry;
            this.root = root;
        }

        /** A cursor at the parent bean, or null at the root of a graph. */
        public DDCursor getParent() {
            if (root == null || root.parent() == null)
                return null;
            return new DDCursor(registry, root.parent());
        }

        /** The XML text of the bean the cursor is at. */
        public String dump() {
            return root == null ? "null" : root.dumpDomNode();  // NOI18N
        }

        public DDRegistry getRegistry() {
            return registry;
        }

        public BaseBean getRoot() {
            return root;
        }

        /** The first value of path read from this cursor's bean, or null. */
        public Object getValue(String path) {
            if (root == null)
                return null;
            DDParser p = new DDParser(root, new PathResolver(this, path).toString());
            return p.hasNext() ? p.next() : null;
        }

        public String toString() {
            return root == null ? "null" : root.fullName();  // NOI18N
        }
    }

    /** A path with its "{path}" parts replaced by their values at a cursor. */
    public static class PathResolver {
        private String result;

        public PathResolver(DDCursor cursor, String path) {
            result = resolve(cursor, path);
        }

        static String resolve(DDCursor cursor, String path) {
            if (path == null)
                return null;
            StringBuffer sb = new StringBuffer();
            int i = 0;
            while (i < path.length()) {
                int a = path.indexOf('{', i);
                if (a == -1) {
                    sb.append(path.substring(i));
                    break;
                }
                int b = path.indexOf('}', a);
                if (b == -1) {
                    sb.append(path.substring(i));
                    break;
                }
                sb.append(path.substring(i, a));
                Object v = cursor == null ? null : cursor.getValue(path.substring(a + 1, b));
                if (v != null)
                    sb.append(v.toString());
                i = b + 1;
            }
            return sb.toString();
        }

        public String toString() {
            return result;
        }
    }

    private DDRegistry registry;
    private DDCursor cursor;
    private Vector parsers = new Vector();
    private int cur;
    private Object current;
    private DDParser currentParser;

    public DDRegistryParser(DDRegistry registry, DDCursor cursor, String path) {
        this.registry = registry;
        this.cursor = cursor;
        String p = PathResolver.resolve(cursor, path == null ? "" : path);  // NOI18N
        int a = p.indexOf('[');
        int b = p.indexOf(']');
        if (a == 0 && b > a) {
            BaseBean[] roots = registry.getRoots(p.substring(1, b));
            String rest = p.substring(b + 1);
            for (int i = 0; i < roots.length; i++)
                parsers.add(new DDParser(roots[i], rest));
        } else if (cursor != null && cursor.getRoot() != null) {
            parsers.add(new DDParser(cursor.getRoot(), p));
        }
    }

    public DDRegistry getRegistry() {
        return registry;
    }

    public boolean hasNext() {
        while (cur < parsers.size()) {
            if (((DDParser) parsers.get(cur)).hasNext())
                return true;
            cur++;
        }
        return false;
    }

    public Object next() {
        if (!hasNext())
            throw new java.util.NoSuchElementException();
        currentParser = (DDParser) parsers.get(cur);
        current = currentParser.next();
        return current;
    }

    public Object current() {
        return current;
    }

    public DDParser.DDLocation getLocation() {
        if (currentParser != null)
            return currentParser.getLocation();
        if (hasNext() || parsers.size() > 0)
            return ((DDParser) parsers.get(hasNext() ? cur : 0)).getLocation();
        return null;
    }

    /** A cursor at the bean of the value last read (the start cursor before any). */
    public DDCursor getCursor() {
        DDParser.DDLocation loc = currentParser == null ? null : currentParser.getLocation();
        if (loc == null) {
            if (cursor != null)
                return cursor;
            loc = hasNext() ? getLocation() : null;
            if (loc == null)
                return null;
        }
        return new DDCursor(registry, loc.getRoot());
    }
}

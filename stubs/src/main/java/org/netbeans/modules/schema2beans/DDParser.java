/* Stand-in for the host's schema2beans runtime: walks a bean graph along a path and gives, one
 * after the other, the values found there, each with its location (bean, property, index).
 *
 * A path is a list of segments separated by '/', relative to the bean it is parsed from:
 *   Name          the values of the property Name (its Java or XML name); for an indexed property
 *                 every value, one after the other
 *   Name.3        the value at index 3
 *   Name.Key=v    the beans of Name whose property Key has the value v
 *   Name=v        (last segment) the values of Name equal to v
 *   a value may stand in quotes ('v'), so that it may hold '/'
 *   ..            the parent bean;  .  the bean itself
 * A path ending with '!' creates what it does not find: missing beans on the way are added, and
 * "Name=v!" sets the property Name to v (on an indexed property v is added unless it is there).
 * A path that finds nothing still has a location: setting a value there creates the path. */
package org.netbeans.modules.schema2beans;

import java.util.Vector;

public class DDParser {

    /** Where a value was found: the bean holding it, the property and the index. */
    public static class DDLocation {
        private BaseBean root;
        private String propName;
        private int index;
        private String missing;  // the path from root that setValue creates

        public DDLocation(BaseBean root) {
            this(root, null, -1);
        }

        public DDLocation(BaseBean root, String propName, int index) {
            this.root = root;
            this.propName = propName;
            this.index = index;
        }

        /** The bean that holds the value. */
        public BaseBean getRoot() {
            return root;
        }

        public Object getValue() {
            if (propName == null)
                return root;
            BeanProp p = root.getProperty(propName);
            return p.getValue(index < 0 ? 0 : index);
        }

        public void setValue(String value) {
            if (missing != null && value != null) {
                DDLocation made = new DDParser(root, missing + "=" + (value.indexOf('/') == -1 ? value : "'" + value + "'") + "!").getLocation();  // NOI18N
                root = made.root;
                propName = made.propName;
                index = made.index;
                missing = null;
                return;
            }
            if (propName == null)
                return;
            BeanProp p = root.getProperty(propName);
            if (p.isIndexed() && index >= 0)
                root.setValue(propName, index, value);
            else
                root.setValue(propName, value);
        }

        public void removeValue() {
            if (propName == null) {
                BaseBean parent = root.parent();
                if (parent != null) {
                    BeanProp bp = root.beanProp();
                    parent.removeValue(bp.getBeanName(), root);
                }
                return;
            }
            BeanProp p = root.getProperty(propName);
            if (p.isIndexed() && index >= 0)
                root.removeValue(propName, index);
            else
                root.setValue(propName, (Object) null);
        }

        public String toString() {
            return root.fullName() + (propName == null ? "" : "/" + propName + (index < 0 ? "" : "." + index));  // NOI18N
        }
    }

    private Vector values = new Vector();
    private Vector locations = new Vector();
    private int pos;
    private DDLocation missing;

    public DDParser(BaseBean root, String path) {
        boolean create = false;
        if (path == null)
            path = "";  // NOI18N
        path = path.trim();
        if (path.endsWith("!")) {  // NOI18N
            create = true;
            path = path.substring(0, path.length() - 1);
        }
        if (root == null)
            return;
        String[] segs = GraphManager.split(path);
        walk(root, segs, 0, create);
        if (locations.size() == 0 && path.length() > 0) {
            missing = new DDLocation(root);
            missing.missing = path;
        }
    }

    private void walk(BaseBean bean, String[] segs, int i, boolean create) {
        if (i == segs.length) {
            add(bean, new DDLocation(bean));
            return;
        }
        String seg = segs[i];
        boolean last = i == segs.length - 1;
        if (seg.equals(".")) {  // NOI18N
            walk(bean, segs, i + 1, create);
            return;
        }
        if (seg.equals("..")) {  // NOI18N
            if (bean.parent() != null)
                walk(bean.parent(), segs, i + 1, create);
            return;
        }
        String name = seg;
        String value = null;
        String key = null;
        int index = -1;
        int eq = seg.indexOf('=');
        if (eq != -1) {
            name = seg.substring(0, eq);
            value = seg.substring(eq + 1);
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))  // NOI18N
                value = value.substring(1, value.length() - 1);
        }
        int dot = name.indexOf('.');
        if (dot != -1) {
            String sub = name.substring(dot + 1);
            name = name.substring(0, dot);
            try {
                index = Integer.parseInt(sub);
            } catch (NumberFormatException e) {
                key = sub;
            }
        }
        BeanProp p = bean.propOrNull(name);
        if (p == null)
            return;
        String pn = p.getBeanName();
        if (!p.isBean()) {
            if (!last)
                return;
            boolean found = false;
            for (int j = 0; j < p.size(); j++) {
                if (index != -1 && j != index)
                    continue;
                Object v = p.getValue(j);
                if (value == null || value.equals(v == null ? null : v.toString())) {
                    add(v, new DDLocation(bean, pn, p.isIndexed() ? j : -1));
                    found = true;
                }
            }
            if (!found && create) {
                if (p.isIndexed() && index == -1) {
                    int j = bean.addValue(pn, value);
                    add(value, new DDLocation(bean, pn, j));
                } else if (p.isIndexed()) {
                    bean.setValue(pn, index, value);
                    add(value, new DDLocation(bean, pn, index));
                } else {
                    bean.setValue(pn, (Object) value);
                    add(value, new DDLocation(bean, pn, -1));
                }
            }
            return;
        }
        boolean found = false;
        for (int j = 0; j < p.size(); j++) {
            if (index != -1 && j != index)
                continue;
            BaseBean b = (BaseBean) p.getValue(j);
            if (b == null)
                continue;
            if (key != null && value != null) {
                BeanProp kp = b.propOrNull(key);
                Object kv = kp == null ? null : kp.getValue(0);
                if (kv == null || !value.equals(kv.toString()))
                    continue;
            }
            found = true;
            if (last)
                add(b, new DDLocation(b));
            else
                walk(b, segs, i + 1, create);
        }
        if (!found && create) {
            BaseBean b = bean.newInstance(pn);
            if (key != null && value != null && b.propOrNull(key) != null)
                b.setValue(key, value);
            if (p.isIndexed())
                bean.addValue(pn, b);
            else
                bean.setValue(pn, b);
            if (last)
                add(b, new DDLocation(b));
            else
                walk(b, segs, i + 1, create);
        }
    }

    private void add(Object value, DDLocation loc) {
        values.add(value);
        locations.add(loc);
    }

    public boolean hasNext() {
        return pos < values.size();
    }

    public Object next() {
        if (pos >= values.size())
            throw new java.util.NoSuchElementException();
        return values.get(pos++);
    }

    /** The value last given by next, or null before the first. */
    public Object current() {
        return pos == 0 ? null : values.get(pos - 1);
    }

    /** The location of the value last given by next (of the first value before any; where the
     * path would be when nothing was found). */
    public DDLocation getLocation() {
        if (locations.size() == 0)
            return missing;
        return (DDLocation) locations.get(pos == 0 ? 0 : pos - 1);
    }
}

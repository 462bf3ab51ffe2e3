/* Stand-in for the host's schema2beans runtime: one property of a bean (an XML child element),
 * with its values, the attributes declared for its element, its known values and its listeners. */
package org.netbeans.modules.schema2beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class BeanProp {

    /** An attribute declared for the element of a property or of a bean. */
    static class AttrProp {
        String dtdName;
        String name;
        int type;
        String[] values;
        String defValue;

        AttrProp(String dtdName, String name, int type, String[] values, String defValue) {
            this.dtdName = dtdName;
            this.name = name;
            this.type = type;
            this.values = values;
            this.defValue = defValue;
        }

        boolean hasName(String n) {
            return dtdName.equals(n) || (name != null && name.equals(n));
        }
    }

    /** Attribute values of one element, in the order they were set. */
    static class Attrs {
        Vector names = new Vector();
        Vector values = new Vector();

        String get(String n) {
            int i = names.indexOf(n);
            return i == -1 ? null : (String) values.get(i);
        }

        void put(String n, String v) {
            int i = names.indexOf(n);
            if (v == null) {
                if (i != -1) {
                    names.remove(i);
                    values.remove(i);
                }
            } else if (i == -1) {
                names.add(n);
                values.add(v);
            } else {
                values.set(i, v);
            }
        }

        Attrs copy() {
            Attrs a = new Attrs();
            a.names.addAll(names);
            a.values.addAll(values);
            return a;
        }

        boolean sameAs(Attrs o) {
            if (names.size() != o.names.size())
                return false;
            for (int i = 0; i < names.size(); i++) {
                Object v = o.get((String) names.get(i));
                if (!values.get(i).equals(v))
                    return false;
            }
            return true;
        }
    }

    String dtdName;
    String beanName;
    int type;
    Class propClass;
    BaseBean bean;
    // the values; for String and Boolean properties the attributes of each element sit in attrs
    Vector values = new Vector();
    Vector attrs = new Vector();
    Vector attrDefs = new Vector();
    Vector knownValues = new Vector();
    private Vector pcListeners;

    BeanProp(BaseBean bean, String dtdName, String beanName, int type, Class propClass) {
        this.bean = bean;
        this.dtdName = dtdName;
        this.beanName = beanName;
        this.type = type;
        this.propClass = propClass;
    }

    public String getDtdName() {
        return dtdName;
    }

    public String getBeanName() {
        return beanName;
    }

    public Class getPropClass() {
        return propClass;
    }

    public int getType() {
        return type;
    }

    public boolean isIndexed() {
        return Common.isArray(type);
    }

    public boolean isBean() {
        return Common.isBean(type) || (propClass != null && BaseBean.class.isAssignableFrom(propClass));
    }

    boolean isBoolean() {
        return Common.isBoolean(type) || propClass == Boolean.class;
    }

    /** The bean that holds this property. */
    public BaseBean getBean() {
        return bean;
    }

    public int size() {
        return values.size();
    }

    public Object getValue(int index) {
        if (index < 0 || index >= values.size())
            return null;
        return values.get(index);
    }

    public Object[] getValues() {
        return values.toArray();
    }

    int indexOfValue(Object v) {
        for (int i = 0; i < values.size(); i++) {
            Object o = values.get(i);
            if (o == v)
                return i;
        }
        if (!isBean()) {
            for (int i = 0; i < values.size(); i++) {
                Object o = values.get(i);
                if (o != null && o.equals(v))
                    return i;
            }
        }
        return -1;
    }

    Attrs attrsAt(int index, boolean create) {
        while (create && attrs.size() <= index)
            attrs.add(null);
        if (index < 0 || index >= attrs.size())
            return null;
        Attrs a = (Attrs) attrs.get(index);
        if (a == null && create) {
            a = new Attrs();
            attrs.set(index, a);
        }
        return a;
    }

    AttrProp findAttrDef(String n) {
        for (int i = 0; i < attrDefs.size(); i++) {
            AttrProp ap = (AttrProp) attrDefs.get(i);
            if (ap.hasName(n))
                return ap;
        }
        return null;
    }

    /** Listens to every change made to this property and inside the beans it holds. */
    public void addPCListener(PropertyChangeListener l) {
        if (pcListeners == null)
            pcListeners = new Vector();
        pcListeners.add(l);
    }

    public void removePCListener(PropertyChangeListener l) {
        if (pcListeners != null)
            pcListeners.remove(l);
    }

    void notifyPC(PropertyChangeEvent e) {
        if (pcListeners == null)
            return;
        Object[] ls = pcListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((PropertyChangeListener) ls[i]).propertyChange(e);
    }

    public String toString() {
        return beanName + "(" + dtdName + ")";  // NOI18N
    }
}

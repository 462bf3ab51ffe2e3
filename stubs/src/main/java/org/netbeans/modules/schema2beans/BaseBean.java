/* Stand-in for the host's schema2beans runtime: the base of every generated deployment-descriptor
 * bean. A bean holds its properties (the child elements of its XML element, registered by the
 * generated code with createProperty), their attributes, its parent and its listeners; the root
 * bean reads its tree from a DOM document and writes it back as indented XML. */
package org.netbeans.modules.schema2beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseBean implements Cloneable {

    /** Merge mode: the bean takes the values of the other bean, keeping the beans that match. */
    public static final int MERGE_UPDATE = 1;

    protected GraphManager graphManager;
    protected Vector comparators;
    protected Version version;

    private Vector propList = new Vector();
    private Hashtable propByName = new Hashtable();
    private Hashtable propByDtd = new Hashtable();
    private Vector ownAttrDefs = new Vector();
    private BeanProp.Attrs ownAttrs = new BeanProp.Attrs();
    private BaseBean parent;
    private BeanProp parentProp;
    private String dtdName;
    private String beanName;
    private boolean root;
    private Vector listeners;
    // comments: of the document before the root element (root only), and inside this element
    private Vector docComments = new Vector();
    private Vector comments = new Vector();
    private boolean reading;

    public BaseBean() {
    }

    public BaseBean(Vector comparators, Version version) {
        init(comparators, version);
    }

    protected void init(Vector comparators, Version version) {
        this.comparators = comparators;
        this.version = version;
    }

    // ---- schema registration (called by the generated code) ----

    /** Declares this bean as the root of a graph, bound to the element dtdName. */
    protected void createRoot(String dtdName, String beanName, int type, Class clazz) {
        this.dtdName = dtdName;
        this.beanName = beanName;
        this.root = true;
    }

    /** Declares a property: the child element dtdName, named beanName in the Java API. */
    protected void createProperty(String dtdName, String beanName, int type, Class propClass) {
        BeanProp old = (BeanProp) propByName.get(beanName);
        if (old != null) {
            propList.remove(old);
            propByDtd.remove(old.dtdName);
        }
        BeanProp p = new BeanProp(this, dtdName, beanName, type, propClass);
        propList.add(p);
        propByName.put(beanName, p);
        propByDtd.put(dtdName, p);
    }

    /** Declares an attribute of the element of the property propName. */
    public void createAttribute(String propName, String dtdName, String name, int type, String[] values, String defValue) {
        BeanProp p = prop(propName);
        BeanProp.AttrProp ap = p.findAttrDef(dtdName);
        if (ap != null)
            p.attrDefs.remove(ap);
        p.attrDefs.add(new BeanProp.AttrProp(dtdName, name, type, values, defValue));
    }

    /** Declares an attribute of this bean's own element. */
    public void createAttribute(String dtdName, String name, int type, String[] values, String defValue) {
        BeanProp.AttrProp ap = findOwnAttrDef(dtdName);
        if (ap != null)
            ownAttrDefs.remove(ap);
        ownAttrDefs.add(new BeanProp.AttrProp(dtdName, name, type, values, defValue));
    }

    /** Records one of the values that a property is known to take (an enumeration of the DTD). */
    public void addKnownValue(String name, Object value) {
        BeanProp p = prop(name);
        if (!p.knownValues.contains(value))
            p.knownValues.add(value);
    }

    public Object[] knownValues(String name) {
        return prop(name).knownValues.toArray();
    }

    BeanProp prop(String name) {
        BeanProp p = (BeanProp) propByName.get(name);
        if (p == null)
            p = (BeanProp) propByDtd.get(name);
        if (p == null)
            throw new IllegalArgumentException(Common.getMessage("UnknownPropertyName_msg", getClass().getName(), name));  // NOI18N
        return p;
    }

    BeanProp propOrNull(String name) {
        BeanProp p = (BeanProp) propByName.get(name);
        if (p == null)
            p = (BeanProp) propByDtd.get(name);
        return p;
    }

    // ---- the graph ----

    public GraphManager graphManager() {
        BaseBean top = this;
        while (top.parent != null)
            top = top.parent;
        if (top.graphManager == null)
            top.graphManager = new GraphManager(top);
        return top.graphManager;
    }

    public BaseBean parent() {
        return parent;
    }

    public boolean isRoot() {
        return root;
    }

    /** The property this bean sits in, or null for a root or a bean not added anywhere yet. */
    public BeanProp beanProp() {
        return parentProp;
    }

    /** The property named name (its Java or XML name). */
    public BeanProp getProperty(String name) {
        return prop(name);
    }

    /** A new empty bean of the class of the bean property name. */
    public BaseBean newInstance(String name) {
        return newBean(prop(name).propClass);
    }

    public BeanProp[] beanProps() {
        BeanProp[] ret = new BeanProp[propList.size()];
        propList.copyInto(ret);
        return ret;
    }

    /** The Java name of this bean (its property name in the parent, or the root name). */
    public String name() {
        if (parentProp != null)
            return parentProp.beanName;
        if (beanName != null)
            return beanName;
        String n = getClass().getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }

    /** The XML element name of this bean. */
    public String dtdName() {
        if (parentProp != null)
            return parentProp.dtdName;
        return dtdName;
    }

    /** The path of this bean in its graph, like /EjbJar/EnterpriseBeans/Session.2 */
    public String fullName() {
        if (parent == null)
            return "/" + name();  // NOI18N
        return parent.fullName() + "/" + nameWithIndex(parentProp, parentProp.indexOfValue(this));  // NOI18N
    }

    static String nameWithIndex(BeanProp p, int index) {
        if (p.isIndexed() && index >= 0)
            return p.beanName + "." + index;  // NOI18N
        return p.beanName;
    }

    public BaseBean[] childBeans(boolean recursive) {
        Vector v = new Vector();
        collectChildren(v, recursive);
        BaseBean[] ret = new BaseBean[v.size()];
        v.copyInto(ret);
        return ret;
    }

    private void collectChildren(Vector v, boolean recursive) {
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            if (!p.isBean())
                continue;
            for (int j = 0; j < p.values.size(); j++) {
                BaseBean b = (BaseBean) p.values.get(j);
                if (b == null)
                    continue;
                v.add(b);
                if (recursive)
                    b.collectChildren(v, true);
            }
        }
    }

    // ---- values ----

    public Object getValue(String name) {
        return prop(name).getValue(0);
    }

    public Object getValue(String name, int index) {
        BeanProp p = prop(name);
        if (!p.isIndexed() && index == 0)
            return p.getValue(0);
        if (index < 0 || index >= p.values.size())
            throw new IndexOutOfBoundsException(name + "[" + index + "], size " + p.values.size());  // NOI18N
        return p.values.get(index);
    }

    /** All values of a property, in an array of the property's own type. */
    public Object[] getValues(String name) {
        BeanProp p = prop(name);
        Class c = p.propClass != null ? p.propClass : Object.class;
        if (c.isPrimitive())
            c = Object.class;
        Object[] ret = (Object[]) Array.newInstance(c, p.values.size());
        p.values.copyInto(ret);
        return ret;
    }

    public int size(String name) {
        return prop(name).values.size();
    }

    public void setValue(String name, Object value) {
        BeanProp p = prop(name);
        if (value != null && value.getClass().isArray() && p.isIndexed()) {
            setValue(name, (Object[]) value);
            return;
        }
        if (p.isIndexed()) {
            // a single value replaces the whole list
            setValue(name, value == null ? new Object[0] : new Object[] {value});
            return;
        }
        Object old = p.getValue(0);
        if (same(old, value))
            return;
        if (value == null) {
            p.values.clear();
            p.attrs.clear();
        } else {
            if (p.values.size() == 0)
                p.values.add(value);
            else
                p.values.set(0, value);
        }
        detach(old);
        attach(p, value);
        fireChange(p, 0, old, value);
    }

    public void setValue(String name, int index, Object value) {
        BeanProp p = prop(name);
        if (index == p.values.size()) {
            addValue(name, value);
            return;
        }
        if (index < 0 || index > p.values.size())
            throw new IndexOutOfBoundsException(name + "[" + index + "], size " + p.values.size());  // NOI18N
        Object old = p.values.get(index);
        if (same(old, value))
            return;
        p.values.set(index, value);
        detach(old);
        attach(p, value);
        fireChange(p, index, old, value);
    }

    public void setValue(String name, Object[] value) {
        BeanProp p = prop(name);
        if (!p.isIndexed()) {
            setValue(name, (Object) (value == null || value.length == 0 ? null : value[0]));
            return;
        }
        Vector old = new Vector(p.values);
        for (int i = 0; i < p.values.size(); i++)
            detach(p.values.get(i));
        p.values.clear();
        p.attrs.clear();
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                p.values.add(value[i]);
                attach(p, value[i]);
            }
        }
        // an event per element removed, then per element added
        for (int i = 0; i < old.size(); i++)
            if (!p.values.contains(old.get(i)))
                fireChange(p, i, old.get(i), null);
        for (int i = 0; i < p.values.size(); i++)
            if (!old.contains(p.values.get(i)))
                fireChange(p, i, null, p.values.get(i));
    }

    public int addValue(String name, Object value) {
        BeanProp p = prop(name);
        if (!p.isIndexed()) {
            setValue(name, value);
            return 0;
        }
        p.values.add(value);
        int index = p.values.size() - 1;
        attach(p, value);
        fireChange(p, index, null, value);
        return index;
    }

    public int removeValue(String name, Object value) {
        BeanProp p = prop(name);
        int index = p.indexOfValue(value);
        if (index == -1)
            return -1;
        removeValue(name, index);
        return index;
    }

    public void removeValue(String name, int index) {
        BeanProp p = prop(name);
        if (index < 0 || index >= p.values.size())
            return;
        Object old = p.values.get(index);
        // the event carries the index the value had
        String full = fullName() + "/" + nameWithIndex(p, index);  // NOI18N
        p.values.remove(index);
        if (index < p.attrs.size())
            p.attrs.remove(index);
        detach(old);
        fire(p, new PropertyChangeEvent(this, full, old, null));
    }

    /** The same bean, or equal plain values (setting those again changes nothing). */
    private static boolean same(Object old, Object value) {
        if (old == value)
            return true;
        if (old == null || value == null || old instanceof BaseBean || value instanceof BaseBean)
            return false;
        return old.equals(value);
    }

    private void attach(BeanProp p, Object value) {
        if (value instanceof BaseBean) {
            BaseBean b = (BaseBean) value;
            if (b.parent != null && b.parent != this) {
                BeanProp op = b.parentProp;
                int i = op.indexOfValue(b);
                if (i != -1) {
                    op.values.remove(i);
                    if (i < op.attrs.size())
                        op.attrs.remove(i);
                }
            }
            b.parent = this;
            b.parentProp = p;
            b.graphManager = null;
            b.rekeyAttrs();
        }
    }

    private void detach(Object value) {
        if (value instanceof BaseBean) {
            BaseBean b = (BaseBean) value;
            b.parent = null;
            b.parentProp = null;
        }
    }

    // ---- attributes ----

    private BeanProp.AttrProp findOwnAttrDef(String n) {
        for (int i = 0; i < ownAttrDefs.size(); i++) {
            BeanProp.AttrProp ap = (BeanProp.AttrProp) ownAttrDefs.get(i);
            if (ap.hasName(n))
                return ap;
        }
        if (parentProp != null)
            return parentProp.findAttrDef(n);
        return null;
    }

    /** The XML name an attribute is stored under. */
    private String ownAttrKey(String n) {
        BeanProp.AttrProp ap = findOwnAttrDef(n);
        return ap == null ? n : ap.dtdName;
    }

    /** After the bean is added to a property, its attributes set by Java name get their XML names. */
    private void rekeyAttrs() {
        for (int i = 0; i < ownAttrs.names.size(); i++) {
            String k = (String) ownAttrs.names.get(i);
            String nk = ownAttrKey(k);
            if (!nk.equals(k) && ownAttrs.get(nk) == null)
                ownAttrs.names.set(i, nk);
        }
    }

    public String getAttributeValue(String name) {
        String v = ownAttrs.get(ownAttrKey(name));
        if (v == null) {
            BeanProp.AttrProp ap = findOwnAttrDef(name);
            if (ap != null)
                v = ap.defValue;
        }
        return v;
    }

    public void setAttributeValue(String name, String value) {
        String key = ownAttrKey(name);
        String old = ownAttrs.get(key);
        if (old == value || (old != null && old.equals(value)))
            return;
        ownAttrs.put(key, value);
        if (parent != null) {
            int i = parentProp.indexOfValue(this);
            parent.fire(parentProp, new PropertyChangeEvent(parent,
                parent.fullName() + "/" + nameWithIndex(parentProp, i) + ":" + key, old, value));  // NOI18N
        } else {
            fire(null, new PropertyChangeEvent(this, fullName() + ":" + key, old, value));  // NOI18N
        }
    }

    public String getAttributeValue(String propName, String name) {
        return getAttributeValue(propName, 0, name);
    }

    public void setAttributeValue(String propName, String name, String value) {
        setAttributeValue(propName, 0, name, value);
    }

    public String getAttributeValue(String propName, int index, String name) {
        BeanProp p = prop(propName);
        if (p.isBean()) {
            BaseBean b = (BaseBean) p.getValue(index);
            return b == null ? null : b.getAttributeValue(name);
        }
        BeanProp.AttrProp ap = p.findAttrDef(name);
        String key = ap == null ? name : ap.dtdName;
        BeanProp.Attrs a = p.attrsAt(index, false);
        String v = a == null ? null : a.get(key);
        if (v == null && ap != null && index < p.values.size())
            v = ap.defValue;
        return v;
    }

    public void setAttributeValue(String propName, int index, String name, String value) {
        BeanProp p = prop(propName);
        if (p.isBean()) {
            BaseBean b = (BaseBean) p.getValue(index);
            if (b != null)
                b.setAttributeValue(name, value);
            return;
        }
        BeanProp.AttrProp ap = p.findAttrDef(name);
        String key = ap == null ? name : ap.dtdName;
        BeanProp.Attrs a = p.attrsAt(index, true);
        String old = a.get(key);
        if (old == value || (old != null && old.equals(value)))
            return;
        a.put(key, value);
        fire(p, new PropertyChangeEvent(this, fullName() + "/" + nameWithIndex(p, index) + ":" + key, old, value));  // NOI18N
    }

    /** The XML names of the attributes declared for this bean's element and of those it has. */
    public String[] getAttributeNames() {
        Vector v = new Vector();
        for (int i = 0; i < ownAttrDefs.size(); i++)
            v.add(((BeanProp.AttrProp) ownAttrDefs.get(i)).dtdName);
        if (parentProp != null) {
            for (int i = 0; i < parentProp.attrDefs.size(); i++) {
                String n = ((BeanProp.AttrProp) parentProp.attrDefs.get(i)).dtdName;
                if (!v.contains(n))
                    v.add(n);
            }
        }
        for (int i = 0; i < ownAttrs.names.size(); i++) {
            if (!v.contains(ownAttrs.names.get(i)))
                v.add(ownAttrs.names.get(i));
        }
        String[] ret = new String[v.size()];
        v.copyInto(ret);
        return ret;
    }

    // ---- searching ----

    /** Full names of the properties named propName, in this bean and below, whose value equals value. */
    public String[] findPropertyValue(String propName, Object value) {
        Vector v = new Vector();
        find(v, propName, null, value);
        return toStrings(v);
    }

    /** Full names of the properties, in this bean and below, that have one value equal to value. */
    public String[] findValue(Object value) {
        Vector v = new Vector();
        find(v, null, null, value);
        return toStrings(v);
    }

    /** Full names of the properties, in this bean and below, whose attribute attrName equals value. */
    public String[] findAttributeValue(String attrName, String value) {
        Vector v = new Vector();
        find(v, null, attrName, value);
        return toStrings(v);
    }

    private static String[] toStrings(Vector v) {
        String[] ret = new String[v.size()];
        v.copyInto(ret);
        return ret;
    }

    private void find(Vector result, String propName, String attrName, Object value) {
        String me = fullName();
        if (attrName != null && parent == null) {
            String a = ownAttrs.get(ownAttrKey(attrName));
            if (a != null && a.equals(value))
                result.add(me);
        }
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            for (int j = 0; j < p.values.size(); j++) {
                Object o = p.values.get(j);
                String full = me + "/" + nameWithIndex(p, j);  // NOI18N
                if (attrName != null) {
                    String a;
                    if (o instanceof BaseBean) {
                        BaseBean b = (BaseBean) o;
                        a = b.ownAttrs.get(b.ownAttrKey(attrName));
                    } else {
                        BeanProp.AttrProp ap = p.findAttrDef(attrName);
                        BeanProp.Attrs at = p.attrsAt(j, false);
                        a = at == null ? null : at.get(ap == null ? attrName : ap.dtdName);
                    }
                    if (a != null && a.equals(value))
                        result.add(full);
                } else if (!(o instanceof BaseBean)) {
                    if ((propName == null || propName.equals(p.beanName) || propName.equals(p.dtdName))
                        && o != null && o.equals(value))
                        result.add(full);
                }
                if (o instanceof BaseBean)
                    ((BaseBean) o).find(result, propName, attrName, value);
            }
        }
    }

    // ---- listeners ----

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (listeners == null)
            listeners = new Vector();
        listeners.add(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (listeners != null)
            listeners.remove(l);
    }

    /** Tells this bean's listeners and those of every bean and property above it. */
    private void fireChange(BeanProp p, int index, Object old, Object value) {
        fire(p, new PropertyChangeEvent(this, fullName() + "/" + nameWithIndex(p, index), old, value));  // NOI18N
    }

    void fire(BeanProp p, PropertyChangeEvent e) {
        if (reading)
            return;
        graphManager().changeCount++;
        if (p != null)
            p.notifyPC(e);
        BaseBean b = this;
        while (b != null) {
            if (b.listeners != null) {
                Object[] ls = b.listeners.toArray();
                for (int i = 0; i < ls.length; i++)
                    ((PropertyChangeListener) ls[i]).propertyChange(e);
            }
            if (b.parentProp != null)
                b.parentProp.notifyPC(e);
            b = b.parent;
        }
    }

    // ---- reading from the DOM ----

    /** Fills this bean and the beans below it from the DOM element node. */
    protected void createBean(Node node, GraphManager gm) {
        if (gm != null && parent == null)
            graphManager = gm;
        boolean wasReading = reading;
        reading = true;
        try {
            read(node);
        } finally {
            reading = wasReading;
        }
    }

    private void read(Node node) {
        if (parent == null) {
            Node d = node.getParentNode();
            if (d != null && d.getNodeType() == Node.DOCUMENT_NODE) {
                NodeList dl = d.getChildNodes();
                for (int i = 0; i < dl.getLength(); i++) {
                    if (dl.item(i).getNodeType() == Node.COMMENT_NODE)
                        docComments.add(dl.item(i).getNodeValue());
                }
            }
        }
        NamedNodeMap nm = node.getAttributes();
        if (nm != null) {
            for (int i = 0; i < nm.getLength(); i++) {
                Node a = nm.item(i);
                ownAttrs.put(a.getNodeName(), a.getNodeValue());
            }
        }
        NodeList nl = node.getChildNodes();
        // values the bean got before reading (defaults) give way to those read
        Hashtable seen = new Hashtable();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.COMMENT_NODE)
                comments.add(n.getNodeValue());
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String name = n.getNodeName();
            BeanProp p = (BeanProp) propByDtd.get(name);
            if (p == null) {
                int k = name.indexOf(':');
                if (k != -1)
                    p = (BeanProp) propByDtd.get(name.substring(k + 1));
            }
            if (p == null)
                continue;
            Object value;
            if (p.isBean()) {
                BaseBean b = newBean(p.propClass);
                b.reading = true;
                b.parent = this;
                b.parentProp = p;
                b.read(n);
                b.reading = false;
                value = b;
            } else if (p.isBoolean()) {
                String t = textOf(n).trim();
                value = (t.length() == 0 || t.equalsIgnoreCase("true")) ? Boolean.TRUE : Boolean.FALSE;  // NOI18N
            } else {
                value = convert(p.propClass, textOf(n).trim());
            }
            if (!p.isIndexed() || seen.get(p) == null) {
                p.values.clear();
                p.attrs.clear();
                seen.put(p, p);
            }
            p.values.add(value);
            if (!(value instanceof BaseBean)) {
                NamedNodeMap am = n.getAttributes();
                if (am != null && am.getLength() > 0) {
                    BeanProp.Attrs at = p.attrsAt(p.values.size() - 1, true);
                    for (int j = 0; j < am.getLength(); j++)
                        at.put(am.item(j).getNodeName(), am.item(j).getNodeValue());
                }
            }
        }
    }

    static String textOf(Node n) {
        StringBuffer sb = new StringBuffer();
        NodeList nl = n.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node c = nl.item(i);
            short t = c.getNodeType();
            if (t == Node.TEXT_NODE || t == Node.CDATA_SECTION_NODE)
                sb.append(c.getNodeValue());
            else if (t == Node.ENTITY_REFERENCE_NODE || t == Node.ELEMENT_NODE)
                sb.append(textOf(c));
        }
        return sb.toString();
    }

    /** The text of a leaf element as a value of the property class (String, Integer, ...). */
    static Object convert(Class c, String text) {
        if (c == null || c == String.class || c == Object.class)
            return text;
        try {
            return c.getConstructor(new Class[] {String.class}).newInstance(new Object[] {text});
        } catch (Exception e) {
            return null;
        }
    }

    static BaseBean newBean(Class c) {
        try {
            return (BaseBean) c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(Common.getMessage("CantInstantiateBean_msg", c == null ? null : c.getName(), e.toString()));  // NOI18N
        }
    }

    /**
     * Reads in into a new graph of the root bean class c: the document is parsed (DTDs from
     * resolver, see GraphManager.createXmlDocument) and handed to c's static createGraph(Node).
     */
    public static BaseBean createGraph(Class c, InputStream in, boolean validate, org.xml.sax.EntityResolver resolver)
        throws Schema2BeansException {
        org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate, resolver);
        try {
            java.lang.reflect.Method m = c.getMethod("createGraph", new Class[] {Node.class});  // NOI18N
            return (BaseBean) m.invoke(null, new Object[] {doc});
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw new Schema2BeansException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));  // NOI18N
        } catch (Exception e) {
            throw new Schema2BeansException(Common.getMessage("CantInstantiateBean_msg", c.getName(), e.toString()));  // NOI18N
        }
    }

    // ---- writing XML ----

    /** Writes the whole graph (from its root) as an indented XML document in UTF-8. */
    public void write(OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");  // NOI18N
        write(w);
        w.flush();
    }

    /**
     * Writes the whole graph in the given encoding; the bean's schema is not checked here, a
     * Schema2BeansException is never thrown by this runtime.
     */
    public void write(OutputStream out, String encoding) throws IOException, Schema2BeansException {
        Writer w = new OutputStreamWriter(out, encoding);
        write(w, encoding);
        w.flush();
    }

    /** Writes the whole graph (from its root) as an indented XML document. */
    public void write(Writer w) throws IOException {
        write(w, "UTF-8");  // NOI18N
    }

    private void write(Writer w, String encoding) throws IOException {
        GraphManager gm = graphManager();
        BaseBean top = gm.getBeanRoot();
        w.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");  // NOI18N
        String[] dt = gm.doctype();
        if (dt != null && (dt[0] != null || dt[1] != null)) {
            w.write("<!DOCTYPE " + top.dtdName());  // NOI18N
            if (dt[0] != null)
                w.write(" PUBLIC \"" + dt[0] + "\" \"" + (dt[1] == null ? "" : dt[1]) + "\">\n");  // NOI18N
            else
                w.write(" SYSTEM \"" + dt[1] + "\">\n");  // NOI18N
        }
        for (int i = 0; i < top.docComments.size(); i++)
            w.write("<!--" + top.docComments.get(i) + "-->\n");  // NOI18N
        top.writeElement(w, "");  // NOI18N
        w.flush();
    }

    /** Writes the XML element of this bean only, without the document header. */
    public void writeNode(Writer w) throws IOException {
        writeElement(w, "");  // NOI18N
        w.flush();
    }

    void writeElement(Writer w, String indent) throws IOException {
        String name = dtdName();
        if (name == null)
            name = name();
        w.write(indent + "<" + name);  // NOI18N
        writeAttrs(w, ownAttrs);
        if (!hasContent() && comments.size() == 0) {
            w.write("/>\n");  // NOI18N
            return;
        }
        w.write(">\n");  // NOI18N
        String in2 = indent + "  ";  // NOI18N
        for (int i = 0; i < comments.size(); i++)
            w.write(in2 + "<!--" + comments.get(i) + "-->\n");  // NOI18N
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            for (int j = 0; j < p.values.size(); j++) {
                Object o = p.values.get(j);
                if (o instanceof BaseBean) {
                    ((BaseBean) o).writeElement(w, in2);
                    continue;
                }
                BeanProp.Attrs at = p.attrsAt(j, false);
                boolean hasAttrs = at != null && at.names.size() > 0;
                if (p.isBoolean() && (p.type & Common.MASK_BOOLEAN_TEXT) != 0) {
                    if (o != null) {
                        w.write(in2 + "<" + p.dtdName);  // NOI18N
                        writeAttrs(w, at);
                        w.write(">" + o + "</" + p.dtdName + ">\n");  // NOI18N
                    }
                    continue;
                }
                if (p.isBoolean()) {
                    if (Boolean.TRUE.equals(o) || hasAttrs) {
                        w.write(in2 + "<" + p.dtdName);  // NOI18N
                        writeAttrs(w, at);
                        w.write("/>\n");  // NOI18N
                    }
                    continue;
                }
                if (o == null && !hasAttrs)
                    continue;
                w.write(in2 + "<" + p.dtdName);  // NOI18N
                writeAttrs(w, at);
                String s = o == null ? "" : o.toString();  // NOI18N
                if (s.length() == 0)
                    w.write("/>\n");  // NOI18N
                else
                    w.write(">" + escape(s, false) + "</" + p.dtdName + ">\n");  // NOI18N
            }
        }
        w.write(indent + "</" + name + ">\n");  // NOI18N
    }

    private boolean hasContent() {
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            if (p.values.size() > 0)
                return true;
        }
        return false;
    }

    private static void writeAttrs(Writer w, BeanProp.Attrs at) throws IOException {
        if (at == null)
            return;
        for (int i = 0; i < at.names.size(); i++)
            w.write(" " + at.names.get(i) + "=\"" + escape((String) at.values.get(i), true) + "\"");  // NOI18N
    }

    static String escape(String s, boolean attr) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;  // NOI18N
                case '<': sb.append("&lt;"); break;  // NOI18N
                case '>': sb.append("&gt;"); break;  // NOI18N
                case '"': sb.append(attr ? "&quot;" : "\""); break;  // NOI18N
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- copies, comparison, merging ----

    /** A deep copy of this bean, not attached to any graph. */
    public Object clone() {
        BaseBean b = newBean(getClass());
        b.copyFrom(this);
        return b;
    }

    private void copyFrom(BaseBean src) {
        ownAttrs = src.ownAttrs.copy();
        docComments = new Vector(src.docComments);
        comments = new Vector(src.comments);
        for (int i = 0; i < src.propList.size(); i++) {
            BeanProp sp = (BeanProp) src.propList.get(i);
            BeanProp p = propOrNull(sp.beanName);
            if (p == null)
                continue;
            p.values.clear();
            p.attrs.clear();
            for (int j = 0; j < sp.values.size(); j++) {
                Object o = sp.values.get(j);
                if (o instanceof BaseBean) {
                    BaseBean c = (BaseBean) ((BaseBean) o).clone();
                    c.parent = this;
                    c.parentProp = p;
                    o = c;
                }
                p.values.add(o);
                BeanProp.Attrs at = sp.attrsAt(j, false);
                p.attrs.add(at == null ? null : at.copy());
            }
        }
        if (src.parent == null && src.graphManager != null && parent == null) {
            String[] dt = src.graphManager.doctype();
            if (dt != null)
                graphManager().setDoctype(dt[0], dt[1]);
        }
    }

    /** True when o is a bean of the same class with the same values and attributes. */
    public boolean isEqualTo(Object o) {
        if (!(o instanceof BaseBean) || o.getClass() != getClass())
            return false;
        BaseBean b = (BaseBean) o;
        if (!ownAttrs.sameAs(b.ownAttrs))
            return false;
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            BeanProp q = b.propOrNull(p.beanName);
            if (q == null || p.values.size() != q.values.size())
                return false;
            for (int j = 0; j < p.values.size(); j++) {
                Object x = p.values.get(j);
                Object y = q.values.get(j);
                if (x instanceof BaseBean) {
                    if (!((BaseBean) x).isEqualTo(y))
                        return false;
                } else if (x == null ? y != null : !x.equals(y)) {
                    return false;
                }
                BeanProp.Attrs ax = p.attrsAt(j, false);
                BeanProp.Attrs ay = q.attrsAt(j, false);
                if (ax == null)
                    ax = new BeanProp.Attrs();
                if (ay == null)
                    ay = new BeanProp.Attrs();
                if (!ax.sameAs(ay))
                    return false;
            }
        }
        return true;
    }

    /** Makes this bean equal to bean, changing only what differs and telling the listeners. */
    public void merge(BaseBean bean) {
        if (bean == null || bean == this)
            return;
        for (int i = 0; i < bean.ownAttrs.names.size(); i++) {
            String n = (String) bean.ownAttrs.names.get(i);
            setAttributeValue(n, (String) bean.ownAttrs.values.get(i));
        }
        for (int i = ownAttrs.names.size() - 1; i >= 0; i--) {
            String n = (String) ownAttrs.names.get(i);
            if (bean.ownAttrs.get(n) == null)
                setAttributeValue(n, null);
        }
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            BeanProp q = bean.propOrNull(p.beanName);
            if (q == null)
                continue;
            int n = q.values.size();
            for (int j = 0; j < n; j++) {
                Object nv = q.values.get(j);
                Object cv = p.getValue(j);
                if (j < p.values.size() && cv instanceof BaseBean && nv instanceof BaseBean
                    && cv.getClass() == nv.getClass()) {
                    ((BaseBean) cv).merge((BaseBean) nv);
                    continue;
                }
                if (nv instanceof BaseBean)
                    nv = ((BaseBean) nv).clone();
                if (j < p.values.size()) {
                    if (nv == null ? cv != null : !nv.equals(cv)) {
                        if (p.isIndexed())
                            setValue(p.beanName, j, nv);
                        else
                            setValue(p.beanName, nv);
                    }
                } else {
                    addValue(p.beanName, nv);
                }
                if (!(nv instanceof BaseBean)) {
                    BeanProp.Attrs at = q.attrsAt(j, false);
                    if (at != null) {
                        BeanProp.Attrs mine = p.attrsAt(j, true);
                        for (int k = 0; k < at.names.size(); k++)
                            mine.put((String) at.names.get(k), (String) at.values.get(k));
                    }
                }
            }
            while (p.values.size() > n)
                removeValue(p.beanName, p.values.size() - 1);
        }
    }

    /** Merges bean into this one; MERGE_UPDATE is the mode the callers use (see merge(BaseBean)). */
    public void merge(BaseBean bean, int mode) {
        // The mode argument is ignored in this stub, so every mode does the same update merge,
        // unlike the schema2beans runtime, whose merge distinguishes its merge modes.
        merge(bean);
    }

    // ---- checks ----

    /** True when every mandatory property has a value, here and in the beans below. */
    public boolean verify() {
        try {
            validate();
            return true;
        } catch (ValidateException e) {
            return false;
        }
    }

    /** Throws when a mandatory property (TYPE_1, TYPE_1_N) has no value, here or below. */
    public void validate() throws ValidateException {
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            int inst = p.type & Common.MASK_INSTANCE;
            if ((inst == Common.TYPE_1 || inst == Common.TYPE_1_N) && !p.isBoolean()
                && (p.values.size() == 0 || p.values.get(0) == null))
                throw new ValidateException(Common.getMessage("MandatoryPropertyMissing_msg", p.beanName, name()),  // NOI18N
                    p.beanName, this);
            for (int j = 0; j < p.values.size(); j++) {
                Object o = p.values.get(j);
                if (o instanceof BaseBean)
                    ((BaseBean) o).validate();
            }
        }
    }

    /** Writing always indents, so the graph needs no separate re-indenting; kept for the callers. */
    public void reindent() {
    }

    // ---- DOM ----

    /** Adds the element of this bean, with the beans below it, to the node parent of doc. */
    void toDom(org.w3c.dom.Document doc, Node parentNode) {
        String name = dtdName();
        if (name == null)
            name = name();
        if (parentNode == doc) {
            for (int i = 0; i < docComments.size(); i++)
                doc.appendChild(doc.createComment((String) docComments.get(i)));
        }
        Element e = doc.createElement(name);
        parentNode.appendChild(e);
        setDomAttrs(e, ownAttrs);
        for (int i = 0; i < comments.size(); i++)
            e.appendChild(doc.createComment((String) comments.get(i)));
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            for (int j = 0; j < p.values.size(); j++) {
                Object o = p.values.get(j);
                if (o instanceof BaseBean) {
                    ((BaseBean) o).toDom(doc, e);
                    continue;
                }
                BeanProp.Attrs at = p.attrsAt(j, false);
                boolean hasAttrs = at != null && at.names.size() > 0;
                boolean text = !p.isBoolean() || (p.type & Common.MASK_BOOLEAN_TEXT) != 0;
                if (!text ? !(Boolean.TRUE.equals(o) || hasAttrs) : (o == null && !hasAttrs))
                    continue;
                Element c = doc.createElement(p.dtdName);
                setDomAttrs(c, at);
                if (text && o != null && o.toString().length() > 0)
                    c.appendChild(doc.createTextNode(o.toString()));
                e.appendChild(c);
            }
        }
    }

    private static void setDomAttrs(Element e, BeanProp.Attrs at) {
        if (at == null)
            return;
        for (int i = 0; i < at.names.size(); i++)
            e.setAttribute((String) at.names.get(i), (String) at.values.get(i));
    }

    // ---- comments ----

    /** The comments of this bean; for a root also those before its element. */
    public org.w3c.dom.Comment[] comments() {
        org.w3c.dom.Document d = scratchDocument();
        Vector v = new Vector();
        if (parent == null) {
            for (int i = 0; i < docComments.size(); i++)
                v.add(d.createComment((String) docComments.get(i)));
        }
        for (int i = 0; i < comments.size(); i++)
            v.add(d.createComment((String) comments.get(i)));
        org.w3c.dom.Comment[] ret = new org.w3c.dom.Comment[v.size()];
        v.copyInto(ret);
        return ret;
    }

    /** Adds a comment: before the element of a root bean, inside the element of any other bean. */
    public org.w3c.dom.Comment addComment(String comment) {
        if (parent == null && root)
            docComments.add(comment);
        else
            comments.add(comment);
        fire(null, new PropertyChangeEvent(this, fullName() + "#comment", null, comment));  // NOI18N
        return scratchDocument().createComment(comment);
    }

    private static org.w3c.dom.Document scratchDocument() {
        try {
            return GraphManager.factory(false).newDocumentBuilder().newDocument();
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // ---- dumps ----

    /** The XML text of this bean's element. */
    public String dumpDomNode() {
        return toString();
    }


    /** Appends the attributes of the element of property name at index to str. */
    public void dumpAttributes(String name, int index, StringBuffer str, String indent) {
        BeanProp p = propOrNull(name);
        if (p == null)
            return;
        BeanProp.Attrs at;
        if (p.isBean()) {
            BaseBean b = (BaseBean) p.getValue(index);
            at = b == null ? null : b.ownAttrs;
        } else {
            at = p.attrsAt(index, false);
        }
        if (at == null)
            return;
        for (int i = 0; i < at.names.size(); i++) {
            str.append(indent + "\t  attr: ");  // NOI18N
            str.append(at.names.get(i) + "=" + at.values.get(i) + "\n");  // NOI18N
        }
    }

    /** Appends a readable listing of this bean and the beans below it to str. */
    public void dump(StringBuffer str, String indent) {
        for (int i = 0; i < propList.size(); i++) {
            BeanProp p = (BeanProp) propList.get(i);
            for (int j = 0; j < p.values.size(); j++) {
                Object o = p.values.get(j);
                str.append(indent + p.beanName + (p.isIndexed() ? "[" + j + "]" : ""));  // NOI18N
                if (o instanceof BaseBean) {
                    str.append("\n");  // NOI18N
                    ((BaseBean) o).dump(str, indent + "\t");  // NOI18N
                } else {
                    str.append("\t<" + o + ">\n");  // NOI18N
                }
                dumpAttributes(p.beanName, j, str, indent);
            }
        }
    }

    public String dumpBeanNode() {
        StringBuffer sb = new StringBuffer();
        sb.append(name() + "\n");  // NOI18N
        dump(sb, "\t");  // NOI18N
        return sb.toString();
    }

    public String toString() {
        java.io.StringWriter w = new java.io.StringWriter();
        try {
            writeNode(w);
        } catch (IOException e) {
            return name();
        }
        return w.toString();
    }
}

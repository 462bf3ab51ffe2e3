/* Stand-in for the host's schema2beans runtime: writes any JavaBean as XML (one element per
 * readable property, named like the property) and reads such XML back into a new bean. */
package org.netbeans.modules.schema2beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serializes a bean by introspection. writeBean names the root element after the class's simple
 * name and recurses over each readable property except class: simple values (primitives, strings,
 * numbers, Boolean, Character) become escaped text elements, each array element becomes a repeated
 * element, and null values or getters that throw are skipped. readBean parses the stream, creates
 * the bean through its no-argument constructor and fills each writable property from the
 * same-named child elements, building an array from all matches or otherwise using the first;
 * convert turns the trimmed text into the property's simple type.
 */
public class JavaBeansUtil {
    private JavaBeansUtil() {
    }

    public static void writeBean(Object obj, Writer out) throws IOException {
        String n = obj.getClass().getName();
        n = n.substring(n.lastIndexOf('.') + 1);
        writeBean(obj, out, n, "");  // NOI18N
        out.flush();
    }

    private static boolean isSimple(Class c) {
        return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c)
            || c == Boolean.class || c == Character.class;
    }

    private static void writeBean(Object obj, Writer out, String name, String indent) throws IOException {
        if (obj == null)
            return;
        if (isSimple(obj.getClass())) {
            out.write(indent + "<" + name + ">" + BaseBean.escape(obj.toString(), false) + "</" + name + ">\n");  // NOI18N
            return;
        }
        out.write(indent + "<" + name + ">\n");  // NOI18N
        PropertyDescriptor[] pds = descriptors(obj.getClass());
        for (int i = 0; i < pds.length; i++) {
            Method rm = pds[i].getReadMethod();
            if (rm == null || pds[i].getName().equals("class"))  // NOI18N
                continue;
            Object v;
            try {
                v = rm.invoke(obj, new Object[0]);
            } catch (Exception e) {
                continue;
            }
            if (v == null)
                continue;
            if (v.getClass().isArray()) {
                for (int j = 0; j < Array.getLength(v); j++)
                    writeBean(Array.get(v, j), out, pds[i].getName(), indent + "  ");  // NOI18N
            } else {
                writeBean(v, out, pds[i].getName(), indent + "  ");  // NOI18N
            }
        }
        out.write(indent + "</" + name + ">\n");  // NOI18N
    }

    private static PropertyDescriptor[] descriptors(Class c) throws IOException {
        try {
            BeanInfo bi = Introspector.getBeanInfo(c);
            return bi.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static Object readBean(Class cls, InputStream in) throws IOException, Schema2BeansException,
        InstantiationException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        Document doc = GraphManager.createXmlDocument(in, false);
        return readBean(cls, doc.getDocumentElement());
    }

    private static Object readBean(Class cls, Node node) throws IOException, InstantiationException,
        IllegalAccessException, java.lang.reflect.InvocationTargetException {
        if (isSimple(cls))
            return convert(cls, BaseBean.textOf(node).trim());
        Object obj = cls.newInstance();
        PropertyDescriptor[] pds = descriptors(cls);
        for (int i = 0; i < pds.length; i++) {
            Method wm = pds[i].getWriteMethod();
            if (wm == null)
                continue;
            Class t = pds[i].getPropertyType();
            Vector found = new Vector();
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node c = nl.item(j);
                if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(pds[i].getName()))
                    found.add(c);
            }
            if (found.size() == 0)
                continue;
            Object v;
            if (t.isArray()) {
                v = Array.newInstance(t.getComponentType(), found.size());
                for (int j = 0; j < found.size(); j++)
                    Array.set(v, j, readBean(t.getComponentType(), (Node) found.get(j)));
            } else {
                v = readBean(t, (Node) found.get(0));
            }
            wm.invoke(obj, new Object[] {v});
        }
        return obj;
    }

    private static Object convert(Class c, String s) {
        if (c == String.class)
            return s;
        if (c == Integer.TYPE || c == Integer.class)
            return Integer.valueOf(s);
        if (c == Long.TYPE || c == Long.class)
            return Long.valueOf(s);
        if (c == Short.TYPE || c == Short.class)
            return Short.valueOf(s);
        if (c == Byte.TYPE || c == Byte.class)
            return Byte.valueOf(s);
        if (c == Double.TYPE || c == Double.class)
            return Double.valueOf(s);
        if (c == Float.TYPE || c == Float.class)
            return Float.valueOf(s);
        if (c == Boolean.TYPE || c == Boolean.class)
            return Boolean.valueOf(s);
        if (c == Character.TYPE || c == Character.class)
            return new Character(s.length() == 0 ? ' ' : s.charAt(0));
        if (c == java.math.BigInteger.class)
            return new java.math.BigInteger(s);
        if (c == java.math.BigDecimal.class)
            return new java.math.BigDecimal(s);
        return s;
    }
}

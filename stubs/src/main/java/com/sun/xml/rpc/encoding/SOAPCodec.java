/* Stand-in for the JAX-RPC runtime's serializers: writes and reads SOAP envelopes and the values of the
 * generated stubs and ties (simple types, byte[] as base64, Calendar/Date, arrays as "item" elements,
 * beans as one element per read/write property). No multi-reference values, no attachments. */
package com.sun.xml.rpc.encoding;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPCodec {
    public static final String NS_ENV = "http://schemas.xmlsoap.org/soap/envelope/"; // NOI18N
    public static final String NS_ENC = "http://schemas.xmlsoap.org/soap/encoding/"; // NOI18N
    public static final String NS_XSD = "http://www.w3.org/2001/XMLSchema"; // NOI18N
    public static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance"; // NOI18N

    /** The JDK's own DOM builder factory (an older parser on the class path may not be namespace-ready). */
    public static DocumentBuilderFactory newFactory() {
        DocumentBuilderFactory f;
        try {
            f = DocumentBuilderFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl", null); // NOI18N
        } catch (javax.xml.parsers.FactoryConfigurationError e) {
            f = DocumentBuilderFactory.newInstance();
        }
        f.setNamespaceAware(true);
        return f;
    }

    /** A new envelope with an empty body; returns the Body element. */
    public static Element newBody() throws Exception {
        DocumentBuilderFactory f = newFactory();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().newDocument();
        Element env = d.createElementNS(NS_ENV, "env:Envelope"); // NOI18N
        env.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:env", NS_ENV); // NOI18N
        env.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsd", NS_XSD); // NOI18N
        env.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", NS_XSI); // NOI18N
        env.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:enc", NS_ENC); // NOI18N
        d.appendChild(env);
        Element body = d.createElementNS(NS_ENV, "env:Body"); // NOI18N
        env.appendChild(body);
        return body;
    }

    /** Adds the operation (or response) element in its namespace to the body. */
    public static Element addOperation(Element body, String ns, String name, boolean encoded) {
        Element op = body.getOwnerDocument().createElementNS(ns, "ans1:" + name); // NOI18N
        op.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ans1", ns); // NOI18N
        if (encoded)
            op.setAttributeNS(NS_ENV, "env:encodingStyle", NS_ENC); // NOI18N
        body.appendChild(op);
        return op;
    }

    public static void addFault(Element body, String code, String message) {
        Document d = body.getOwnerDocument();
        Element f = d.createElementNS(NS_ENV, "env:Fault"); // NOI18N
        Element c = d.createElement("faultcode"); // NOI18N
        c.appendChild(d.createTextNode("env:" + code)); // NOI18N
        Element s = d.createElement("faultstring"); // NOI18N
        s.appendChild(d.createTextNode(message == null ? "" : message)); // NOI18N
        f.appendChild(c);
        f.appendChild(s);
        body.appendChild(f);
    }

    public static byte[] toBytes(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); // NOI18N
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(d), new StreamResult(out));
        return out.toByteArray();
    }

    /** Parses an envelope and returns its Body element. */
    public static Element parseBody(InputStream in) throws Exception {
        DocumentBuilderFactory f = newFactory();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(in);
        Element env = d.getDocumentElement();
        if (!"Envelope".equals(env.getLocalName())) // NOI18N
            throw new IllegalArgumentException("not a SOAP envelope: " + env.getNodeName()); // NOI18N
        Element body = firstChild(env, "Body"); // NOI18N
        if (body == null)
            throw new IllegalArgumentException("SOAP envelope without body"); // NOI18N
        return body;
    }

    public static Element firstChild(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    public static Element[] children(Element e) {
        java.util.Vector v = new java.util.Vector();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                v.addElement(n);
        Element[] a = new Element[v.size()];
        v.copyInto(a);
        return a;
    }

    public static String text(Element e) {
        StringBuffer sb = new StringBuffer();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
                sb.append(n.getNodeValue());
        return sb.toString();
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // NOI18N
        f.setTimeZone(TimeZone.getTimeZone("UTC")); // NOI18N
        return f;
    }

    private static String xsdType(Class c) {
        if (c == String.class) return "string"; // NOI18N
        if (c == Integer.class) return "int"; // NOI18N
        if (c == Long.class) return "long"; // NOI18N
        if (c == Short.class) return "short"; // NOI18N
        if (c == Byte.class) return "byte"; // NOI18N
        if (c == Float.class) return "float"; // NOI18N
        if (c == Double.class) return "double"; // NOI18N
        if (c == Boolean.class) return "boolean"; // NOI18N
        if (c == BigDecimal.class) return "decimal"; // NOI18N
        if (c == BigInteger.class) return "integer"; // NOI18N
        if (c == byte[].class) return "base64Binary"; // NOI18N
        if (Calendar.class.isAssignableFrom(c) || Date.class.isAssignableFrom(c)) return "dateTime"; // NOI18N
        return null;
    }

    /** Writes a value as a child element of the given name. */
    public static void encode(Element parent, String name, Object value, boolean encoded) throws Exception {
        Document d = parent.getOwnerDocument();
        Element e = d.createElement(name);
        parent.appendChild(e);
        if (value == null) {
            e.setAttributeNS(NS_XSI, "xsi:nil", "true"); // NOI18N
            return;
        }
        Class c = value.getClass();
        String xt = xsdType(c);
        if (xt != null) {
            if (encoded)
                e.setAttributeNS(NS_XSI, "xsi:type", "xsd:" + xt); // NOI18N
            String s;
            if (value instanceof byte[])
                s = java.util.Base64.getEncoder().encodeToString((byte[]) value);
            else if (value instanceof Calendar)
                s = dateFormat().format(((Calendar) value).getTime());
            else if (value instanceof Date)
                s = dateFormat().format((Date) value);
            else
                s = value.toString();
            e.appendChild(d.createTextNode(s));
        } else if (value instanceof Character) {
            e.appendChild(d.createTextNode(value.toString()));
        } else if (value instanceof QName) {
            QName q = (QName) value;
            e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:qn", q.getNamespaceURI()); // NOI18N
            e.appendChild(d.createTextNode("qn:" + q.getLocalPart())); // NOI18N
        } else if (c.isArray()) {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++)
                encode(e, "item", Array.get(value, i), encoded); // NOI18N
        } else {
            // Only properties that have both a getter and a setter are written; JAX-RPC value
            // types may also carry public fields, which this stub skips.
            BeanInfo bi = Introspector.getBeanInfo(c, Object.class);
            PropertyDescriptor[] pds = bi.getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++)
                if (pds[i].getReadMethod() != null && pds[i].getWriteMethod() != null)
                    encode(e, pds[i].getName(), pds[i].getReadMethod().invoke(value, new Object[0]), encoded);
        }
    }

    /** Reads the value of an element as the given class. */
    public static Object decode(Element e, Class type) throws Exception {
        if ("true".equals(e.getAttributeNS(NS_XSI, "nil"))) // NOI18N
            return type.isPrimitive() ? decodeText("0", type) : null; // NOI18N
        if (type == byte[].class)
            return java.util.Base64.getMimeDecoder().decode(text(e).trim());
        if (type.isArray()) {
            Element[] items = children(e);
            Object a = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++)
                Array.set(a, i, decode(items[i], type.getComponentType()));
            return a;
        }
        if (type == QName.class) {
            String t = text(e).trim();
            int i = t.indexOf(':');
            String ns = com.sun.xml.rpc.wsdl.parser.WSDLParser.qname(e, t).getNamespaceURI();
            return new QName(ns == null ? "" : ns, i < 0 ? t : t.substring(i + 1)); // NOI18N
        }
        Object simple = decodeText(text(e), type);
        if (simple != null || xsdType(boxed(type)) != null || type == Character.class || type == char.class)
            return simple;
        if (type == Object.class)
            return text(e);
        Object bean = type.newInstance();
        BeanInfo bi = Introspector.getBeanInfo(type, Object.class);
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        Element[] kids = children(e);
        for (int k = 0; k < kids.length; k++) {
            String n = kids[k].getLocalName() != null ? kids[k].getLocalName() : kids[k].getNodeName();
            for (int i = 0; i < pds.length; i++)
                if (pds[i].getName().equals(n) && pds[i].getWriteMethod() != null)
                    pds[i].getWriteMethod().invoke(bean, new Object[] {decode(kids[k], pds[i].getPropertyType())});
        }
        return bean;
    }

    private static Class boxed(Class c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        return c;
    }

    private static Object decodeText(String s, Class type) throws Exception {
        String t = s.trim();
        Class c = boxed(type);
        if (c == String.class) return s;
        if (c == Integer.class) return Integer.valueOf(t);
        if (c == Long.class) return Long.valueOf(t);
        if (c == Short.class) return Short.valueOf(t);
        if (c == Byte.class) return Byte.valueOf(t);
        if (c == Float.class) return Float.valueOf(t);
        if (c == Double.class) return Double.valueOf(t);
        // The lexical forms of xsd:boolean are true, false, 1 and 0; here any other text reads as
        // false rather than failing.
        if (c == Boolean.class) return Boolean.valueOf("true".equals(t) || "1".equals(t)); // NOI18N
        if (c == BigDecimal.class) return new BigDecimal(t);
        if (c == BigInteger.class) return new BigInteger(t);
        if (c == Character.class || c == char.class) return new Character(s.length() == 0 ? ' ' : s.charAt(0));
        if (Calendar.class.isAssignableFrom(c) || Date.class.isAssignableFrom(c)) {
            Date date = parseDate(t);
            if (Date.class.isAssignableFrom(c))
                return date;
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")); // NOI18N
            cal.setTime(date);
            return cal;
        }
        return null;
    }

    private static Date parseDate(String t) throws Exception {
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"}; // NOI18N
        for (int i = 0; i < patterns.length; i++) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(patterns[i]);
                f.setTimeZone(TimeZone.getTimeZone("UTC")); // NOI18N
                return f.parse(t);
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        throw new IllegalArgumentException("not a dateTime: " + t); // NOI18N
    }
}

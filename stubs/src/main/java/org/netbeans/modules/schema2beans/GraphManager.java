/* Stand-in for the host's schema2beans runtime: the manager of one bean graph. It keeps the DOM
 * document the graph was read from and its DOCTYPE, parses XML through the JDK's DOM, and reads
 * the full property names (like /EjbJar/EnterpriseBeans/Session.2/EjbName) that the beans give
 * their change events. */
package org.netbeans.modules.schema2beans;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class GraphManager {

    private BaseBean root;
    private Document document;
    private String publicId;
    private String systemId;
    private boolean doctypeSet;
    // counts the changes made to the graph
    long changeCount;

    public GraphManager(BaseBean root) {
        this.root = root;
    }

    /** The root bean of the graph. */
    public BaseBean getBeanRoot() {
        return root;
    }

    public void setXmlDocument(Node doc) {
        if (doc instanceof Document)
            document = (Document) doc;
        else if (doc != null)
            document = doc.getOwnerDocument();
    }

    /**
     * The DOM document of the graph: made afresh from the beans, so it shows the graph as it is
     * now (with a DOCTYPE node when the document it was read from had one); a manager without
     * beans gives the document it was given.
     */
    public Document getXmlDocument() {
        if (root == null)
            return document;
        // The real GraphManager hands back the one document its beans stay bound to; this stub
        // builds a new document from the beans on every call.
        try {
            DocumentBuilder b = factory(false).newDocumentBuilder();
            String name = root.dtdName() == null ? root.name() : root.dtdName();
            String[] dt = doctype();
            Document doc;
            // like the document it was read from: a DOCTYPE node only if that one had one
            boolean hadDoctype = document != null && document.getDoctype() != null;
            if (hadDoctype && dt != null && (dt[0] != null || dt[1] != null)) {
                DocumentType t = b.getDOMImplementation().createDocumentType(name, dt[0], dt[1]);
                doc = b.getDOMImplementation().createDocument(null, name, t);
                doc.removeChild(doc.getDocumentElement());
            } else {
                doc = b.newDocument();
            }
            root.toDom(doc, doc);
            return doc;
        } catch (ParserConfigurationException e) {
            return document;
        }
    }

    /**
     * Writes the DOM node n as indented XML, without the XML declaration. A document is written
     * with its DOCTYPE (the one set here, or its own).
     */
    public void write(Writer w, Node n) throws IOException, Schema2BeansException {
        if (n == null)
            return;
        if (n.getNodeType() == Node.DOCUMENT_NODE) {
            Document d = (Document) n;
            Element e = d.getDocumentElement();
            String pub = publicId;
            String sys = systemId;
            if (!doctypeSet && d.getDoctype() != null) {
                pub = d.getDoctype().getPublicId();
                sys = d.getDoctype().getSystemId();
            }
            if (e != null && (pub != null || sys != null)) {
                if (pub != null)
                    w.write("<!DOCTYPE " + e.getNodeName() + " PUBLIC \"" + pub + "\" \"" + (sys == null ? "" : sys) + "\">\n");  // NOI18N
                else
                    w.write("<!DOCTYPE " + e.getNodeName() + " SYSTEM \"" + sys + "\">\n");  // NOI18N
            }
            NodeList nl = d.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
                writeDom(w, nl.item(i), "");  // NOI18N
        } else {
            writeDom(w, n, "");  // NOI18N
        }
        w.flush();
    }

    private static void writeDom(Writer w, Node n, String indent) throws IOException {
        switch (n.getNodeType()) {
            case Node.ELEMENT_NODE:
                break;
            case Node.COMMENT_NODE:
                w.write(indent + "<!--" + n.getNodeValue() + "-->\n");  // NOI18N
                return;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                String t = n.getNodeValue().trim();
                if (t.length() > 0)
                    w.write(indent + BaseBean.escape(t, false) + "\n");  // NOI18N
                return;
            default:
                return;
        }
        w.write(indent + "<" + n.getNodeName());  // NOI18N
        org.w3c.dom.NamedNodeMap am = n.getAttributes();
        for (int i = 0; am != null && i < am.getLength(); i++)
            w.write(" " + am.item(i).getNodeName() + "=\"" + BaseBean.escape(am.item(i).getNodeValue(), true) + "\"");  // NOI18N
        NodeList nl = n.getChildNodes();
        boolean elements = false;
        for (int i = 0; i < nl.getLength(); i++) {
            short ty = nl.item(i).getNodeType();
            if (ty == Node.ELEMENT_NODE || ty == Node.COMMENT_NODE)
                elements = true;
        }
        if (!elements) {
            String text = BaseBean.textOf(n).trim();
            if (text.length() == 0)
                w.write("/>\n");  // NOI18N
            else
                w.write(">" + BaseBean.escape(text, false) + "</" + n.getNodeName() + ">\n");  // NOI18N
            return;
        }
        w.write(">\n");  // NOI18N
        for (int i = 0; i < nl.getLength(); i++)
            writeDom(w, nl.item(i), indent + "  ");  // NOI18N
        w.write(indent + "</" + n.getNodeName() + ">\n");  // NOI18N
    }

    /** Sets the DOCTYPE written before the root element. */
    public void setDoctype(String publicId, String systemId) {
        this.publicId = publicId;
        this.systemId = systemId;
        this.doctypeSet = true;
    }

    /** The public and system id to write, or null for none. */
    String[] doctype() {
        if (doctypeSet)
            return new String[] {publicId, systemId};
        if (document != null) {
            DocumentType dt = document.getDoctype();
            if (dt != null)
                return new String[] {dt.getPublicId(), dt.getSystemId()};
        }
        return null;
    }

    // ---- DOM ----

    static DocumentBuilderFactory factory(boolean validate) {
        DocumentBuilderFactory f;
        try {
            // the JDK's own parser, not an older one that may be on the class path
            f = DocumentBuilderFactory.newInstance(
                "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl", null);  // NOI18N
        } catch (Throwable t) {
            f = DocumentBuilderFactory.newInstance();
        }
        f.setValidating(validate);
        f.setNamespaceAware(false);
        f.setIgnoringComments(false);
        return f;
    }

    /** A new document holding only the empty element rootName. */
    public static Document createRootElementNode(String rootName) throws Schema2BeansException {
        try {
            Document doc = factory(false).newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement(rootName));
            return doc;
        } catch (ParserConfigurationException e) {
            throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", rootName));  // NOI18N
        }
    }

    /** The element named name: doc itself, its document element or the first such child. */
    public static Node getElementNode(String name, Node doc) {
        if (doc == null)
            return null;
        if (doc.getNodeType() == Node.ELEMENT_NODE && name.equals(doc.getNodeName()))
            return doc;
        NodeList nl = doc.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                String nn = n.getNodeName();
                if (name.equals(nn) || nn.endsWith(":" + name))  // NOI18N
                    return n;
            }
        }
        return null;
    }

    public static Document createXmlDocument(InputStream in, boolean validate) throws Schema2BeansException {
        return createXmlDocument(in, validate, null);
    }

    /**
     * Parses in into a DOM document. DTDs are taken from resolver; any other external DTD is read
     * as empty, so no network is needed. Parse errors are thrown as Schema2BeansException.
     */
    public static Document createXmlDocument(InputStream in, boolean validate, final EntityResolver resolver)
        throws Schema2BeansException {
        try {
            DocumentBuilder b = factory(validate).newDocumentBuilder();
            b.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String pub, String sys) throws SAXException, IOException {
                    InputSource is = null;
                    if (resolver != null)
                        is = resolver.resolveEntity(pub, sys);
                    if (is == null)
                        is = new InputSource(new ByteArrayInputStream(new byte[0]));
                    return is;
                }
            });
            b.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }
                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            return b.parse(in);
        } catch (SAXParseException e) {
            throw new Schema2BeansException(e.getMessage() + " (" + e.getLineNumber() + ":" + e.getColumnNumber() + ")");  // NOI18N
        } catch (SAXException e) {
            throw new Schema2BeansException(e.getMessage());
        } catch (IOException e) {
            throw new Schema2BeansException(e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new Schema2BeansException(e.getMessage());
        }
    }

    // ---- full property names ----

    private static String lastSegment(String fullName) {
        if (fullName == null)
            return null;
        int c = fullName.lastIndexOf(':');
        int s = fullName.lastIndexOf('/');
        if (c > s)
            fullName = fullName.substring(0, c);
        return fullName.substring(fullName.lastIndexOf('/') + 1);
    }

    /** The property name of a full name: /EjbJar/EnterpriseBeans/Session.2 gives Session. */
    public String getPropertyName(String fullName) {
        String seg = lastSegment(fullName);
        if (seg == null)
            return null;
        int k = seg.indexOf('.');
        return k == -1 ? seg : seg.substring(0, k);
    }

    /** The index in a full name: /EjbJar/EnterpriseBeans/Session.2 gives 2, a name without index 0. */
    public int getPropertyIndex(String fullName) {
        String seg = lastSegment(fullName);
        if (seg == null)
            return -1;
        int k = seg.indexOf('.');
        if (k == -1)
            return 0;
        try {
            return Integer.parseInt(seg.substring(k + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The property name of the bean that holds the property of a full name. */
    public String getPropertyParentName(String fullName) {
        if (fullName == null)
            return null;
        int c = fullName.lastIndexOf(':');
        if (c > fullName.lastIndexOf('/'))
            fullName = fullName.substring(0, c);
        int s = fullName.lastIndexOf('/');
        if (s <= 0)
            return null;
        return getPropertyName(fullName.substring(0, s));
    }

    /** The bean that holds the property of a full name, or null when the path leads nowhere. */
    public Object getPropertyParent(String fullName) {
        if (fullName == null)
            return null;
        int c = fullName.lastIndexOf(':');
        if (c > fullName.lastIndexOf('/'))
            fullName = fullName.substring(0, c);
        int s = fullName.lastIndexOf('/');
        if (s <= 0)
            return null;
        return getBeanAt(fullName.substring(0, s));
    }

    /** The bean a full name points to, counting from the root of this graph. */
    BaseBean getBeanAt(String path) {
        String[] segs = split(path);
        if (segs.length == 0)
            return null;
        BaseBean b = root;
        for (int i = 1; i < segs.length && b != null; i++) {
            String seg = segs[i];
            int k = seg.indexOf('.');
            String name = k == -1 ? seg : seg.substring(0, k);
            int index = 0;
            if (k != -1) {
                try {
                    index = Integer.parseInt(seg.substring(k + 1));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            BeanProp p = b.propOrNull(name);
            if (p == null)
                return null;
            Object o = p.getValue(index);
            b = o instanceof BaseBean ? (BaseBean) o : null;
        }
        return b;
    }

    static String[] split(String path) {
        java.util.Vector v = new java.util.Vector();
        // a value in quotes ('a/b') is one piece of its segment
        StringBuffer seg = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            if (c == '/' && !quoted) {
                if (seg.length() > 0)
                    v.add(seg.toString());
                seg.setLength(0);
            } else {
                seg.append(c);
            }
        }
        if (seg.length() > 0)
            v.add(seg.toString());
        String[] ret = new String[v.size()];
        v.copyInto(ret);
        return ret;
    }

    /**
     * Puts key names in place of the indexes of a full name: with propNames {Session} and keyNames
     * {EjbName}, EnterpriseBeans/Session.2/EjbName gives EnterpriseBeans/Session.EjbName/EjbName.
     */
    public String getKeyPropertyName(String fullName, String[] propNames, String[] keyNames) {
        if (fullName == null || propNames == null || keyNames == null)
            return fullName;
        StringBuffer sb = new StringBuffer();
        String[] segs = split(fullName);
        if (fullName.startsWith("/"))  // NOI18N
            sb.append('/');
        for (int i = 0; i < segs.length; i++) {
            if (i > 0)
                sb.append('/');
            String seg = segs[i];
            int k = seg.indexOf('.');
            String name = k == -1 ? seg : seg.substring(0, k);
            String key = null;
            for (int j = 0; j < propNames.length && j < keyNames.length; j++) {
                if (name.equals(propNames[j])) {
                    key = keyNames[j];
                    break;
                }
            }
            if (key != null)
                sb.append(name).append('.').append(key);
            else
                sb.append(seg);
        }
        return sb.toString();
    }

    /** Drops the indexes and keys of a full name: a/b.2/c.d gives a/b/c. */
    public static String trimPropertyName(String name) {
        if (name == null)
            return null;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < name.length()) {
            char c = name.charAt(i);
            if (c == '.') {
                while (i < name.length() && name.charAt(i) != '/')
                    i++;
                continue;
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}

/* Stand-in for the JAX-RPC tool's WSDL parser: reads a WSDL file with the JDK's DOM into a WSDLDocument
 * (messages, port types, bindings with their SOAP extensions, services, and the schema types/elements). */
package com.sun.xml.rpc.wsdl.parser;

import com.sun.xml.rpc.wsdl.document.*;
import com.sun.xml.rpc.wsdl.document.schema.SchemaKinds;
import com.sun.xml.rpc.wsdl.document.soap.*;
import com.sun.xml.rpc.wsdl.framework.Kind;
import java.io.IOException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WSDLParser {

    public WSDLDocument parse(InputSource source) throws IOException, SAXException {
        Document dom;
        try {
            DocumentBuilderFactory f = com.sun.xml.rpc.encoding.SOAPCodec.newFactory();
            DocumentBuilder b = f.newDocumentBuilder();
            dom = b.parse(source);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e.getMessage());
        }
        WSDLDocument doc = parse(dom.getDocumentElement());
        doc.setSystemId(source.getSystemId());
        return doc;
    }

    /** Reads the definitions element of a DOM. */
    public WSDLDocument parse(Element root) throws SAXException {
        if (!WSDLConstants.NS_WSDL.equals(root.getNamespaceURI()) || !"definitions".equals(root.getLocalName())) // NOI18N
            throw new SAXException("not a WSDL document: root element " + root.getNodeName()); // NOI18N
        String tns = root.getAttribute("targetNamespace"); // NOI18N
        WSDLDocument doc = new WSDLDocument();
        Definitions defs = new Definitions(attr(root, "name"), tns); // NOI18N
        doc.setDefinitions(defs);
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            String ln = e.getLocalName();
            if (!WSDLConstants.NS_WSDL.equals(e.getNamespaceURI()))
                continue;
            if ("types".equals(ln)) { // NOI18N
                for (Node s = e.getFirstChild(); s != null; s = s.getNextSibling())
                    if (s instanceof Element && "schema".equals(s.getLocalName())) // NOI18N
                        readSchema(doc, (Element) s);
            } else if ("message".equals(ln)) { // NOI18N
                Message m = new Message(e.getAttribute("name")); // NOI18N
                for (Node p = e.getFirstChild(); p != null; p = p.getNextSibling()) {
                    if (!(p instanceof Element) || !"part".equals(p.getLocalName())) // NOI18N
                        continue;
                    Element pe = (Element) p;
                    Kind kind = null;
                    QName desc = null;
                    if (pe.getAttribute("type").length() > 0) { // NOI18N
                        kind = SchemaKinds.XSD_TYPE;
                        desc = qname(pe, pe.getAttribute("type")); // NOI18N
                    } else if (pe.getAttribute("element").length() > 0) { // NOI18N
                        kind = SchemaKinds.XSD_ELEMENT;
                        desc = qname(pe, pe.getAttribute("element")); // NOI18N
                    }
                    m.add(new MessagePart(pe.getAttribute("name"), kind, desc)); // NOI18N
                }
                defs.add(m);
                doc.define(WSDLConstants.MESSAGE, new QName(tns, m.getName()), m);
            } else if ("portType".equals(ln)) { // NOI18N
                PortType pt = new PortType(e.getAttribute("name")); // NOI18N
                for (Node o = e.getFirstChild(); o != null; o = o.getNextSibling()) {
                    if (!(o instanceof Element) || !"operation".equals(o.getLocalName())) // NOI18N
                        continue;
                    Operation op = new Operation(((Element) o).getAttribute("name")); // NOI18N
                    // Only input and output children of a port-type operation are read here, and
                    // binding operations below likewise; fault children are dropped, while the
                    // JAX-RPC parser records an operation's faults.
                    for (Node io = o.getFirstChild(); io != null; io = io.getNextSibling()) {
                        if (!(io instanceof Element))
                            continue;
                        Element ioe = (Element) io;
                        if ("input".equals(ioe.getLocalName())) // NOI18N
                            op.setInput(new Input(attr(ioe, "name"), qname(ioe, ioe.getAttribute("message")))); // NOI18N
                        else if ("output".equals(ioe.getLocalName())) // NOI18N
                            op.setOutput(new Output(attr(ioe, "name"), qname(ioe, ioe.getAttribute("message")))); // NOI18N
                    }
                    pt.add(op);
                }
                defs.add(pt);
                doc.define(WSDLConstants.PORT_TYPE, new QName(tns, pt.getName()), pt);
            } else if ("binding".equals(ln)) { // NOI18N
                Binding b = new Binding(e.getAttribute("name"), qname(e, e.getAttribute("type"))); // NOI18N
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!(c instanceof Element))
                        continue;
                    Element ce = (Element) c;
                    if (isSoap(ce, "binding")) { // NOI18N
                        b.addExtension(new SOAPBinding(attr(ce, "transport"), SOAPStyle.forName(attr(ce, "style")))); // NOI18N
                    } else if ("operation".equals(ce.getLocalName())) { // NOI18N
                        BindingOperation bo = new BindingOperation(ce.getAttribute("name")); // NOI18N
                        for (Node oc = ce.getFirstChild(); oc != null; oc = oc.getNextSibling()) {
                            if (!(oc instanceof Element))
                                continue;
                            Element oe = (Element) oc;
                            if (isSoap(oe, "operation")) { // NOI18N
                                bo.addExtension(new SOAPOperation(attr(oe, "soapAction"), SOAPStyle.forName(attr(oe, "style")))); // NOI18N
                            } else if ("input".equals(oe.getLocalName())) { // NOI18N
                                BindingInput bi = new BindingInput(attr(oe, "name")); // NOI18N
                                addBody(bi, oe);
                                bo.setInput(bi);
                            } else if ("output".equals(oe.getLocalName())) { // NOI18N
                                BindingOutput bout = new BindingOutput(attr(oe, "name")); // NOI18N
                                addBody(bout, oe);
                                bo.setOutput(bout);
                            }
                        }
                        b.add(bo);
                    }
                }
                defs.add(b);
                doc.define(WSDLConstants.BINDING, new QName(tns, b.getName()), b);
            } else if ("service".equals(ln)) { // NOI18N
                Service s = new Service(e.getAttribute("name")); // NOI18N
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!(c instanceof Element) || !"port".equals(c.getLocalName())) // NOI18N
                        continue;
                    Element pe = (Element) c;
                    Port p = new Port(pe.getAttribute("name"), qname(pe, pe.getAttribute("binding"))); // NOI18N
                    for (Node a = pe.getFirstChild(); a != null; a = a.getNextSibling())
                        if (a instanceof Element && isSoap((Element) a, "address")) // NOI18N
                            p.addExtension(new SOAPAddress(attr((Element) a, "location"))); // NOI18N
                    s.add(p);
                }
                defs.add(s);
                doc.define(WSDLConstants.SERVICE, new QName(tns, s.getName()), s);
            }
        }
        return doc;
    }

    private static void addBody(com.sun.xml.rpc.wsdl.framework.Extensible ext, Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && isSoap((Element) n, "body")) { // NOI18N
                Element b = (Element) n;
                ext.addExtension(new SOAPBody(attr(b, "use"), attr(b, "namespace"), attr(b, "encodingStyle"))); // NOI18N
            }
    }

    /** Records the top-level complexType/simpleType and element declarations of a schema. */
    private static void readSchema(WSDLDocument doc, Element schema) {
        String tns = schema.getAttribute("targetNamespace"); // NOI18N
        for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            String ln = e.getLocalName();
            if ("complexType".equals(ln) || "simpleType".equals(ln)) // NOI18N
                doc.define(SchemaKinds.XSD_TYPE, new QName(tns, e.getAttribute("name")), e); // NOI18N
            else if ("element".equals(ln)) // NOI18N
                doc.define(SchemaKinds.XSD_ELEMENT, new QName(tns, e.getAttribute("name")), e); // NOI18N
        }
    }

    private static boolean isSoap(Element e, String localName) {
        return SOAPConstants.NS_WSDL_SOAP.equals(e.getNamespaceURI()) && localName.equals(e.getLocalName());
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /** Resolves a prefixed name against the namespace declarations in scope at e. */
    public static QName qname(Element e, String value) {
        if (value == null)
            return null;
        int i = value.indexOf(':');
        String prefix = i < 0 ? null : value.substring(0, i);
        String local = i < 0 ? value : value.substring(i + 1);
        String ns = lookupNamespace(e, prefix);
        return new QName(ns == null ? "" : ns, local);
    }

    /**
     * Only xmlns attributes on the element and its ancestors are consulted, so the xml prefix gets
     * no namespace here and, for example, "xml:lang" resolves to an empty namespace, unlike the
     * namespaces rule that always binds that prefix.
     */
    private static String lookupNamespace(Node n, String prefix) {
        String attr = prefix == null ? "xmlns" : "xmlns:" + prefix; // NOI18N
        for (; n instanceof Element; n = n.getParentNode()) {
            Element e = (Element) n;
            if (e.hasAttribute(attr))
                return e.getAttribute(attr);
        }
        return null;
    }
}

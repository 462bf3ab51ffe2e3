/* Stand-in for the JAX-RPC tool's schema analyzer: maps the schema types and elements of a WSDL document
 * (built-in simple types, sequences/all of elements, SOAP-encoded arrays, maxOccurs arrays, extensions,
 * simple type restrictions) to model types with their Java types. Enumerations map to their base type. */
package com.sun.xml.rpc.processor.modeler.wsdl;

import com.sun.xml.rpc.processor.config.ModelInfo;
import com.sun.xml.rpc.processor.model.ModelException;
import com.sun.xml.rpc.processor.model.java.*;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.model.literal.LiteralType;
import com.sun.xml.rpc.processor.model.soap.*;
import com.sun.xml.rpc.processor.modeler.JavaSimpleTypeCreator;
import com.sun.xml.rpc.processor.util.StringUtils;
import com.sun.xml.rpc.wsdl.document.schema.SchemaKinds;
import com.sun.xml.rpc.wsdl.document.soap.SOAPConstants;
import com.sun.xml.rpc.wsdl.framework.AbstractDocument;
import com.sun.xml.rpc.wsdl.parser.WSDLParser;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import javax.xml.namespace.QName;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchemaAnalyzer {
    private AbstractDocument document;
    private ModelInfo modelInfo;
    private JavaSimpleTypeCreator simpleTypes;
    private Map soapTypes = new HashMap();
    private Map literalTypes = new HashMap();

    /**
     * The options and conflictingClassNames are ignored in this stub, so generated class names are
     * never checked against conflicting names, unlike the tool's analyzer.
     */
    public SchemaAnalyzer(AbstractDocument document, ModelInfo modelInfo, Properties options,
                          Set conflictingClassNames, JavaSimpleTypeCreator javaTypes) {
        this.document = document;
        this.modelInfo = modelInfo;
        this.simpleTypes = javaTypes == null ? new JavaSimpleTypeCreator() : javaTypes;
    }

    private String javaClassName(String localName) {
        String pkg = modelInfo == null ? null : modelInfo.getJavaPackageName();
        String n = StringUtils.capitalize(StringUtils.toJavaIdentifier(localName));
        return pkg == null || pkg.length() == 0 ? n : pkg + "." + n; // NOI18N
    }

    private static boolean isBuiltIn(QName name) {
        return SOAPConstants.NS_XSD.equals(name.getNamespaceURI())
            || SOAPConstants.NS_SOAP_ENCODING.equals(name.getNamespaceURI())
            || "http://www.w3.org/1999/XMLSchema".equals(name.getNamespaceURI()) // NOI18N
            || "http://www.w3.org/2000/10/XMLSchema".equals(name.getNamespaceURI()); // NOI18N
    }

    /** The SOAP-encoded model type of a schema type; ModelException when it can't be mapped. */
    public SOAPType schemaTypeToSOAPType(QName name) {
        SOAPType t = (SOAPType) soapTypes.get(name);
        if (t != null)
            return t;
        if (isBuiltIn(name)) {
            JavaSimpleType j = simpleTypes.getJavaSimpleType(name.getLocalPart());
            if (j == null)
                throw new ModelException("unsupported schema type: " + name); // NOI18N
            t = new SOAPSimpleType(name, j);
            soapTypes.put(name, t);
            return t;
        }
        Element def = (Element) document.getMap(SchemaKinds.XSD_TYPE).get(name);
        if (def == null)
            throw new ModelException("undefined schema type: " + name); // NOI18N
        return typeOf(name, def);
    }

    private SOAPType typeOf(QName name, Element def) {
        if ("simpleType".equals(def.getLocalName())) { // NOI18N
            Element r = child(def, "restriction"); // NOI18N
            if (r == null)
                throw new ModelException("unsupported simple type: " + name); // NOI18N
            SOAPType base = schemaTypeToSOAPType(WSDLParser.qname(r, r.getAttribute("base"))); // NOI18N
            // A restriction with enumeration facets becomes a plain copy of its base type here,
            // whereas the JAX-RPC mapping gives an enumeration class with one constant per value.
            SOAPType t = new SOAPSimpleType(name, base.getJavaType());
            soapTypes.put(name, t);
            return t;
        }
        Element cc = child(def, "complexContent"); // NOI18N
        if (cc != null) {
            Element r = child(cc, "restriction"); // NOI18N
            if (r != null && "Array".equals(WSDLParser.qname(r, r.getAttribute("base")).getLocalPart())) { // NOI18N
                QName elem = arrayElementType(r);
                if (elem == null)
                    throw new ModelException("array type without element type: " + name); // NOI18N
                SOAPType et = schemaTypeToSOAPType(elem);
                SOAPType t = new SOAPArrayType(name, et, new JavaArrayType(et.getJavaType().getRealName() + "[]", "item", et.getJavaType())); // NOI18N
                soapTypes.put(name, t);
                return t;
            }
        }
        JavaStructureType js = new JavaStructureType(javaClassName(name.getLocalPart()), false, null);
        SOAPOrderedStructureType st = new SOAPOrderedStructureType(name, js);
        js.setOwner(st);
        soapTypes.put(name, st);
        Element body = def;
        if (cc != null) {
            Element ext = child(cc, "extension"); // NOI18N
            if (ext != null) {
                SOAPType sup = schemaTypeToSOAPType(WSDLParser.qname(ext, ext.getAttribute("base"))); // NOI18N
                if (sup.getJavaType() instanceof JavaStructureType) {
                    JavaStructureType sj = (JavaStructureType) sup.getJavaType();
                    js.setSuperclass(sj);
                    for (java.util.Iterator i = sj.getMembers(); i.hasNext();) {
                        JavaStructureMember m = (JavaStructureMember) i.next();
                        JavaStructureMember im = new JavaStructureMember(m.getName(), m.getType(), js);
                        im.setInherited(true);
                        js.add(im);
                    }
                }
                body = ext;
            }
        }
        // Only element declarations become members in this stub; xsd:attribute declarations of the
        // type are skipped, while JAX-RPC maps them to properties of the value type too.
        Vector elems = elements(body);
        for (int i = 0; i < elems.size(); i++) {
            Element e = (Element) elems.elementAt(i);
            String en = e.getAttribute("name"); // NOI18N
            SOAPType mt;
            if (e.getAttribute("type").length() > 0) // NOI18N
                mt = schemaTypeToSOAPType(WSDLParser.qname(e, e.getAttribute("type"))); // NOI18N
            else if (child(e, "complexType") != null || child(e, "simpleType") != null) { // NOI18N
                Element inner = child(e, "complexType") != null ? child(e, "complexType") : child(e, "simpleType"); // NOI18N
                mt = typeOf(new QName(name.getNamespaceURI(), name.getLocalPart() + "-" + en), inner); // NOI18N
            } else
                mt = schemaTypeToSOAPType(SOAPConstants.QNAME_TYPE_STRING);
            if (isUnbounded(e)) {
                JavaType et = mt.getJavaType();
                mt = new SOAPArrayType(new QName(name.getNamespaceURI(), en + "Array"), mt, new JavaArrayType(et.getRealName() + "[]", en, et)); // NOI18N
            }
            JavaStructureMember jm = new JavaStructureMember(StringUtils.toJavaIdentifier(en), mt.getJavaType(), js);
            js.add(jm);
            st.add(new SOAPStructureMember(new QName("", en), mt, jm)); // NOI18N
        }
        return st;
    }

    /** The literal model type of a top-level schema element; ModelException when it can't be mapped. */
    public LiteralType schemaElementTypeToLiteralType(QName elementName) {
        LiteralType t = (LiteralType) literalTypes.get(elementName);
        if (t != null)
            return t;
        Element decl = (Element) document.getMap(SchemaKinds.XSD_ELEMENT).get(elementName);
        if (decl == null)
            throw new ModelException("undefined schema element: " + elementName); // NOI18N
        SOAPType st;
        if (decl.getAttribute("type").length() > 0) // NOI18N
            st = schemaTypeToSOAPType(WSDLParser.qname(decl, decl.getAttribute("type"))); // NOI18N
        else if (child(decl, "complexType") != null) // NOI18N
            st = typeOf(elementName, child(decl, "complexType")); // NOI18N
        else if (child(decl, "simpleType") != null) // NOI18N
            st = typeOf(elementName, child(decl, "simpleType")); // NOI18N
        else
            st = schemaTypeToSOAPType(SOAPConstants.QNAME_TYPE_STRING);
        t = toLiteral(st);
        literalTypes.put(elementName, t);
        return t;
    }

    private LiteralType toLiteral(SOAPType st) {
        if (!(st instanceof SOAPStructureType))
            return new LiteralType(st.getName(), st.getJavaType());
        LiteralStructuredType lt = new LiteralStructuredType(st.getName(), st.getJavaType());
        for (java.util.Iterator i = ((SOAPStructureType) st).getMembers(); i.hasNext();) {
            SOAPStructureMember m = (SOAPStructureMember) i.next();
            LiteralType mt = m.getType() instanceof SOAPStructureType ? toLiteral(m.getType()) : new LiteralType(m.getType().getName(), m.getType().getJavaType());
            lt.add(new LiteralElementMember(m.getName(), mt, m.getJavaStructureMember()));
        }
        return lt;
    }

    /** The element type of a SOAP-encoded array restriction (wsdl:arrayType="ns:T[]" or a repeated element). */
    private static QName arrayElementType(Element restriction) {
        Vector all = new Vector();
        collect(restriction, all);
        for (int i = 0; i < all.size(); i++) {
            Element e = (Element) all.elementAt(i);
            String at = e.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"); // NOI18N
            if (at != null && at.length() > 0) {
                int b = at.indexOf('[');
                return WSDLParser.qname(e, b < 0 ? at : at.substring(0, b));
            }
        }
        for (int i = 0; i < all.size(); i++) {
            Element e = (Element) all.elementAt(i);
            if ("element".equals(e.getLocalName()) && e.getAttribute("type").length() > 0) // NOI18N
                return WSDLParser.qname(e, e.getAttribute("type")); // NOI18N
        }
        return null;
    }

    private static void collect(Element e, Vector into) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) {
                into.addElement(n);
                collect((Element) n, into);
            }
    }

    /** The element declarations of a sequence/all/choice below the given complex type (or extension). */
    private static Vector elements(Element type) {
        Vector v = new Vector();
        for (Node n = type.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            String ln = n.getLocalName();
            if ("sequence".equals(ln) || "all".equals(ln) || "choice".equals(ln)) { // NOI18N
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element && "element".equals(c.getLocalName())) // NOI18N
                        v.addElement(c);
            }
        }
        return v;
    }

    private static boolean isUnbounded(Element e) {
        String max = e.getAttribute("maxOccurs"); // NOI18N
        return max.length() > 0 && !"1".equals(max) && !"0".equals(max); // NOI18N
    }

    static Element child(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName()))
                return (Element) n;
        return null;
    }
}

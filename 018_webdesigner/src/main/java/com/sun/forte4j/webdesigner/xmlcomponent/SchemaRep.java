/*
 * Callers build a tree of schema nodes with push, add and pop calls on a stack of open nodes.
 * While the stack is empty, new nodes become top-level declarations; otherwise they join the node
 * on top. Each node kind writes itself recursively as XML Schema text. The DTD output walks only
 * elements, flattening complex types and sequences and folding their occurrence limits into DTD
 * marks. Element types that receive a complex type are remembered, so isDefinedType can report
 * them together with the built-in simple types. Push and pop calls must balance.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * A small in-memory XML Schema that the XML component beans build with push/pop calls (element,
 * complex type, sequence, app info) and that is then written out as an XML Schema document or
 * as a DTD for the binding bean generator.
 */
public class SchemaRep {

    /**
     * Bound to the xsd prefix in toXMLSchema; every schema name written below uses that prefix.
     */
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema"; // NOI18N

    /** Java type names that map onto XML Schema simple types. */
    private static final Map simpleTypes = new HashMap();
    static {
        // Primitive, boxed and short boxed names map to the same schema type, e.g. int,
        // java.lang.Integer and Integer all give int. char maps to string.
        String[][] t = {
            {"int", "int"}, {"java.lang.Integer", "int"}, {"Integer", "int"},
            {"short", "short"}, {"java.lang.Short", "short"}, {"Short", "short"},
            {"long", "long"}, {"java.lang.Long", "long"}, {"Long", "long"},
            {"byte", "byte"}, {"java.lang.Byte", "byte"}, {"Byte", "byte"},
            {"float", "float"}, {"java.lang.Float", "float"}, {"Float", "float"},
            {"double", "double"}, {"java.lang.Double", "double"}, {"Double", "double"},
            {"boolean", "boolean"}, {"java.lang.Boolean", "boolean"}, {"Boolean", "boolean"},
            {"char", "string"}, {"java.lang.Character", "string"}, {"Character", "string"},
            {"String", "string"}, {"java.lang.String", "string"}, {"string", "string"},
            {"java.math.BigDecimal", "decimal"}, {"java.math.BigInteger", "integer"},
            {"java.util.Date", "dateTime"}, {"java.util.Calendar", "dateTime"},
            {"byte[]", "base64Binary"}, {"javax.xml.namespace.QName", "QName"}
        };
        for (int i = 0; i < t.length; i++) {
            simpleTypes.put(t[i][0], t[i][1]);
        }
    }

    /** Any part of the schema. */
    public abstract static class SchemaNode {
        /**
         * Kept as strings exactly as given; null means the attribute is left out.
         */
        protected String minOccurs;
        protected String maxOccurs;

        public void setMinOccurs(String v) { minOccurs = v; }
        public void setMaxOccurs(String v) { maxOccurs = v; }
        public String getMinOccurs() { return minOccurs; }
        public String getMaxOccurs() { return maxOccurs; }

        abstract void writeXMLSchema(StringBuffer out, String indent);

        /**
         * Example: minOccurs "0" with maxOccurs null gives ` minOccurs="0"`. Both null give an
         * empty string.
         */
        protected String occurs() {
            StringBuffer sb = new StringBuffer();
            if (minOccurs != null) sb.append(" minOccurs=\"").append(minOccurs).append("\""); // NOI18N
            if (maxOccurs != null) sb.append(" maxOccurs=\"").append(maxOccurs).append("\""); // NOI18N
            return sb.toString();
        }

        /**
         * "unbounded" or "5" counts as repeated; "1" or null does not.
         */
        boolean isRepeated() {
            return maxOccurs != null && !"1".equals(maxOccurs); // NOI18N
        }

        /**
         * Only an explicit "0" is optional; a null minOccurs counts as required.
         */
        boolean isOptional() {
            return "0".equals(minOccurs); // NOI18N
        }
    }

    /** A node that holds other nodes: an element, a complex type or a sequence. */
    public abstract static class ContainsSubElements extends SchemaNode {
        /**
         * Children in insertion order; the schema and the DTD are both written in this order.
         */
        protected List subElements = new ArrayList();

        public void addSubElement(SchemaNode n) {
            subElements.add(n);
        }

        public List getSubElements() {
            return subElements;
        }

        /** Two parts are equal when they are of one kind with equal attributes and equal children. */
        public boolean equals(Object o) {
            // The exact class must match, so a Sequence never equals a ComplexType. List equality
            // compares the children pairwise in order, recursing through their own equals.
            if (o == null || o.getClass() != getClass()) return false;
            ContainsSubElements other = (ContainsSubElements) o;
            return eq(minOccurs, other.minOccurs) && eq(maxOccurs, other.maxOccurs)
                && sameAttributes(other) && subElements.equals(other.subElements);
        }

        /**
         * Consistent with equals: equal nodes share a class and have equally sized child lists.
         */
        public int hashCode() {
            return getClass().hashCode() + subElements.size();
        }

        /**
         * Sequence keeps this default, so two sequences differ only by occurrence limits or
         * children.
         */
        protected boolean sameAttributes(ContainsSubElements other) {
            return true;
        }

        void writeChildren(StringBuffer out, String indent) {
            for (Iterator it = subElements.iterator(); it.hasNext(); ) {
                ((SchemaNode) it.next()).writeXMLSchema(out, indent);
            }
        }
    }

    public static class Element extends ContainsSubElements {
        protected String name;
        protected String type;
        /**
         * If set, this wins over type when the element is written without children.
         */
        protected String xmlSchemaType;

        public Element(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getElementName() { return name; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public void setXMLSchemaType(String t) { xmlSchemaType = t; }

        protected boolean sameAttributes(ContainsSubElements o) {
            Element other = (Element) o;
            return eq(name, other.name) && eq(type, other.type) && eq(xmlSchemaType, other.xmlSchemaType);
        }

        /**
         * Counts only elements reached through complex types and sequences; app info and text
         * nodes do not count.
         */
        boolean hasChildren() {
            return firstElementChildren(this).size() > 0;
        }

        void writeXMLSchema(StringBuffer out, String indent) {
            out.append(indent).append("<xsd:element name=\"").append(name).append("\""); // NOI18N
            // A leaf gets a type attribute. For example, type java.lang.Integer is written as
            // xsd:int, and a null type as xsd:string. An element with children gets no type
            // attribute; its nested complex type describes it instead.
            if (subElements.isEmpty()) {
                out.append(" type=\"").append(xsdTypeName(xmlSchemaType != null ? xmlSchemaType : type)).append("\""); // NOI18N
                out.append(occurs()).append("/>\n"); // NOI18N
                return;
            }
            out.append(occurs()).append(">\n"); // NOI18N
            writeChildren(out, indent + "  "); // NOI18N
            out.append(indent).append("</xsd:element>\n"); // NOI18N
        }

        public String toString() {
            return "element " + name + " : " + type; // NOI18N
        }
    }

    public static class ComplexType extends ContainsSubElements {
        protected List appInfo = new ArrayList();

        public void addAppInfo(AnyNode n) {
            appInfo.add(n);
        }

        public List getAppInfo() {
            return appInfo;
        }

        /**
         * App info is compared in order. AnyNode equality covers both its name and its value.
         */
        protected boolean sameAttributes(ContainsSubElements o) {
            return appInfo.equals(((ComplexType) o).appInfo);
        }

        void writeXMLSchema(StringBuffer out, String indent) {
            out.append(indent).append("<xsd:complexType>\n"); // NOI18N
            if (!appInfo.isEmpty()) {
                out.append(indent).append("  <xsd:annotation>\n"); // NOI18N
                out.append(indent).append("    <xsd:appinfo>\n"); // NOI18N
                for (Iterator it = appInfo.iterator(); it.hasNext(); ) {
                    ((AnyNode) it.next()).writeXMLSchema(out, indent + "      "); // NOI18N
                }
                out.append(indent).append("    </xsd:appinfo>\n"); // NOI18N
                out.append(indent).append("  </xsd:annotation>\n"); // NOI18N
            }
            // If every child is a Sequence (or there are no children), the children are written
            // directly. Any other child, such as a bare element, makes the method wrap all
            // children in one xsd:sequence. For example, [Element a, Sequence s] gives a sequence
            // that contains a and then s.
            boolean wrap = false;
            for (Iterator it = subElements.iterator(); it.hasNext(); ) {
                if (!(it.next() instanceof Sequence)) wrap = true;
            }
            if (wrap) {
                out.append(indent).append("  <xsd:sequence>\n"); // NOI18N
                writeChildren(out, indent + "    "); // NOI18N
                out.append(indent).append("  </xsd:sequence>\n"); // NOI18N
            } else {
                writeChildren(out, indent + "  "); // NOI18N
            }
            out.append(indent).append("</xsd:complexType>\n"); // NOI18N
        }
    }

    public static class Sequence extends ContainsSubElements {
        void writeXMLSchema(StringBuffer out, String indent) {
            out.append(indent).append("<xsd:sequence").append(occurs()).append(">\n"); // NOI18N
            writeChildren(out, indent + "  "); // NOI18N
            out.append(indent).append("</xsd:sequence>\n"); // NOI18N
        }
    }

    /** An element of the app info: its name and its text value. */
    public static class AnyNode extends SchemaNode {
        protected String name;
        protected String value;

        public AnyNode(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() { return name; }
        public String getValue() { return value; }

        /**
         * Both name and value must match; hashCode uses only the name, which keeps the two
         * consistent.
         */
        public boolean equals(Object o) {
            return o instanceof AnyNode && eq(name, ((AnyNode) o).name) && eq(value, ((AnyNode) o).value);
        }

        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }

        /**
         * The value is escaped and a null value gives an empty element. The name is written as
         * given.
         */
        void writeXMLSchema(StringBuffer out, String indent) {
            out.append(indent).append("<").append(name).append(">").append(value == null ? "" : escape(value)) // NOI18N
                .append("</").append(name).append(">\n"); // NOI18N
        }

        public String toString() {
            return value;
        }
    }

    /** Plain text in the schema. */
    public static class TextNode extends SchemaNode {
        protected String text;

        public TextNode(String text) {
            this.text = text;
        }

        public String getText() { return text; }

        public boolean equals(Object o) {
            return o instanceof TextNode && eq(text, ((TextNode) o).text);
        }

        public int hashCode() {
            return text == null ? 0 : text.hashCode();
        }

        void writeXMLSchema(StringBuffer out, String indent) {
            out.append(indent).append(escape(text)).append("\n"); // NOI18N
        }

        public String toString() {
            return text;
        }
    }

    /**
     * Nodes added while no node is open; these are the only starting points of every output
     * method.
     */
    private List topElements = new ArrayList();
    /**
     * Open nodes, with the innermost on top. Only Element, ComplexType and Sequence are ever
     * pushed, which makes the casts to ContainsSubElements hold.
     */
    private Stack current = new Stack();
    /**
     * Lets a caller reach a node it has just closed.
     */
    private ContainsSubElements lastPopped;
    /**
     * Element types that had a complex type pushed directly under their element.
     */
    private Set definedTypes = new HashSet();

    public SchemaRep() {
    }

    /**
     * The new node is not pushed here; the push methods push it themselves after adding it.
     */
    private void add(SchemaNode n) {
        if (current.isEmpty()) {
            topElements.add(n);
        } else {
            ((ContainsSubElements) current.peek()).addSubElement(n);
        }
    }

    /**
     * Returns null on an empty stack, so the setters below throw NullPointerException when no node
     * is open.
     */
    private SchemaNode currentNode() {
        return current.isEmpty() ? null : (SchemaNode) current.peek();
    }

    /** Adds an element and makes it the current node. */
    public void pushElement(String name, String type) {
        Element e = new Element(name, type);
        add(e);
        current.push(e);
    }

    public void pushComplexType() {
        ComplexType ct = new ComplexType();
        // Example: pushElement("order", "Order") followed by pushComplexType() records "Order",
        // and isDefinedType("Order") then returns true.
        SchemaNode c = currentNode();
        if (c instanceof Element) {
            String type = ((Element) c).getType();
            if (type != null) definedTypes.add(type);
        }
        add(ct);
        current.push(ct);
    }

    public void pushSequence() {
        Sequence s = new Sequence();
        add(s);
        current.push(s);
    }

    /** Adds a simple element to the current node. */
    public void addElement(String name, String type) {
        add(new Element(name, type));
    }

    /** Adds a name/value pair to the app info of the current complex type. */
    public void addAppInfo(String name, String value) {
        // Searches from the top of the stack (the highest index) down to the nearest open complex
        // type. App info can therefore be added while a sequence or element inside that type is
        // current.
        for (int i = current.size() - 1; i >= 0; i--) {
            if (current.get(i) instanceof ComplexType) {
                ((ComplexType) current.get(i)).addAppInfo(new AnyNode(name, value));
                return;
            }
        }
        throw new IllegalStateException("app info outside of a complex type: " + name); // NOI18N
    }

    public ContainsSubElements peekCurrent() {
        return (ContainsSubElements) currentNode();
    }

    /**
     * Throws EmptyStackException when no node is open.
     */
    public ContainsSubElements popCurrent() {
        lastPopped = (ContainsSubElements) current.pop();
        return lastPopped;
    }

    public ContainsSubElements getLastPopped() {
        return lastPopped;
    }

    public void setMinOccurs(String v) {
        currentNode().setMinOccurs(v);
    }

    public void setMaxOccurs(String v) {
        currentNode().setMaxOccurs(v);
    }

    /** Sets the type of the current element. */
    public void setType(String type) {
        ((Element) currentNode()).setType(type);
    }

    /**
     * Fails with ClassCastException unless the current node is an Element; the same holds for
     * setType.
     */
    public void setXMLSchemaType(String type) {
        ((Element) currentNode()).setXMLSchemaType(type);
    }

    /** True for a simple type (a Java type with an XML Schema counterpart) or a type already given a complex type here. */
    public boolean isDefinedType(String type) {
        // Null gives false. Otherwise, for example, "double" is true from the table, and "Order"
        // is true only after pushComplexType ran under an element of that type.
        if (type == null) return false;
        return simpleTypes.containsKey(type) || definedTypes.contains(type);
    }

    /** The app info entries (AnyNode) of the given name, in document order. */
    public List findAllSubElements(String name) {
        List result = new ArrayList();
        for (Iterator it = topElements.iterator(); it.hasNext(); ) {
            collect((SchemaNode) it.next(), name, result);
        }
        return result;
    }

    /**
     * Depth first: a complex type's own app info comes before anything found in its children,
     * which keeps the results in document order.
     */
    private static void collect(SchemaNode n, String name, List result) {
        if (n instanceof ComplexType) {
            for (Iterator it = ((ComplexType) n).getAppInfo().iterator(); it.hasNext(); ) {
                AnyNode a = (AnyNode) it.next();
                if (name.equals(a.getName())) result.add(a);
            }
        }
        if (n instanceof ContainsSubElements) {
            for (Iterator it = ((ContainsSubElements) n).getSubElements().iterator(); it.hasNext(); ) {
                collect((SchemaNode) it.next(), name, result);
            }
        }
    }

    /** The schema as an XML Schema document. */
    public String toXMLSchema() {
        StringBuffer out = new StringBuffer();
        out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); // NOI18N
        out.append("<xsd:schema xmlns:xsd=\"").append(XSD_NS).append("\">\n"); // NOI18N
        for (Iterator it = topElements.iterator(); it.hasNext(); ) {
            ((SchemaNode) it.next()).writeXMLSchema(out, "  "); // NOI18N
        }
        out.append("</xsd:schema>\n"); // NOI18N
        return out.toString();
    }

    /** Writes the schema document with its XML header. */
    public void writeXMLSchemaStandalone(Writer out) throws IOException {
        out.write(toXMLSchema());
        out.flush();
    }

    /** Writes only the top level declarations, indented by level steps, to go inside another schema. */
    public void writeXMLSchema(Writer out, int level) throws IOException {
        // Example: level 2 gives four spaces per top-level node. No XML header or schema wrapper
        // is written.
        StringBuffer indent = new StringBuffer();
        for (int i = 0; i < level; i++) indent.append("  "); // NOI18N
        StringBuffer sb = new StringBuffer();
        for (Iterator it = topElements.iterator(); it.hasNext(); ) {
            ((SchemaNode) it.next()).writeXMLSchema(sb, indent.toString());
        }
        out.write(sb.toString());
        out.flush();
    }

    public void writeDTD(Writer out) throws IOException {
        out.write(toDTD());
        out.flush();
    }

    public InputStream xmlSchemaInputStream() {
        return toStream(toXMLSchema());
    }

    /** The schema as a DTD: one declaration per element name, children in order with their occurrence. */
    public String toDTD() {
        StringBuffer out = new StringBuffer();
        // Shared across the whole output, so each element name is declared once and the first
        // element of that name wins. Nodes at the top level that are not elements are skipped.
        Set done = new HashSet();
        for (Iterator it = topElements.iterator(); it.hasNext(); ) {
            SchemaNode n = (SchemaNode) it.next();
            if (n instanceof Element) writeDTD((Element) n, out, done);
        }
        return out.toString();
    }

    public InputStream dtdInputStream() {
        return toStream(toDTD());
    }

    private static void writeDTD(Element e, StringBuffer out, Set done) {
        // The name is marked before the recursion starts, which also ends recursion through
        // self-nesting names.
        if (done.contains(e.getElementName())) return;
        done.add(e.getElementName());
        // With no element children, the element is declared as text only.
        List children = firstElementChildren(e);
        if (children.isEmpty()) {
            out.append("<!ELEMENT ").append(e.getElementName()).append(" (#PCDATA)>\n"); // NOI18N
            return;
        }
        out.append("<!ELEMENT ").append(e.getElementName()).append(" ("); // NOI18N
        for (int i = 0; i < children.size(); i++) {
            Object[] pair = (Object[]) children.get(i);
            Element c = (Element) pair[0];
            if (i > 0) out.append(", "); // NOI18N
            out.append(c.getElementName()).append(pair[1]);
        }
        out.append(")>\n"); // NOI18N
        // Children are declared after their parent, depth first. Example: order with a complex
        // type, then a sequence with maxOccurs "unbounded", then item with minOccurs "0" gives
        // `<!ELEMENT order (item*)>` followed by `<!ELEMENT item (#PCDATA)>`.
        for (int i = 0; i < children.size(); i++) {
            writeDTD((Element) ((Object[]) children.get(i))[0], out, done);
        }
    }

    /** The elements directly inside e (through its complex type and sequences), each with its DTD occurrence mark. */
    static List firstElementChildren(ContainsSubElements e) {
        // Each entry is a pair: the child element and its mark.
        List result = new ArrayList();
        gather(e, result, false, false);
        return result;
    }

    /**
     * Repetition and optionality from enclosing types and sequences pass down by OR. The walk
     * stops at each element, whose own children belong to its own declaration.
     */
    private static void gather(ContainsSubElements n, List result, boolean repeated, boolean optional) {
        for (Iterator it = n.getSubElements().iterator(); it.hasNext(); ) {
            SchemaNode c = (SchemaNode) it.next();
            boolean rep = repeated || c.isRepeated();
            boolean opt = optional || c.isOptional();
            if (c instanceof Element) {
                // Repeated and optional gives *, repeated only +, optional only ?, and neither
                // gives no mark.
                String mark = rep ? (opt ? "*" : "+") : (opt ? "?" : ""); // NOI18N
                result.add(new Object[] {c, mark});
            } else if (c instanceof ContainsSubElements) {
                gather((ContainsSubElements) c, result, rep, opt);
            }
        }
    }

    private static String xsdTypeName(String type) {
        if (type == null) return "xsd:string"; // NOI18N
        // A name that already has a prefix, such as tns:Order, is kept. An unknown name without a
        // prefix is returned unchanged.
        if (type.indexOf(':') >= 0) return type;
        String t = (String) simpleTypes.get(type);
        return t != null ? "xsd:" + t : type; // NOI18N
    }

    private static InputStream toStream(String s) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            return new ByteArrayInputStream(s.getBytes("UTF-8")); // NOI18N
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Example: "a<b & c" becomes "a&lt;b &amp; c". Quotes are left as they are; the callers use
     * the result only as element content.
     */
    static String escape(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') sb.append("&lt;"); // NOI18N
            else if (c == '&') sb.append("&amp;"); // NOI18N
            else if (c == '>') sb.append("&gt;"); // NOI18N
            else sb.append(c);
        }
        return sb.toString();
    }
}

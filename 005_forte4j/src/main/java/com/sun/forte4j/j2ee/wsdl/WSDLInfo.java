package com.sun.forte4j.j2ee.wsdl;

import com.sun.forte4j.jaxrpc.WSCompile;
import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.DOMParser;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Holds a WSDL file basic information, precomputed for rapid access
 *  and knows how to generate a model for the file, on demand.
 */
public class WSDLInfo {

    /** WSDL file object */
    protected FileObject wsdlFileObject = null;
    /**
     * Last-modified time, in milliseconds, of wsdlFileObject when last read or reset.
     */
    private transient long wsdlTimeStamp = 0;

    /** The cached parsed WSDL document */
    private transient Document wsdlDocument = null;
    /** The definitions element of the WSDL */
    private transient Element definitions = null;
    /** Model of the WSDL */
    private transient Model model = null;
    private transient ProcessorEnvironment env;

    /** True if we should use schema subtype info to pick a traversal
     * of the class hierarchy to generate the model */
    private boolean searchSchemaForSubtypes = false;

    /** Name of the Java package that should be generated when we make
     * a model for this WSDL*/
    private String javaPackageName = null;

    /**
     * Set true once Orion corrections ran; never cleared, not even by resetCacheInfo.
     */
    private boolean wasFromOrion = false;


    public final static String xsdNamespace = "xsd";
    /**
     * These qualified names are compared literally against node names, so only documents that use
     * the "xsd" prefix are recognised.
     */
    public final static String xsdElement = ("xsd:element").intern();
    public final static String xsdComplexType = ("xsd:complexType").intern();
    public final static String xsdComplexContent = ("xsd:complexContent").intern();
    public final static String xsdSimpleType = ("xsd:simpleType").intern();
    public final static String xsdAnnotation = ("xsd:annotation").intern();
    public final static String xsdAppInfo = ("xsd:appinfo").intern();
    public final static String xsdSequence = ("xsd:sequence").intern();
    public final static String xsdSchema = ("xsd:schema").intern();
    public final static String xsdRestriction = ("xsd:restriction").intern();
    public final static String xsdAttribute = ("xsd:attribute").intern();


    /**
     * Simple element or type name to binding type; see getBindingType(String).
     */
    protected Map typeMapping;

    /**
     * Element node to binding type, keyed by node identity; see getBindingType(Element).
     */
    protected Map elementTypeMapping;

    // mapping of top-level element names to elements (used to find
    // input and output type names and elements)
    protected Map topLevelSchemaElements;

    // mapping of message name to message Element
    protected Map messageElements;  // Map<String,Element>

    // List<MethodSchemaElements> with new MethodSchemaElements(), each of which
    // maps method names to a list of top-level schema type and element
    // declarations needed for creating the input, output,
    // and exception types for the method.
    protected List methodSchemaElements;

    // If this WSDL was originated by Orion, then this holds the set of
    // binding types that refer to the interfaces we need to use
    // instead of the returnType or argumentType properties of the methods.
    public Set oldBindingTypes = null;

    // Maps from old type name(with xsd1: prepended) to new type name used to correct
    // type names after we assign names to anonymous complexType elements in the
    // Orion WSDL files.
    private Map renameTable;

    /** Creates a new WSDL file wrapper object, given an already parsed WSDL
     */
    public WSDLInfo(Document wsdlDocument) throws NotFoundException, IOException, SAXException {
        // No file object: loadCache never reparses, and reparse, resetCacheInfo or
        // recheckFileForTimeChange would throw NullPointerException.
        this.wsdlDocument = wsdlDocument;

        // precompute some quickly-accessed data
        precomputeData();
    }

    /** Creates a new WSDL file wrapper object, given the LocalFileSystem (nbfs)
     *  WSDL filename.  Defers loading the content of the file until its needed.
     */
    public WSDLInfo(FileObject object) throws IOException {
        // The file is not read until first use through loadCache.
        setFile (object);
    }

    /** Changes the file that this WSDLInfo holds information about.
     *  Removes all cached information and parsed data.
     */
    public void setFile (FileObject wsdlFileObject) throws IOException {
        this.wsdlFileObject = wsdlFileObject;
        resetCacheInfo();
    }

    /** When forcing a reparse, or changing the file, rebuild the cache of top
     * level element references and other frequently used data.
     */
    protected void resetCacheInfo() {
        // Records the stamp that recheckFileForTimeChange compares against; wsdlFileObject must
        // not be null here.
        wsdlTimeStamp = wsdlFileObject.lastModified().getTime();

        wsdlDocument = null;  // effectively forces a call to reparse()
        definitions = null;
        model = null;
        env = null;
    }

    /**
     * Parses the file the first time any of its data is needed.
     */
    protected void loadCache() {
        // lazy initialization of information from the disk file the first time we need it.
        try {
            // Parses once per reset; an instance built from a Document never reparses.
            if (wsdlDocument == null && wsdlFileObject != null) {
                reparse();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Checked failures reach callers as RuntimeException carrying only the message, even
            // from methods that declare the checked types.
            throw new RuntimeException(ex.getMessage());
        } catch (NotFoundException nf) {
            nf.printStackTrace();
            throw new RuntimeException(nf.getMessage());
        } catch (SAXException sx) {
            sx.printStackTrace();
            throw new RuntimeException(sx.getMessage());
        }
    }

    /** Forces a reparse of the file on disk, typically used after the file has
     *  been edited.  Also called by loadCache() the first time anything is
     *  needed from the file.
     */
    public void reparse() throws IOException, NotFoundException, SAXException {
        // Taken before reading, so an edit made during the read still shows as a change on the
        // next recheck.
        wsdlTimeStamp = wsdlFileObject.lastModified().getTime();

        InputStream wsdlStream = wsdlFileObject.getInputStream();
        try {
            DOMParser parser = createParser();
            ((XMLParser)parser).parse(new InputSource(wsdlStream));
            wsdlDocument = parser.getDocument();
        } finally {
            // Closed even when parsing fails. precomputeData is then skipped and the previous
            // document fields stay.
            wsdlStream.close();
        }

        precomputeData();
    }

    /** Creates a DOM parser that accepts a DOCTYPE but does not load
     *  external entities or external DTD subsets.
     */
    private DOMParser createParser() {
        DOMParser parser = new DOMParser();
        parser.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                // Every external entity and external DTD subset resolves to empty input, so a
                // DOCTYPE is accepted but nothing outside the document is read.
                return new InputSource(new StringReader(""));
            }
        });
        return parser;
    }

    /**
     * @return true if file has changed since last read.
     */
    public boolean recheckFileForTimeChange() throws IOException {
        long newTimeStamp = wsdlFileObject.lastModified().getTime();
         if (wsdlTimeStamp != newTimeStamp) {
             // Drops the cache; the next access reparses, losing DOM edits and added schema
             // elements.
             resetCacheInfo();
             return true;
         }
        return false;
    }

    /**  Gets the WSDL DOM document, reloading
     *   it from disk, if necessary
     */
    public Document getDocument() throws IOException, NotFoundException, SAXException {
        loadCache();
        return wsdlDocument;
    }

    /**  Returns the top-level definitions Element of the WSDL file
     */
    public Element getDefinitions() throws NotFoundException {
        loadCache();
        return definitions;
    }

    /** The service element
     */
    public Element getService() throws NotFoundException {
        // Only the first service is used; the same holds for binding and portType below.
        return Util.findFirstNodeByName(getDefinitions(), "service");
    }

    /** The name of the service
     */
    public String getServiceName() throws NotFoundException {
        return getService().getAttribute("name");
    }

    /**  The binding element
     */
    public Element getBinding() throws NotFoundException {
        return Util.findFirstNodeByName(getDefinitions(), "binding");
    }

    /**  The portType element
     */
    public Element getPortType() throws NotFoundException {
        return Util.findFirstNodeByName(getDefinitions(), "portType");
    }

    /**  Iterator over the MethodSchemaElements records
     */
    public Iterator getMethodSchemaElementsIterator() {
        loadCache();
        // Iterates the live list. Adding through addBindingTypeSchemaElement while iterating makes
        // the LinkedList iterator throw ConcurrentModificationException.
        return methodSchemaElements.iterator();
    }

    public Element getMessageElement(String messageName) throws NotFoundException {
        loadCache();
        // Keys are bare name attributes, so the namespace is removed first.
        String simpleMessageName = Util.removeNamespace(messageName);

        Element messageElement = (Element) messageElements.get(simpleMessageName);

        if (messageElement == null) {
            throw new NotFoundException(MessageFormat.format(NbBundle.getMessage(ProxyGenerator.class,"MSG_UnableToFindMessageElement"),simpleMessageName),simpleMessageName);
        }
        return messageElement;
    }

    /** Get the binding type that corresponds to an element by name
     */
    public String getBindingType(String elementName) throws NotFoundException {
        loadCache();

        String simpleElementName = Util.removeNamespace(elementName);
        String bindingType = (String) typeMapping.get(simpleElementName);

        if (bindingType == null) {
            throw new NotFoundException(MessageFormat.format(NbBundle.getMessage(ProxyGenerator.class,"MSG_UnableToFindSchemaElement"),simpleElementName),simpleElementName);
        }
        return bindingType;
    }

    /** Get the binding type that corresponds to an element by top level element
     */
    public String getBindingType(Element topLevelElement) {
        loadCache();

        // Keyed by Element identity; returns null when absent, where the String overload throws.
        String bindingType = (String)elementTypeMapping.get(topLevelElement);
        return bindingType;
    }

    /** Get schema top level elements that are relevent to an element within
     *  the &lt;types&gt schema subtree
     */
    public Collection getChildSchemaElements(Element topLevelSchemaElement) {  // Collection<Element>
        loadCache();

        Collection schemaElements = new java.util.LinkedList();
        NodeList children = topLevelSchemaElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                Element childElement = (Element) child;
                // Interned so the == tests below match the interned xsd constants. Another prefix
                // bound to the schema namespace matches nothing.
                String idx = child.getNodeName().intern();
                if (xsdSimpleType == idx) {
                    ;
                } else if (xsdComplexType == idx ||
                    xsdSequence == idx) {
                      // inner class - recurse
                      schemaElements.addAll(getChildSchemaElements(childElement));
                } else if (xsdElement == idx) {
                    // Only xsd:element nodes are collected. complexType and sequence are descended
                    // into; simple types and an element's own subtree are not.
                    schemaElements.add (childElement);
                }
            }
        }
        return schemaElements;
    }

    /** Get top level elements of the schema section
     */
    public Element getTopLevelSchemaElement(String elementName) {
        loadCache();
        // Strip off namespace if present
        String simpleElementName = Util.removeNamespace(elementName);
        return (Element)topLevelSchemaElements.get(simpleElementName);
    }

    // WARNING: not preserved across reparses
    public void addBindingTypeSchemaElement(String methodName, Element schemaElement) {
        // Null elements are dropped here, unlike in the records built by precomputeData.
        if (schemaElement == null) return;

        loadCache();

        MethodSchemaElements msm = null;

        // find the existing record for this method
        for (Iterator i = methodSchemaElements.iterator(); i.hasNext(); ) {
            MethodSchemaElements methodSchemaElements = (MethodSchemaElements) i.next();
            // The first record with a matching name receives the element.
            if (methodSchemaElements.methodName.equals(methodName)) {
                methodSchemaElements.addSchemaElement(schemaElement);
                return;
            }
        }

        // Couldn't find existing record, so create new one
        msm = new MethodSchemaElements(methodName);
        msm.addSchemaElement(schemaElement);
        methodSchemaElements.add(msm);
    }

    protected void doImports(Element types) throws IOException, SAXException {
        NodeList children = types.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                Element childElement = (Element) child;
                if (childElement.getNodeName().equals("import") ||
                    childElement.getNodeName().equals("xsd:import")) {
                        String namespace = childElement.getAttribute("namespace");
                        String location = childElement.getAttribute("location");
                        if (location != null && !location.equals("")) {
                            // location must be an absolute URL; a relative one makes the URL
                            // constructor throw MalformedURLException, an IOException. Imports
                            // without a location stay in the tree.
                            URL url = new URL(location);
                            InputStream urlStream = url.openStream();
                            DOMParser parser = createParser();
                            ((XMLParser)parser).parse(new InputSource(urlStream));
                            Node importedNode = parser.getDocument().getDocumentElement();
                            // The parsed node belongs to another Document and must be imported,
                            // deeply, before it can be inserted here.
                            importedNode = wsdlDocument.importNode(importedNode, true);
                            urlStream.close();
                            // A bare schema root is wrapped in a types element so the types pass
                            // in precomputeData finds it. Any other root, such as an imported
                            // definitions element, is inserted as is.
                            if (Util.removeNamespace(importedNode.getNodeName()).equals("schema")) {
                                Node newTypesNode = wsdlDocument.createElement("types");
                                newTypesNode.appendChild(importedNode);
                                importedNode = newTypesNode;
                            }
                            // Replaced in place, so index i now holds the imported node and the
                            // loop carries on with the next sibling. The recursive call expands
                            // imports inside it.
                            types.replaceChild(importedNode, childElement);

                            doImports((Element) importedNode);
                        }
                    }
            }
        }
    }

    // Precompute the schema, message and operation lookups used by the
    // rest of this class.
    protected void precomputeData() throws NotFoundException, IOException, SAXException {
        // Fresh collections on every call, so a reparse or an Orion correction rebuilds them from
        // scratch.
        methodSchemaElements = new java.util.LinkedList();

        topLevelSchemaElements = new java.util.HashMap();

        typeMapping = new java.util.HashMap();

        elementTypeMapping = new java.util.HashMap();

        // typeMapping starts with the simple types from Util.insertSimpleTypes, before schema
        // declarations are added.
        Util.insertSimpleTypes(typeMapping);

        // process top-level definitions element
        definitions = Util.findFirstNodeByName(wsdlDocument, "definitions");

        // deal with imports
        doImports(definitions);

        // process "types" element(s)
        NodeList types = definitions.getElementsByTagName("types");
        for (int i=0; i < types.getLength(); ++i) {
            Element typesNode = (Element)types.item(i);

            // process schema elements within types element
            Node schemaNode = null;
            try {
                schemaNode = Util.findFirstNodeByName(typesNode, xsdSchema);
            } catch (NotFoundException nfe) {
                // a types element with no schema element
                continue;
            }
            NodeList typeNodes = schemaNode.getChildNodes();
            for (int j = 0; j < typeNodes.getLength(); ++j) {

                // iterate over all child nodes of schema looking for elements
                Node typeNode = typeNodes.item(j);
                if (!(typeNode instanceof Element)) continue;

                Element e = (Element)typeNode;
                String name = e.getAttribute("name");
                Util.getType(e, typeMapping, elementTypeMapping);

                // Only xsd:element declarations are indexed by name, not named complexTypes. A
                // repeated name overwrites the earlier entry.
                if (xsdElement.equals(e.getNodeName())) {
                    // cache top-level element declaration
                    topLevelSchemaElements.put(name, e);
                }
            }
        }

        // map message names to message Elements
        messageElements = new HashMap();
        NodeList msgElements = definitions.getElementsByTagName("message");
        for (int i = 0; i < msgElements.getLength(); ++i) {

            Element messageElement = (Element)msgElements.item(i);
            // Keyed by the unprefixed name attribute; a repeated name keeps the last message.
            messageElements.put(messageElement.getAttribute("name"), messageElement);
        }

        // Dig out operations and create MethodSchemaElements records.
        Element portType = Util.findFirstNodeByName(definitions, "portType");
        NodeList portElement = portType.getElementsByTagName("operation");
        for (int i=0; i < portElement.getLength(); ++i) {
            Element operation = (Element)portElement.item(i);
            String methodName = operation.getAttribute("name");

            MethodSchemaElements methodSchemaElement = new MethodSchemaElements ( methodName );
            // Each record lists the output schema element first, then one entry per input part in
            // document order. An entry is null when a part names something that is not a top-level
            // xsd:element.
            methodSchemaElements.add(methodSchemaElement);

            // A missing output or input element, or an unknown message, throws NotFoundException
            // out of precomputeData. Only a message with no part is treated as void.
            Element outputNode = Util.findFirstNodeByName(operation, "output");
            String msgName = outputNode.getAttribute("message");
            Element outputMessage = getMessageElement(msgName);

            try {
                Element partElement = Util.findFirstNodeByName(outputMessage, "part");
                String partName = partElement.getAttribute("type");

                // getAttribute gives "" for an absent attribute; the part's element attribute is
                // then used instead.
                if (partName == null || "".equals(partName)) {
                    // This may be a .NET based web service in which the return type is specified
                    // as a reference to a top level element.
                    partName = partElement.getAttribute("element");
                }
                Element topLevel = (Element) topLevelSchemaElements.get(Util.removeNamespace(partName));

                methodSchemaElement.addSchemaElement(topLevel);

            } catch (NotFoundException nfe) {
                // assume void...
            }

            Element inputNode = Util.findFirstNodeByName(operation, "input");
            String inputMsgName = inputNode.getAttribute("message");
            Element inputMessage = getMessageElement(inputMsgName);

            // Only direct children named part are used.
            NodeList inputElements = inputMessage.getChildNodes();  // 1 child per input message part
            for (int j=0; j < inputElements.getLength(); ++j) {
                Node inputPartNode = inputElements.item(j);
                if ( ! ((inputPartNode instanceof Element) &&
                    inputPartNode.getNodeName().equals("part")) ) continue;
                Element inputPartElement = (Element)inputPartNode;

                // The part type may instead be specified
                // as a reference to a top level element.
                String inputPartName = inputPartElement.getAttribute("type");

                if (inputPartName == null || "".equals(inputPartName)) {
                    inputPartName = inputPartElement.getAttribute("element");
                }

                Element topLevel = (Element) topLevelSchemaElements.get(Util.removeNamespace(inputPartName));
                methodSchemaElement.addSchemaElement ( topLevel );
            }
        }
    }

    // ##################################################
    // CorrectForOrion
    //
    //   This section is all code that turns a WSDL generated by Orion into
    //  a wsdl that is conformant and usable by WSDLModeler on which we depend.
    // ##################################################

    public boolean checkAndCorrectForOrionWSDL() throws IOException, NotFoundException, SAXException {
        loadCache(); // force parse
        // Rebuilt on each call.
        oldBindingTypes = new HashSet();

        // are we an Orion wsdl (does it look freaky)?
        NodeList orionBindingTypeNodes = wsdlDocument.getElementsByTagName("BINDING_TYPE");
        NodeList orionBeanNodes = wsdlDocument.getElementsByTagName("BEAN_TYPE");
        NodeList oldBindingTypeNodes = wsdlDocument.getElementsByTagName("OLDBINDING_TYPE");
        // Collected before the Orion test, so a document already corrected by an earlier call
        // still reports its old binding types while returning false.
        for (int i = 0; i < oldBindingTypeNodes.getLength(); i++) {
            String oldBindingTypeName = ((Text)oldBindingTypeNodes.item(i).getFirstChild()).getData();
            oldBindingTypes.add ( oldBindingTypeName );
        }

        // Not Orion: nothing is changed and wasFromOrion keeps its value.
        if (orionBindingTypeNodes.getLength() == 0 && orionBeanNodes.getLength() == 0) {
            return false;
        }

        wasFromOrion = true;

        renameTable = new HashMap();
        for (int i = orionBindingTypeNodes.getLength(); i > 0; i--) {
            // The BINDING_TYPE list is live and shrinks as each node is replaced, so item(0) is
            // taken as many times as the starting length.
            Node orionNode = orionBindingTypeNodes.item(0);
            String oldBindingTypeName = ((Text)orionNode.getFirstChild()).getData();
            oldBindingTypes.add ( oldBindingTypeName );
            Element newNode = orionNode.getOwnerDocument().createElement("OLDBINDING_TYPE");
            replaceElement(newNode, (Element)orionNode);
        }

        // Remove all BEAN_TYPE elements
        for (int i = orionBeanNodes.getLength(); i > 0; i--) {
            // Same live-list rule: each removal shifts the next BEAN_TYPE node to index 0.
            Node orionNode = orionBeanNodes.item(0);
            orionNode.getParentNode().removeChild(orionNode);
        }

        // Declare the wsdl namespace on the schema element
        Util.findFirstNodeByNames(definitions, new String[]{"types", "xsd:schema"})
            .setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");

        // The wsdl prefix declared above on the schema is what the wsdl:arrayType attributes added
        // during these conversions rely on.
        NodeList allMessages = definitions.getElementsByTagName("message");
        for (int i = 0; i < allMessages.getLength(); i++) {
            NodeList parts = allMessages.item(i).getChildNodes();
            for (int j = 0; j < parts.getLength(); j++) {
                Node partNode = parts.item(j);
                if (!(partNode instanceof Element) || !partNode.getLocalName().equals("part")) {
                    continue;
                }
                Element part = (Element)partNode;
                String typeName = part.getAttribute("type");
                if (typeName == null || typeName.equals("")) {
                    continue;
                }

                // not all typeNames refer to top-level elements. If not, leave them alone.
                Element topLevelType = getTopLevelSchemaElement(typeName);
                // topLevelSchemaElements still reflects the document before these changes; it is
                // rebuilt only by precomputeData below.
                if (topLevelType != null && xsdElement.equals(topLevelType.getNodeName())) {
                    convertOrionElementToComplexType(topLevelType);
                }

                // calling getTopLevelSchemaElement(typeName) *has* to be *after* the
                // conversion. But, the resulting type attribute of interest on the part
                // may or may not be currified with the xsd namespace.
                // So, to get the type name attribute, we check both possibilities,
                // but we know that if we find it as "abc", then we need to change it
                // to "xsd1:xyz" (for example), rather than "xyz", if that's what the
                // renameTable tells us to do.
                String newTypeName = (String)renameTable.get(typeName);
                if (newTypeName == null ) {
                    String maybeNewTypeName = (String)renameTable.get("xsd1:" + typeName);
                    if (maybeNewTypeName != null ) {
                        newTypeName = "xsd1:" + maybeNewTypeName;
                    }
                }
                if (newTypeName != null) {
                    part.setAttribute("type", newTypeName);
                }
            }
        }
        // The DOM has been rewritten, so every lookup table is rebuilt from it. This also drops
        // records added by addBindingTypeSchemaElement.
        precomputeData();
        return wasFromOrion;
    }

    // fixup the previously top-level element to be the same as the nested
    // complexType, replacing the element with it.
    private void convertOrionElementToComplexType(Element topLevelElement) throws NotFoundException {
        // do we only have one complexType element
        boolean wantToReplace = true;
        NodeList children = topLevelElement.getChildNodes();
        Element lookLikeComplexType = null;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (!(child instanceof Element)) {
                continue;
            }
            if (!child.getNodeName().equals(xsdComplexType)) {
                wantToReplace = false;
            } else {
                if (lookLikeComplexType != null) {
                    wantToReplace = false;
                }
                lookLikeComplexType = (Element)child;
            }
        }
        // Replaced only when the element's sole element child is one complexType. Example:
        // <xsd:element name="Foo"><xsd:complexType>…</xsd:complexType></xsd:element> becomes
        // <xsd:complexType name="Foo">…</xsd:complexType>, taking the element's attributes.
        if (wantToReplace && lookLikeComplexType != null) {
            replaceElement(lookLikeComplexType, topLevelElement);
            // The old element is now detached, so the remaining passes work on the promoted
            // complexType.
            topLevelElement = lookLikeComplexType;
        }
        fixUpMissingGroup(topLevelElement);
        nameTheUnamed(topLevelElement, "", "");
        makeSureElementsHaveNSTypes(topLevelElement);
        convertArraysOver(topLevelElement);
    }

    // Take the attributes and children of an existing element
    // and give them to the new element and then replace the old
    // with the new (replacement)
    private void replaceElement(Element replacement, Element original) {
        Node parentNode = original.getParentNode();
        // move attributes over to new node...
        NamedNodeMap attrMap = original.getAttributes();
        for (int ii = attrMap.getLength(); ii > 0; ii--) {
            // The attribute map is live, so its first entry is moved each time until the original
            // has none left.
            Attr attr = (Attr)attrMap.item(0);
            original.removeAttributeNode(attr);
            replacement.setAttributeNode(attr);
        }
        // remember that our old *attributes* are now owned already by our new element...
        moveChildren(original, replacement);
        parentNode.replaceChild(replacement, original);
    }

    // Take the children of some element and give them to a different one.
    // Also, keep from making the new parent the new parent of itself.
    private void moveChildren(Element fromElement, Element toElement) {
        NodeList childNodes = fromElement.getChildNodes();
        for (int ii = childNodes.getLength(); ii > 0; ii--) {
            // childNodes is live, so each removeChild shifts the rest down. item(0) is taken a
            // fixed number of times, counted beforehand.
            Node child = childNodes.item(0);
            fromElement.removeChild(child);
            // When the replacement was a child of fromElement, as when
            // convertOrionElementToComplexType promotes its only complexType, it is detached but
            // not appended to itself. replaceElement then puts it where the original stood.
            if (child != toElement) {
                toElement.appendChild(child);
            }
        }
    }

    private void fixUpMissingGroup(Element element) {
        // Wrap the children of complexType elements that have element children
        // in a sequence.
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                fixUpMissingGroup((Element)child);
            }
        }
        // Children are fixed first, bottom-up. If any direct child is xsd:element, all children
        // move into one new xsd:sequence, annotations and attributes included. A type already
        // wrapped has no direct xsd:element child and is left alone.
        if (element.getNodeName().equals(xsdComplexType)) {
            boolean sawElement = false;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element && child.getNodeName().equals(xsdElement)) {
                    sawElement = true;
                    break;
                }
            }
            if (sawElement) {
                Element sequence = element.getOwnerDocument().createElement(xsdSequence);
                moveChildren(element, sequence);
                element.appendChild(sequence);
            }
        }
    }

    // We give all anonymous complexType elements the containing element's name, if possible, or
    // the accumulated prefix, but if we have nothing else, then the hashCode.
    private void nameTheUnamed(Element uncle, String prefix, String parentName) {
        // if we are a complexType generated from an element type
        String name = uncle.getAttribute("name");
        // The name comes from the parent's name, else the accumulated prefix. Every call below the
        // top gets a prefix containing "_", so the hashCode name is only used for an unnamed
        // complexType passed in directly.
        if (uncle.getNodeName().equals(xsdComplexType) && (name == null || name.equals(""))) {
            if (!parentName.equals("")) {
                name = parentName;
            } else if (!prefix.equals("")) {
                name = prefix;
            } else {
                name = "complexType" + uncle.hashCode();
            }
            uncle.setAttribute("name", name);
        }
        // Build the prefix handed to our children
        String newHashBase = prefix + "_" + name;

        NodeList children = uncle.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                nameTheUnamed((Element)child, newHashBase, name);
            }
        }
    }

    private void makeSureElementsHaveNSTypes(Element uncle) {
        NodeList children = uncle.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                makeSureElementsHaveNSTypes((Element)child);
            }
        }
        if (uncle.getNodeName().equals(xsdElement)) {
            String type = uncle.getAttribute("type");
            // Bottom-up, an unprefixed type on any xsd:element gets "xsd1:", e.g. type="Address"
            // becomes "xsd1:Address". Values already holding a colon are left as they are.
            if (type != null && !type.equals("") && type.indexOf(':') < 0) {
                uncle.setAttribute("type", "xsd1:" + type);
            }
        }
    }

    private void convertArraysOver(Element element) throws NotFoundException {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                convertArraysOver((Element)child);
            }
        }
        if (element.getNodeName().equals(xsdComplexType)) {
            String type = element.getAttribute("type");
            // Example: <xsd:complexType type="SOAP-ENC:Array"> with a child element of
            // type="xsd1:Item" becomes complexType > complexContent > restriction
            // base="SOAP-ENC:Array". The restriction holds an attribute with
            // wsdl:arrayType="xsd1:Item[]", followed by the original children.
            if ("SOAP-ENC:Array".equals(type)) {
               element.removeAttribute("type");
               String componentType = null;
               // The component type is the first type attribute found depth-first among the
               // children, read before they are moved.
               for (int i = 0; i < children.getLength(); i++) {
                   Node child = children.item(i);
                   if (child instanceof Element) {
                       componentType = findType ((Element) child);
                       if (componentType != null) {
                           break;
                       }
                   }
               }
               Document doc = element.getOwnerDocument();
               Node newComplexContent = doc.createElement(xsdComplexContent);
               Element newRestriction = doc.createElement(xsdRestriction);
               newRestriction.setAttribute("base", type);
               newComplexContent.appendChild(newRestriction);
               Element newAttr = doc.createElement(xsdAttribute);
               newAttr.setAttribute("ref", "SOAP-ENC:arrayType");
               newAttr.setAttribute("wsdl:arrayType", componentType + "[]");
               newRestriction.appendChild(newAttr);
               moveChildren(element, newRestriction);
               element.appendChild(newComplexContent);
               return;
            }
        } else if (element.getNodeName().equals(xsdElement)) {
            String type = element.getAttribute("type");
            // For an array element named e.g. "Items", the nested "item" element is given type
            // "xsd1:Items". The complexType inside "item" is moved up into the schema and named
            // "Items", so that reference resolves there.
            if ("SOAP-ENC:Array".equals(type)) {
                element.removeAttribute("type");
                String typeName = element.getAttribute("name");
                String cpnTypeName = "xsd1:" + typeName;
                Element cpnTypeElement = Util.findFirstNodeByNames(element, new String[]{xsdComplexType, xsdSequence, xsdElement});
                // is our component name "item"?
                if (!cpnTypeElement.getAttribute("name").equals("item")) {
                    return;
                }
                // change to refer to our parent, which is where the definition will end up as a complexType
                cpnTypeElement.setAttribute("type", cpnTypeName);
                Document doc = element.getOwnerDocument();
                Node newComplexContent = doc.createElement(xsdComplexContent);
                Element newRestriction = doc.createElement(xsdRestriction);
                newRestriction.setAttribute("base", type);
                newComplexContent.appendChild(newRestriction);
                Element newAttr = doc.createElement(xsdAttribute);
                newAttr.setAttribute("ref", "SOAP-ENC:arrayType");
                newAttr.setAttribute("wsdl:arrayType", cpnTypeName + "[]");
                newRestriction.appendChild(newAttr);
                moveChildren(element, newRestriction);
                element.appendChild(newComplexContent);
                // move the nested complexType up into the schema element.
                Node types = Util.findFirstNodeByNames(definitions, new String[]{"types", "xsd:schema"});
                Element complexCpnType = Util.findFirstNodeByName(cpnTypeElement,xsdComplexType);
                cpnTypeElement.removeChild(complexCpnType);
                // Moved into the first types/xsd:schema found, whichever schema the array came
                // from.
                types.appendChild(complexCpnType);
                complexCpnType.setAttribute("name", typeName);
            }
        }
    }

    /**
     * Depth-first, pre-order: returns the first non-empty type attribute, or null if none.
     */
    private String findType(Element element) {
        String type = element.getAttribute("type");
        if (type != null && !type.equals("")) {
            return type;
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                String answer = findType((Element) child);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return null;
    }

    // #################################################
    // end CorrectForOrion
    // #################################################

    /** Tells this WSDL whether it should generate a model that searches
     * for appropriate type mappings for this WSDL.  When searching for
     * the base types in schema, it is useful to search class hierarchy
     * and use the hierarchy shape to determine which classes are
     * superclasses and subclasses, etc.
     */
    public void setSearchSchemaForSubtypes (
        boolean searchSchemaForSubtypes) {

        this.searchSchemaForSubtypes = searchSchemaForSubtypes;
    }

    /** Tells this WSDL what package name to use for generated schema*/
    public void setJavaPackageName ( String javaPackageName) {
        this.javaPackageName = javaPackageName;
    }

    /** Generates the Model or returns a cached model if it was already generated */
    public Model getModel() throws IOException {
        if (model == null) {
            generateModel();
        }
        return model;
    }

    /** Sets the model for this file from external knowledge, potentially used as an
     * optimization, since making a model is expensive
     */
    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * generateModel sets model and env together. After setModel alone, env is still null, so this
     * call regenerates and also replaces the supplied model.
     */
    public ProcessorEnvironment getEnvironment() throws IOException {
        if (env == null) {
            generateModel();
        }
        return env;
    }

    public void setEnvironment(ProcessorEnvironment env) {
        this.env = env;
    }

    /** Does the real work of creating a model for this file */
    protected void generateModel() throws IOException {
        // Progress output goes to System.out.
        WSCompile wsCompile = new WSCompile(System.out, "WSDLInfo", false,
            createWsdlModelInfo(), null);
        wsCompile.setSearchSchemaForSubtypes(searchSchemaForSubtypes);
        model = wsCompile.generateModel();
        env = wsCompile.getEnvironment();
    }

    /** Creates a JaxRPC WSDLModelInfo object that WSCompile wants, pointing to this WSDL's
     * current file object
     */
    protected WSDLModelInfo createWsdlModelInfo() {
        // Create WSDL model info
        WSDLModelInfo wsdlModelInfo = new WSDLModelInfo();
        wsdlModelInfo.setName("The WSDL");

        // WSCompile reads the file on disk, not wsdlDocument, so imports expanded and Orion
        // corrections made in the DOM are not seen by the model. An instance made from a Document
        // has no file object to point at.
        wsdlModelInfo.setLocation(FileUtil.toFile(wsdlFileObject)
            .getAbsolutePath());

        // setJavaPackageName must be called before getModel or getEnvironment.
        if ( javaPackageName == null) {
            throw new RuntimeException("Internal error: javaPackageName is null");
        }
        wsdlModelInfo.setJavaPackageName(javaPackageName);

        return wsdlModelInfo;
    }

    /**
     * Non-static, so each record needs an enclosing WSDLInfo.
     */
    public class MethodSchemaElements { // inner class
        String methodName;
        List schemaElementsList; // List<Node>

        public MethodSchemaElements(String methodName) {
            this.methodName = methodName;
            schemaElementsList = new java.util.LinkedList();
        }

        public MethodSchemaElements(String methodName, java.util.List schemaElementsList) {
            this.methodName = methodName;
            // The given list is held, not copied.
            this.schemaElementsList = schemaElementsList;
        }

        public void addSchemaElement(Element schemaElement) {
            schemaElementsList.add (schemaElement);
        }
    }

}

/* Stand-in for the old XML parser's DOM document: a Document read with the JDK's parser; every DOM call goes
 * to that document. */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Nodes belong to the inner JDK document, not to this wrapper, so getOwnerDocument() of any
 * element read or created through it returns the inner document and isSameNode(this) on that is
 * false; in the old parser's XmlDocument the object itself is the owner of its nodes.
 */
public class XmlDocument implements Document {
    private Document doc;

    private XmlDocument(Document doc) {
        this.doc = doc;
    }

    /** Reads a document from the stream (validating against its DTD when asked). */
    public static XmlDocument createXmlDocument(InputStream in, boolean doValidate) throws IOException, SAXException {
        return createXmlDocument(new InputSource(in), doValidate);
    }

    public static XmlDocument createXmlDocument(InputSource in, boolean doValidate) throws IOException, SAXException {
        try {
            DocumentBuilderFactory f = com.sun.xml.rpc.encoding.SOAPCodec.newFactory();
            f.setValidating(doValidate);
            javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
            if (!doValidate)
                b.setEntityResolver(new org.xml.sax.EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new java.io.StringReader("")); // NOI18N
                    }
                });
            return new XmlDocument(b.parse(in));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e.getMessage());
        }
    }

    /** The document read. */
    public Document getDocument() {
        return doc;
    }

    public org.w3c.dom.Node adoptNode(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return doc.adoptNode(a0);
    }

    public org.w3c.dom.Node appendChild(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return doc.appendChild(a0);
    }

    public org.w3c.dom.Node cloneNode(boolean a0) {
        return doc.cloneNode(a0);
    }

    public short compareDocumentPosition(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return doc.compareDocumentPosition(a0);
    }

    public org.w3c.dom.Attr createAttribute(java.lang.String a0) throws org.w3c.dom.DOMException {
        return doc.createAttribute(a0);
    }

    public org.w3c.dom.Attr createAttributeNS(java.lang.String a0, java.lang.String a1) throws org.w3c.dom.DOMException {
        return doc.createAttributeNS(a0, a1);
    }

    public org.w3c.dom.CDATASection createCDATASection(java.lang.String a0) throws org.w3c.dom.DOMException {
        return doc.createCDATASection(a0);
    }

    public org.w3c.dom.Comment createComment(java.lang.String a0) {
        return doc.createComment(a0);
    }

    public org.w3c.dom.DocumentFragment createDocumentFragment() {
        return doc.createDocumentFragment();
    }

    public org.w3c.dom.Element createElement(java.lang.String a0) throws org.w3c.dom.DOMException {
        return doc.createElement(a0);
    }

    public org.w3c.dom.Element createElementNS(java.lang.String a0, java.lang.String a1) throws org.w3c.dom.DOMException {
        return doc.createElementNS(a0, a1);
    }

    public org.w3c.dom.EntityReference createEntityReference(java.lang.String a0) throws org.w3c.dom.DOMException {
        return doc.createEntityReference(a0);
    }

    public org.w3c.dom.ProcessingInstruction createProcessingInstruction(java.lang.String a0, java.lang.String a1) throws org.w3c.dom.DOMException {
        return doc.createProcessingInstruction(a0, a1);
    }

    public org.w3c.dom.Text createTextNode(java.lang.String a0) {
        return doc.createTextNode(a0);
    }

    public org.w3c.dom.NamedNodeMap getAttributes() {
        return doc.getAttributes();
    }

    public java.lang.String getBaseURI() {
        return doc.getBaseURI();
    }

    public org.w3c.dom.NodeList getChildNodes() {
        return doc.getChildNodes();
    }

    public org.w3c.dom.DocumentType getDoctype() {
        return doc.getDoctype();
    }

    public org.w3c.dom.Element getDocumentElement() {
        return doc.getDocumentElement();
    }

    public java.lang.String getDocumentURI() {
        return doc.getDocumentURI();
    }

    public org.w3c.dom.DOMConfiguration getDomConfig() {
        return doc.getDomConfig();
    }

    public org.w3c.dom.Element getElementById(java.lang.String a0) {
        return doc.getElementById(a0);
    }

    public org.w3c.dom.NodeList getElementsByTagName(java.lang.String a0) {
        return doc.getElementsByTagName(a0);
    }

    public org.w3c.dom.NodeList getElementsByTagNameNS(java.lang.String a0, java.lang.String a1) {
        return doc.getElementsByTagNameNS(a0, a1);
    }

    public java.lang.Object getFeature(java.lang.String a0, java.lang.String a1) {
        return doc.getFeature(a0, a1);
    }

    public org.w3c.dom.Node getFirstChild() {
        return doc.getFirstChild();
    }

    public org.w3c.dom.DOMImplementation getImplementation() {
        return doc.getImplementation();
    }

    public java.lang.String getInputEncoding() {
        return doc.getInputEncoding();
    }

    public org.w3c.dom.Node getLastChild() {
        return doc.getLastChild();
    }

    public java.lang.String getLocalName() {
        return doc.getLocalName();
    }

    public java.lang.String getNamespaceURI() {
        return doc.getNamespaceURI();
    }

    public org.w3c.dom.Node getNextSibling() {
        return doc.getNextSibling();
    }

    public java.lang.String getNodeName() {
        return doc.getNodeName();
    }

    public short getNodeType() {
        return doc.getNodeType();
    }

    public java.lang.String getNodeValue() throws org.w3c.dom.DOMException {
        return doc.getNodeValue();
    }

    public org.w3c.dom.Document getOwnerDocument() {
        return doc.getOwnerDocument();
    }

    public org.w3c.dom.Node getParentNode() {
        return doc.getParentNode();
    }

    public java.lang.String getPrefix() {
        return doc.getPrefix();
    }

    public org.w3c.dom.Node getPreviousSibling() {
        return doc.getPreviousSibling();
    }

    public boolean getStrictErrorChecking() {
        return doc.getStrictErrorChecking();
    }

    public java.lang.String getTextContent() throws org.w3c.dom.DOMException {
        return doc.getTextContent();
    }

    public java.lang.Object getUserData(java.lang.String a0) {
        return doc.getUserData(a0);
    }

    public java.lang.String getXmlEncoding() {
        return doc.getXmlEncoding();
    }

    public boolean getXmlStandalone() {
        return doc.getXmlStandalone();
    }

    public java.lang.String getXmlVersion() {
        return doc.getXmlVersion();
    }

    public boolean hasAttributes() {
        return doc.hasAttributes();
    }

    public boolean hasChildNodes() {
        return doc.hasChildNodes();
    }

    public org.w3c.dom.Node importNode(org.w3c.dom.Node a0, boolean a1) throws org.w3c.dom.DOMException {
        return doc.importNode(a0, a1);
    }

    public org.w3c.dom.Node insertBefore(org.w3c.dom.Node a0, org.w3c.dom.Node a1) throws org.w3c.dom.DOMException {
        return doc.insertBefore(a0, a1);
    }

    public boolean isDefaultNamespace(java.lang.String a0) {
        return doc.isDefaultNamespace(a0);
    }

    public boolean isEqualNode(org.w3c.dom.Node a0) {
        return doc.isEqualNode(a0);
    }

    public boolean isSameNode(org.w3c.dom.Node a0) {
        return doc.isSameNode(a0);
    }

    public boolean isSupported(java.lang.String a0, java.lang.String a1) {
        return doc.isSupported(a0, a1);
    }

    public java.lang.String lookupNamespaceURI(java.lang.String a0) {
        return doc.lookupNamespaceURI(a0);
    }

    public java.lang.String lookupPrefix(java.lang.String a0) {
        return doc.lookupPrefix(a0);
    }

    public void normalize() {
        doc.normalize();
    }

    public void normalizeDocument() {
        doc.normalizeDocument();
    }

    public org.w3c.dom.Node removeChild(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return doc.removeChild(a0);
    }

    public org.w3c.dom.Node renameNode(org.w3c.dom.Node a0, java.lang.String a1, java.lang.String a2) throws org.w3c.dom.DOMException {
        return doc.renameNode(a0, a1, a2);
    }

    public org.w3c.dom.Node replaceChild(org.w3c.dom.Node a0, org.w3c.dom.Node a1) throws org.w3c.dom.DOMException {
        return doc.replaceChild(a0, a1);
    }

    public void setDocumentURI(java.lang.String a0) {
        doc.setDocumentURI(a0);
    }

    public void setNodeValue(java.lang.String a0) throws org.w3c.dom.DOMException {
        doc.setNodeValue(a0);
    }

    public void setPrefix(java.lang.String a0) throws org.w3c.dom.DOMException {
        doc.setPrefix(a0);
    }

    public void setStrictErrorChecking(boolean a0) {
        doc.setStrictErrorChecking(a0);
    }

    public void setTextContent(java.lang.String a0) throws org.w3c.dom.DOMException {
        doc.setTextContent(a0);
    }

    public java.lang.Object setUserData(java.lang.String a0, java.lang.Object a1, org.w3c.dom.UserDataHandler a2) {
        return doc.setUserData(a0, a1, a2);
    }

    public void setXmlStandalone(boolean a0) throws org.w3c.dom.DOMException {
        doc.setXmlStandalone(a0);
    }

    public void setXmlVersion(java.lang.String a0) throws org.w3c.dom.DOMException {
        doc.setXmlVersion(a0);
    }

}

package com.sun.forte4j.webdesigner.basecomponent;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Apache SOAP serializer and deserializer for java.util.Collection values; each element is written
 * as an "item" child and read back in document order.
 */
public class CollectionSOAPSerializer
    implements Serializer, Deserializer
{
    public static int debugLevel = 200;

    /**
     * Writes src as a structure named by context, one "item" child per element, or a null
     * structure when src is null.
     */
    public void marshall(String encodingStyle, Class javaType, Object src,
        Object context, Writer sink, NSStack nsStack,
        XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // if bean is a null object, tag it as a "null" structure and return
        nsStack.pushScope();

        // A null src is accepted and becomes a null structure; any other non-Collection is
        // rejected before anything is written.
        if ((src != null) && !(src instanceof Collection)) {
            throw new IllegalArgumentException("Tried to pass a '" +
                src.getClass().toString() + "' to CollectionSOAPSerializer");
        }

        // retrieve the fields
        Collection collection = (Collection) src;
        Iterator i = collection == null ? null : collection.iterator();

        // Computed but never written; an empty string stands for a null collection.
        String elementCount =
            collection == null ? "" : collection.size() + "";

        // marshall a new object
        if (src != null) {
            SoapEncUtils.generateStructureHeader(encodingStyle, javaType, context,
                sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);

            // An empty collection still yields an opening and closing tag with only a line
            // separator between them.
            while (i.hasNext()) {
                // Each item gets its own namespace scope so prefixes declared for one item do not
                // leak into the next.
                nsStack.pushScope();
                Object element = i.next();
                if (element == null) {
                    // A null element has no runtime class, so it is tagged as a null
                    // java.lang.Object.
                    SoapEncUtils.generateNullStructure(encodingStyle, Object.class, "item", sink,
                        nsStack, xjmr);
                } else {
                    xjmr.marshall(encodingStyle, element.getClass(), element,
                        "item", sink, nsStack, ctx);
                }
                sink.write(StringUtils.lineSeparator);
                nsStack.popScope();
            }
            // Closes the tag that generateStructureHeader opened; the header's element name must
            // equal context for the output to be well formed.
            sink.write("</" + context + '>');
        } else {
            // generate an empty element and close it off
            SoapEncUtils.generateNullStructure(encodingStyle, javaType,
                context, sink, nsStack, xjmr);
        }

        // Balances the pushScope at the start, on both the null and non-null paths.
        nsStack.popScope();
    }

    /**
     * Returns a Bean holding the collection; an interface type is
     * replaced by a HashSet or a Vector.
     */
    public Bean unmarshall(String encodingStyle, QName elementType,
        Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
    {
        // create the element
        Class javaType = xjmr.queryJavaType(elementType, encodingStyle);

        // if the java type is an interface, make it a concrete class
        // We only have soft support for the interfaces in the Collections
        // framework - if the set interface is requested, we give a hashset,
        // otherwise we give a vector.
        if (javaType.isInterface()) {
            // Set and its subinterfaces become HashSet, so duplicate items collapse and order is
            // lost; every other interface, such as List or Collection itself, becomes Vector.
            if (java.util.Set.class.isAssignableFrom(javaType)) {
                javaType = java.util.HashSet.class;
            } else {
                javaType = java.util.Vector.class;
            }
        }

        // get the collection of items
        Collection collection = null;
        String currEncStyle = encodingStyle;
        Element srcel = (Element) src;

        // deal with null Collections
         if (SoapEncUtils.isNull(srcel)) {
            // A null-marked element yields a Bean with a null value but the resolved concrete
            // type.
            return new Bean(javaType, null);
         }

        try {
            // Needs a public no-argument constructor; abstract or inaccessible types surface as a
            // RuntimeException carrying only the message.
            collection = (Collection) javaType.newInstance();
        }

        catch (InstantiationException instantiationException) {
            instantiationException.printStackTrace();
            throw new RuntimeException(instantiationException.getMessage());
        }

        catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
            throw new RuntimeException(illegalAccessException.getMessage());
        }

        Element e = DOMUtils.getFirstChildElement(srcel);
        while (e != null) {
            // resolve references; the item may override the encoding style
            Element item = getElementToProcess(e, encodingStyle, src, xjmr);
            // The encoding style is read from the resolved element, so a referenced item may use a
            // different style from the one pointing at it.
            currEncStyle = DOMUtils.getAttributeNS(item, "http://schemas.xmlsoap.org/soap/envelope/",
                "encodingStyle");

            if (currEncStyle == null) {
                currEncStyle = encodingStyle;
            }

            // unmarshall and add the new item to our collection
            collection.add(xjmr.unmarshall(currEncStyle, SoapEncUtils.getTypeQName(item),  item, ctx).value);
            e = DOMUtils.getNextSiblingElement(e);
        }

        // done
        return new Bean(javaType, collection);
    }

    /**
     * Returns e itself when a deserializer exists for its type; otherwise follows a non-empty href
     * to the element with the matching id, falling back to e if none is found.
     */
    protected Element getElementToProcess(Element e, String encodingStyle,
        Node src, XMLJavaMappingRegistry xjmr) {
        // if the element is a serialized object, return the given element

        // if the element represents an NULL reference, return the given
        // element

        // is the element is a reference, return the object being pointed to
        try {
            String currEncStyle =
                DOMUtils.getAttributeNS(e, "http://schemas.xmlsoap.org/soap/envelope/",
                    "encodingStyle");

            if (currEncStyle == null) {
                currEncStyle = encodingStyle;
            }

            // Only the exception matters here; a type with no registered deserializer is taken as
            // a sign that e may be an href reference.
            xjmr.queryDeserializer(SoapEncUtils.getTypeQName(e),
                currEncStyle);
        } catch (IllegalArgumentException exception) {
            String href = e.getAttribute("href");

            if ((href != null) && !href.equals("")) {
                // re-target to the new element
                Node node = src.getOwnerDocument();
                Element element = null;
                element = findElementInSoapBodyById((Document) node, href);

                if (element != null) {
                    return element;
                }
            }
        }

        return e;
    }

    // locate the element with the given id inside any SOAP Body
    protected Element findElementInSoapBodyById(Document node, String id) {
        // strip the leading "#" of a relative reference
        if (id.startsWith("#")) {
            // "#abc" becomes "abc", the form stored in the id attribute.
            id = id.substring(1, id.length());
        }

        Element element = null;

        // Every SOAP Body in the document is searched in order; the first match wins.
        NodeList nodeList = node.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/",
            "Body");
        int numBodies = nodeList.getLength();

        // Loop through each <Body> until we find the element
        for (int i = 0; i < numBodies; i++) {
            Node docBody = nodeList.item(i);

            if (docBody instanceof Element) {
                element = findElementById((Element) docBody, id);

                if (element != null) {
                    return element;
                }
            }
        }

        return element;
    }

    // locate and return an element having the given "id" attribute
    protected Element findElementById(Element elem, String id) {
        // getAttribute returns "" when id is absent, so an empty id would match the first element
        // without one.
        if (id.equals(elem.getAttribute("id"))) {
            return elem;
        }

        // recursively search child elements for the given element
        Element element = null;
        NodeList nodeList = elem.getChildNodes();

        int n = nodeList.getLength();

        for (int i = 0; i < n; i++) {
            Node childNode = nodeList.item(i);

            if (childNode instanceof Element) {
                // depth first
                element = findElementById((Element) childNode, id);

                if (element != null) {
                    return element;
                }
            }
        }

        return element;
    }

}

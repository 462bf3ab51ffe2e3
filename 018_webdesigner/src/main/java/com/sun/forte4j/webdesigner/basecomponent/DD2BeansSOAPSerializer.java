/*
 * Converts schema2beans BaseBean graphs to and from SOAP-encoded XML for Apache SOAP. marshall
 * wraps the bean's own XML document, minus its declaration and any DOCTYPE, in a structure element
 * named by the context. unmarshall copies the first child element of the incoming node into a new
 * DOM document, looks up the Java type mapped to the element type, and calls that type's static
 * createGraph(Node) by reflection to rebuild the bean. The static debugLevel, which DeploySOAP can
 * set from an option, turns on echoing of the XML at 100 or above.
 */
package com.sun.forte4j.webdesigner.basecomponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.netbeans.modules.schema2beans.BaseBean;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DD2BeansSOAPSerializer
    implements Serializer, Deserializer
{
    /**
     * Shared by all instances; at 100 or above, marshall and unmarshall print the XML they handle
     * to standard output, and the default of 0 keeps them quiet.
     */
    public static int debugLevel = 0;

    public void marshall(String encodingStyle, Class javaType, Object src,
        Object context, Writer sink, NSStack nsStack,
        XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
	// Opens the element named by context with its type attributes; the matching close tag is
	// written last, so the bean's XML ends up nested inside it.
	SoapEncUtils.generateStructureHeader(encodingStyle, javaType,
                                             context, sink, nsStack, xjmr);
	// src is taken to be a BaseBean, so any other type fails here with ClassCastException.
	BaseBean baseBean = (BaseBean)src;
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	
	baseBean.write(bos);
	// The buffer holds a whole XML document written by the bean, decoded with the platform default
	// charset.
	String str = bos.toString();
	
	// skip the XML declaration and an optional DOCTYPE
	str = str.substring(str.indexOf('>')+1);
	// Cutting through the first '>' drops the declaration; a DOCTYPE can only be recognized once
	// the whitespace after it is trimmed, e.g. "<?xml?>\n<!DOCTYPE a>\n<a/>" ends as "<a/>".
	str = str.trim();
	if (str.startsWith("<!DOCTYPE"))
	    str = str.substring(str.indexOf('>')+1);

	// Trimming again leaves only the root element, placed directly inside the header element.
	str = str.trim();
        sink.write(str);
	if (debugLevel >= 100)
	    System.out.println("DD2BeansSOAPSerializer.marshall: str="+str);
	
        sink.write("</" + context + '>');
    }

    /**
     * Rebuilds the bean from the first child element of src, since src is the accessor element
     * wrapping the bean's root.
     */
    public Bean unmarshall(String encodingStyle, QName elementType,
        Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
    {
	// construct a DOM document for each data object.
	Document document = null;

	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
	DocumentBuilder builder = null;
	try {
	    builder = factory.newDocumentBuilder(); 
	    document = builder.newDocument();
	    // Deep import copies the whole subtree, so createGraph sees the bean's root element as the
	    // document element.
	    document.appendChild(document.importNode(DOMUtils.getFirstChildElement((Element)src), true));

	    if (debugLevel >= 100) { printDocument(document,System.out);}
	} catch (ParserConfigurationException ex) {
	    ex.printStackTrace();
	    throw new IllegalArgumentException(ex.toString());
	    
	} catch (IOException ioe) {
	    // Only printDocument can raise this, and it is only called at debug level 100 or above.
	    ioe.printStackTrace();
	    throw new RuntimeException(ioe.toString());
	}
	
	//create the element
	Class javaType = xjmr.queryJavaType(elementType, encodingStyle);
	if (debugLevel >= 100) {
	    System.out.println("elementType="+elementType);
	    System.out.println("javaType="+javaType);
	}

	BaseBean baseBean = null;
	try {
	    // calls the static createGraph(Node) method in the bean classes
	    // to build the beans from the document.
	    Method m = javaType.getMethod("createGraph",
					  new Class[] {Node.class});
	    // The target is null because createGraph is static; its result is cast to BaseBean.
	    baseBean = (BaseBean)m.invoke(null, new Object[] {document});
	    if (debugLevel >= 100) {
		System.out.println("baseBean="+baseBean);
		baseBean.write(System.out);
	    }
	    
	} catch (NoSuchMethodException nsme) {
	    nsme.printStackTrace();
	    throw new RuntimeException(
                MessageFormat.format(KResources.getString("MSG_UnableToFindMethod"),
				     new Object[] {"createGraph(String)", javaType.getName()}));
	} catch (IllegalAccessException iae) {
	    iae.printStackTrace();
	    throw new IllegalArgumentException(iae.toString());
	
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	    throw new IllegalArgumentException(ioe.toString());
	    
	} catch (InvocationTargetException ite) {
	    ite.printStackTrace();
	    // When createGraph rejects the document because its root is not the element the bean
	    // expects, the incoming XML is printed to show the mismatch.
	    if (ite.getMessage() != null && ite.getMessage().endsWith("Doc root not in the DOM graph")) {
		System.out.println("The above error occurred most likely due to the XML coming in did not have the expected right root element.");
		System.out.println("Expected "+javaType);
		System.out.println("The XML that came in:");
		try {
		    printDocument(document, System.out);
		} catch (IOException ioe) {
		    ioe.printStackTrace();
		}
	    }
	    throw new IllegalArgumentException(ite.toString());
	} 
	
	return (new Bean(javaType, baseBean));
    } 

    /**
     * Pretty-prints the document with a 4-space indent, an 80-column width and the platform line
     * separator, then adds a newline.
     */
    protected void printDocument(Document document, java.io.PrintStream out) throws java.io.IOException {
	OutputFormat format = new OutputFormat(document);
	format.setIndent(4);
	format.setLineSeparator(System.getProperty("line.separator"));
	format.setLineWidth(80);
	BaseMarkupSerializer serializer = new XMLSerializer(out, format);
	serializer.serialize(document);
	out.write('\n');
    }


}

/* Stand-in for the JAX-RPC tool's WSDL document API: SOAP/schema namespaces and the qualified names of the built-in types. */
package com.sun.xml.rpc.wsdl.document.soap;

import javax.xml.namespace.QName;

public class SOAPConstants {
    public static final String NS_WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/"; // NOI18N
    public static final String NS_SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/"; // NOI18N
    public static final String NS_SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/"; // NOI18N
    public static final String NS_XSD = "http://www.w3.org/2001/XMLSchema"; // NOI18N
    public static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance"; // NOI18N
    public static final String URI_SOAP_TRANSPORT_HTTP = "http://schemas.xmlsoap.org/soap/http"; // NOI18N

    public static final QName QNAME_TYPE_STRING = new QName(NS_XSD, "string"); // NOI18N
    public static final QName QNAME_TYPE_BYTE = new QName(NS_XSD, "byte"); // NOI18N
    public static final QName QNAME_TYPE_INT = new QName(NS_XSD, "int"); // NOI18N
    public static final QName QNAME_TYPE_SHORT = new QName(NS_XSD, "short"); // NOI18N
    public static final QName QNAME_TYPE_LONG = new QName(NS_XSD, "long"); // NOI18N
    public static final QName QNAME_TYPE_FLOAT = new QName(NS_XSD, "float"); // NOI18N
    public static final QName QNAME_TYPE_DOUBLE = new QName(NS_XSD, "double"); // NOI18N
    public static final QName QNAME_TYPE_BOOLEAN = new QName(NS_XSD, "boolean"); // NOI18N
    public static final QName QNAME_TYPE_DECIMAL = new QName(NS_XSD, "decimal"); // NOI18N
    public static final QName QNAME_TYPE_ARRAY = new QName(NS_SOAP_ENCODING, "Array"); // NOI18N
}

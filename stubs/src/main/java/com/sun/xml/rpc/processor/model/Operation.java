/* Stand-in for the JAX-RPC tool's web-service model: an operation with its request, response and Java method. */
package com.sun.xml.rpc.processor.model;

import com.sun.xml.rpc.processor.model.java.JavaMethod;
import javax.xml.namespace.QName;

public class Operation extends ModelObject {
    private QName name;
    private String soapAction = "";
    private boolean document;
    private boolean literal;
    private Request request = new Request();
    private Response response = new Response();
    private JavaMethod javaMethod;

    public Operation(QName name) {
        this.name = name;
    }

    public QName getName() {
        return name;
    }

    public String getSOAPAction() {
        return soapAction;
    }

    public void setSOAPAction(String soapAction) {
        this.soapAction = soapAction;
    }

    /** True for document style, false for rpc style. */
    public boolean isDocumentStyle() {
        return document;
    }

    public void setDocumentStyle(boolean document) {
        this.document = document;
    }

    /** True for literal use, false for SOAP encoding. */
    public boolean isLiteral() {
        return literal;
    }

    public void setLiteral(boolean literal) {
        this.literal = literal;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public JavaMethod getJavaMethod() {
        return javaMethod;
    }

    public void setJavaMethod(JavaMethod javaMethod) {
        this.javaMethod = javaMethod;
    }
}

/* Stand-in for the JAX-RPC tool's WSDL generator: writes <model name>.wsdl into the non-class directory:
 * schema of the structures and arrays, a message pair, port type, rpc/encoded SOAP binding and service port
 * per operation/port of the model. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.soap.SOAPArrayType;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureMember;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureType;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.wsdl.document.soap.SOAPConstants;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import javax.xml.namespace.QName;

public class WSDLGenerator extends GeneratorBase {
    private Map prefixes = new HashMap();
    private Map schemaTypes = new LinkedHashMap(); // QName -> AbstractType
    private java.util.Set wrappers = new java.util.HashSet(); // request/response body block types

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        WSDLGenerator g = new WSDLGenerator();
        g.init(model, config, properties);
        return g;
    }

    public void preVisitSOAPStructureType(SOAPStructureType type) {
        if (wrappers.contains(type))
            return; // request/response wrappers are no schema types
        schemaTypes.put(type.getName(), type);
        for (Iterator i = type.getMembers(); i.hasNext();) {
            AbstractType t = ((SOAPStructureMember) i.next()).getType();
            if (t instanceof SOAPArrayType)
                schemaTypes.put(t.getName(), t);
        }
    }

    private String prefix(String ns) {
        if (SOAPConstants.NS_XSD.equals(ns))
            return "xsd"; // NOI18N
        if (SOAPConstants.NS_SOAP_ENCODING.equals(ns))
            return "soap-enc"; // NOI18N
        String p = (String) prefixes.get(ns);
        if (p == null) {
            p = prefixes.isEmpty() ? "tns" : "ns" + (prefixes.size() + 1); // NOI18N
            prefixes.put(ns, p);
        }
        return p;
    }

    private String q(QName n) {
        return prefix(n.getNamespaceURI()) + ":" + n.getLocalPart(); // NOI18N
    }

    protected void doGeneration() throws Exception {
        prefix(model.getTargetNamespaceURI());
        for (Iterator s = model.getServices(); s.hasNext();)
            for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();)
                for (Iterator o = ((Port) p.next()).getOperations(); o.hasNext();) {
                    Operation op = (Operation) o.next();
                    for (Iterator i = op.getRequest().getBodyBlocks(); i.hasNext();)
                        wrappers.add(((Block) i.next()).getType());
                    for (Iterator i = op.getResponse().getBodyBlocks(); i.hasNext();)
                        wrappers.add(((Block) i.next()).getType());
                    for (Iterator i = op.getRequest().getParameters(); i.hasNext();)
                        addType(((Parameter) i.next()).getType());
                    for (Iterator i = op.getResponse().getParameters(); i.hasNext();)
                        addType(((Parameter) i.next()).getType());
                }
        super.doGeneration();
        for (Iterator i = schemaTypes.keySet().iterator(); i.hasNext();)
            prefix(((QName) i.next()).getNamespaceURI());
        String tns = model.getTargetNamespaceURI();
        nonclassDestDir.mkdirs();
        File f = new File(nonclassDestDir, model.getName().getLocalPart() + ".wsdl"); // NOI18N
        env.addGeneratedFile(f);
        IndentingWriter out = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"), 2); // NOI18N
        out.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
        out.p("<definitions name=\"" + model.getName().getLocalPart() + "\" targetNamespace=\"" + tns + "\""); // NOI18N
        out.p(" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"" + SOAPConstants.NS_XSD + "\""); // NOI18N
        out.p(" xmlns:soap=\"" + SOAPConstants.NS_WSDL_SOAP + "\" xmlns:soap-enc=\"" + SOAPConstants.NS_SOAP_ENCODING + "\""); // NOI18N
        for (Iterator i = prefixes.keySet().iterator(); i.hasNext();) {
            String ns = (String) i.next();
            out.p(" xmlns:" + prefixes.get(ns) + "=\"" + ns + "\""); // NOI18N
        }
        out.plnI(">"); // NOI18N
        writeTypes(out);
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service service = (Service) s.next();
            for (Iterator p = service.getPorts(); p.hasNext();)
                writePort(out, (Port) p.next(), tns);
            out.plnI("<service name=\"" + service.getName().getLocalPart() + "\">"); // NOI18N
            for (Iterator p = service.getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                out.plnI("<port name=\"" + port.getName().getLocalPart() + "\" binding=\"tns:" + bindingName(port) + "\">"); // NOI18N
                out.pln("<soap:address location=\"" + (port.getAddress() == null ? "REPLACE_WITH_ACTUAL_URL" : port.getAddress()) + "\"/>"); // NOI18N
                out.pOln("</port>"); // NOI18N
            }
            out.pOln("</service>"); // NOI18N
        }
        out.pOln("</definitions>"); // NOI18N
        out.close();
    }

    private void addType(AbstractType t) {
        if (t instanceof SOAPArrayType) {
            schemaTypes.put(t.getName(), t);
            addType(((SOAPArrayType) t).getElementType());
        }
    }

    private void writeTypes(IndentingWriter out) throws Exception {
        Map bySchema = new LinkedHashMap();
        for (Iterator i = schemaTypes.values().iterator(); i.hasNext();) {
            AbstractType t = (AbstractType) i.next();
            String ns = t.getName().getNamespaceURI();
            java.util.Vector v = (java.util.Vector) bySchema.get(ns);
            if (v == null)
                bySchema.put(ns, v = new java.util.Vector());
            v.addElement(t);
        }
        if (bySchema.isEmpty())
            return;
        out.plnI("<types>"); // NOI18N
        for (Iterator i = bySchema.keySet().iterator(); i.hasNext();) {
            String ns = (String) i.next();
            out.plnI("<schema targetNamespace=\"" + ns + "\" xmlns=\"" + SOAPConstants.NS_XSD + "\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\">"); // NOI18N
            out.pln("<import namespace=\"" + SOAPConstants.NS_SOAP_ENCODING + "\"/>"); // NOI18N
            for (Iterator j = ((java.util.Vector) bySchema.get(ns)).iterator(); j.hasNext();) {
                AbstractType t = (AbstractType) j.next();
                out.plnI("<complexType name=\"" + t.getName().getLocalPart() + "\">"); // NOI18N
                if (t instanceof SOAPArrayType) {
                    out.plnI("<complexContent>"); // NOI18N
                    out.plnI("<restriction base=\"soap-enc:Array\">"); // NOI18N
                    out.pln("<attribute ref=\"soap-enc:arrayType\" wsdl:arrayType=\"" + q(((SOAPArrayType) t).getElementType().getName()) + "[]\"/>"); // NOI18N
                    out.pOln("</restriction>"); // NOI18N
                    out.pOln("</complexContent>"); // NOI18N
                } else {
                    out.plnI("<sequence>"); // NOI18N
                    for (Iterator m = ((SOAPStructureType) t).getMembers(); m.hasNext();) {
                        SOAPStructureMember mem = (SOAPStructureMember) m.next();
                        out.pln("<element name=\"" + mem.getName().getLocalPart() + "\" type=\"" + q(mem.getType().getName()) + "\"/>"); // NOI18N
                    }
                    out.pOln("</sequence>"); // NOI18N
                }
                out.pOln("</complexType>"); // NOI18N
            }
            out.pOln("</schema>"); // NOI18N
        }
        out.pOln("</types>"); // NOI18N
    }

    private String portTypeName(Port port) {
        return env.getNames().stripQualifier(port.getJavaInterface().getName());
    }

    private String bindingName(Port port) {
        return portTypeName(port) + "Binding"; // NOI18N
    }

    private void writePort(IndentingWriter out, Port port, String tns) throws Exception {
        for (Iterator o = port.getOperations(); o.hasNext();) {
            Operation op = (Operation) o.next();
            String n = op.getName().getLocalPart();
            out.plnI("<message name=\"" + portTypeName(port) + "_" + n + "\">"); // NOI18N
            for (Iterator i = op.getRequest().getParameters(); i.hasNext();) {
                Parameter p = (Parameter) i.next();
                out.pln("<part name=\"" + p.getName() + "\" type=\"" + q(p.getType().getName()) + "\"/>"); // NOI18N
            }
            out.pOln("</message>"); // NOI18N
            out.plnI("<message name=\"" + portTypeName(port) + "_" + n + "Response\">"); // NOI18N
            for (Iterator i = op.getResponse().getParameters(); i.hasNext();) {
                Parameter p = (Parameter) i.next();
                out.pln("<part name=\"" + p.getName() + "\" type=\"" + q(p.getType().getName()) + "\"/>"); // NOI18N
            }
            out.pOln("</message>"); // NOI18N
        }
        out.plnI("<portType name=\"" + portTypeName(port) + "\">"); // NOI18N
        for (Iterator o = port.getOperations(); o.hasNext();) {
            Operation op = (Operation) o.next();
            String n = op.getName().getLocalPart();
            out.plnI("<operation name=\"" + n + "\">"); // NOI18N
            out.pln("<input message=\"tns:" + portTypeName(port) + "_" + n + "\"/>"); // NOI18N
            out.pln("<output message=\"tns:" + portTypeName(port) + "_" + n + "Response\"/>"); // NOI18N
            out.pOln("</operation>"); // NOI18N
        }
        out.pOln("</portType>"); // NOI18N
        out.plnI("<binding name=\"" + bindingName(port) + "\" type=\"tns:" + portTypeName(port) + "\">"); // NOI18N
        out.pln("<soap:binding transport=\"" + SOAPConstants.URI_SOAP_TRANSPORT_HTTP + "\" style=\"rpc\"/>"); // NOI18N
        for (Iterator o = port.getOperations(); o.hasNext();) {
            Operation op = (Operation) o.next();
            out.plnI("<operation name=\"" + op.getName().getLocalPart() + "\">"); // NOI18N
            out.pln("<soap:operation soapAction=\"" + op.getSOAPAction() + "\"/>"); // NOI18N
            // Every operation gets a soap:body with use="encoded" here, even one whose isLiteral()
            // is true, whereas the JAX-RPC tool's WSDL generator writes a literal body for
            // document/literal operations.
            String body = "<soap:body use=\"encoded\" encodingStyle=\"" + SOAPConstants.NS_SOAP_ENCODING + "\" namespace=\"" + tns + "\"/>"; // NOI18N
            out.plnI("<input>"); // NOI18N
            out.pln(body);
            out.pOln("</input>"); // NOI18N
            out.plnI("<output>"); // NOI18N
            out.pln(body);
            out.pOln("</output>"); // NOI18N
            out.pOln("</operation>"); // NOI18N
        }
        out.pOln("</binding>"); // NOI18N
    }
}

/* Stand-in for the JAX-RPC tool's WSDL modeler: reads the WSDL file of a WSDLModelInfo and builds the model:
 * one Service per wsdl:service, one Port per port with a SOAP binding over HTTP, one Operation per binding
 * operation (rpc/encoded: a parameter per input part, the first output part is the result; document/literal:
 * the members of the input element are the parameters, the first member of the output element the result). */
package com.sun.xml.rpc.processor.modeler.wsdl;

import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.Message;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.*;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.model.literal.LiteralType;
import com.sun.xml.rpc.processor.model.soap.SOAPOrderedStructureType;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureMember;
import com.sun.xml.rpc.processor.model.soap.SOAPType;
import com.sun.xml.rpc.processor.util.StringUtils;
import com.sun.xml.rpc.wsdl.document.*;
import com.sun.xml.rpc.wsdl.document.schema.SchemaKinds;
import com.sun.xml.rpc.wsdl.document.soap.*;
import com.sun.xml.rpc.wsdl.parser.WSDLParser;
import java.io.File;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import javax.xml.namespace.QName;
import org.xml.sax.InputSource;

public class WSDLModeler {
    private WSDLModelInfo info;
    private Properties options;
    private WSDLDocument document;
    private SchemaAnalyzer analyzer;

    /**
     * The options are passed on to SchemaAnalyzer, which ignores them, so in this stub no option
     * affects the model.
     */
    public WSDLModeler(WSDLModelInfo info, Properties options) {
        this.info = info;
        this.options = options;
    }

    public Model buildModel() {
        String location = info.getLocation();
        if (location == null)
            throw new ModelException("no WSDL location"); // NOI18N
        try {
            File f = new File(location);
            String systemId = f.exists() ? f.toURI().toString() : location;
            document = new WSDLParser().parse(new InputSource(systemId));
        } catch (Exception e) {
            throw new ModelException("can't read WSDL " + location + ": " + e.getMessage()); // NOI18N
        }
        analyzer = new SchemaAnalyzer(document, info, options, null, null);
        Definitions defs = document.getDefinitions();
        String tns = defs.getTargetNamespaceURI();
        String modelName = info.getName() != null ? info.getName() : (defs.getName() != null ? defs.getName() : "model"); // NOI18N
        Model model = new Model(new QName(tns, modelName));
        model.setTargetNamespaceURI(tns);
        int ports = 0;
        for (Iterator si = defs.services(); si.hasNext();) {
            com.sun.xml.rpc.wsdl.document.Service ws = (com.sun.xml.rpc.wsdl.document.Service) si.next();
            Service service = new Service(new QName(tns, ws.getName()), new JavaInterface(javaName(ws.getName()), null));
            for (Iterator pi = ws.ports(); pi.hasNext();) {
                Port port = buildPort((com.sun.xml.rpc.wsdl.document.Port) pi.next(), tns, service);
                if (port != null) {
                    service.addPort(port);
                    ports++;
                }
            }
            if (service.getPorts().hasNext())
                model.addService(service);
        }
        if (ports == 0)
            throw new ModelException("the WSDL has no port with a SOAP binding over HTTP: " + location); // NOI18N
        return model;
    }

    private String javaName(String localName) {
        String pkg = info.getJavaPackageName();
        String n = StringUtils.capitalize(StringUtils.toJavaIdentifier(localName));
        return pkg == null || pkg.length() == 0 ? n : pkg + "." + n; // NOI18N
    }

    private Port buildPort(com.sun.xml.rpc.wsdl.document.Port wp, String tns, Service service) {
        SOAPAddress address = (SOAPAddress) wp.getExtension(SOAPAddress.class);
        Binding binding = wp.resolveBinding(document);
        SOAPBinding sb = (SOAPBinding) binding.getExtension(SOAPBinding.class);
        if (address == null || sb == null || !SOAPConstants.URI_SOAP_TRANSPORT_HTTP.equals(sb.getTransport()))
            return null;
        PortType pt = binding.resolvePortType(document);
        Port port = new Port(new QName(tns, wp.getName()));
        port.setAddress(address.getLocation());
        String intfName = javaName(pt.getName());
        if (intfName.equals(service.getJavaInterface().getName()))
            intfName = intfName + "_PortType"; // NOI18N
        JavaInterface intf = new JavaInterface(intfName, null);
        port.setJavaInterface(intf);
        for (Iterator oi = binding.operations(); oi.hasNext();) {
            BindingOperation bo = (BindingOperation) oi.next();
            Set named = pt.getOperationsNamed(bo.getName());
            if (named.isEmpty())
                throw new ModelException("binding operation " + bo.getName() + " is not in port type " + pt.getName()); // NOI18N
            com.sun.xml.rpc.wsdl.document.Operation wo = (com.sun.xml.rpc.wsdl.document.Operation) named.iterator().next();
            // One-way operations are dropped here, while JAX-RPC maps them to methods with no
            // return value.
            if (wo.getStyle() != OperationStyle.REQUEST_RESPONSE)
                continue;
            Operation op = buildOperation(bo, wo, sb);
            port.addOperation(op);
            intf.addMethod(op.getJavaMethod());
        }
        return port;
    }

    private Operation buildOperation(BindingOperation bo, com.sun.xml.rpc.wsdl.document.Operation wo, SOAPBinding sb) {
        SOAPOperation so = (SOAPOperation) bo.getExtension(SOAPOperation.class);
        SOAPStyle style = so != null && so.getStyle() != null ? so.getStyle() : sb.getStyle();
        SOAPBody inBody = bo.getInput() == null ? null : (SOAPBody) bo.getInput().getExtension(SOAPBody.class);
        String ns = inBody != null && inBody.getNamespace() != null ? inBody.getNamespace() : document.getDefinitions().getTargetNamespaceURI();
        // the operation is named by its plain WSDL name (callers make page names of it); its request
        // element carries the body namespace
        QName reqName = new QName(ns, wo.getName());
        Operation op = new Operation(new QName(wo.getName()));
        op.setSOAPAction(so == null || so.getSOAPAction() == null ? "" : so.getSOAPAction()); // NOI18N
        op.setDocumentStyle(style == SOAPStyle.DOCUMENT);
        op.setLiteral(inBody != null && inBody.isLiteral());
        JavaMethod method = new JavaMethod(StringUtils.toJavaIdentifier(wo.getName()));
        op.setJavaMethod(method);
        // Only the input and output messages are read in this stub; wsdl:fault entries are never
        // modeled, whereas JAX-RPC maps each fault to a service-specific exception of the method.
        com.sun.xml.rpc.wsdl.document.Message in = wo.getInput().resolveMessage(document);
        com.sun.xml.rpc.wsdl.document.Message out = wo.getOutput().resolveMessage(document);
        if (style == SOAPStyle.RPC) {
            SOAPOrderedStructureType req = new SOAPOrderedStructureType(reqName, new JavaStructureType(method.getName() + "_RequestStruct", true, null)); // NOI18N
            Block reqBlock = new Block(reqName, req);
            op.getRequest().addBodyBlock(reqBlock);
            for (Iterator i = in.parts(); i.hasNext();) {
                MessagePart part = (MessagePart) i.next();
                AbstractType t = partType(part);
                String jn = StringUtils.toJavaIdentifier(part.getName());
                JavaStructureMember jm = new JavaStructureMember(jn, t.getJavaType(), req.getJavaType());
                ((JavaStructureType) req.getJavaType()).add(jm);
                if (t instanceof SOAPType)
                    req.add(new SOAPStructureMember(new QName("", part.getName()), (SOAPType) t, jm)); // NOI18N
                addParameter(op.getRequest(), method, part.getName(), jn, t, reqBlock, true);
            }
            QName respName = new QName(ns, wo.getName() + "Response"); // NOI18N
            SOAPOrderedStructureType resp = new SOAPOrderedStructureType(respName, new JavaStructureType(method.getName() + "_ResponseStruct", true, null)); // NOI18N
            Block respBlock = new Block(respName, resp);
            op.getResponse().addBodyBlock(respBlock);
            Iterator i = out.parts();
            if (i.hasNext()) {
                MessagePart part = (MessagePart) i.next();
                AbstractType t = partType(part);
                addParameter(op.getResponse(), method, part.getName(), part.getName(), t, respBlock, false);
            }
        } else {
            Iterator i = in.parts();
            if (i.hasNext()) {
                MessagePart part = (MessagePart) i.next();
                if (part.getDescriptorKind() != SchemaKinds.XSD_ELEMENT)
                    throw new ModelException("document style part " + part.getName() + " names no element"); // NOI18N
                LiteralType t = analyzer.schemaElementTypeToLiteralType(part.getDescriptor());
                Block b = new Block(part.getDescriptor(), t);
                op.getRequest().addBodyBlock(b);
                if (t instanceof LiteralStructuredType) {
                    for (Iterator m = ((LiteralStructuredType) t).getElementMembers(); m.hasNext();) {
                        LiteralElementMember em = (LiteralElementMember) m.next();
                        addParameter(op.getRequest(), method, em.getName().getLocalPart(), em.getJavaStructureMember().getName(), em.getType(), b, true);
                    }
                } else {
                    addParameter(op.getRequest(), method, part.getName(), StringUtils.toJavaIdentifier(part.getName()), t, b, true);
                }
            }
            i = out.parts();
            if (i.hasNext()) {
                MessagePart part = (MessagePart) i.next();
                if (part.getDescriptorKind() != SchemaKinds.XSD_ELEMENT)
                    throw new ModelException("document style part " + part.getName() + " names no element"); // NOI18N
                LiteralType t = analyzer.schemaElementTypeToLiteralType(part.getDescriptor());
                Block b = new Block(part.getDescriptor(), t);
                op.getResponse().addBodyBlock(b);
                if (t instanceof LiteralStructuredType) {
                    Iterator m = ((LiteralStructuredType) t).getElementMembers();
                    if (m.hasNext()) {
                        LiteralElementMember em = (LiteralElementMember) m.next();
                        addParameter(op.getResponse(), method, em.getName().getLocalPart(), em.getName().getLocalPart(), em.getType(), b, false);
                    }
                } else {
                    addParameter(op.getResponse(), method, part.getName(), part.getName(), t, b, false);
                }
            }
        }
        return op;
    }

    private AbstractType partType(MessagePart part) {
        if (part.getDescriptorKind() == SchemaKinds.XSD_ELEMENT)
            return analyzer.schemaElementTypeToLiteralType(part.getDescriptor());
        if (part.getDescriptorKind() == null)
            throw new ModelException("part " + part.getName() + " names no type"); // NOI18N
        return analyzer.schemaTypeToSOAPType(part.getDescriptor());
    }

    private static void addParameter(Message msg, JavaMethod method, String name, String javaName,
                                     AbstractType type, Block block, boolean in) {
        Parameter p = new Parameter(name, type, block);
        msg.addParameter(p);
        if (in) {
            JavaParameter jp = new JavaParameter(javaName, type.getJavaType(), p, false);
            p.setJavaParameter(jp);
            method.addParameter(jp);
        } else {
            method.setReturnType(type.getJavaType());
        }
    }
}

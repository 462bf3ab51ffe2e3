package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.j2ee.wsdl.NotFoundException;
import com.sun.forte4j.j2ee.wsdl.WSDLInfo;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo;
import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.ModelException;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.model.literal.LiteralType;
import com.sun.xml.rpc.processor.modeler.wsdl.SchemaAnalyzer;
import com.sun.xml.rpc.processor.util.ClientProcessorEnvironment;
import com.sun.xml.rpc.wsdl.document.Binding;
import com.sun.xml.rpc.wsdl.document.BindingOperation;
import com.sun.xml.rpc.wsdl.document.Message;
import com.sun.xml.rpc.wsdl.document.MessagePart;
import com.sun.xml.rpc.wsdl.document.Operation;
import com.sun.xml.rpc.wsdl.document.OperationStyle;
import com.sun.xml.rpc.wsdl.document.Port;
import com.sun.xml.rpc.wsdl.document.PortType;
import com.sun.xml.rpc.wsdl.document.Service;
import com.sun.xml.rpc.wsdl.document.WSDLDocument;
import com.sun.xml.rpc.wsdl.document.schema.SchemaKinds;
import com.sun.xml.rpc.wsdl.document.soap.SOAPAddress;
import com.sun.xml.rpc.wsdl.document.soap.SOAPBinding;
import com.sun.xml.rpc.wsdl.document.soap.SOAPBody;
import com.sun.xml.rpc.wsdl.document.soap.SOAPOperation;
import com.sun.xml.rpc.wsdl.document.soap.SOAPStyle;
import com.sun.xml.rpc.wsdl.framework.Extensible;
import com.sun.xml.rpc.wsdl.framework.Extension;
import com.sun.xml.rpc.wsdl.parser.WSDLParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.namespace.QName;

import org.openide.TopManager;
import org.openide.util.NbBundle;
import org.openide.windows.OutputWriter;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Validate a WebServiceClient by parsing its wsdl file and running checks
 * based on the client runtime type in the WebServiceClient.
 */
public class WebServiceClientValidator {

    /** Bundle with resources, etc. */
    private static ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class);

    /** DataNode for wsc */
    private WebServiceClientDataNode dataNode;
    /** WebServiceClient to validate */
    private WebServiceClient wsc;
    /** WSDLInfo for wsdl file */
    private WSDLInfo wsdlInfo;
    /** Indent in report */
    private static String INDENT = "   ";

    /** Construct this validator.
     *
     * @param dataNode - DataNode for wsc.
     */
    public WebServiceClientValidator(WebServiceClientDataNode dataNode) {
        this.dataNode = dataNode;
        this.wsc = dataNode.getWebServiceClient();
    }

    /** Return WSDLInfo for wsc.
     *
     * @return wsdlInfo object.
     */
    public WSDLInfo getWSDLInfo() {
        // The result is cached only once it is non-null. If the lookup fails, the stack trace is
        // printed, null is returned, and the next call tries again.
        if(wsdlInfo == null) {
            try {
                wsdlInfo = dataNode.getWSDLInfo();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return wsdlInfo;
    }

    /** Validate the wsc.
     *
     * @exception KomodoException if failure.
     */
    public void validate() throws com.sun.forte4j.webdesigner.basecomponent.KomodoException {
        Collection validationTasks = getValidationTasks();
        boolean validated = true;
        Collection reports = new ArrayList();
        for(Iterator iter = validationTasks.iterator(); iter.hasNext();) {
            ValidationTask task = (ValidationTask)iter.next();
            int resultCode = task.validate(reports);
            // A task returning STATUS_ABORT stops the remaining tasks, but the reports it already
            // added are still printed and still decide the outcome.
            if(resultCode == ValidationTask.STATUS_ABORT) break;
        }
        OutputWriter writer = TopManager.getDefault().getIO(bundle.getString("LBL_Client_Validation"), false).getOut();
        // The output tab is cleared before printing so each run shows only its own reports. A
        // failure to reset is ignored, and printing still goes ahead.
        try { writer.reset(); } catch(java.io.IOException ex) { }
        // Output to output window.
        if(reports.size() > 0) {
            // Errors are printed before warnings, whatever order the tasks added them in; within
            // each group the order the tasks added them is kept.
            Collection errors = collectReports(ValidationReport.ERROR, reports);
            if(errors.size() > 0) {
                validated = false;
                printReports(writer, ValidationReport.ERROR, errors);
            }
            Collection warnings = collectReports(ValidationReport.WARNING, reports);
            if(warnings.size() > 0) printReports(writer, ValidationReport.WARNING, warnings);
        }
        // Throw exception if failed.
        if(!validated) {
            // When this log flag is set, errors are still printed but no exception is thrown, so
            // the caller carries on as if validation had passed.
            if(!com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_IGNORE_VALIDATION_ERRORS))
                throw new com.sun.forte4j.webdesigner.basecomponent.KomodoException(bundle.getString("MSG_Invalid_Client"));
        }
    }

    /** Collect certain validation reports.
     *
     * @param code - ValidationReport code
     * @param reports - Vector of reports
     */
    private Collection collectReports(int code, Collection reports) {
        ArrayList chosen = new ArrayList();
        for(Iterator iter = reports.iterator(); iter.hasNext();) {
            ValidationReport report = (ValidationReport)iter.next();
            if(report.getStatus() == code) chosen.add(report);
        }
        return chosen;
    }

    /** Print certain validation reports to IOTab.
     *
     * @param writer - OutputWriter to print to.
     * @param code - ValidationReport code
     * @param reports - Vector of reports
     */
    private void printReports(OutputWriter writer, int code, Collection reports) {
        Iterator iter = reports.iterator();
        if(code == ValidationReport.ERROR) writer.println(bundle.getString("MSG_Errors_Detected"));
        else writer.println(bundle.getString("MSG_Warnings_Detected"));
        while(iter.hasNext()) {
            ValidationReport report = (ValidationReport)iter.next();
            writer.println(INDENT + report);
        }
    }

    /** Return a collection of ValidationTasks to run.
     *
     * @return Collection of ValidationTasks.
     */
    private Collection getValidationTasks() {
        RuntimeType rt = wsc.getRuntimeType();
        // The runtime checks are tried in this order and the first one that matches wins, so a
        // runtime type reporting more than one kind gets only the first kind's tasks.
        if(rt.isApacheSoap()) return getApacheSoapValidationTasks();
        if(rt.isKsoap()) return getKsoapValidationTasks();
        if(rt.isJaxrpc()) return getJaxrpcValidationTasks();
        if(rt.isAxis()) return getAxisValidationTasks();
        // Unknown runtime type: nothing to validate.
        return new ArrayList();
    }

    /** Return a collection of ValidationTasks to run for Apache SOAP.
     *
     * @return Collection of ValidationTasks.
     */
    private Collection getApacheSoapValidationTasks() {
        Collection tasks = new ArrayList();
        tasks.add(new ApacheSoapWSDLValidationTask());
        return tasks;
    }

    /** Return a collection of ValidationTasks to run for K-SOAP.
     *
     * @return Collection of ValidationTasks.
     */
    private Collection getKsoapValidationTasks() {
        Collection tasks = new ArrayList();
        tasks.add(new KsoapWSDLValidationTask());
        return tasks;
    }

    /** Return a collection of ValidationTasks to run for JAXRPC.
     *
     * @return Collection of ValidationTasks.
     */
    private Collection getJaxrpcValidationTasks() {
        Collection tasks = new ArrayList();
        tasks.add(new JaxRpcWSDLValidationTask());
        return tasks;
    }

    /** Return a collection of ValidationTasks to run for Axis.
     *
     * @return Collection of ValidationTasks.
     */
    private Collection getAxisValidationTasks() {
        // Axis gets an empty task list, so validate() prints nothing and never throws for an Axis
        // client.
        Collection tasks = new ArrayList();
        return tasks;
    }

    /*
     * Checks SchemaKinds in wsdlInfo if they are types supported
     * by Apache SOAP.
     *
     * Warnings should be given if unsupported types are found.
     */
    class ApacheSoapTypeValidationTask implements ValidationTask {

        /** Validate Apache Soap specific types.
         *
         * @param reports Collection
         * @return int Status.
         */
        public int validate(Collection reports) {
            WSDLInfo wsdlInfo = getWSDLInfo();
            try {
                // Check operation return types.
                Element portType = wsdlInfo.getPortType();
                // getElementsByTagName searches all descendants, so any nested element named
                // "operation" is visited as well as the direct children.
                NodeList nl = portType.getElementsByTagName("operation");
                Element operation;
                Element output;
                String message;
                String opname;
                for(int i=0;i < nl.getLength(); i++) {
                    operation   = (Element)nl.item(i);
                    output   = com.sun.forte4j.j2ee.wsdl.Util.findFirstNodeByName(operation, "output");
                    message    = output.getAttribute("message");
                    Element messageElement = wsdlInfo.getMessageElement(message);
                    opname     = operation.getAttribute("name");
                    Element outpart      = com.sun.forte4j.j2ee.wsdl.Util.findFirstNodeByName(messageElement, "part");
                    String outtype     = outpart.getAttribute("type");
                    // A part may be declared with either type or element. getAttribute returns an
                    // empty string for a missing attribute, so the element attribute is used as
                    // the fallback.
                    if(outtype.length() == 0) outtype = outpart.getAttribute("element");
                    if(!isValidType(outtype)) {
                        reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Unsupported_Return_Type", outtype, opname)));
                    }
                    // Checks operation params.
                    message                 = com.sun.forte4j.j2ee.wsdl.Util.findFirstNodeByName(operation, "input").getAttribute("message");
                    Element apColl = wsdlInfo.getMessageElement(message);
                    NodeList nList = apColl.getChildNodes();
                    for(int x = 0; x < nList.getLength(); x++) {
                        Node node = nList.item(x);
                        if(!(node instanceof Element)) continue;
                        if(!node.getNodeName().equals("part")) continue;
                        Element element = (Element)node;
                        String paramName = element.getAttribute("name");
                        String paramType = element.getAttribute("type");
                        if(paramType.length() == 0) {paramType = element.getAttribute("element");}
                        if(!isValidType(paramType)) {
                            reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Unsupported_Param_Type", paramType, opname, paramName)));
                        }
                    }
                }
            } catch(NotFoundException ex) {
            }
            return ValidationTask.STATUS_CONTINUE;
        }

        /** Check if this value is a valid type.
         *
         * @param value
         * @return true if is supported; false if not.
         */
        public boolean isValidType(String value) {
            try {
                // A type counts as supported here only if wsdlInfo can find a binding type for it;
                // the mapped value itself is ignored.
                wsdlInfo.getBindingType(value);
                return true;
            } catch(NotFoundException ex) {
                return false;
            }
        }

    }

    /*
     * Checks SchemaKinds in wsdlInfo if they are types supported
     * by KSoap.
     *
     * Warnings should be given if unsupported types are found.
     */
    class KsoapTypeValidationTask extends ApacheSoapTypeValidationTask {
        KsoapTypeValidationTask() { super(); }
        /** Check if this value is a valid type.
         *
         * @param value
         * @return true if is supported; false if not.
         */
        public boolean isValidType(String value) {
            try {
                String val = wsdlInfo.getBindingType(value);
                // Interning the binding type lets the identity checks below compare against the
                // string literals, which are interned by the language; without intern() a freshly
                // built but equal string would fail every == test and every type would be reported
                // as unsupported.
                val = val.intern();
                return val == "int"
                    || val == "short"
                    || val == "long"
                    || val == "boolean"
                    || val == "java.lang.String"
                    || val == "String"
                    || val == "java.lang.Integer"
                    || val == "java.lang.Long"
                    || val == "java.lang.Short"
                    || val == "java.lang.Boolean";
            } catch(NotFoundException ex) {
                return false;
            }
        }
    }

    /*
     * Perform a check to verify if valid metadata.
     *
     * - Endpoint url is available.
     */
    class MetadataValidationTask implements ValidationTask {
        /** Validate that an endpoint url is available.
         *
         * @param reports Collection
         * @return int Status.
         */
        public int validate(Collection reports) {
            WSDLInfo wsdlInfo = getWSDLInfo();
            // Endpoint url is available
            if(wsc.getSoapRpcUrl() == null) {
                boolean found = false;
                try {
                    Element service = wsdlInfo.getService();
                    // Endpoint lookup follows service, then port, then soap:address. An empty or
                    // absent location attribute counts as not found.
                    Element port = com.sun.forte4j.j2ee.wsdl.Util.findFirstNodeByNames(service, new String[] {"port", "soap:address"});
                    if(port != null) {
                        String loc = port.getAttribute("location");
                        if(loc != null && loc.length() > 0) found = true;
                    }
                } catch(NotFoundException nfe) {
                    nfe.printStackTrace();
                }
                if(!found) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_No_Endpoint_URL")));
                }
            }
            return ValidationTask.STATUS_CONTINUE;
        }
    }

    /*
     * Perform a check thru the entire wsdl file using the JAX-RPC
     * wsdl parser and schema analyzer.
     *
     * Warnings should be given if unsupported types are found.
     */
    class JaxRpcWSDLValidationTask implements ValidationTask {
        /** WSDLDocument. */
        private WSDLDocument document;
        /** Type Analyzer */
        private SchemaAnalyzer analyzer = null;
        // Do not check schema subtypes if nested sub types are SOAP supported.
        private HashSet soapTypes = null;
        /** Structured types already walked in this run. */
        private HashSet checkedTypes = null;

        /** Validate JAXRPC specific types.
         *
         * @param reports Collection
         * @return int Status.
         */
        public int validate(Collection reports) {
            try {
                // A fresh set is created on every validate() call, so types collected from a
                // previous WSDL never leak into the current run.
                soapTypes = new HashSet();
                checkedTypes = new HashSet();
                WSDLParser wp = new WSDLParser();
                // Only the first WSDL file of the data node is parsed. Any parse or I/O failure
                // lands in the catch below and becomes a single ERROR report, not an exception.
                document = wp.parse(new InputSource(dataNode.getWsdlFileObject(0).getInputStream()));
                // Setup Analyzer
                WSDLModelInfo modelInfo = new WSDLModelInfo();
                modelInfo.setParent(new Configuration(new ClientProcessorEnvironment(null, null, null)));
                modelInfo.setTypeMappingRegistry(new TypeMappingRegistryInfo());
                analyzer = new com.sun.xml.rpc.processor.modeler.wsdl.SchemaAnalyzer(document, modelInfo, new java.util.Properties(), null, new com.sun.xml.rpc.processor.modeler.JavaSimpleTypeCreator());

                // The subtype search is switched on here at the start of every run, so a previous
                // run that turned it off in checkLiteralType does not carry over; this task is the
                // only shown place that sets it back to true.
                wsc.setSearchSchemaSubtypes(true);
                // Collect the java types of all schema types that map to SOAP types.
                Map schemaTypes = ((com.sun.xml.rpc.wsdl.framework.AbstractDocument)document).getMap(SchemaKinds.XSD_TYPE);
                for(Iterator iter = schemaTypes.keySet().iterator(); iter.hasNext();) {
                    QName name = (QName)iter.next();
                    try {
                        // Schema types that the analyzer cannot map raise ModelException and are
                        // skipped, so soapTypes holds only java type names for types that do map.
                        AbstractType type = (AbstractType)analyzer.schemaTypeToSOAPType(name);
                        soapTypes.add(type.getJavaType().getName());
                    } catch(ModelException ex) {
                        continue;
                    }
                }

                // For each service in WSDL.
                Iterator svcs = document.getDefinitions().services();
                if(svcs.hasNext()) {
                    for(;svcs.hasNext();) {
                        Service svc = (Service)svcs.next();
                        validateService(svc, reports);
                    }
                } else {
                    // At least one service.
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_No_Services")));
                }
            } catch(Exception ex) {
                // Exception caught here is error.
                reports.add(new ValidationReport(ValidationReport.ERROR, ex.toString()));
            }
            // This task never aborts the run, even after an error; a failed client is detected
            // later from the ERROR reports, not from this status.
            return ValidationTask.STATUS_CONTINUE;
        }

        /** Validate a Service.
         *
         * @param svc Service.
         * @param reports Collection
         */
        private void validateService(Service svc, Collection reports) {
            // For each port in WSDL.
            Iterator ports = svc.ports();
            if(ports.hasNext()) {
                for(;ports.hasNext();) {
                    Port port = (Port)ports.next();
                    validatePort(port, reports);
                }
            } else {
                // Should have at least one port defined.
                // report this error as an error.
                reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Service_Has_No_Port", ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)svc).getName())));
            }
        }

        /** Validate a Port.
         *
         * @param port Port.
         * @param reports Collection
         */
        private void validatePort(Port port, Collection reports) {
            // Skip non-SOAP port.
            SOAPAddress address = (SOAPAddress)getExtensionOfType(port, SOAPAddress.class);
            if(address == null) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Ignore_Non_SOAP_Port", ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)port).getName())));
                return;
            }
            // An endpoint url is needed either from the port or from the client.
            String url = address.getLocation();
            // The port location is needed only when the client has no URL of its own; an empty
            // string counts as missing.
            if((url == null || url.length() == 0) && wsc.getSoapRpcUrl() == null) {
                // Need to report this.
                reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_No_Endpoint_URL", ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)port).getName())));
                return;
            }

            // Ports are resolved against the parsed document. The binding is cast without a check,
            // so a binding of another kind would fail here and end up in validate's catch-all.
            Binding binding=(Binding)port.resolveBinding(document);
            PortType portType = binding.resolvePortType(document);

            SOAPBinding soapBinding=(SOAPBinding)getExtensionOfType(binding, SOAPBinding.class);
            if(soapBinding == null) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Ignore_Non_SOAP_Binding", ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                return;
            }
            // Only the SOAP-over-HTTP transport URI is accepted, and it must match exactly. Any
            // other binding is skipped with a warning, not an error.
            if(soapBinding.getTransport() == null || !soapBinding.getTransport().equals("http://schemas.xmlsoap.org/soap/http")) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Ignore_Non_HTTP_Transport", ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                return;
            }

            for (Iterator opIter = binding.operations(); opIter.hasNext();) {
                BindingOperation bindingOperation=(BindingOperation)opIter.next();

                // Find matching Operation object.  Do additional checks so
                // information can be reported to user.
                String bindingOperationInputName = bindingOperation.getInput() == null ? null : bindingOperation.getInput().getName();
                String bindingOperationOutputName = bindingOperation.getOutput() == null ? null : bindingOperation.getOutput().getName();
                Set nameMatches = portType.getOperationsNamed(bindingOperation.getName());
                Operation operation = null;
                // With exactly one operation of that name, the binding's input and output names
                // are not compared at all.
                if(nameMatches.size() == 1) {
                    operation = (Operation)nameMatches.iterator().next();
                } else if(nameMatches.size() > 1) {
                    // Several operations share the name, so the binding operation
                    // must name its input and output to pick one.
                    if(bindingOperationInputName == null || bindingOperationOutputName == null) {
                        if(bindingOperationInputName == null) reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Bind_Operation_Missing_Input_Name", bindingOperation.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                        if(bindingOperationOutputName == null) reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Bind_Operation_Missing_Output_Name", bindingOperation.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                        continue;
                    }
                    // Match on names.
                    boolean multiples = false;
                    for(Iterator iter = nameMatches.iterator(); iter.hasNext();) {
                        Operation portOperation = (Operation)iter.next();
                        String portOperationInputName = portOperation.getInput().getName();
                        String portOperationOutputName = portOperation.getOutput() == null ? null : portOperation.getOutput().getName();
                        // Port operations without input or output names can never be chosen when
                        // the name is overloaded; they are silently passed over.
                        if(portOperationInputName == null || portOperationOutputName == null) continue;
                        if(bindingOperationInputName.equals(portOperationInputName) && bindingOperationOutputName.equals(portOperationOutputName)) {
                            // Found a match.  Not supposed to have more.
                            if(operation != null) {
                                reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Multiple_Matching_Operation", bindingOperation.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                                multiples = true;
                                // The first duplicate match reports one error and skips the
                                // operation, so no arbitrary choice among them is validated.
                                break;
                            } else {
                                operation = portOperation;
                            }
                        }
                    }
                    if(multiples) continue;
                }

                // This is reached both when no operation has the name and when the name is
                // overloaded but none of the input/output name pairs match.
                if(operation == null) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_No_Matching_Operation", bindingOperation.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)binding).getName())));
                    continue;
                }
                // Validate the operation.
                this.validateOperation(port, soapBinding, bindingOperation, operation, reports);
            }
        }

        /** Validate an Operation.
         *
         * @param bindingOperation BindingOperation.
         * @param operation Operation.
         * @param reports Collection
         */
        private void validateOperation(Port port, SOAPBinding soapBinding, BindingOperation bindingOperation, Operation operation, Collection reports) {
            // Only deal with request/response.
            if(operation.getStyle() != OperationStyle.REQUEST_RESPONSE) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Only_Request_Response_Supported", operation.getName())));
                return;
            }
            // Input and output must have <soap:body> child.
            SOAPBody inputSoapBody=(SOAPBody)getExtensionOfType(bindingOperation.getInput(), SOAPBody.class);

            if(inputSoapBody == null)
                reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Input_Missing_SOAP_Body", bindingOperation.getName())));

            SOAPBody outputSoapBody=(SOAPBody)getExtensionOfType(bindingOperation.getOutput(),
                SOAPBody.class);

            if(outputSoapBody == null)
                reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Output_Missing_SOAP_Body", bindingOperation.getName())));
            // Both missing-body errors are reported before returning, so the user sees every
            // missing side at once.
            if(inputSoapBody == null || outputSoapBody == null) return;


            // Operation style
            SOAPStyle opStyle = soapBinding.getStyle();
            SOAPOperation soapOperation = (SOAPOperation)getExtensionOfType(bindingOperation, SOAPOperation.class);
            // A style set on the operation overrides the binding default. Anything other than RPC,
            // including no style at all, is treated as document style.
            if (soapOperation != null && soapOperation.getStyle() != null)
                opStyle = soapOperation.getStyle();

            if (opStyle == SOAPStyle.RPC)
                this.validateOperationRPCStyle(operation, inputSoapBody, outputSoapBody, reports);
            else
                this.validateOperationDocumentStyle(operation, inputSoapBody, outputSoapBody, reports);
        }

        /** Validate an Document style Operation with SOAP element bodies.
         *
         * - Only the first part of input and output is checked.
         * - Part must be described by an element.
         * - Need to check part type for supported java type.
         */
        private void validateOperationDocumentStyle(Operation operation, SOAPBody inputSoapBody, SOAPBody outputSoapBody, Collection reports) {
            if(!inputSoapBody.isLiteral() || !outputSoapBody.isLiteral()) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Ignoring_Encoded_Operation", operation.getName())));
                return;
            }
            Message inputMessage    = operation.getInput().resolveMessage(document);
            Message outputMessage   = operation.getOutput().resolveMessage(document);
            // May not have parts.
            String inpname = null;
            String outname = null;
            MessagePart inputPart = null;
            // Only the first part is examined; the loop always breaks after one pass. A message
            // with no parts leaves the name null and skips the type check.
            for (Iterator pIter = inputMessage.parts(); pIter.hasNext();) {
                inputPart=(MessagePart)pIter.next();
                if(inputPart.getDescriptorKind() != SchemaKinds.XSD_ELEMENT) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Input_Message_Part_Has_No_Type_Element", inputPart.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)inputMessage).getName())));
                } else {
                    inpname = inputPart.getName();
                }
                break;
            }
            MessagePart outputPart = null;
            for (Iterator pIter = outputMessage.parts(); pIter.hasNext();) {
                outputPart=(MessagePart)pIter.next();
                if (outputPart.getDescriptorKind() != SchemaKinds.XSD_ELEMENT) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Output_Message_Part_Has_No_Type_Element", outputPart.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)outputMessage).getName())));
                } else {
                    outname = outputPart.getName();
                }
                break;
            }
            // The part is looked up again by name to get its descriptor, which is an element QName
            // because of the kind check above.
            if(inpname != null) validateSchemaType(inputMessage.getPart(inpname).getDescriptor(), inpname, operation.getName(), false, true, reports);
            if(outname != null) validateSchemaType(outputMessage.getPart(outname).getDescriptor(), outname, operation.getName(), false, false, reports);
        }

        /** Validate an RPC encoded style Operation.
         *
         * - Every part must be described by a type, otherwise it is an error.
         * - The 1st output part is the return value; the other parts are
         *   checked as parameters.
         */
        private void validateOperationRPCStyle(Operation operation, SOAPBody inputSoapBody, SOAPBody outputSoapBody, Collection reports) {
            // RPC is checked only when both bodies are encoded. A literal body on either side
            // skips the whole operation.
            if(inputSoapBody.isLiteral() || outputSoapBody.isLiteral()) {
                reports.add(new ValidationReport(ValidationReport.WARNING, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Ignoring_Literal_Operation", operation.getName())));
                return;
            }
            Message inputMessage    = operation.getInput().resolveMessage(document);
            Message outputMessage   = operation.getOutput().resolveMessage(document);

            ArrayList parts = new ArrayList();
            HashSet inputParts = new HashSet();
            HashSet outParts = new HashSet();
            String returnPartName = null;

            for (Iterator pIter = inputMessage.parts(); pIter.hasNext();) {
                MessagePart inputPart=(MessagePart)pIter.next();
                // May not have type.
                if(inputPart.getDescriptorKind() != SchemaKinds.XSD_TYPE) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Input_Message_Part_Has_No_Type_Description", inputPart.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)inputMessage).getName())));
                    continue;
                }
                inputParts.add(inputPart.getName());
                parts.add(inputPart.getName());
            }

            for (Iterator pIter = outputMessage.parts(); pIter.hasNext();) {
                MessagePart outputPart=(MessagePart)pIter.next();
                // May not have type.
                if(outputPart.getDescriptorKind() != SchemaKinds.XSD_TYPE) {
                    reports.add(new ValidationReport(ValidationReport.ERROR, NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Output_Message_Part_Has_No_Type_Description", outputPart.getName(), ((com.sun.xml.rpc.wsdl.framework.GlobalEntity)outputMessage).getName())));
                    continue;
                }
                // Check return type.
                if(returnPartName == null) {
                    returnPartName = outputPart.getName();
                    continue;
                }
                outParts.add(outputPart.getName());
                parts.add(outputPart.getName());
            }

            // Check return type
            if(returnPartName != null) validateSchemaType(outputMessage.getPart(returnPartName).getDescriptor(), returnPartName, operation.getName(), true, false, reports);
            // Check parts
            for(Iterator pIter = parts.iterator(); pIter.hasNext();) {
                String name = (String)pIter.next();
                // Input names are checked first, so a name found in both messages is validated
                // only as an input parameter.
                if(inputParts.contains(name)) {
                    validateSchemaType(inputMessage.getPart(name).getDescriptor(), name, operation.getName(), true, true, reports);
                } else if(outParts.contains(name)) {
                    validateSchemaType(outputMessage.getPart(name).getDescriptor(), name, operation.getName(), true, false, reports);
                }
            }
        }

        /** Severity of reports on unsupported types. */
        public int getWarningOrError() {
            // Plain JAX-RPC treats unsupported types as errors and fails validation; the
            // subclasses lower this to a warning.
            return ValidationReport.ERROR;
        }

        /** Check if type is supported by runtime? */
        public boolean isSupportedJavaType(String type) {
            // by default, say it is supported.
            return true;
        }

        /** Return the first extension of exactly the given class, or null. */
        private Extension getExtensionOfType(Extensible extensible, Class type) {
            Extension val;
            for (Iterator iter = extensible.extensions(); iter.hasNext();) {
                val = (Extension)iter.next();
                // The match is on the exact class, so subclasses of the requested extension type
                // are not returned.
                if (val.getClass().equals(type) )
                    return val;
            }
            return null;
        }

        /** Report a part whose schema type does not map to a supported java type. */
        private void validateSchemaType(QName schemaType, String partname, String operationName, boolean isEncoded, boolean isIn, Collection reports) {
            boolean isUnsupported = false;
            if(isEncoded) {
                try {
                    // Encoded parts are mapped from a schema type to a SOAP type, while literal
                    // parts are mapped from an element. Any mapping failure counts as unsupported
                    // and does not abort the task.
                    AbstractType type = (AbstractType)analyzer.schemaTypeToSOAPType(schemaType);
                    String javaType = type.getJavaType().getName();
                    isUnsupported = !isSupportedJavaType(javaType);
                } catch(com.sun.xml.rpc.processor.model.ModelException ex) {
                    isUnsupported = true;
                }
            } else {
                try {
                    LiteralType type = analyzer.schemaElementTypeToLiteralType(schemaType);
                    // The subtype walk runs before the java type check, so it happens even when
                    // the type later proves unsupported.
                    checkLiteralType(type);
                    String javaType = type.getJavaType().getName();
                    isUnsupported = !isSupportedJavaType(javaType);
                } catch(com.sun.xml.rpc.processor.model.ModelException ex) {
                    isUnsupported = true;
                }
            }
            if(isUnsupported) {
                if(isIn) {
                    reports.add(new ValidationReport(getWarningOrError(), NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Unsupported_Type_For_Input_Param", schemaType, partname, operationName)));
                } else {
                    reports.add(new ValidationReport(getWarningOrError(), NbBundle.getMessage(com.sun.forte4j.webdesigner.client.WebServiceClientValidator.class, "MSG_Unsupported_Type_For_Output_Param", schemaType, partname, operationName)));
                }
            }
        }

        /**
         * Checks whether LiteralStructuredType has any sub-type that maps to one
         * of the collected SOAP java types.
         *
         * If such a subtype is found, the schema subtype search is turned off.
         */
        private void checkLiteralType(LiteralType type) {
            // If already turned off search or no SOAP types were collected, do not check further.
            if(!wsc.isSearchSchemaSubtypes() || soapTypes.isEmpty()) return;

            if(type instanceof LiteralStructuredType) {
                LiteralStructuredType structuredType = (LiteralStructuredType)type;
                if(!checkedTypes.add(structuredType)) return;
                // Check current member name first.
                if(this.soapTypes.contains(structuredType.getJavaType().getName())) {
                    wsc.setSearchSchemaSubtypes(false);
                    // Found a java type that match, don't search anymore.
                    return;
                }

                // Check members
                for(Iterator iter = structuredType.getElementMembers(); iter.hasNext(); ) {
                    // Recursion follows element members only. A structure already walked in this
                    // run is not walked again, so one that refers back to itself stops.
                    checkLiteralType(((LiteralElementMember)iter.next()).getType());
                }
            }
        }

    }

    /*
     * Checks SchemaKinds in wsdlInfo if they are types supported
     * by the KSoap runtime.  This class uses JAXRPC to parse the
     * WSDL.
     *
     * Warnings should be given if unsupported types are found.
     */
    class KsoapWSDLValidationTask extends JaxRpcWSDLValidationTask {
        KsoapWSDLValidationTask() { super(); }
        /** Severity of reports on unsupported types. */
        public int getWarningOrError() {
            return ValidationReport.WARNING;
        }

        /** Check if type is supported by runtime? */
        public boolean isSupportedJavaType(String type) {
            // Same identity trick as the K-SOAP type check: intern() makes == against the literals
            // equivalent to equals(). Removing it would make every type look unsupported and flood
            // the report with warnings for K-SOAP clients.
            String val = type.intern();
            return val == "int"
                || val == "short"
                || val == "long"
                || val == "boolean"
                || val == "java.lang.String"
                || val == "String"
                || val == "java.lang.Integer"
                || val == "java.lang.Long"
                || val == "java.lang.Short"
                || val == "java.lang.Boolean";
        }
    }
    /*
     * Checks WSDL for the Apache SOAP runtime using the JAXRPC parser;
     * all java types are accepted and problems are reported as warnings.
     */
    class ApacheSoapWSDLValidationTask extends JaxRpcWSDLValidationTask {
        ApacheSoapWSDLValidationTask() { super(); }
        /** Severity of reports on unsupported types. */
        public int getWarningOrError() {
            return ValidationReport.WARNING;
        }
        /** Check if type is supported by runtime? */
        public boolean isSupportedJavaType(String type) {
            return true;
        }
    }

    /** ValidationReport generated by a ValidationTask. */
    static class ValidationReport {
        /** Warning code. */
        public static int WARNING = 0;
        /** Error code. */
        public static int ERROR = 1;
        /** Report status. */
        private int status;
        /** Report message. */
        private String message;
        /** Construct this with given status and message. */
        public ValidationReport(int status, String message) { this.status = status; this.message = message; }
        /** return status. */
        public int getStatus() { return status; }
        /** toString */
        public String toString() { return message; }
    }

    /** A validation step run against the client. */
    interface ValidationTask {
        /** Continue validation. */
        int STATUS_CONTINUE = 0;
        /** Abort validation. */
        int STATUS_ABORT = 1;

        /** Perform Validation
         *
         * @param reports Collection
         * @return int STATUS_CONTINUE or STATUS_ABORT.
         */
        int validate(Collection reports);
    }

}

/*
 * Generates JSP custom tag support for a JAX-RPC web service client once the inherited wscompile
 * step has produced the stubs. It writes one tag library descriptor for the first port of the
 * first service, and one BodyTagSupport handler source for each operation of that port.
 * generateJAXRPC runs the parent generation and captures the processor environment. generate then
 * fixes the destination directory, writes the mapping file and default per-operation properties,
 * and lets writeTaglib loop over the operations. For each operation, setCurrentOperation fills the
 * shared fields that every write method reads, so it must run before that operation's handler and
 * TLD entry are written. Handler sources are kept as FileObjects so getFilesToCompile can add them
 * to the parent's compile list.
 */
package com.sun.forte4j.webdesigner.taglib.jaxrpc;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileClientHelper;
import com.sun.forte4j.webdesigner.taglib.common.TagCompilerConstants;
import com.sun.forte4j.webdesigner.taglib.common.TagCompilerUtil;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.TagCompiler;
import com.sun.tools.jaxrpc.JAXRPCRegistry;
import com.sun.tools.jaxrpc.WSCompile;
import com.sun.tools.jaxrpc.WSCompileUtil;
import com.sun.tools.jaxrpc.spi.AbstractTypeInf;
import com.sun.tools.jaxrpc.spi.BlockInf;
import com.sun.tools.jaxrpc.spi.IndentingWriterInf;
import com.sun.tools.jaxrpc.spi.JavaInterfaceInf;
import com.sun.tools.jaxrpc.spi.JavaMethodInf;
import com.sun.tools.jaxrpc.spi.JavaParameterInf;
import com.sun.tools.jaxrpc.spi.ModelInf;
import com.sun.tools.jaxrpc.spi.OperationInf;
import com.sun.tools.jaxrpc.spi.ParameterInf;
import com.sun.tools.jaxrpc.spi.PortInf;
import com.sun.tools.jaxrpc.spi.ProcessorEnvironmentInf;
import com.sun.tools.jaxrpc.spi.ServiceInf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;

public class TaglibGenerator extends WSCompileClientHelper implements TagCompilerConstants {

    /**
     * Cache for getWSCompile, so the parent's instance is fetched once and the same object is
     * returned on every later call.
     */
    private WSCompile _wscompile = null;
    /**
     * Absolute output directory ending in a separator, set by setDestDir; openSourceFile
     * concatenates file names straight onto it, so the trailing separator must stay.
     */
    private String _destDir = ""; 
    /**
     * Operation whose handler and TLD entry are being written; replaced by setCurrentOperation on
     * each pass of the writeTaglib loop.
     */
    private OperationInf _operation = null;
    /**
     * FileObjects of the handler sources written by openSourceFile, in the order they were opened;
     * getFilesToCompile appends them to the parent's list.
     */
    private ArrayList /* <FileObject> */ _tag_handler_classes = new ArrayList();
    /**
     * Name of the local variable that holds the operation's return value in generated doAfterBody;
     * the generated null check spells "result" literally, so both must name the same variable.
     */
    private final String RESULT_NAME = "result";
    /**
     * Name of the generated field caching the parsed request parameter map; generated doStartTag
     * resets it to null and getRequestMap fills it on first use.
     */
    private final String REQ_MAP_VAR = "_reqMap";
    /**
     * Prefix of generated fields holding tag attribute values: string attributes hold an XML
     * fragment, object attributes hold the typed object itself.
     */
    private final static String ATT_PREFIX = "_att_";
    /**
     * Prefix of generated fields holding the deserialized method arguments, one per Java method
     * parameter, which the stub call reads.
     */
    private final static String REQ_PREFIX = "_req_";

    // param lists
    ArrayList   _objattParams =     new ArrayList();
    /**
     * Rebuilt by setCurrentOperation for each operation from the parammode property: string
     * attributes here, object attributes in _objattParams, body elements in _bodyParams, each in
     * request parameter order.
     */
    ArrayList   _strattParams =     new ArrayList();
    ArrayList   _bodyParams =       new ArrayList();

    // current op params
    String _scriptID = null;
    /**
     * Java method of the current operation; its parameter order fixes the field declarations, the
     * getter calls and the argument order of the generated stub call.
     */
    JavaMethodInf _method = null;
    /**
     * Real name of the current method's return type, or null; null and "void" both suppress the
     * result variable, the page attribute and the TLD variable entry.
     */
    String _returnType = null;

    // model parameters
    private ProcessorEnvironmentInf _env = null;
    private ModelInf                _model = null;
    private String                  _serviceName = "";
    private String                  _portName = "";
    private String                  _destBaseDir = "";
    private String                  _packageName = "";
    /**
     * Operations of the chosen port, left null when there is no service or port; writeTaglib reads
     * this iterator once, so generation runs only a single time per instance.
     */
    private Iterator                _operations = null;
    private PortInf                 _port = null;
    private ServiceInf              _service = null;
    /**
     * Null unless setupMappingFile found a mapping necessary; then it holds the bare file name
     * that generated code loads from the /conf/ resource folder.
     */
    private String                  _mappingFile = null;

    /**
     * Decides whether generated handlers declare printDebug as true, which makes them print the
     * message block and SOAP log at run time.
     */
    private static boolean _debugRun = TagCompilerUtil.genDebug();
    /**
     * Turns on console tracing in this generator while sources are written; it has no effect on
     * the generated code.
     */
    private static boolean _debugGen = TagCompilerUtil.debug();

    private static final String BASIC_AUTHENTICATION_USER_PROPERTY = 
                    "javax.xml.rpc.Stub.USERNAME_PROPERTY";
    private static final String BASIC_AUTHENTICATION_PSWD_PROPERTY = 
                    "javax.xml.rpc.Stub.PASSWORD_PROPERTY";
    private static final String SESSION_MAINTAIN_PROPERTY = 
                    "javax.xml.rpc.Stub.SESSION_MAINTAIN_PROPERTY";

    public TaglibGenerator(WebServiceClientDataNode  dataNode, 
                           String wsdlSource,
                           OutputStream outputStream) {
        super(dataNode, wsdlSource, outputStream);
    }

    /**
     * Decides whether generated doAfterBody looks up the mapping resource or passes a null URL to
     * the deserializer.
     */
    public boolean useMappingFile() {
        return _mappingFile != null;
    }

    /**
     * Returns the cached instance when present, otherwise asks the parent once and keeps the
     * result for later calls.
     */
    public WSCompile getWSCompile() {
        if (_wscompile != null)
            return _wscompile;

        _wscompile = super.getWSCompile();
        return _wscompile;
    }

    /**
     * Joins the root of the filesystem holding the primary file of dobj with the package
     * directory, e.g. root /proj/src and package com.acme.ws give /proj/src/com/acme/ws/. Any
     * lookup failure is wrapped in KomodoNestedException.
     */
    private void setDestDir() throws KomodoException {
        try {
        _destBaseDir = FileUtil.toFile(dobj.getPrimaryFile().
                                       getFileSystem().getRoot()).getAbsolutePath();
            _packageName = JAXRPCUtil.getPackageDir(dobj, false).
                           getPackageName('.');
        } catch (Exception e) {
            throw new KomodoNestedException(e);
        }
        // The package's dots become separators, so the generated package statement and the TLD
        // tag-class name match the directory the sources land in.
        _destDir = _destBaseDir + File.separator + 
                   _packageName.replace('.', File.separatorChar) + 
                   File.separator;
        if (_debugGen)
            System.out.println("TaglibGeneration:destDir="+_destDir);
    }

    /**
     * Traces the chosen destination, package, service and port to the console; called only when
     * _debugGen is set.
     */
    private void debugModel() {
        System.out.println("Destination base directory: " + _destDir);
        System.out.println("Package name: " + _packageName);
        System.out.println("Service name: " + _serviceName);
        System.out.println("Port name: " + _portName);
    }

    /**
     * Needs _destDir, so setDestDir must run first. Returns silently when no tag compiler is
     * loaded for dataNode. Otherwise castormapping.xml is written whenever a tag compiler exists,
     * but its name is recorded only when writeCastorMappingFile reports a mapping is needed.
     * Failures are wrapped in KomodoNestedException.
     */
    private void setupMappingFile() throws KomodoException {       
        try {
            TagCompiler tagCompiler = TagCompilerUtil.loadTagCompiler(dataNode);
            if (tagCompiler == null)
                return;
            String mappingFile;
            mappingFile = _destDir + File.separator + "castormapping.xml";
            System.out.println("writing mapping file to " + mappingFile);
            FileOutputStream fout = new FileOutputStream(mappingFile);
            boolean needMapping = TagCompilerUtil.writeCastorMappingFile(tagCompiler.getCollectionMap(), fout);
            if (needMapping)
                _mappingFile = "castormapping.xml";
        } catch (Exception e) {
            throw new KomodoNestedException(e);
        }
    }

    /**
     * Chooses the first service and its first port, and returns early with _operations still null
     * if either is missing, which makes generate write nothing. It then stamps default properties
     * on every operation and request parameter; setCurrentOperation and writeTagToTLD later read
     * those properties.
     */
    private void setupDefaults() throws KomodoException {
        // default mapping file        
        setupMappingFile();    

        Iterator services = getServicesInf();   
        if (!services.hasNext()) {
            return;
        }

        // only the first service and its first port are used
        ServiceInf s = (ServiceInf)services.next();
        _service = s;
        _serviceName = s.getNameLocalPart();
        Iterator ports = s.getPorts();
        if (!ports.hasNext()) {
            return;
        }
        // default to the first port
        PortInf port = (PortInf)ports.next();
        _port = port;
        _portName = port.getNameLocalPart();
        _operations = port.getOperations();
        // A separate iterator is requested for this defaults pass, leaving _operations unread for
        // writeTaglib.
        Iterator operations = port.getOperations();
        while (operations.hasNext()) {
            OperationInf op = (OperationInf)operations.next();
            // The scriptvar value becomes the name of the TLD attribute, the generated field and
            // its setter; with "var" the handler gets field _var and method setVar.
            op.setProperty("ide.webdesigner.taglib.scriptvar", "var");
            // default to string attributes
            Iterator params = op.getRequest().getParameters();
            while (params.hasNext()) {
                ParameterInf param = (ParameterInf)params.next();
                // Every parameter starts as a string attribute; setCurrentOperation accepts only
                // the three known mode strings and throws on anything else.
                param.setProperty("ide.webdesigner.taglib.parammode", "String Attribute");
            }
        }
    }

    /**
     * Runs the parent's stub generation first, because the environment taken by
     * getLastEnvironmentInf and used by doAfterBody generation comes from it. The status line is
     * updated before and after. Returns true whenever no exception is thrown.
     */
    public boolean generateJAXRPC() throws KomodoException, IOException {
	StatusDisplayer statusLine = StatusDisplayer.getDefault();
        super.generateJAXRPC();
	statusLine.setStatusText(NbBundle.getMessage(
            TaglibGenerator.class, 
            "TXT_Generating_TAGLIB_files"));

        _env = getLastEnvironmentInf();
        generate();
	statusLine.setStatusText(NbBundle.getMessage(
            TaglibGenerator.class,  
           "TXT_Finished_Generating_TAGLIB_files"));
        return true;
    }

    /**
     * Order matters: setDestDir must precede setupDefaults, because the mapping file is written
     * into _destDir.
     */
    private void generate() 
        throws KomodoException {
        setDestDir();
        setupDefaults();
        if (_debugGen) {
            debugModel();
        }

        // With no port or no operations, no TLD or handler file is created at all.
        if (_operations != null && _operations.hasNext()) {
            writeTaglib();
        }
    }

    /**
     * Resets the shared per-operation fields and sorts each request parameter into one of three
     * lists by its parammode property. An unknown mode throws KomodoException. A parameter without
     * the property gives a null mode, and the equals call then throws NullPointerException.
     */
    private void setCurrentOperation(OperationInf operation) 
                                throws KomodoException{
        _operation = operation;
        _scriptID = (String)operation.getProperty("ide.webdesigner.taglib.scriptvar");
        _method = operation.getJavaMethod();
        _returnType = null;
        if (_method.getReturnType() != null)
            _returnType = _method.getReturnType().getRealName();
        _strattParams = new ArrayList();
        _objattParams = new ArrayList();
        _bodyParams = new ArrayList();
        Iterator params = operation.getRequest().getParameters();
        while (params.hasNext()) {
            ParameterInf param = (ParameterInf)params.next();
            String paramMode = (String)param.getProperty("ide.webdesigner.taglib.parammode");
            if (paramMode.equals("String Attribute")) {
                _strattParams.add(param);
                if (_debugGen)
                    System.out.println("Added att param: "+param.getName());
            } else if (paramMode.equals("Object Attribute")) {
                _objattParams.add(param);
                if (_debugGen) 
                    System.out.println("Added att param: "+param.getName());
            } else if (paramMode.equals("Body element")) {
                _bodyParams.add(param);
                if (_debugGen) 
                    System.out.println("Added elem param: "+param.getName());
            } else {
                throw new KomodoException("TaglibGenerator tried to set invalid parameter mode");
            }
        }
    }
       
    /**
     * Opens one TLD named after the port, e.g. port StockPort gives StockPort.tld, writes its
     * header, then emits one handler source and one tag entry for each operation before closing
     * the taglib element. An IOException is wrapped in KomodoNestedException.
     */
    private void writeTaglib()
        throws KomodoException {
        IndentingWriterInf handler = null;
        IndentingWriterInf tldOut = null;
        try {
            tldOut = openSourceFile(_portName, ".tld");
            initTLD(tldOut);

            while (_operations.hasNext()) {
                final OperationInf operation = (OperationInf)_operations.next();
                setCurrentOperation(operation);
                
                // The handler file name matches its public class name, e.g. operation getQuote
                // gives getQuote_handler.java, as Java requires for a public class.
                handler = openSourceFile(appendHandlerSuffix(_method.getName()), ".java");
                writeHandler(handler);
                handler.close();
                writeTagToTLD(tldOut);                
            }

            endTLD(tldOut);
            tldOut.close();
        } catch (IOException e) {
            throw new KomodoNestedException(e);
        }
    }

    /**
     * The call order sets the layout of the generated class; pI and pO indent the body, and they
     * must stay balanced so the closing brace lines up.
     */
    private void writeHandler(IndentingWriterInf handler) 
        throws KomodoException, IOException {
        writePackageAndImports(handler);
        writeClassDeclaration(handler);
        handler.pI();
        writeVariableDeclarations(handler);
        writeConstructor(handler);
        writeDoStartTag(handler);
        writeDoAfterBody(handler);
        writeGetterMethods(handler);
        writeAttsAsElems(handler);
        writeGetRequestMap(handler);
        writeDoCatch(handler);
        writeDoFinally(handler);
        handler.pO();
        writeClassClosing(handler);
    }

    /**
     * The package statement uses _packageName, the same prefix writeTagToTLD puts in tag-class, so
     * the container can load the handler by that name.
     */
    private void writePackageAndImports(IndentingWriterInf handler)
        throws IOException {
        handler.pln("package " + _packageName + ";");
        handler.pln();
        handler.pln("import java.io.InputStream;");
        handler.pln("import java.io.ByteArrayInputStream;");
        handler.pln("import java.util.ArrayList;");
        handler.pln("import java.util.Map;");
        handler.pln("import javax.servlet.jsp.PageContext;");
        handler.pln("import javax.servlet.jsp.JspWriter;");
        handler.pln("import javax.servlet.jsp.JspException;");
        handler.pln("import javax.servlet.jsp.tagext.BodyTagSupport;");
        handler.pln("import javax.servlet.jsp.tagext.BodyContent;");
        handler.pln("import javax.servlet.jsp.tagext.TryCatchFinally;");
        handler.pln("import javax.xml.rpc.JAXRPCException;");
        handler.pln("import java.rmi.RemoteException;");
        handler.pln("import java.io.*;");
        handler.pln("import com.sun.xml.rpc.client.http.HttpClientTransportFactory;");
        handler.pln("import com.sun.forte4j.webdesigner.taglib.common.TagCompilerTools;");

        handler.pln();
    }

    /**
     * Writes a single-line comment into the generated source; an empty string yields a bare "// "
     * line used as a spacer.
     */
    private void writeComment(IndentingWriterInf handler, String comment) throws IOException {
        handler.pln("// " + comment);
    }

    /**
     * Emits a banner naming service, port and operation, then opens the class; extending
     * BodyTagSupport and implementing TryCatchFinally is what lets the container call the
     * generated doAfterBody, doCatch and doFinally.
     */
    private void writeClassDeclaration(IndentingWriterInf handler) 
        throws IOException {
        String methodName = _method.getName();

        writeComment(handler, "");
        writeComment(handler, "Tag handler class for invoking:");
        writeComment(handler, "Service: " + _serviceName);
        writeComment(handler, "Port: " + _portName);
        writeComment(handler, "Operation: " + methodName);
        writeComment(handler, "");
        handler.pln();
        handler.pln("public class " + appendHandlerSuffix(methodName) +
                    " extends BodyTagSupport implements TryCatchFinally {");
    }

    /**
     * Declares the generated fields. String attributes are always String fields holding XML text,
     * whatever the parameter type. Object attributes use the parameter's Java type and
     * getInitValueString, e.g. an int count becomes "private int _att_count = 0;".
     */
    private void writeVariableDeclarations(IndentingWriterInf handler) 
                   throws IOException, KomodoException {
        if (_debugRun) {
            handler.pln("boolean printDebug = true;");
        } else {
            handler.pln("boolean printDebug = false;");
        }
        handler.pln("java.io.ByteArrayOutputStream httpLog = null;");
        handler.pln("String httpLogString = null;");

        Iterator params = _strattParams.iterator();
        while (params.hasNext()) {
            ParameterInf param = (ParameterInf)params.next();
            if (_debugGen)
               System.out.println("STRING TAG PAMAMETER: "+param.getName());
            handler.pln("private String " + ATT_PREFIX + param.getName() + " = null;");
        }

        params = _objattParams.iterator();
        while (params.hasNext()) {
            ParameterInf param = (ParameterInf)params.next();
            String attType = param.getType().getJavaType().getName();
            if (_debugGen)
               System.out.println("OBJECT TAG PAMAMETER: "+param.getName());
            if (_debugGen)
               System.out.println("JAVA attType == > "+attType);
            handler.pln("private " + attType + " " +
                         ATT_PREFIX + param.getName() +
                         " = " +
                         getInitValueString(attType) + ";");
        }

        // Every Java method parameter gets a _req_ field, whatever its mode, because doAfterBody
        // and the attachment setters fill these fields from the deserialized request.
        Iterator allParams = _method.getParameters();
                while (allParams.hasNext()) {
                    JavaParameterInf param = (JavaParameterInf)allParams.next();
                    String pt = param.getType().getName();
                    handler.pln("private " + pt + " " +
                                REQ_PREFIX + param.getName() +
                                " = " + getInitValueString(pt) + ";");
         }

        handler.pln("private String _" + _scriptID + " = null;");
        handler.pln("private Map " + REQ_MAP_VAR + "=null;");
        handler.pln();
    }

    private void writeConstructor(IndentingWriterInf handler)
        throws IOException {
        String methodName = _method.getName();
        handler.pln("public " + appendHandlerSuffix(methodName) + " () {");
        handler.pI();
        handler.pln("super();");
        handler.pO();
        handler.pln("}");
        handler.pln();
    }

    /**
     * Clearing the cached map lets a pooled tag instance parse the current request.
     * EVAL_BODY_BUFFERED makes the container buffer the body, so doAfterBody can read it as XML
     * input.
     */
    private void writeDoStartTag(IndentingWriterInf handler)
    	throws IOException {
		handler.pln("public int doStartTag() {");
		handler.pI();
		writeComment(handler, "clear the cached request map");
        handler.pln(REQ_MAP_VAR + "=null;");		
		handler.pln("return EVAL_BODY_BUFFERED;");
		handler.pO();
		handler.pln("}");
		handler.pln();
	}
    
    /**
     * Returns the type of the first request body block. With no body block, bodyBlock stays null
     * and the getType call throws NullPointerException.
     */
    public static AbstractTypeInf getRequestBodyType(OperationInf op) {
        Iterator bodyBlocks = op.getRequest().getBodyBlocks();
        BlockInf bodyBlock = null;
        if (bodyBlocks.hasNext()) {
            bodyBlock = (BlockInf)bodyBlocks.next();
        }
// assumes one body block
        AbstractTypeInf bodyType = bodyBlock.getType();
        return bodyType;
    }

    /**
     * Same lookup as getRequestBodyType but on the response: the first body block's type, with a
     * NullPointerException when the response has none.
     */
    public static AbstractTypeInf getResponseBodyType(OperationInf op) {
        Iterator bodyBlocks = op.getResponse().getBodyBlocks();
        BlockInf bodyBlock = null;
        if (bodyBlocks.hasNext()) {
            bodyBlock = (BlockInf)bodyBlocks.next();
        }
// assumes one body block
        AbstractTypeInf bodyType = bodyBlock.getType();
        return bodyType;
    }    
    
    /**
     * Generated code instantiates the service implementation class and calls its port getter, e.g.
     * port stockPort gives getStockPort(), then casts to the portClass_Stub class. Routing the
     * transport through a HttpClientTransportFactory that writes into httpLog captures the raw
     * SOAP exchange.
     */
    private void writeNewStub(IndentingWriterInf handler, String portClass, String className) throws IOException {
		// create stub
    	writeComment(handler, "Get port interface and stub");
		handler.pln( portClass + " _port = " +
					"(new " + className + "()).get" +
					capitalizePortName(WSCompileUtil.stripQualifer(_portName)) + "();" );
		handler.pln("stub = (" + portClass + "_Stub) _port;");

		// used to set stub to http logging to capture SOAP messages
		// for debugging.
		writeComment(handler, "Get stub and setup for HTTP log to capture SOAP request and response");
		handler.pln("httpLog = new java.io.ByteArrayOutputStream();");
		handler.pln("stub._setTransportFactory(new HttpClientTransportFactory(httpLog));");
    }

    
    /**
     * Writes doAfterBody, which turns the tag's attributes and body into the request object, fills
     * the _req_ fields, gets a stub, applies authentication and SSL checks, and calls the
     * operation. The generated method then stores the result and the SOAP log in the page context.
     * Request and stub failures are rethrown as JspException with localized details.
     */
    private void writeDoAfterBody(IndentingWriterInf handler)
        throws IOException, KomodoException {
        String methodName = _method.getName();

        AbstractTypeInf bodyType = getRequestBodyType(_operation);
        String invocationString = getInvocationString(_method, _returnType);
        String requestType = bodyType.getJavaType().getName();
        String requestName = _env.getTypeMemberName(bodyType.getJavaType());
        JavaInterfaceInf intf = _service.getJavaInterface();
        String className = _env.interfaceImplClassName(intf);
        String portClass = _port.getJavaInterface().getName();
        boolean skipOuterElement = false;

// the outer element is skipped when the single parameter is the request type itself
		if(_method.getParameterCount() == 1) {
            // The single parameter's type equals the request body type when the operation takes
            // the whole request object, so no wrapper element is added and the object is assigned
            // as is.
            JavaParameterInf parameter = 
              (JavaParameterInf)_method.getParameters().next();
            String paramType = parameter.getType().getName();
            if(requestType.equals(paramType)) {
            	skipOuterElement = true;
            }
		}
		
		handler.pln("public int doAfterBody() throws JspException {");
        handler.pI();        
        handler.pln("BodyContent body = getBodyContent();");       
        handler.pln("String errMesg=\"Error in custom tag (" + methodName + ") in "
                     + appendHandlerSuffix(methodName) + ": \";");        
        // Deserialization is generated only when string attributes or body elements exist;
        // object-attribute arguments are passed from _att_ fields and need no parsing.
        if (_strattParams.size() > 0 || _bodyParams.size() > 0) {
            handler.pln();
            
            if (skipOuterElement) {
                handler.pln("String messageBlock = attsAsElems()+body.getString();");
            } else {
                // wrap tag parameters in XML message block for deserialization
                writeComment(handler, "Wrap tag inputs in a XML message block for deserialization");
                // E.g. a symbol attribute set to SUNW and an empty body give
                // "<RequestWrapper><symbol>SUNW</symbol></RequestWrapper>", which is parsed as the
                // request type.
                handler.pln("String messageBlock = \"<RequestWrapper>\" +attsAsElems()+body.getString()+ \"</RequestWrapper>\";");
            }

            handler.pln("if (printDebug) {");
            handler.pI();
            handler.pln("System.out.println(\"====== Begin messageBlock for deserialization =======\");");
            handler.pln("System.out.println(messageBlock);");
            handler.pln("System.out.println(\"====== End messageBlock for deserialization =========\");");
            handler.pO();
            handler.pln("}");
            handler.pln();

            // deserialize request objects from the body block
            writeComment(handler, "Deserialize inputs into JAXRPC objects");
            handler.pln("try {");
            handler.pI();
            handler.pln();
            handler.pln("java.net.URL mappingURL = null;");
            // Without a needed mapping, mappingURL stays null in the generated code and the null
            // is passed to the deserializer.
            if (useMappingFile()) {
                handler.pln();
                writeComment(handler, "Get url to mapping file");
                handler.pln("mappingURL = getClass().getResource(\"/conf/" + _mappingFile + "\");");
            }
            handler.pln();
            // E.g. request type GetQuote with member name getQuote generates "Object getQuoteObj =
            // (GetQuote)TagCompilerTools.toObject(Class.forName("GetQuote"), messageBlock,
            // mappingURL);".
            handler.pln("Object " + requestName + "Obj = " +
                        "(" + requestType + ")" +
                        "TagCompilerTools.toObject(Class.forName(\"" + requestType + "\"), " +
                                                  "messageBlock, mappingURL);");
            handler.pln("if (" + requestName + "Obj!=null) {");
            handler.pI();

            // set individual parameters
            Iterator allParams = _method.getParameters();
            while (allParams.hasNext()) {
                JavaParameterInf param = (JavaParameterInf)allParams.next();
                String paramName = param.getName();
                String paramType = param.getType().getName();
                String getP = null;

                // Attachment parameters are skipped here because their generated setters fill the
                // _req_ field directly through getAutoBindAttachment.
                String attachType = TagCompilerUtil.isAttachment(paramType);
                if (attachType == null) {
                    if (skipOuterElement) {
                        handler.pln(REQ_PREFIX + paramName + " = " +
                                    "((" + requestType + ")" + requestName + "Obj);");
                    } else {
                        // Bean getter naming: a boolean parameter active reads isActive(), any
                        // other parameter symbol reads getSymbol(); the getter must exist on the
                        // generated request type.
                        if (paramType.equals("boolean")) 
                            getP = "is"+capitalize(paramName);
                        else
                            getP = "get"+capitalize(paramName);
                        
                        handler.pln(REQ_PREFIX + paramName + " = " +
                                    "((" + requestType + ")" + requestName + "Obj)." + getP + "();");
                    }
                }
            }

            handler.pO();
            handler.pln("}");
            handler.pO();
            handler.pln("} catch (Exception e) {");
            handler.pI();
            // A deserialization failure becomes a JspException whose message is errMesg, the
            // localized text and the operation name, with the original exception as cause.
            handler.pln("String errDetails=\""+
                        NbBundle.getMessage(
                         TaglibGenerator.class, 
                        "MSG_ERR_PROCESS_PARAM")+" [" + methodName + "]: \"+e.getMessage();");
            handler.pln("throw new JspException(errMesg + errDetails, e);");
            handler.pO();
            handler.pln("} ");
        }
        
        handler.pln();
        // invoke webservice
        writeComment(handler, "Invoke web service");
        handler.pln("try {");
        handler.pI();
        handler.pln();
        String clientName = wsc.getSimpleName();    
		handler.pln(portClass + "_Stub stub=null;");

        // For a conversational client, the stub and its log stream are kept in the HTTP session
        // under "_StatefulSTUB/" and "_HttpLogStream/" plus the client name. Tags in one session
        // thus share one stub with session maintenance turned on, and a new stub is built only
        // when none is stored.
        if (wsc.isConversational()) {
            // see if stub exists in the session    
			handler.pln();
			writeComment(handler, "See if stub kept in session");  
            handler.pln("stub = (" + portClass + "_Stub)pageContext.getSession()."+
                        "getAttribute(\"" + "_StatefulSTUB" + "/" +
                        clientName + "\");");
            handler.pln("httpLog = (java.io.ByteArrayOutputStream)pageContext.getSession()."+
                        "getAttribute(\"_HttpLogStream/" + clientName + "\");");
            
            handler.pln("if (stub==null) {");
            handler.pI();            		
            writeNewStub(handler, portClass, className);    
            // set session maintain property to the new stub
            // and keep it in the session.
            writeComment(handler, "Set stub property to maintain session and kept the stub in the session");  
            handler.pln("stub._setProperty(javax.xml.rpc.Stub.SESSION_MAINTAIN_PROPERTY, Boolean.TRUE);");
            handler.pln("pageContext.getSession().setAttribute(\"_StatefulSTUB/" +
                        clientName + "\", stub);");
            handler.pln("pageContext.getSession().setAttribute(\"_HttpLogStream/" + clientName + "\", httpLog);");
            handler.pO();
            handler.pln("}");
        } else { // not conversational
			handler.pln();
			writeNewStub(handler, portClass, className);    
        }
		handler.pln();        
		writeComment(handler, "Get endpoint address for error page");
        // The endpoint address is put in a request attribute so an error page can show which
        // endpoint was called.
        handler.pln("String endPointAddress = (String) stub._getProperty(stub.ENDPOINT_ADDRESS_PROPERTY);");
        handler.pln("pageContext.getRequest().setAttribute(\"ENDPOINT_ADDRESS_PROPERTY\", endPointAddress);");  

		// Credentials come from session attributes keyed by client name. When any is missing or
		// empty, the generated IllegalStateException is caught by the generated catch for
		// Exception and surfaces as a JspException carrying the call-operation message.
		if ( wsc.isBasicAuthentication() ) {
		// basic authentication is being used
		// get the login credentials from the session
        // only add code to perform check if basic auth required
			handler.pln();
			writeComment(handler, "Set user and password for client authentication");
			handler.pln("String user = (String)pageContext.getSession().getAttribute(\"" + 
		            "_AuthenticationloginUSERNAME" + "/" + clientName + "\");");
			handler.pln("String pswd = (String)pageContext.getSession().getAttribute(\"" + 
		            "_AuthenticationloginPASSWORD" + "/" + clientName + "\");");

// if not valid -> RunTime exception
			handler.pln("if ((user==null)||(user.length()==0)||(pswd==null)||(pswd.length()==0)) {");
			handler.pI();		            
            final String authErr = NbBundle.getMessage(
                            TaglibGenerator.class, 
                            "MSG_AUTH_MISSING");
			handler.pln("String mesg = \"" + authErr + "\";");
			handler.pln("throw new IllegalStateException(mesg);");    
			handler.pO();
			handler.pln("}");

			// set user and password on context and invoke the method
			handler.pln("stub._setProperty(javax.xml.rpc.Stub.USERNAME_PROPERTY, user);");
			handler.pln("stub._setProperty(javax.xml.rpc.Stub.PASSWORD_PROPERTY, pswd);");    
		} // end of basic authentication
		
		// Only the presence of the trustStore and trustStorePassword system properties is checked;
		// a missing value throws IllegalStateException inside the generated try.
		if (wsc.isEncrypted()) {
            handler.pln();
            writeComment(handler, "Check truststore and password for ssl authentication");  
            handler.pln("String tstore = (String)System.getProperty(\"javax.net.ssl.trustStore\");");
            handler.pln("String tpswd = (String)System.getProperty(\"javax.net.ssl.trustStorePassword\");");
			handler.pln("if ((tstore==null)||(tstore.length()==0)||(tpswd==null)||(tpswd.length()==0)) {");
			handler.pI();		            
            final String authErr = NbBundle.getMessage(
                                TaglibGenerator.class, 
                                "MSG_TRUSTSTORE_MISSING");
			handler.pln("String mesg = \"" + authErr + "\";");
			handler.pln("throw new IllegalStateException(mesg);");    
			handler.pO();
			handler.pln("}");

         		}
		
		handler.pln();
		writeComment(handler, "Call port operation");
        // The result is stored under the page attribute whose name is held in _scriptID's field.
        // E.g. with var="quote" on the tag, the result is reachable as quote at page scope. A null
        // result stores nothing.
        if (_returnType != null && !_returnType.equals("void")) {
            handler.pln(getBoxedType(_returnType) + " " + RESULT_NAME + 
                        " = " + invocationString + ";");
            handler.pln();
            handler.pln("if (result!=null) {");
            handler.pI();
            writeComment(handler, "Set result to the JSP script variable");
            handler.pln("pageContext.setAttribute(_" + _scriptID + ", " + RESULT_NAME + ", PageContext.PAGE_SCOPE);");
            handler.pO();
            handler.pln("}");
        } else {
            handler.pln(invocationString + ";");
        }
        handler.pln();
        // set soap messages to page context session scope
        writeComment(handler, "Set soap messages to page context");
        // The log is decoded as UTF-8 and put at session scope under _soapHttpLogString, so it
        // outlives the page.
        handler.pln("if (httpLog!=null) {");
        handler.pI();
        handler.pln("httpLogString = httpLog.toString(\"UTF-8\");");
        handler.pln("pageContext.setAttribute(\"_soapHttpLogString\" , httpLogString, PageContext.SESSION_SCOPE);");
        handler.pO();
        handler.pln("}");
        
        // end try
        handler.pO();
        handler.pln("}");
        // The JAXRPCException catch must precede the catch for Exception: as a subclass it would
        // otherwise be unreachable and the generated source would not compile.
        handler.pln("catch (javax.xml.rpc.JAXRPCException e) {");
        handler.pI();
        handler.pln("String errDetails=\""+
                    NbBundle.getMessage(
                     TaglibGenerator.class, 
                    "MSG_ERR_CREATE_STUB")+" ["+methodName + "]: \"+e.getMessage();");
        handler.pln("throw new JspException(errMesg + errDetails, e);");
        handler.pO();
        handler.pln("}");
        handler.pln("catch (Exception e) {");
        handler.pI();
        handler.pln("String errDetails=\""+
                    NbBundle.getMessage(
                     TaglibGenerator.class, 
                    "MSG_ERR_CALL_OP")+" ["+methodName + "]: \"+e.getMessage();");
        handler.pln("throw new JspException(errMesg + errDetails, e);");

        handler.pO();
        handler.pln("}");
        handler.pln();
        // SKIP_BODY stops further body evaluation, so the operation is invoked once per tag.
        handler.pln("return(SKIP_BODY);");
        handler.pO();
        handler.pln("}");
        handler.pln();
        
    }

    /**
     * Writes the attribute setters the container calls. A plain string attribute is wrapped in an
     * element of the same name, e.g. setSymbol("SUNW") stores "<symbol>SUNW</symbol>". The value
     * ":?" binds from the request parameters instead. Setters also cover object attributes and the
     * scripting variable name.
     */
    private void writeGetterMethods(IndentingWriterInf handler) 
        throws IOException {
        for (int i = 0; i < _strattParams.size(); i++) {
            String attName = ((ParameterInf)_strattParams.get(i)).getName();
            String attType = ((ParameterInf)_strattParams.get(i)).getType().getJavaType().getName();
            String attachType = TagCompilerUtil.isAttachment(attType);
            if (attachType == null) {
                handler.pln();
                handler.pln("public void " + "set" + capitalize(attName) +
                            "(String " + attName + ") throws Exception {");
                handler.pI();
                
                // handle autobinding
                handler.pln("if (" + attName + ".equals(\"" + ":?" + "\")) {");
                handler.pI();
                handler.pln(ATT_PREFIX + attName + " = TagCompilerTools.getAutoBindString(getRequestMap(), "+
                             "\"" + attName + "\");");
                handler.pO();
                handler.pln("} else {");
                handler.pI();
                String attXML = getXMLTag(attName);
                handler.pln(ATT_PREFIX + attName + " = \"<" + attXML + ">\"+" + 
                            attName + "+\"</" + attXML + ">\";");
                handler.pO();
                handler.pln("}");

                handler.pO();
                handler.pln("}");
            } else {
                handler.pln();
                handler.pln("public void " + "set" + capitalize(attName) +
                            "(String " + attName + ") throws Exception {");
                handler.pI();
                handler.pln("if (" + attName + ".equals(\"" + ":?" + "\")) {");
                handler.pI();
                // For an attachment, ":?" binds the attachment straight into the _req_ field. The
                // _att_ field is set to an empty string either way, so attsAsElems adds nothing
                // for it.
                handler.pln("" + REQ_PREFIX + attName + " = (" + attachType + 
                            ")TagCompilerTools.getAutoBindAttachment(pageContext, getRequestMap(), " +
                            "\"" + attName + "\", " + "\"" + attType + "\");");
                handler.pO();
                handler.pln("}");
                handler.pln(ATT_PREFIX + attName + " = \"\";");

                handler.pO();
                handler.pln("}");
            }
        }
        
        for (int i = 0; i < _objattParams.size(); i++) {
            String attName = ((ParameterInf)_objattParams.get(i)).getName();
            String attType = ((ParameterInf)_objattParams.get(i)).getType().getJavaType().getName();
            handler.pln();
            handler.pln("public void " + "set" + capitalize(attName) +
                        "(" + attType + " " +
                        attName + ") {");
            handler.pI();
            handler.pln(ATT_PREFIX + attName + " = " +
                        attName + ";");
            handler.pO();
            handler.pln("}");
        }        
        
        // set scripting variable name
        handler.pln();
        // The scripting variable setter stores the page attribute name chosen by the JSP author,
        // which doAfterBody later uses to publish the result.
        handler.pln("public void " + "set" + capitalize(_scriptID) +
                    "(String " + _scriptID + ") {");
        handler.pI();
        handler.pln("_" + _scriptID + " = " +
                    _scriptID + ";");
        handler.pO();
        handler.pln("}");
    }  
    
    /**
     * Generated attsAsElems concatenates the XML fragments of the string attributes in parameter
     * order. E.g. symbol and count give "elems = symbolElem+countElem;", while no string
     * attributes give "elems = "";".
     */
    private void writeAttsAsElems(IndentingWriterInf handler) 
        throws IOException {
        handler.pln();
        handler.pln("private String attsAsElems() {");
        handler.pI();
        handler.pln("String elems = \"\";");
        String attNames = "";
        for (int i = 0; i < _strattParams.size(); i++) {
            String attName = ((ParameterInf)_strattParams.get(i)).getName();
            attNames = attNames + (i == 0 ? attName + "Elem" : 
                                            "+" + attName + "Elem");
            handler.pln("String " + attName + "Elem = " +
                        ATT_PREFIX + attName + ";");
        }
        handler.pln("elems = " +
                    (attNames.equals("") ? "\"\"" : attNames) + ";");
        handler.pln("return elems;");
        handler.pO();
        handler.pln("}");
    }

    /**
     * The XML element name is the attribute name unchanged, so it must match the element names the
     * deserializer expects for the request type.
     */
    public static String getXMLTag(String attname) {
        return attname;
    }
    
    private void writeClassClosing(IndentingWriterInf handler)
        throws IOException {
        handler.pln("}");
    }

    /**
     * Builds the stub call with arguments in Java method order: object attributes pass their _att_
     * field, string attributes and body elements their _req_ field. E.g. add(a, b) returning int
     * gives "new Integer(stub.add(_req_a,_req_b))".
     */
    private String getInvocationString(JavaMethodInf method, String returnType) {
        StringBuffer sb = new StringBuffer();
        sb.append("stub." + method.getName() + "(");
        boolean first = true;
        Iterator params = method.getParameters();
        while (params.hasNext()) {
            JavaParameterInf param =
                (JavaParameterInf)params.next();
            final String paramMode = (String)param.getParameter().getProperty("ide.webdesigner.taglib.parammode");
            if (!first) {
                sb.append(",");
            }
            if (paramMode.equals("Object Attribute")) {
                sb.append(ATT_PREFIX + param.getName());
            } else { // string attribute or body element, both stored in same variable
                sb.append(REQ_PREFIX + param.getName());
            }
            first = false;
        }
        sb.append(")");

        if (_returnType != null && !_returnType.equals("void")) {
            return getBoxedExpressionOfType(sb.toString(), returnType);
        } else {
            return sb.toString();
        }
    }

    /**
     * E.g. getQuote gives getQuote_handler; the file name, class name, constructor and TLD
     * tag-class all use this, so they must agree.
     */
    private String appendHandlerSuffix(final String handlerName) {
        return handlerName + "_handler";
    }

    /**
     * Writes the XML header and opens the taglib element, leaving it open and indented; endTLD
     * closes it after all tag entries are written.
     */
    private void initTLD(IndentingWriterInf tld)
        throws IOException {
        tld.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        tld.pln("<!DOCTYPE taglib PUBLIC \"-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.2//EN\"");
        tld.pI();
        tld.pln("\"http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_2.dtd\">");
        tld.pO();
        tld.pln();
        tld.pln("<taglib>");
        tld.pI();
        tld.pln("<tlib-version>1.0</tlib-version>");
        tld.pln("<jsp-version>1.2</jsp-version>");
        tld.pln("<short-name>" + 
                _portName  + "</short-name>");
        tld.pln("<description>Tag library client for the " +
                _portName  + " port of the " +
                _serviceName + " service</description>");
    }

    /**
     * Each tag takes the operation's name. A variable entry, plus the required scripting attribute
     * that names it, is added only for non-void results. Every string and object attribute is a
     * required runtime-expression attribute; body elements get none because they arrive through
     * the body content.
     */
    private void writeTagToTLD(IndentingWriterInf tld)
    throws IOException {

        String methodName = _method.getName();
        tld.pln("<tag>");
        tld.pI();
        tld.pln("<name>" + methodName + "</name>");

        tld.pln("<tag-class>" + _packageName + "." + 
                appendHandlerSuffix(methodName) + "</tag-class>");
        tld.pln("<body-content>JSP</body-content>");
        
        if (_returnType != null && !_returnType.equals("void")) {
            tld.pln("<variable>");
            tld.pI();
            tld.pln("<name-from-attribute>" + _scriptID + "</name-from-attribute>");
            tld.pln("<variable-class>" + getBoxedType(_returnType) + "</variable-class>");
            tld.pln("<declare>true</declare>");
            tld.pln("<scope>AT_BEGIN</scope>");
            tld.pln("<description>Scripting variable for accessing object containing response from the " +
                    _portName + " port of the " + 
                    _serviceName + " webservice</description>");
            tld.pO();
            tld.pln("</variable>");

            tld.pln("<attribute>");
            tld.pI();
            tld.pln("<name>" + _scriptID + "</name>");
            tld.pln("<required>true</required>");
            tld.pO();
            tld.pln("</attribute>");
        }

        Iterator params = _operation.getRequest().getParameters();
        while (params.hasNext()) {
            ParameterInf param = (ParameterInf)params.next();
            final String paramMode = (String)param.getProperty("ide.webdesigner.taglib.parammode");
            final String attType = param.getType().getJavaType().getName();
            if (_debugGen)   System.out.println("attType JAVA == > "+attType);
            if (paramMode.equals("String Attribute") || 
                paramMode.equals("Object Attribute")) {
                tld.pln("<attribute>");
                tld.pI();
                tld.pln("<name>" + param.getName() + "</name>");
                tld.pln("<required>true</required>");
                tld.pln("<rtexprvalue>true</rtexprvalue>");
                // Only object attributes declare a type; string attributes keep the default String
                // type, matching their generated String setters.
                if (paramMode.equals("Object Attribute")) {
                    tld.pln("<type>" + attType + "</type>");
                }
                tld.pO();
                tld.pln("</attribute>");
            }
        }
        tld.pO();
        tld.pln("</tag>");
    }

    /**
     * Undoes the indent from initTLD and closes the taglib element.
     */
    private void endTLD(IndentingWriterInf tld)    
        throws IOException {
        tld.pO();
        tld.pln("</taglib>");
    }

 	/**
 	 * Wraps a primitive-typed expression in its wrapper constructor, e.g. "new Integer(x)" for
 	 * int. Non-primitive expressions are returned unchanged.
 	 */
 	private String getBoxedExpressionOfType(String expression, String type) {
        if (typeIsPrimitive(type)) {
            StringBuffer sb = new StringBuffer();
            sb.append("new ");
            sb.append(getBoxedType(type));
            sb.append('(');
            sb.append(expression);
            sb.append(')');
            return sb.toString();
        } else {
            return expression;
        }
    }
    
    /**
     * int becomes Integer and char becomes Character; other primitives are capitalized, e.g. long
     * to Long and boolean to Boolean. Non-primitive names are returned unchanged.
     */
    private String getBoxedType(String type) {
        StringBuffer sb = new StringBuffer();
        if (typeIsPrimitive(type)) {
            if (type.equals("int")) {
                sb.append("Integer");
            } else if (type.equals("char")) {
                sb.append("Character");
            } else {
                sb.append(capitalize(type));
            }
        } else {
            sb.append(type);
        }
        return sb.toString();
    }

    /**
     * Class.getName for a primitive class returns its keyword, so this compares the name against
     * int, float, double, long, byte, boolean, char, void and short.
     */
    public static boolean typeIsPrimitive(String type) {
        if (int.class.getName().equals(type)) return true;
        if (float.class.getName().equals(type)) return true;
        if (double.class.getName().equals(type)) return true;
        if (long.class.getName().equals(type)) return true;
        if (byte.class.getName().equals(type)) return true;
        if (boolean.class.getName().equals(type)) return true;
        if (char.class.getName().equals(type)) return true;
        // void counts as a primitive
        if (void.class.getName().equals(type)) return true;
        if (short.class.getName().equals(type)) return true;
        return false;
    }

    /**
     * Maps a primitive keyword to its Class object, e.g. "int" to int.class; any other name
     * returns null.
     */
    public static Class getPrimitive(String type) {
        if (int.class.getName().equals(type)) return int.class;
        if (float.class.getName().equals(type)) return float.class;
        if (double.class.getName().equals(type)) return double.class;
        if (long.class.getName().equals(type)) return long.class;
        if (byte.class.getName().equals(type)) return byte.class;
        if (boolean.class.getName().equals(type)) return boolean.class;
        if (char.class.getName().equals(type)) return char.class;
        // void counts as a primitive
        if (void.class.getName().equals(type)) return void.class;
        if (short.class.getName().equals(type)) return short.class;
        return null;
    }


    /**
     * Gives a source-level initializer for a generated field. The float value needs a cast to
     * compile. byte and char both get a char literal, which compiles for byte because it is a
     * constant that fits. Every other type, void included, gets "null".
     */
    public static String getInitValueString(String type) {
        if (int.class.getName().equals(type)) return "0";
        if (float.class.getName().equals(type)) return "(float)0.0";
        if (double.class.getName().equals(type)) return "0.0";
        if (long.class.getName().equals(type)) return "0";
        if (byte.class.getName().equals(type)) return "'0'";
        if (boolean.class.getName().equals(type)) return "false";
        if (char.class.getName().equals(type)) return "'0'";
        if (short.class.getName().equals(type)) return "0";
        return "null";
    }

// the explicit UTF-8 writer keeps the output from using the system default encoding
    private IndentingWriterInf openSourceFile(String sourceName, String suffix) throws IOException {
    	// Creates missing parent directories first. For .java files it then registers a
    	// FileObject, reused when the IDE already knows the file or created through its parent
    	// otherwise. Finally it opens a UTF-8 writer on the path, truncating any existing content.
    	if(_debugGen)
    		System.out.println("openSourceFile = " + _destDir+sourceName + " suffix = " + suffix);
        File file = new File(_destDir, sourceName+suffix);
		if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        // Only handler sources are added to _tag_handler_classes; the TLD is written but not added
        // to the compile list.
        if(suffix.equals(".java"))  // only interested in java handler class for compilation
        {
            // must use FileObjects, cannot use File API for access
            FileObject fo[] = FileUtil.fromFile(file);
            FileObject newF = null;
            // When the IDE has no FileObject for the parent either, newF stays null and the file
            // is written but not queued for compilation.
            if (fo.length == 0) {
                FileObject parent = getParentOf(file);
                if(parent != null) {
                    if(_debugGen)
                        System.out.println("create FileObject for file = " + file.getAbsolutePath());
                    newF = parent.createData(sourceName+suffix);
                }
            } else {
                if(_debugGen)
                    System.out.println("add FileObject for file = " + file.getAbsolutePath());
                newF = fo[0];
            }
            if(newF != null)
            {
                _tag_handler_classes.add(newF);
            }
        }

        IndentingWriterInf iw = jaxrpcFactory.newIndentingWriterInf(
                                  new OutputStreamWriter(
                                    new FileOutputStream(
                                        _destDir + sourceName + suffix ), "UTF-8"));
        return iw;
    }

    /**
     * Takes the path up to the last separator and asks the IDE for its FileObject, returning null
     * when none maps to that directory.
     */
    private FileObject getParentOf(File file) {
        String path = file.getAbsolutePath();
        int index =  path.lastIndexOf(File.separatorChar);
	    File parentFile = new File(path.substring(0,index));		
        FileObject pf[] = FileUtil.fromFile(parentFile); 
	    if (pf.length == 0) {
		    if(_debugGen)
			    System.out.println("cannot find FileObject for file = " + path);
		    return null;
	    }
	    return pf[0];
	}
    
    /**
     * Adds the handler FileObjects to the list the parent returns, so the caller compiles the
     * stubs and the handlers together.
     */
    public List getFilesToCompile() {
        List lst = super.getFilesToCompile();
        lst.addAll(_tag_handler_classes);
        return lst;
    }

    /**
     * Upper-cases only the first character, e.g. symbol to Symbol; an empty string makes substring
     * throw StringIndexOutOfBoundsException.
     */
    private String capitalize(String attName) {    
        return attName.substring(0,1).toUpperCase()+attName.substring(1);
    }

    /**
     * Matches the port getter name the selected wscompile version generates. For JAX-RPC 1.0 only
     * the first letter is raised. Otherwise each character following a digit is also upper-cased,
     * e.g. port2go gives Port2Go, while Port1_1 stays Port1_1 because '_' has no upper case.
     */
    private String capitalizePortName(String portName) {
        portName = capitalize(portName);
        // need to handle the Port1_1 case correctly
        String version = JAXRPCRegistry.
                         versionToShortDescription(dataNode.getWebServiceClient().
                                                   getWscompileVersion());
        if (version.equals("JAX-RPC 1.0")) {
            return portName;
        }

        char [] charArray = portName.toCharArray();
        boolean capNextChar= false;
        for (int i = 1; i < charArray.length; i++) {
            char c = charArray[i];
            if(Character.isDigit(c)) {
                capNextChar = true;
            } else if(capNextChar) {
                capNextChar= false;
                charArray[i] = Character.toUpperCase(c);
            }
        }
        return String.valueOf(charArray);
    }    
    
    /**
     * Copies the VALID_PARAM_MODES constants into a fresh list in their declared order, so callers
     * cannot change the constant array through the iterator.
     */
    public static Iterator getValidParamModes() {
        ArrayList validModes = new ArrayList();
        for (int i = 0; i < TagCompilerConstants.VALID_PARAM_MODES.length; i++) {
            validModes.add(TagCompilerConstants.VALID_PARAM_MODES[i]);
            if (_debugGen)
                System.out.println("adding param mode: " + 
                                    TagCompilerConstants.VALID_PARAM_MODES[i]);
        }
        return validModes.iterator();
    }
    
    /**
     * Generated getRequestMap parses the request once and reuses the map for every ":?" setter of
     * the same tag invocation, until doStartTag clears it.
     */
    private void writeGetRequestMap(IndentingWriterInf handler) 
        throws IOException {
        handler.pln();
        handler.pln("private Map getRequestMap() throws Exception {");
        handler.pI();
        handler.pln("if ("+REQ_MAP_VAR+"==null) {");
        handler.pI();
        writeComment(handler, "parse the request once because file type parsing is costly");
        handler.pln(REQ_MAP_VAR+"=TagCompilerTools.getRequestParameterMap(pageContext);");
        handler.pO();
        handler.pln("}");
        handler.pln("return "+REQ_MAP_VAR+";");
        handler.pO();
        handler.pln("}");
    }

    /**
     * Generated doCatch rethrows the root cause of a JspException when present, so the original
     * error reaches the page. The exact class name test means JspException subclasses are rethrown
     * unchanged.
     */
    private void writeDoCatch(IndentingWriterInf handler)
        throws IOException {
        handler.pln();
        handler.pln("public void doCatch(Throwable t) throws Throwable {");
        handler.pI();
        handler.pln("if (printDebug) { t.printStackTrace(); }");
        handler.pln("if (t.getClass().getName().equals(\"javax.servlet.jsp.JspException\")) {");
        handler.pI();
        handler.pln("java.lang.Throwable tt = ((javax.servlet.jsp.JspException)t).getRootCause();");
        handler.pln("if (tt!=null) throw tt;");
        handler.pln("else throw t;");
        handler.pO();
        handler.pln("} else { throw t; }");
        handler.pO();
        handler.pln("}");
        handler.pln();
    }
    
    /**
     * Generated doFinally prints the captured SOAP log in debug mode, then resets httpLog. In
     * conversational mode that stream is shared through the session, so the next call's log starts
     * empty.
     */
    private void writeDoFinally(IndentingWriterInf handler)
        throws IOException {
        handler.pln();
        handler.pln("public void doFinally() {");
        handler.pI();        
        handler.pln("if (printDebug) {");
        handler.pI();

// add code to log the soap message log
        handler.pln("System.out.println(\"====== Begin http log string for SOAP request and response =======\");");
        handler.pln("System.out.println(httpLogString);");
        handler.pln("System.out.println(\"====== End http log string for SOAP request and response =======\");");

        handler.pO();
        handler.pln("}");
        handler.pln("if (httpLog!=null) httpLog.reset();");
        handler.pO();
        handler.pln("}");
        handler.pln();
    }
}

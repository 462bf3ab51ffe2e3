/*
 * Generates JSP and HTML text from a WSDL port type held in a WSDLInfo. generateInputJSP writes
 * one HTML page with a form for each port-type operation, and each form posts to
 * "<method>_SOAP.jsp". generateJSP writes that target page: it declares a session-scoped proxy
 * bean of class pkgName.clas, rebuilds each argument from request parameters, calls the operation
 * and, for a non-void result, prints the escaped XML response. generateInput and generateSetters
 * walk a schema element with the same prefix rules, so the form field names match the parameters
 * that the generated JSP reads. pkgName has to be set before generateJSP runs.
 */
package com.sun.forte4j.j2ee.wsdl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import org.openide.util.NbBundle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JSPGenerator {
    /**
     * Number of slots produced for each SOAP-encoded array, both as numbered form fields and as
     * the length of the generated Java array, so it must hold the same value while both pages are
     * generated.
     */
    public int numberInArrays =5;
    /**
     * Prefix of the generated expression that reads a top-level simple part straight from the
     * request.
     */
    protected final static String reqParm="request.getParameter";
    protected WSDLInfo wsdlInfo = null;
    protected String pkgName=null;
    private static final String dquote="\"";


    /**
     * Only stores its arguments; nothing is checked here.
     */
    public  JSPGenerator( WSDLInfo info, String pkg ) throws JSPGenerationException {
        wsdlInfo = info;
        pkgName=pkg;

    }
    /**
     * Concatenated in front of the class name in the jsp:useBean tag, so it must be set before
     * generateJSP.
     */
    public  void setPackageName ( String pkg ) {
        pkgName=pkg;
    }

    /**
     * Writes a complete result page for one operation element to writer, which is left open. SAX,
     * I/O and NotFound failures from the body are rethrown as JSPGenerationException with a
     * localized message.
     */
    public void generateJSP(Element op,
                                      String clas, Writer writer) throws JSPGenerationException{

        String opName=op.getAttribute("name");

        try{
            writer.write("<html>\n");
            writer.write("<head>\n");
            writer.write("<%@ page contentType=\"text/html; charset=UTF-8\" %>\n");
            writer.write("<title>\n");
            writer.write(opName+"\n");
            writer.write("</title>\n");
            writer.write("</head>\n");
            writer.write("<center>");
            writer.write("<h2>"+opName+"</h2>");
            writer.write("</center>\n");
            generateUseBean(writer,op,clas);
            writer.write("</html>\n");

        }catch ( org.xml.sax.SAXException e1 ) {
            throw new JSPGenerationException(NbBundle.getMessage (WSDLDataObject.class,
                    "MSG_JSP_Generation_Failed", e1.getMessage()));
        } catch (java.io.IOException e2 ) {
            throw new JSPGenerationException(NbBundle.getMessage (WSDLDataObject.class,
                    "MSG_JSP_Generation_Failed", e2.getMessage()));
        }catch( com.sun.forte4j.j2ee.wsdl.NotFoundException e3 ){
            throw new JSPGenerationException(NbBundle.getMessage (WSDLDataObject.class,
                    "MSG_JSP_Generation_Failed", e3.getMessage()));
        }
    }

    /**
     * Emits the jsp:useBean tag, then a scriptlet that builds the arguments and calls the
     * operation on the bean. For a non-void operation it then emits a second scriptlet that prints
     * the response.
     */
    private void generateUseBean(Writer writer,Element op,
                              String clas)
            throws java.io.FileNotFoundException, org.xml.sax.SAXException, java.io.IOException,
            com.sun.forte4j.j2ee.wsdl.NotFoundException{
        String opName=op.getAttribute("name");
        // The result scriptlet written below hard-codes "proxy", so this id cannot change on its
        // own.
        String bean_id="proxy";
        String cls=pkgName+"."+clas;

        // Session scope keeps one proxy per browser session, so lastReponseAsXML in the later
        // scriptlet reads the response of the call made just before it.
        writer.write("<jsp:useBean id=\""+bean_id+"\""+" scope="+ "\""+
                     "session"+"\""+" class="+"\""+cls+"\""+">\n");
        writer.write("</jsp:useBean>\n");

        Element pt=wsdlInfo.getPortType();
        // Three parallel lists, indexed by the position of each part in the input message.
        LinkedList partName=new LinkedList();
        LinkedList partType=new LinkedList();
        LinkedList basicType=new LinkedList();

        writer.write("<%\n");
        try {
        /*Handle the input part*/

        Element in=Util.findFirstNodeByName(op,"input");
	    String message=in.getAttribute("message");
	    Element msg=wsdlInfo.getMessageElement(message);
	    NodeList nd1=msg.getChildNodes();
       	    // Only direct "part" children are taken, in document order, and this order fixes the
       	    // argument order of the generated call.
       	    for( int i =0; i<nd1.getLength();i++){
                Node nd=nd1.item(i);
                if( nd instanceof Element){
                        if ( nd.getNodeName().equals("part")) {

                        Element n=(Element)nd;
                    		String t_name=n.getAttribute("name");
                    		String b_type=wsdlInfo.getBindingType(n.getAttribute("type"));
                    		String t_type=n.getAttribute("type");
                    		partName.add(t_name);
                    		basicType.add(b_type);
                        partType.add(t_type);
                        }
                }
            }

            /*Handle the output part*/

            Element out=Util.findFirstNodeByName(op,"output");
            String message1=out.getAttribute("message");
            Element msg1=wsdlInfo.getMessageElement(message1);
            String outType;
            // Only the first output part gives the return type; if the message has no part, the
            // NotFoundException selects "void". A missing output element is not caught here and
            // propagates.
            try{
                 Element n2=Util.findFirstNodeByName(msg1,"part");

                 outType=wsdlInfo.getBindingType(n2.getAttribute("type"));

            }catch(NotFoundException ex1){
                outType="void";
           }

           // The scriptlet body is buffered as UTF-8 bytes so it can be read back and passed
           // through Util.native2ascii before it reaches writer.
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           Writer bufWriter = new OutputStreamWriter(baos, "UTF-8");

           StringBuffer argBuf = new StringBuffer();
           for(int i1=0;i1<partName.size();i1++){

           String t_name=(String)partName.get(i1);
            String t_type=(String)partType.get(i1);
            String b_type=(String)basicType.get(i1);
            // A part with no top-level schema element counts as simple. For example, part "a"
            // bound to int yields "String a = request.getParameter("a");" and the argument
            // "Integer.parseInt(a)".
            Element topLevel=wsdlInfo.getTopLevelSchemaElement(t_type);
            if (topLevel == null) {
                bufWriter.write("  String "+t_name+" = "+reqParm+"("+dquote+t_name+dquote+");\n");
                argBuf.append(JSPGenerator.getParseExpression(t_name,b_type));
            }
            else {
                // A complex part is built inside its own brace block, so the local that
                // generateSetters declares (named by instanceOfType) cannot clash with a later
                // part of the same type. Only _komodoArgN remains visible outside the block.
                String argName = "_komodoArg" + i1;
                bufWriter.write("  "+b_type+" "+argName+";\n  {\n");
                // An empty prefix makes the field parameters start with the part name, e.g.
                // "addr.street".
                generateSetters(bufWriter,topLevel,t_name,"",null);
                bufWriter.write("  "+argName+" = "+instanceOfType(b_type)+";\n  }\n");
                argBuf.append(argName);
            }
            if (i1 < partName.size() - 1) {
                argBuf.append(",");
            }
        }

        // For an operation "add" returning int with two int parts this becomes "int  var =
        // proxy.add(Integer.parseInt(a),Integer.parseInt(b));".
        String codeRet = null, returnType = outType;
        if (returnType.equals("void"))
            codeRet = bean_id+"." + opName+"("+ argBuf + ");\n";
        else
            codeRet = returnType + "  var = "+bean_id+"."+opName + "(" + argBuf + ");\n";

        bufWriter.write("  "+codeRet);
        // Flushing pushes the encoder's buffered chars into baos; without it the bytes read back
        // below would be incomplete.
        bufWriter.flush();

        Util.native2ascii(writer,
                 new InputStreamReader(new ByteArrayInputStream(baos.toByteArray()), "UTF-8"));

        writer.write("%>\n");

        if (returnType.equals("void")) {
             return;
        }
        writer.write("<pre>\n");
        // The generated loop escapes &, < and > so the raw XML response shows as text inside the
        // pre block.
        writer.write("<% String _komodoResult = proxy.lastReponseAsXML();\n");
        writer.write("for (int _komodoIndex = 0; _komodoIndex < _komodoResult.length(); ++_komodoIndex) {\n");
        writer.write("   char _komodoChar = _komodoResult.charAt(_komodoIndex);\n");
        writer.write("   if (_komodoChar == '&') out.write(\"&amp;\");\n");
        writer.write("   else if (_komodoChar == '<') out.write(\"&lt;\");\n");
        writer.write("   else if (_komodoChar == '>') out.write(\"&gt;\");\n");
        writer.write("   else out.write(_komodoChar);\n");
        writer.write("}\n");
        writer.write("%>\n");
        writer.write("</pre>\n");

      }
      catch (com.sun.forte4j.j2ee.wsdl.NotFoundException e3) {
                throw e3;
      }
    }

    /**
     * Takes the text before the first '[' as the base type; a type with no '[' makes substring(0,
     * -1) throw.
     */
    private boolean isPrimitiveArray (String type) {
      String baseType = type.substring(0, type.indexOf("[")).trim();
      return Util.isPrimitiveType(baseType);
    }

    /**
     * Upper-cases only the first character, e.g. "street" becomes "Street", which forms setter
     * names. An empty string throws.
     */
    private String capitalizeParam(String s){
        String head=new Character(s.charAt(0)).toString().toUpperCase();
        if(s.length() >1){
            return head+s.substring(1);
        }else
            return head;

    }

    /**
     * Lower-cases only the first character, with the same one-character and empty-string behaviour
     * as capitalizeParam.
     */
    private String lowercaseParam(String s){
        String head=new Character(s.charAt(0)).toString().toLowerCase();
                if(s.length() >1){
                    return head+s.substring(1);
                }else
                    return head;

    }

    /**
     *	@param prefix for nested types.
     */
    protected void generateSetters(Writer writer,
                                      Element elmType, String tname, String prefix,
                                      String setter) throws IOException, com.sun.forte4j.j2ee.wsdl.NotFoundException {

          // Emits Java statements that build a value for elmType from request parameters named
          // prefix + tname, then, when setter is non-null, passes that value to setter. The three
          // cases are: an array or anonymous complex type, which recurses into its children; a
          // named non-simple type, which is resolved and re-entered; and a simple type, which
          // becomes a guarded parse call.
          String stype = elmType.getAttribute("type");
          String parmName = prefix + tname;

          // The reassignment replaces an empty attribute with the literal "", which the identity
          // test stype=="" below depends on.
          if (stype == null || stype.equals(""))
              stype="";

          String java_type=wsdlInfo.getBindingType(elmType);

          // Array detection relies on this exact "SOAP-ENC" prefix.
          boolean isArray = "SOAP-ENC:Array".equals(stype);

          if (isArray || stype=="") {

               // The local is named after the type, e.g. "com.acme.Item[]" gives "itemArray".
               String instance_name = instanceOfType(java_type);
               Element st = null;
               Collection childes = null;
               int incr = 1;

               /* In the case of arrays we walk through the children numberInArrays times. */
               if (isArray) {
                 incr=numberInArrays;
                 // Drops the final ']' and appends the count, so "Item[]" with 5 slots gives
                 // "Item[] itemArray = new Item[5];". This assumes a one-dimensional type ending
                 // in "[]".
                 writer.write("  "+java_type + " " + instance_name
                                        + " = new " +java_type.substring(0,java_type.length()-1)
                                        +incr+"];\n");
                 // The element type of an array comes from the children under its
                 // complexType/sequence.
                 st = Util.findFirstNodeByNames(elmType,
                                  new String[] { WSDLInfo.xsdComplexType, WSDLInfo.xsdSequence });
                 childes = wsdlInfo.getChildSchemaElements(st);
               }
               else {
                 writer.write("  "+java_type + " " + instance_name
                                        + " = new " +java_type+"();\n");
                 childes = wsdlInfo.getChildSchemaElements(elmType);
               }

               // An empty child list is only logged, and the generated object is left with no
               // fields set.
               if (childes.size()==0) {
                  System.out.println("!!! Found zero elements in "+tname+" type="+stype);
               }


               // The outer loop is used in case of array
               for (int i=0 ; i < incr; i++) {
                    // For an array, every child is emitted once for each slot i, with the prefix
                    // parmName + i + "." and the setter "itemArray[i] = ". The child's "(value);"
                    // then completes it to "itemArray[0] = (value);" with parameters such as
                    // "items0.name".
                    for(Iterator it=childes.iterator();it.hasNext();){
                      Element elm=(Element)it.next();
                      String param=elm.getAttribute("name");
                      if (isArray) {
                        String callSetter = instance_name+"[" + i+ "] = ";
                        writer.write("  {\n");
                        generateSetters(writer,elm,param,
                                  parmName + i + "." ,
                                  callSetter);
                        writer.write("  }\n");
                      }
                      else {
                        // For a bean, the child is passed to its setter, e.g. "address.setStreet",
                        // and reads the parameter "addr.street".
                        String callSetter = instance_name+".set"+capitalizeParam(elm.getAttribute("name"));
                        writer.write("  {\n");
                        generateSetters(writer,elm,param,parmName + ".", callSetter);
                        writer.write("  }\n");
                      }
                    }
	        }

               // The top-level call passes null, so the object stays in its named local and
               // generateUseBean copies it into _komodoArgN.
               if (setter != null) {
                       String callSetter = setter + "(" + instance_name + ");\n";
                       writer.write("  " + callSetter);
               }
       }
        else {
           // A named complex type adds no naming level: the same tname, prefix and setter are
           // reused on its top-level definition.
           if (!isSimpleType(java_type)) {
                       Element topLevel = wsdlInfo.getTopLevelSchemaElement(stype);
                       generateSetters(writer, topLevel, tname, prefix, setter);
          }
          else {
               // For parmName "addr.zip" of type int and setter "address.setZip", this writes an
               // if-guard on the parameter being empty followed by
               // "address.setZip(Integer.parseInt(request.getParameter("addr.zip")));". An empty
               // field therefore leaves the bean property untouched.
               String param="request.getParameter"+"(\""+parmName+"\"" + ")";
               writer.write("  if (!\"\".equals("+param+"))\n  ");
               String processedParam =  getParseExpression(param,java_type);
               String callSetter = setter + "(" + processedParam + ");\n";
               writer.write("  " + callSetter);
               }
           }
    }

    /**
     * Builds a declaration such as "java.util.Date date = new java.util.Date();".
     */
    private String getParamBindExpression (String javaType) {
        return javaType +" "+instanceOfType(javaType)+" = new "+javaType
                +"();\n";
    }

    /**
     * Drops the package, lower-cases the whole name and turns a trailing "[]" into "Array". For
     * example, "com.acme.OrderItem" gives "orderitem" and "com.acme.Item[]" gives "itemArray".
     */
    protected  String instanceOfType(String s){
      s=s.trim();
      int index=s.lastIndexOf(".");
      s=s.substring(index+1);
      s=s.toLowerCase();
      if(s.endsWith("[]")){
        s=s.substring(0,s.length()-2);
        s+="Array";
      }
      return s;
    }

    /**
     * Wraps a String-valued Java expression so that, once the JSP is compiled, it converts to
     * type. Any type not listed here, such as java.lang.String, is returned unchanged. For char,
     * an empty parameter makes charAt(0) throw at request time.
     */
    public static String getParseExpression(String param,String type){
        String ret=param;
	if( type.equals("int")) {
	    ret="Integer.parseInt("+param+")";
	}
	else if( type.equals("short")) {
	    ret="Short.parseShort("+param+")";
	}
	else if( type.equals("long")) {
	    ret="Long.parseLong("+param+")";
	}
	else if( type.equals("double")){
       	    ret="Double.parseDouble("+param+")";
	}
	else if( type.equals("float")) {
	    ret="Float.parseFloat("+param+")";
	}
	else if( type.equals("byte")) {
	    ret="Byte.parseByte("+param+")";
	}
	else if( type.equals("boolean")) {
	    ret="Boolean.valueOf("+param+").booleanValue()";
	}
	else if( type.equals("char")) {
	    ret=param + ".charAt(0)";
	}
	else if( "char[]".equals(type)) {
	    ret=param + ".toCharArray()";
	}
	else if( "java.lang.Integer".equals(type)||"java.lang.Short".equals(type)||
                "java.lang.Long".equals(type)||"java.lang.Double".equals(type)||
                 "java.lang.Boolean".equals(type)||"java.lang.Float".equals(type)||
                 "java.lang.StringBuffer".equals(type)||"java.lang.Byte".equals(type)||
                 "java.math.BigInteger".equals(type)||"java.math.BigDecimal".equals(type)) {
                // Each of these classes is built through its String constructor, e.g. "new
                // java.math.BigDecimal(x)".
                ret="new "+type+"("+param+")";
	}
	else if( "java.lang.Character".equals(type) ) {
	            ret="new "+type+"("+param+".charAt(0)"+")";
		}
	return ret;
    }

    /**
     * Lists the types that can be built from one request parameter. It matches the types handled
     * by getParseExpression plus String, which needs no conversion.
     */
    public static boolean isSimpleType(String t1){
        if("java.lang.String".equals(t1) ||"String".equals(t1)||
            	"int".equals(t1) || "short".equals(t1) || "long".equals(t1) ||
		"double".equals(t1) || "float".equals(t1) ||
            	"byte".equals(t1) || "boolean".equals(t1) ||
                "char".equals(t1) || "char[]".equals(t1) ||
            	"java.lang.Integer".equals(t1) || "java.lang.Short".equals(t1) ||
                "java.lang.Long".equals(t1) || "java.lang.Double".equals(t1) ||
            	"java.lang.Boolean".equals(t1) || "java.lang.Float".equals(t1) ||
            	"java.lang.StringBuffer".equals(t1) || "java.lang.Byte".equals(t1) ||
            	"java.math.BigInteger".equals(t1) || "java.math.BigDecimal".equals(t1) ||
            	"java.lang.Character".equals(t1))
           return true;

        return false;
    }

    /**
     * Falls back to def when the WSDL has no service name. The name goes into the title and
     * heading without escaping.
     */
    private void generateInputHeader(Writer writer, String def) throws IOException , com.sun.forte4j.j2ee.wsdl.NotFoundException{
        String servName="";
        try{
            servName=wsdlInfo.getServiceName();
        }catch(NotFoundException ex1){
            servName = def;
        }
        writer.write("<html>\n");
        writer.write("<head>\n");
        writer.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
        writer.write("<title>");
        writer.write(servName);
        writer.write("</title>\n");
        writer.write("</head>\n");
        writer.write("<center>");
        writer.write("<h2>"+servName+"</h2>");
        writer.write("</center>\n");
        writer.write("<hr> </hr>\n");
        return;
    }

    private void generateHTMLEnd(Writer writer) throws IOException{
        writer.write("</html>\n");
        return;
    }

    /**
     * Writes one HTML page with a form for each operation. Each form holds a hidden method name
     * and one text field for each leaf parameter, and failures are wrapped as in generateJSP.
     */
    public void generateInputJSP(Writer writer,String def) throws JSPGenerationException {
        String methodName=null;
        try{
            generateInputHeader(writer, def);
            // getElementsByTagName matches "operation" elements at any depth, in document order.
            NodeList nd=wsdlInfo.getPortType().getElementsByTagName("operation");
            HashMap usedNames = new HashMap();

            for(int i=0;i<nd.getLength();i++){

                Element e=(Element)nd.item(i);
                String opName=e.getAttribute("name");
                int inc = 1;
                methodName=opName;
                // A repeated operation name gets a numeric suffix: the second "add" becomes "add1"
                // and the third "add2". The suffixed name picks both the target JSP file and the
                // hidden method value.
                while (usedNames.containsKey(methodName))
                   methodName = opName + inc++;
                usedNames.put(methodName, null);
                String opName2=methodName+"_SOAP.jsp";
                LinkedList partName=new LinkedList();
                LinkedList partType=new LinkedList();

                Element in=Util.findFirstNodeByName(e,"input");
                String msg=in.getAttribute("message");
                Element msgElement=wsdlInfo.getMessageElement(msg);
                String messageString = opName + "(";

                NodeList msgNodes=msgElement.getChildNodes();

                boolean first = true;
                for(int j=0;j<msgNodes.getLength();j++){
                    Node nd1=msgNodes.item(j);
                    if(nd1 instanceof Element){
                        if ( nd1.getNodeName().equals("part")) {
                            Element n=(Element)nd1;
                    		String t_name=n.getAttribute("name");
                    		String t_type=n.getAttribute("type");
                    		partName.add(t_name);
                    		partType.add(t_type);
                                 if (first)
                                   first = false;
                                 else
                                   messageString += ", ";
                                   // The heading shows short type names, e.g. "java.lang.String"
                                   // becomes "String", giving "add(int a, String b)".
                                   String ptype = wsdlInfo.getBindingType(t_type);
                                   int index = ptype.lastIndexOf('.');
                                   if (index >= 0)
                                         ptype = ptype.substring(index+1);
                                   messageString += ptype + " " + t_name;

                        }

                    }
                }
               messageString += ")"; // End of the message

                /*Generate the form*/

                writer.write("<center>");
                writer.write("<h2>"+messageString+"</h2>");
                writer.write("</center>\n");


                // The target file name is URL-encoded for the action attribute.
                String opName3=URLEncoder.encode(opName2);
                writer.write("<form method=\"post\" action="+"\""+opName3+"\""+">\n");
                writer.write("<input type=\"hidden\" name=\"method\" value=\""+methodName+"\""+">\n");
                for(int k=0;k<partName.size();k++){
                    String n=(String)partName.get(k);
                    String t1=(String)partType.get(k);

                    // The same top-level test as in generateUseBean, so a part without a schema
                    // element gets one field named exactly after the part.
                    Element type=wsdlInfo.getTopLevelSchemaElement(t1);
                    if (type == null)
                       generateInputSimple(writer, n);
                    else
                       generateInput(writer,type,n,"");
                }
                writer.write("<br>\n");
                writer.write("<input type=\"submit\" value=\"Invoke\"/>\n");
                // A Reset button is added only when there is at least one field to clear.
                if(partName.size()>0){
                    writer.write("<input type=\"reset\" value=\"Reset\"/>\n");
                }

                writer.write("</input>\n");
                writer.write("</form>\n");
                writer.write("<hr> </hr>\n");
           }
           generateHTMLEnd(writer);
           
        }catch( com.sun.forte4j.j2ee.wsdl.NotFoundException n ){
             throw new JSPGenerationException(NbBundle.getMessage (WSDLDataObject.class,
                 "MSG_JSP_Generation_Failed", n .getMessage()));
        }catch( IOException i ){
             throw new JSPGenerationException(NbBundle.getMessage (WSDLDataObject.class,
                 "MSG_JSP_Generation_Failed", i.getMessage()));
        }
       
        return;
    }

    /**
     * Maps each declared field to a declared method named "set" plus that field's name, matched
     * case-insensitively. Inherited members are ignored. A null class yields an empty table, and
     * when two setters match one field, the one seen later in getDeclaredMethods replaces the
     * earlier.
     */
    private Hashtable getSetterFieldsFromClass(Class cls) throws com.sun.forte4j.j2ee.wsdl.NotFoundException{
        Hashtable setMethods=new Hashtable();
        if (cls != null){
            Field[] fields=cls.getDeclaredFields();
            Method[] meths=cls.getDeclaredMethods();
            int len=meths.length;
            for(int index=0;index<len;index++){
                String n1=meths[index].getName();
                if (n1.startsWith("set")) {
                    String key=n1.substring(3);
                    for(int index1=0;index1<fields.length;index1++){
                        if(fields[index1].getName().equalsIgnoreCase(key)){
                            setMethods.put(fields[index1],meths[index]);
                            break;
                        }
                    }
		}
            }
            return setMethods;
        }
        return setMethods;
    }

   /**
    * Writes HTML input fields for a schema element, recursing into
    * complex types and SOAP arrays (numberInArrays entries per array).
    */
 public void generateInput(Writer writer,
                                      Element elmType, String tname, String prefix)
                                   throws IOException, com.sun.forte4j.j2ee.wsdl.NotFoundException {
          String stype = elmType.getAttribute("type");
          String parmName = prefix + tname;

          // As in generateSetters, the identity test stype=="" below depends on this reassignment.
          if (stype == null || stype.equals(""))
              stype="";
          // The children, prefixes and numbering here follow generateSetters step for step. Any
          // change to one must be made to the other, or the form fields will no longer match the
          // parameters the JSP reads.
          String java_type=wsdlInfo.getBindingType(elmType);
          boolean isArray = "SOAP-ENC:Array".equals(stype);

          if (isArray || stype=="") {
               Element st = null;
               Collection childes = null;
               int incr = 1;

              /* In the case of arrays we walk through the children numberInArrays times. */
               if (isArray) {
                 incr=numberInArrays;
                 st = Util.findFirstNodeByNames(elmType,
                                  new String[] { WSDLInfo.xsdComplexType, WSDLInfo.xsdSequence });
                 childes = wsdlInfo.getChildSchemaElements(st);
               }
               else {
                 childes = wsdlInfo.getChildSchemaElements(elmType);
               }

               if (childes.size()==0) {
                  // Logs only; no fields are written for this element.
                  System.out.println("!!! Found zero elements in "+tname);
               }

               // The outer loop is used in case of array
               for (int i=0 ; i < incr; i++) {
                    for(Iterator it=childes.iterator();it.hasNext();){
                      Element elm=(Element)it.next();
                      String param=elm.getAttribute("name");
                      if (isArray) {
                        generateInput(writer, elm, param,
                                      parmName + i + "." );
                      }
                      else {
                        generateInput(writer,elm,param, parmName + ".");
                      }
                    }
	        }
       }
        else {
           if (!isSimpleType(java_type)) {
                       Element topLevel = wsdlInfo.getTopLevelSchemaElement(stype);
                       generateInput(writer, topLevel, tname, prefix);
          }
          else {
               // Each simple leaf becomes one text field named by its full dotted path, e.g.
               // "order.items0.name".
               generateInputSimple(writer,parmName);
          }
        }
    }

 /**
  * Writes a bold label and a text input, both using parmName without escaping, followed by a line
  * break.
  */
 protected void generateInputSimple(Writer writer,String parmName) throws IOException {
      writer.write("<b>"+parmName+":</b>");
      writer.write("<input type="+ "\""+"text"+"\"" +" name="
                +"\""+parmName+"\""+"/>\n");
      writer.write("<br>\n");
 }
}

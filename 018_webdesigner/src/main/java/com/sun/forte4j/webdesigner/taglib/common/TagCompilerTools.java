/*
 * Helper routines for tag library code. They read request parameters, saving multipart uploads to
 * files, and turn those files or dotted parameter names back into Java objects or XML. They also
 * write returned objects out as files, links or display text. getRequestParameterMap feeds two
 * consumers: getAutoBindAttachment, which expects each upload field to map to a server file path,
 * and getAutoBindString, which folds dotted names into nested XML through generateAutoBindXML. On
 * output, saveReturnAttachment writes objects into a temp folder under the web application root
 * and returns an HTML link, while toString renders values as text or escaped XML. The only shared
 * state is the static extension table and the printDebug switch.
 */
package com.sun.forte4j.webdesigner.taglib.common;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MimetypesFileTypeMap;
import javax.mail.internet.MimeMultipart;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.DiskFileUpload;
import org.netbeans.modules.schema2beans.JavaBeansUtil;
import org.netbeans.modules.schema2beans.XMLUtil;

/*
 * TagCompilerTools.java
 *
 * Worker methods for the tag libraries.
 */

public class TagCompilerTools {
    
    /**
     * Global switch for the console traces in every method below; it is public and mutable, so
     * setting it affects all callers in the JVM.
     */
    public static boolean printDebug = false;

    /** Creates a new instance of TagCompilerTools */
    public TagCompilerTools() {
    }

    /**
     * Key under which a leaf value is stored once the variable prefix has been trimmed off; isLeaf
     * tests for exactly this string.
     */
    public static final String EMPTYSTR = "";

    /**
     * Matched with startsWith rather than equals, because the request header also carries a
     * boundary parameter after a semicolon.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Folder name under the web application root. It is used both as a file system directory and
     * as the relative URL segment in returned links, so attachments written there are served by
     * the container.
     */
    public static final String TEMP_UPLOAD_DIR = "temp_jwd";

    /**
     * Fallback extension when a MIME type has no entry in extMapping.
     */
    public static final String UNKNOWN_TYPE_FILE_EXT = "xxx";

    /**
     * Exact-match table from MIME type to file extension; both XML types map to "txt". A content
     * type with parameters, such as "text/xml; charset=utf-8", finds no entry.
     */
    private static TreeMap extMapping = new TreeMap();

    static {
        extMapping.put("image/gif", "gif");
        extMapping.put("image/jpeg", "jpg");
        extMapping.put("application/xml", "txt");
        extMapping.put("text/xml", "txt");
    }

    public static final String JAVA_AWT_IMAGE = "java.awt.Image";
    /**
     * Type tests compare fully qualified class names as strings; a null name throws
     * NullPointerException, since equals is called on it.
     */
    public static boolean isImage(String t) { return t.equals(JAVA_AWT_IMAGE);}

    public static final String JAVA_MAIL_MIMEMULTIPART =
        "javax.mail.internet.MimeMultipart";
    public static boolean isMultiPart(String t) {
        return t.equals(JAVA_MAIL_MIMEMULTIPART);
    }

    public static final String JAVA_XML_SOURCE = "javax.xml.transform.Source";
    public static boolean isXML(String t) {return t.equals(JAVA_XML_SOURCE);}

    public static final String JAVA_ACTIVATION_DATAHANDLER =
        "javax.activation.DataHandler";
    public static boolean isDataHandler(String t) {
        return t.equals(JAVA_ACTIVATION_DATAHANDLER);
    }

    public static String getAttachmentFileExt(Object obj, String typ) {
        String mime = null;
        if (isImage(typ)) {
            mime = "image/jpeg";
        } else if (isMultiPart(typ)) {
            mime = "multipart/*";
        } else if (isXML(typ)) {
            mime = "text/xml";
        } else if (isDataHandler(typ)) {
            mime = ((javax.activation.DataHandler)obj).getContentType();
        } 
        String ext = null;
        if (mime != null) {
            ext = (String)extMapping.get(mime);
        }
        if (ext != null) return ext;
        return TagCompilerTools.UNKNOWN_TYPE_FILE_EXT;
    }

    /**
     * Get the temp upload area
     */
    private static String getAttachmentTmpDirPath(PageContext pc) {
        // web application root
        String rootDir = pc.getServletContext().getRealPath("/");
        // Plain concatenation, so the separator between root and folder comes only from whatever
        // getRealPath returns.
        String tmpDir = rootDir + TagCompilerTools.TEMP_UPLOAD_DIR;
        if (printDebug) 
            System.out.println("getAttachmentTmpDirPath: rootDir = " + rootDir);
        if (printDebug)
            System.out.println("getAttachmentTmpDirPath: tmpDir = " + tmpDir);
        File dir = new File(tmpDir);
        // mkdir creates only the last level and its result is ignored; the path is returned
        // whether or not the folder now exists.
        if (!dir.exists()) dir.mkdir();
        return tmpDir;
    }

    /**
     * Return the request parameters. In case of multipart/form-data,
     * the file uploads are processed and saved to a temp directory,
     * and the map contains temp physical file names for those uploads.
     */
    public static Map getRequestParameterMap(PageContext pc) throws Exception {
        // Returns String values for multipart requests but String[] values from getParameterMap
        // otherwise; getAutoBindString handles both shapes.
        ServletRequest req = pc.getRequest();
        String contentType = req.getContentType();
        if (contentType != null) {
            if (contentType.startsWith(MULTIPART_FORM_DATA)) {
                // Declared outside the try so the catch block can log the field that was being
                // processed when parsing or writing failed.
                String iName = null;
                String iType = null;
                String iFileName = null;
                String iVal = null;
                try {
                    Map m = new TreeMap();
                    // get upload temp dir
                    String tmpDir = getAttachmentTmpDirPath(pc);
                    DiskFileUpload upload = new DiskFileUpload();
                    // set up uploader
                    upload.setSizeMax(1000000);
                    upload.setSizeThreshold(10240);
                    upload.setRepositoryPath(tmpDir);
                    // parse requests
                    java.util.List items = upload.parseRequest((HttpServletRequest)req);
                    java.util.Iterator i = items.iterator();
                    while (i.hasNext()) {
                       FileItem item = (FileItem)i.next();
                       iName = item.getFieldName(); // name
                       iType = item.getContentType(); // mime type
                       iFileName = item.getName(); // physical file name at client
                       // getString is read for every item, including file uploads, so the failure
                       // log can show it; only form fields store it.
                       iVal = item.getString(); // value if it is not a file type
                       if (item.isFormField()) { // not a file upload
                           // process non upload fields
                           if (printDebug) {
                               System.out.println("getRequestParameterMap: Found non file item, name = " + iName + ", val = " + iVal);
                           }
                           // A repeated field name overwrites the earlier value, because the
                           // TreeMap keeps one value per key.
                           m.put(iName, iVal);
                       } else {
                           // process file upload field
                           // client file name
                           String clientFileName = TagCompilerTools.getFileNameExt(iFileName);
                           // new file name on server
                           String fname = File.createTempFile(
                               String.valueOf(System.currentTimeMillis()),
                               "_" + clientFileName).getPath();
                           if (printDebug) {
                               System.out.println("getRequestParameterMap: Found file item, name = " + iName 
                                   + ", type = " + iType
                                   + ", file = " + iFileName);
                           }
                           if (printDebug) {
                               System.out.println("getRequestParameterMap: Upload to fname = " + fname);
                           }
                           // Copies the uploaded bytes from memory or the fileupload buffer into
                           // the reserved file. The map then stores the server path under the
                           // field name in place of the content.
                           item.write(new File(fname)); // uploading
                           // record the new file name
                           m.put(item.getFieldName(), fname);
                       }
                    }
                    return m;
                } catch (Exception e) {
                    System.out.println("Failed to parse " + TagCompilerTools.MULTIPART_FORM_DATA
                         + " request for iName = " + iName
                         + ", iType = " + iType
                         + ", iVal = " + iVal
                         + ", iFileName = " + iFileName);
                    e.printStackTrace();
                    // Logs the last item's details and rethrows the same exception, so callers
                    // still see the original failure type.
                    throw e;
                }
            }
        }
        // Reached when there is no content type or the request is not multipart; values here are
        // String arrays.
        return req.getParameterMap();
    }

    /**
     * Extract file name from a client side file path
     */
    public static String getFileNameExt(String path) {
       // Tries the server's own separator first, then the other platform's. For example, on a '/'
       // server, "C:\docs\a.gif" has no '/', so the last '\' is used and "a.gif" is returned; a
       // bare name is returned unchanged.
       int i = path.lastIndexOf(File.separatorChar);
       if (i >= 0) return path.substring(i+1);
       int ii = -1;
       if (File.separatorChar == '\\') ii = path.lastIndexOf('/');
       if (File.separatorChar == '/') ii = path.lastIndexOf('\\');
       if (ii >= 0) return path.substring(ii + 1);
       return path;
    }


    /**
     * Get java object for an attachment type
     * 
     * @param reqParams request parameter map
     * @param pName name of attachment
     * @param pType java type name of attachment 
     */
    public static Object getAutoBindAttachment(PageContext pc, Map reqParams, String pName, String pType) throws Exception {
        // Expects the map built for a multipart request, where each upload field maps to a String
        // server path; a missing map or field yields null instead of an error.
        if (reqParams == null) return null;
        String fname = (String)reqParams.get(pName);
        if (fname == null) return null;
        try {
            if (isImage(pType)) {
                // Toolkit.getImage returns at once and loads the image lazily, so a bad file shows
                // up later rather than as an exception here.
                return Toolkit.getDefaultToolkit().getImage(fname);
            } else if (isMultiPart(pType)) {
                return new MimeMultipart(new FileDataSource(fname));
            } else if (isXML(pType)) {
                return new StreamSource(fname);
            } else if (isDataHandler(pType)) {
                if (printDebug) System.out.println("getAutoBindAttachment: Binding fname=" + fname);
                // mime.types file in the web application root
                String rootDir = pc.getServletContext().getRealPath("/");
                String mimeFile = rootDir + "mime.types";
                if (printDebug) System.out.println("getAutoBindAttachment: mimeFile = " + mimeFile);
                // The content type comes from the file's extension via the web application's own
                // mime.types file; the MimetypesFileTypeMap constructor throws IOException if that
                // file cannot be read, which the catch logs and rethrows.
                MimetypesFileTypeMap fType = new MimetypesFileTypeMap(mimeFile);
                // create file data source
                FileDataSource fd = new FileDataSource(fname);
                fd.setFileTypeMap(fType);
                if (printDebug) System.out.println("getAutoBindAttachment: fd.getContentType()=" + fd.getContentType());
                DataHandler dh = new DataHandler(fd);
                return dh;
            } else {
                // Thrown inside the try, so unsupported types are also logged before reaching the
                // caller.
                throw new IllegalStateException("Unsupported attachment type: " + pType + "!");
            }
        } catch (Exception e) {
            System.out.println("Failed to create attachment for file = " + fname
                + ", pName = " + pName + ", pType = " + pType);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Return an attachment (not primitive types like String/Date from response)
     * 
     * @param pc the jsp page context
     * @param obj the java object
     * @param typ the java object type
     * @param fnPrefix prefix for the spooled out file name
     * @return html output in format of "view returned attachment"
     */
    public static String saveReturnAttachment(PageContext pc, Object obj, String typ, String fnPrefix, String linkLabel) throws java.io.IOException {
        // Returns null both for a null object and, further down, for a type with no MIME mapping;
        // in both cases no file is written.
        if (obj == null) return null;
        String tmpDir = getAttachmentTmpDirPath(pc);
        String fext = getAttachmentFileExt(obj, typ);
        // The timestamp keeps names distinct across calls in different milliseconds. Example:
        // prefix "ret" with an Image at time 1000 gives "ret_1000.jpg".
        String fname = fnPrefix + "_" + System.currentTimeMillis() + "." + fext;
        // Uses '/' for the URL form but File.separator for the disk path, since one goes into an
        // href and the other to FileOutputStream.
        String fnameRelativePath = TEMP_UPLOAD_DIR + "/" + fname;
        String fnameFullPath = tmpDir + File.separator + fname;
        String mime = null;
        DataHandler dHandler = null;
        if (typ.equals(JAVA_AWT_IMAGE)) {
            mime = "image/jpeg";
        } else if (typ.equals(JAVA_MAIL_MIMEMULTIPART)) {
            mime = "multipart/*";
        } else if (typ.equals(JAVA_XML_SOURCE)) {
            mime = "text/xml";
        } else if (typ.equals(JAVA_ACTIVATION_DATAHANDLER)) {
            dHandler = (DataHandler)obj;
        }
        if (dHandler == null && mime != null) {
            // Objects other than DataHandler are wrapped with the chosen MIME type, so writeTo
            // must find a content handler able to encode that object as that type.
            dHandler = new DataHandler(obj, mime);
        }
        if (dHandler != null) {
            FileOutputStream fo = new FileOutputStream(fnameFullPath);
            dHandler.writeTo(fo);
            fo.flush();
            fo.close();
            // The href is relative, so the browser resolves it against the current page's URL.
            String attlk = "<a href=\"" + fnameRelativePath + "\" TARGET=\"_blank\">" + linkLabel + "</a>";
            if (printDebug) System.out.println("return attachment link = " + attlk);
            return attlk;
        } else {
            return null;
        }
    }  

    /**
     * Get AutoBindString for a variable: the XML text built from
     * the non-empty request parameters under the variable name
     * 
     * @param reqParams request parameter map
     * @param pName name of variable
     */
    public static String getAutoBindString(Map reqParams, String pName) {
        // Collects matching parameters with the variable prefix removed, sorted by TreeMap order,
        // which is the input generateAutoBindXML expects.
        TreeMap m = new TreeMap();
        java.util.Iterator i = reqParams.keySet().iterator();
        while (i.hasNext()) {
            String n = (String)i.next();
            // identify variable name in request parameter map
            if (n.equals(pName) || n.startsWith(pName + ".")) {
                Object valO = reqParams.get(n);
                // Each value must be a non-null String (multipart map) or String[] (servlet map);
                // anything else fails the cast below.
                if (valO.getClass().getName().equals("java.lang.String")) {
                    String val = (String)valO;
                    // skip empty values
	            if (val != null && val.length() > 0) {
		        m.put(trimHead(n, pName), val);
	                }
                } else {
                    String[] val = (String[])valO;
                    // only the first value is used; skip empty values
	            if (val != null && val.length > 0 && val[0] != null && val[0].length() > 0) {
		        m.put(trimHead(n, pName), val[0]);
	                }
                }
            }
        }
        return generateAutoBindXML(m, pName);
    }

    /**
     * Trim head token
     */
    private static String trimHead(String s, String head) {
        // Removes the head and its following dot. For example, trimHead("arg0.1.x", "arg0") gives
        // "1.x", and trimHead("arg0", "arg0") gives "".
        if (!s.startsWith(head)) return s;
        if (s.equals(head)) return EMPTYSTR;
        return s.substring(head.length()+1);
    }

    /**
     * Return the head of the string delimited by '.'
     */
    private static String getHead(String s) {
        // getHead("1.x") gives "1"; a name without a dot, such as "x", is its own head.
        int idx = s.indexOf('.');
        if (idx == -1) {
            return s;
        } else {
            return s.substring(0, idx);
        }
    }

    /**
     * Generate the XML text from treemap
     */
    public static String generateAutoBindXML(TreeMap m, String parent) {
        // Each call takes keys relative to parent. It groups them by first segment into buckets
        // and recurses on each bucket with the rest of the key. An integer parent marks a
        // collection element, whose tag was already written by the caller.
        boolean collParent = isInteger(parent);
        String parentTag = getXMLTag(parent);
        boolean leaf = false;
        boolean collElem = false;
        String val = EMPTYSTR;
        TreeMap elemm = new TreeMap();
        java.util.Iterator i = m.keySet().iterator();
        while (i.hasNext()) {
            String n = (String)i.next();
            // Keys sort in String order, so the leaf key "" always comes first; when it is
            // present, any deeper keys beside it are ignored.
            if (isLeaf(n)) {
                //No need to go further, this is the end node - leaf 
                val = (String)m.get(n);
                leaf = true;
                break;
            } else {
                String ele = getHead(n);
                if (printDebug) System.out.println("generateAutoBindXML: ele = " + ele 
                    + ", n = " + n + ", trimHead = " + trimHead(n, ele));
                // collElem becomes true if any head is an integer. Numeric heads then sort as
                // strings, so "10" falls between "1" and "2".
                if (isInteger(ele)) {
                    collElem = true;
                }
                TreeMap bucket = (TreeMap)elemm.get(ele);
                if (bucket == null) {
                    bucket = new TreeMap();
                    elemm.put(ele, bucket);
                }
                bucket.put(trimHead(n, ele), m.get(n));
            }
        }
        StringBuffer res = new StringBuffer();
        // Suppressed for collections, because a collection parent writes its own tag once per
        // element, and an element's integer name must not become a tag.
        if ((collElem == false) && (collParent == false)) {
            // append the parent
             res.append("<");
             res.append(parentTag);
             res.append(">");
        }
        if (leaf) {
            // if a text is leaf, we are only interested in the text
            XMLUtil.printXML(res, val, false);
        } else {
            // append the nested elements
            java.util.Iterator i1 = elemm.keySet().iterator();
            while (i1.hasNext()) {
                String ele = (String)i1.next();
                TreeMap bucket = (TreeMap)elemm.get(ele);
                // if a collection, generate collection parent
                if (collElem) {                    
                // Each collection element repeats the parent's tag. For example, parameters
                // arg0.0=v0 and arg0.1=v1 give "<arg0>v0</arg0><arg0>v1</arg0>", and Integer-named
                // inner calls add no tags of their own.
                res.append("<" + parentTag + ">" 
                    + generateAutoBindXML(bucket, ele)
                    + "</" + parentTag + ">"); }
                else {
                res.append(generateAutoBindXML(bucket, ele));
                }
            }
        }
        if ((collElem == false) && (collParent == false)) {
            res.append("</" + parentTag + ">");
        }         
        if (printDebug) System.out.println("generateAutoBindXML: parent=" + parent 
            + ", result=" + res);
        return res.toString();
    }

    /**
     * Return if it is an integer
     */
    public static boolean isInteger(String s) {
        // Accepts anything Integer.valueOf parses, including signs such as "-1"; numbers outside
        // int range count as non-integers.
        try {
            Integer.valueOf(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Return if it is an leaf, differentiate from parent node
     */
    public static boolean isLeaf(String s) {
        return s.equals(EMPTYSTR);
    }

    /**
     * Return xml tag for attribute name
     */
    public static String getXMLTag(String attname) {
        /* simply return attname */
        return attname;
    }

    /**
     * Convert XML string to an object
     *
     * @param cls the class of the return object
     * @param xmlstr the xml text for the java object
     * @param mappingFile schema mapping xml file location
     */
    public static Object toObject(Class cls, String xmlstr, URL mappingFile) throws Exception {
        if (printDebug) System.out.println("toObject: cls=" + cls + " str=" + xmlstr);
        // Encodes as UTF-8 so the bytes match any encoding the XML text declares as UTF-8 or
        // leaves undeclared.
        java.io.ByteArrayInputStream is = new java.io.ByteArrayInputStream(xmlstr.getBytes("UTF-8"));
        Object obj = JavaBeansUtil.readBean(cls, is);
        return obj;
    }

    /**
     * Renders a byte array as an HTML table with one row per byte. The stream returns each byte
     * unsigned, so bytes {-1, 65} give rows 255 and 65; an empty array gives an empty table.
     */
    public static String bytesToString(byte[] bs) {
        java.io.ByteArrayInputStream is = new java.io.ByteArrayInputStream(bs);
        int bval = 0;
        String str = "<table width=\"100%\" border=\"1\">";
        while ((bval = is.read()) != -1) {
            str = str + "<tr><td>" + bval + "</td></tr>";
        }
        return str + "</table>";
    }

    /**
     * Convert JavaBean object to string. Primitive objects use
     * toString. JavaBeans use XML and return the xml text.
     */
    public static String toString(Object obj) {
        String clsName = obj.getClass().getName();
        if (printDebug) System.out.println("in TagCompilerTools.toString... clsName = " + clsName);
        // The listed value types print through toString; any other object must have a non-null
        // class name check pass first, so a null argument throws.
        if (obj.getClass().isPrimitive() ||
             clsName.equals("java.lang.Boolean") ||
             clsName.equals("java.lang.Byte") ||
             clsName.equals("java.lang.Short") ||
             clsName.equals("java.lang.Integer") ||
             clsName.equals("java.lang.Long") ||
             clsName.equals("java.lang.Float") ||
             clsName.equals("java.lang.Double") ||
             clsName.equals("java.lang.String") ||
             clsName.equals("java.util.Date") ||
             clsName.equals("java.math.BigInteger") ||
             clsName.equals("java.math.BigDecimal") ||
             clsName.equals("java.lang.Character") ||
             clsName.equals("java.lang.StringBuffer")) {
             return obj.toString();
        } else if (clsName.equals("java.util.Calendar") ||
             clsName.equals("java.util.GregorianCalendar")) {
             // Both calendar classes print the Date form of their time, not their own verbose
             // toString.
             return (((Calendar)obj).getTime()).toString();
        } else {
            String val = "View SOAP Response/Request for Value";
            try {
                StringWriter xmlout = new StringWriter();
                // Other objects are written as XML by schema2beans and then HTML-escaped, so the
                // page shows the markup as text rather than parsing it.
                JavaBeansUtil.writeBean(obj, xmlout);
                StringWriter htmlout = new StringWriter();
                htmlEscape(xmlout.toString(), htmlout);
                xmlout.close();
                String htmlStr = htmlout.toString();
                htmlout.close();
                return htmlStr;
            } catch (Exception e) {
                System.out.println("Failed at toString for object type " + clsName);
                e.printStackTrace();
                // On any serialization failure, a fixed placeholder text is shown instead of the
                // value.
                return val;
            }
        }
    }

    /**
     * Escapes only the three characters that would start markup or entities; quotes pass through,
     * so the output is meant for element text rather than attribute values. For example, "a<b&c"
     * becomes "a&lt;b&amp;c".
     */
    public static void htmlEscape(String msg, java.io.Writer output) throws IOException {
        for (int ii=0; ii<msg.length(); ii++) {
            char c = msg.charAt(ii);
            if (c == '&') {
                output.write("&amp;");
            } else if (c == '<') {
                output.write("&lt;");
            } else if (c == '>') {
                output.write("&gt;");
            } else {
                output.write(c);
            }
        }
    }

    
    /**
     * Runs the console checks of the XML folding; it needs no servlet container.
     */
    public static void main(String[] args) {
        testIt();
    }
    private static void testIt() {
    TreeMap m = null;
    String res = null;
    System.out.println("Test Case 1 begin ==========");
    m = new TreeMap();
    // Order
    m.put("orderBean_1.customer.firstName", "foo");
    m.put("orderBean_1.customer.emailAddress", "foo@bar");
    m.put("orderBean_1.customer.phoneNumber", "123");
    m.put("orderBean_1.customer.lastName", "bar");
    // Order line items
    m.put("orderBean_1.lineItems.0.price", "10.0");
    m.put("orderBean_1.lineItems.0.pounds", "1.0");
    m.put("orderBean_1.lineItems.0.coffeeName", "mocha");
    m.put("orderBean_1.lineItems.1.price", "5.0");
    m.put("orderBean_1.lineItems.1.pounds", "2.0");
    m.put("orderBean_1.lineItems.1.coffeeName", "french roast");
    // Address

    m.put("orderBean_1.address.city", "oakland");
    m.put("orderBean_1.address.street", "100 sample street");
    m.put("orderBean_1.address.zip", "94707");
    m.put("orderBean_1.address.state", "ca");
    
    m.put("orderBean_1.id", "123-456");
    
    res = getAutoBindString(m, "orderBean_1");
    System.out.println("Test Case 1 result=========\n" + res); 
    System.out.println("Test Case 2 begin ===========");
    m = new TreeMap();
    // Case 2 gives four sibling "<arg0><x>..</x><y>..</y></arg0>" elements with no outer wrapper,
    // because the first segment after arg0 is an integer.
    m.put("arg0.0.x", "0.0");
    m.put("arg0.0.y", "0.0");
    m.put("arg0.1.x", "0.0");
    m.put("arg0.1.y", "10.0");
    m.put("arg0.2.x", "10.0");
    m.put("arg0.2.y", "10.0");
    m.put("arg0.3.x", "10.0");
    m.put("arg0.3.y", "0.0");
    res = getAutoBindString(m, "arg0");
    System.out.println("Test Case 2 result===========\n" + res); 
    System.out.println("Test Case 3 begin ===========");
    m = new TreeMap();
    // Case 3 gives leaf values directly inside repeated tags: "<arg0>v0</arg0>" through
    // "<arg0>v3</arg0>".
    m.put("arg0.0", "v0");
    m.put("arg0.1", "v1");
    m.put("arg0.2", "v2");
    m.put("arg0.3", "v3");
    res = getAutoBindString(m, "arg0");
    System.out.println("Test Case 3 result===========\n" + res); 
    System.out.println("Test Case 4 begin ===========");
    m = new TreeMap();
    // Case 4 gives a single leaf: "<arg0>param0</arg0>".
    m.put("arg0", "param0");
    res = getAutoBindString(m, "arg0");
    System.out.println("Test Case 4 result===========\n" + res); 
    System.out.println("Test Case 5 begin ===========");
    m = new TreeMap();
    m.put("arg0.0.x", "0.0");
    m.put("arg0.0.y", "0.0");
    // Case 5 adds a nested bean inside each collection element, so each <arg0> holds x, y and
    // "<z><a>..</a><b>..</b></z>".
    m.put("arg0.0.z.a", "a0");
    m.put("arg0.0.z.b", "b0");
    m.put("arg0.1.x", "0.0");
    m.put("arg0.1.y", "10.0");
    m.put("arg0.1.z.a", "a1");
    m.put("arg0.1.z.b", "b1");
    m.put("arg0.2.x", "10.0");
    m.put("arg0.2.y", "10.0");
    m.put("arg0.2.z.a", "a2");
    m.put("arg0.2.z.b", "b2");
    m.put("arg0.3.x", "10.0");
    m.put("arg0.3.y", "0.0");
    m.put("arg0.3.z.a", "a3");
    m.put("arg0.3.z.b", "b3");
    res = getAutoBindString(m, "arg0");
    System.out.println("Test Case 5 result===========\n" + res); 
    }
}

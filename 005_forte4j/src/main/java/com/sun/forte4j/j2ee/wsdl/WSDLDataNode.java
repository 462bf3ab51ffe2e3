/*
 * Connects a WSDL file to proxy and JSP generation. getWSDLInfo parses the file once and reuses
 * the cached info, setting its Java package to the dotted package of the folder that holds the
 * file. generateProxy writes a "<name>Proxy.java" source next to the WSDL, compiles it, then calls
 * generateAllJSPs. That method writes one "_SOAP" JSP per port-type operation, plus one "_SOAP"
 * HTML input page, into a documents subfolder.
 */
package com.sun.forte4j.j2ee.wsdl;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** Node for WSDLDataObject.
 *  Opens the file on its default action and generates the client
 *  proxy together with the test JSPs.
 */
public class WSDLDataNode extends DataNode {

    /**
     * Built on the first getWSDLInfo call and reused after that; generateAllJSPs reads it directly
     * once getWSDLInfo has run.
     */
    private WSDLInfo wsdlInfo = null;

    /** Creates new WSDLDataNode */
    public WSDLDataNode (WSDLDataObject obj) {
        // A WSDL node has no children, and double-clicking it opens the file; the two-argument
        // constructor sets no default action.
        this (obj, Children.LEAF);
        setDefaultAction (SystemAction.get (
          org.openide.actions.OpenAction.class
        ));
    }

    /** Special constructor for children. */
    public WSDLDataNode (WSDLDataObject obj, Children ch) {
        super (obj, ch);
        setIconBase ("/com/sun/forte4j/j2ee/wsdl/resources/WSDL");
    }

    /** Returns source data object */
    protected WSDLDataObject getWSDLDataObject () {
        return (WSDLDataObject)getDataObject ();
    }

    /** Returns WSDL file information */
    public WSDLInfo getWSDLInfo () throws IOException, NotFoundException, SAXException {
        if (wsdlInfo == null) {
            // The folder's dotted package name becomes the package of the generated Java code.
            String packageName = getWSDLDataObject().getFolder().getPrimaryFile().getPackageName('.');
            wsdlInfo = new WSDLInfo (getWSDLDataObject().getPrimaryEntry().getFile ());
            // tell to package of the parent folder
            wsdlInfo.setJavaPackageName (packageName);
        } else {
            // The parsed info is not rebuilt; the cached object is only asked to recheck the
            // file's time.
            wsdlInfo.recheckFileForTimeChange ();
        }
        return wsdlInfo;
    }

    /** Returns XML document of the wsdl file */
    public Document getWSDLDocument () throws SAXException, IOException, NotFoundException {
        return getWSDLInfo().getDocument ();
    }

    /**
     * Generates the proxy source next to the WSDL file, compiles it
     * and generates the JSPs for all operations.
     */
    public void generateProxy () throws FileNotFoundException, SAXException, IOException, NotFoundException, JSPGenerationException {
        final FileObject folder = getWSDLDataObject().getFolder().getPrimaryFile();
        final String name = getWSDLDataObject().getName();
        // An existing proxy source is reused and overwritten, so running the generator again
        // replaces the earlier output.
        FileObject srcFile = folder.getFileObject (name + "Proxy", "java");
        if(srcFile == null)
            srcFile = folder.createData(name + "Proxy", "java");
        // The lock is needed to get an output stream; the finally block closes the stream before
        // releasing the lock, even when generation fails.
        final FileLock lock = srcFile.lock();
        final OutputStream fs = srcFile.getOutputStream(lock);
        try {
            generateProxy (fs, folder.getPackageName('.'));
        } finally {
            fs.close();
            lock.releaseLock();
        }

        // Runs only after the stream is closed, so the compiler reads the complete source; JSP
        // generation comes last.
        Util.compile ( new DataObject[] {DataObject.find(srcFile)} );
        generateAllJSPs();

    }

    /**
     * Writes the proxy source of the given package to the stream.
     */
    public void generateProxy (OutputStream os, String packageName) throws FileNotFoundException, SAXException, IOException, NotFoundException {
        Writer wr = new OutputStreamWriter (os);
        generateProxy (wr, packageName);
        // Closing the writer also closes the stream passed in.
        wr.close();
    }

    /**
     * Writes the proxy source of the given package to the writer.
     */
    public void generateProxy (Writer wr, String packageName) throws FileNotFoundException, SAXException, IOException, NotFoundException {
        ProxyGenerator pxgen = new ProxyGenerator (getWSDLInfo(), wr, packageName);
        // The generated class is named after the node plus "Proxy", matching the file name that
        // the no-argument overload creates.
        pxgen.generate(getName()+"Proxy");

    }


    private FileObject getDocumentsFolder() throws IOException {
        DataFolder df = null;
        // Finds or creates a subfolder of the WSDL's folder, named by the localized LBL_Documents
        // message.
        df = DataFolder.create(getWSDLDataObject().getFolder(), NbBundle.getMessage(
                WSDLDataNode.class,
                "LBL_Documents"));
        return df.getPrimaryFile();
    }

    /** Generates a JSP file for each operation of the port type,
     *  each named operation name + "_SOAP", and the input HTML file.
     **/
    public void generateAllJSPs () throws JSPGenerationException, IOException {
        Writer writer = null;
        Writer inWr = null;
        JSPGenerator gen = null;
        Element elemPort = null;
        try {
            final String packageName =
                getWSDLDataObject().getFolder().getPrimaryFile().getPackageName('.');
            gen = new JSPGenerator (getWSDLInfo(), packageName);
            // The getWSDLInfo call just above has already filled the wsdlInfo field, so the field
            // is not null here.
            elemPort = wsdlInfo.getPortType ();
        } catch (NotFoundException ex) {
            // Parse and lookup failures become a JSPGenerationException with a localized message;
            // an IOException propagates unchanged.
            throw new JSPGenerationException (NbBundle.getMessage(
                WSDLDataObject.class,
                "MSG_JSP_Generation_Failed", ex.getMessage()));
        } catch (SAXException e) {
            throw new JSPGenerationException (NbBundle.getMessage(
                WSDLDataObject.class,
                "MSG_JSP_Generation_Failed", e.getMessage()));
        }

        FileLock lock = null;
        // Collects every "operation" element under the port type, at any depth.
        NodeList nl = elemPort.getElementsByTagName ("operation");

        HashMap operations = new HashMap ();

        int len = nl.getLength();
        for (int i = 0; i < len; i++) {
            Element operation = (Element) nl.item (i);
            String name = operation.getAttribute ("name");
            int j = 1;
            String postfix = name;
            // overloaded operations get a numeric suffix
            while (operations.containsKey (name)) {
                name = postfix + (j++);
            }
            operations.put (name, null);

            try {
                FileObject jspFile = null;
                final FileObject folder = getDocumentsFolder();
                if(folder != null) {
                    jspFile = folder.getFileObject (name+"_SOAP", "jsp");
                    if(jspFile == null)
                        jspFile = folder.createData(name+"_SOAP", "jsp");
                    lock = jspFile.lock();
                    OutputStream jspOStream = jspFile.getOutputStream(lock);
                    // JSPs are written as UTF-8 whatever the platform's default encoding is.
                    writer = new BufferedWriter(new OutputStreamWriter(jspOStream, "UTF-8"));//NOI18N
                    gen.generateJSP (operation, getWSDLDataObject().getName()+"Proxy", writer);
                }
            } finally {
                if(lock != null)
                    lock.releaseLock();
            }
            // The writer is closed after the lock is released, which flushes the buffered JSP text
            // to the file.
            writer.close();

        }

        // input JSP
        final String name = getWSDLDataObject().getName();
        final FileObject folder = getDocumentsFolder();
        if(folder != null) {
            // The input page is named after the WSDL data object, for example "Calc" gives
            // Calc_SOAP.html.
            FileObject srcFile = folder.getFileObject (name + "_SOAP", "html");
            if(srcFile == null)
                srcFile = folder.createData(name + "_SOAP", "html");
            lock = null;
            try {
                lock = srcFile.lock();
                OutputStream os = srcFile.getOutputStream(lock);
                inWr = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));//NOI18N
                gen.generateInputJSP (inWr, name);
            } finally {
                if(lock != null)
                    lock.releaseLock();
            }
            inWr.close();
        }

    }


}

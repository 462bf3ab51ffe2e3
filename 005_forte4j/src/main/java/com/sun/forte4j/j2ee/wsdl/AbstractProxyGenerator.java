/*
 * Base for generators that write proxy source text through a Writer and read SOAP settings from
 * the WSDL service and binding elements held in wsdlInfo. setOutput must come before any write
 * call, and setUseNative2ascii only takes effect if called before setOutput. In native2ascii mode,
 * which is the default, text is collected as UTF-8 bytes in memory, and finishedGeneration passes
 * it through Util.native2ascii into the caller's writer. After finishedGeneration the writer is
 * cleared, so setOutput is needed again before more output.
 */
package com.sun.forte4j.j2ee.wsdl;

import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.Block;
import com.sun.xml.rpc.processor.model.Message;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureMember;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

public abstract class AbstractProxyGenerator
{
    protected WSDLInfo wsdlInfo = null;
    protected String pkgName = null;
    private Writer originalOut = null;
    private ByteArrayOutputStream javaCodeBuf =  null;
    private Writer out = null;
    /**
     * Read by both setOutput and finishedGeneration, so it should not change between those two
     * calls.
     */
    private boolean useNative2ascii = true;
    protected String defaultSoapAddress =
	"http://localhost:8000/defaultContext/servlet/rpcrouter";
    protected String soapAddress = null;

    protected void init(WSDLInfo info) {
	wsdlInfo = info;
    }

    public void setPackageName(String packageName) {
	pkgName = packageName;
    }    

    public void setSoapAddress(String address) {
	soapAddress = address;
    }

    public void setOutput(Writer out) {
        // The caller's writer is held back and all text goes into the in-memory buffer until
        // finishedGeneration converts it.
        if (useNative2ascii) {
            originalOut = out;
            javaCodeBuf = new ByteArrayOutputStream();
            try {
                this.out = new OutputStreamWriter(javaCodeBuf, "UTF-8");
	    }
            catch (UnsupportedEncodingException e) {
                // should never reach here!
                // The UTF-8 encoding scheme must be supported by all Java platforms.
                throw new RuntimeException(e.getMessage());
	    }
        }
        else {
            this.out = out;
        }
    }

    public void setUseNative2ascii(boolean useN2a) {
        useNative2ascii = useN2a;
    }

    /**
     * Emits the marker line that opens the generated proxy region; endBlueRegion emits the
     * matching closing marker.
     */
    protected void startBlueRegion() throws IOException {
	write("// GEN-BEGIN: proxy\n");
    }

    protected void endBlueRegion() throws IOException {
	write("// GEN-END: proxy\n");
    }

    protected void write(String s) throws IOException {
	out.write(s);
    }

    /**
     * After this, out is null, so any later write fails until setOutput is called again.
     */
    protected void finishedGeneration() throws IOException {
        out.flush();
        if (useNative2ascii) {
            // The buffered bytes are decoded back as UTF-8, matching the encoding used in
            // setOutput, before conversion into the original writer.
            Util.native2ascii(originalOut,
                new InputStreamReader(
                    new ByteArrayInputStream(javaCodeBuf.toByteArray()),
                    "UTF-8")
                );
            originalOut.flush();
            javaCodeBuf = null;
        }
        out = null;
    }

    public String getSoapAddress() {
	// Uses the location of the first port's soap:address under the service and caches it after the
	// first success; a value set through setSoapAddress is returned without any lookup.
	if (soapAddress == null) {
	    try {
		Element elem =
		    Util.findFirstNodeByNames(
			wsdlInfo.getService(), 
			new String[] { "port", "soap:address" }
		    );
		// the default address is returned but not cached
		if (elem == null || elem.getAttribute("location") == null) {
		    return defaultSoapAddress;
		}
		soapAddress = elem.getAttribute("location");
	    } 
	    catch (NotFoundException e) {
		return defaultSoapAddress;
	    }
	}
	return soapAddress;
    }

    /**
     * Reads the namespace of the first operation's input soap:body in the binding; an empty value
     * or a failed lookup gives null, and nothing is cached.
     */
    public String getServiceURN() {
	String urn = null;

	try {
	    Element elem =
		Util.findFirstNodeByNames(
		    wsdlInfo.getBinding(), 
		    new String[] { "operation", "input", "soap:body" }
		);

	    urn = elem.getAttribute("namespace");
	    if ((urn == null) || urn.equals("")) {
		urn = null;
	    }
	}
	catch (NotFoundException e) {
	    urn = null;
	}

	return urn;
    }

    /**
     * Adds one entry per member of each structure-typed body block in the request, keyed by Java
     * member name; blocks of other types are skipped, and a repeated Java name overwrites the
     * earlier entry.
     */
    protected void fillInJavaToWsdlParamNameMap(
        Map mapping, com.sun.xml.rpc.processor.model.Operation operation)
    {
	Iterator iter =
	    ((Message) operation.getRequest()).getBodyBlocks();
	while(iter.hasNext()) {
	    com.sun.xml.rpc.processor.model.Block block = 
	        (com.sun.xml.rpc.processor.model.Block) iter.next();
	    AbstractType type =  block.getType();
	    if (type instanceof SOAPStructureType) {
		SOAPStructureType stype = (SOAPStructureType) type;
		Iterator iter1 = stype.getMembers();
		while (iter1.hasNext()) {
		    SOAPStructureMember mem = 
			(SOAPStructureMember) iter1.next();
		    JavaStructureMember jmem = mem.getJavaStructureMember();
		    String wsdlParamName = mem.getName().getLocalPart();
		    mapping.put(jmem.getName(), wsdlParamName);
		}
	    }
	}
    }

}

/*
 * Starts the IDE once per JVM on a temporary directory holding two WSDL files: the stock-quote
 * service, and a copy whose SOAP binding is replaced by an HTTP GET binding. The tests check that
 * the stock file becomes a WSDL data object whose model lists its service, port and operations.
 * Generate Client Proxy on its node, made active in an opened window, must write the proxy and
 * test pages. New Web Service must pass the object to a registered creator. The non-SOAP copy must
 * yield no model. The static work and fs fields are shared with JAXRPCGenerationTest.
 */
package com.sun.forte4j.j2ee.wsdl;

import com.sun.forte4j.j2ee.wsdl.actions.GenClientProxyAction;
import com.sun.forte4j.j2ee.wsdl.actions.GenClientProxyCookie;
import com.sun.forte4j.j2ee.wsdl.actions.NewWebServiceAction;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.netbeans.core.Services;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/** The WSDL module in the IDE: a WSDL file is a WSDL data object read into the model; Generate Client Proxy
 *  writes the proxy and the test pages; New Web Service hands the WSDL to the installed creator; a WSDL without a SOAP binding gives no model. */
public class WSDLJobTest extends TestCase {

    static final String STOCK_WSDL =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<definitions name=\"StockQuote\" targetNamespace=\"urn:StockQuote\" xmlns:tns=\"urn:StockQuote\"\n"
        + "  xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"
        + "  xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsd1=\"urn:StockQuote/types\">\n"
        + " <types><xsd:schema targetNamespace=\"urn:StockQuote/types\">\n"
        + "  <xsd:complexType name=\"Quote\"><xsd:sequence>\n"
        + "   <xsd:element name=\"symbol\" type=\"xsd:string\"/><xsd:element name=\"price\" type=\"xsd:double\"/>\n"
        + "  </xsd:sequence></xsd:complexType>\n"
        + " </xsd:schema></types>\n"
        + " <message name=\"getPriceRequest\"><part name=\"symbol\" type=\"xsd:string\"/></message>\n"
        + " <message name=\"getPriceResponse\"><part name=\"result\" type=\"xsd:double\"/></message>\n"
        + " <message name=\"getQuoteRequest\"><part name=\"symbol\" type=\"xsd:string\"/></message>\n"
        + " <message name=\"getQuoteResponse\"><part name=\"result\" type=\"xsd1:Quote\"/></message>\n"
        + " <portType name=\"StockQuotePortType\">\n"
        + "  <operation name=\"getPrice\"><input message=\"tns:getPriceRequest\"/><output message=\"tns:getPriceResponse\"/></operation>\n"
        + "  <operation name=\"getQuote\"><input message=\"tns:getQuoteRequest\"/><output message=\"tns:getQuoteResponse\"/></operation>\n"
        + " </portType>\n"
        + " <binding name=\"StockQuoteBinding\" type=\"tns:StockQuotePortType\">\n"
        + "  <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
        + "  <operation name=\"getPrice\"><soap:operation soapAction=\"\"/>\n"
        + "   <input><soap:body use=\"encoded\" namespace=\"urn:StockQuote\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></input>\n"
        + "   <output><soap:body use=\"encoded\" namespace=\"urn:StockQuote\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></output>\n"
        + "  </operation>\n"
        + "  <operation name=\"getQuote\"><soap:operation soapAction=\"\"/>\n"
        + "   <input><soap:body use=\"encoded\" namespace=\"urn:StockQuote\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></input>\n"
        + "   <output><soap:body use=\"encoded\" namespace=\"urn:StockQuote\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></output>\n"
        + "  </operation>\n"
        + " </binding>\n"
        + " <service name=\"StockQuoteService\">\n"
        + "  <port name=\"StockQuotePort\" binding=\"tns:StockQuoteBinding\"><soap:address location=\"http://localhost:8080/stock/quote\"/></port>\n"
        + " </service>\n"
        + "</definitions>\n";

    /**
     * Null until startIDE runs, which makes it the flag that keeps the IDE from starting twice.
     */
    static File work;
    /**
     * The file system Main mounted on work; findResource paths are relative to work.
     */
    static LocalFileSystem fs;

    /**
     * Writes s as UTF-8, creating missing parent directories first, and closes the stream even if
     * the write fails.
     */
    static void write(File f, String s) throws IOException {
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        try {
            o.write(s.getBytes("UTF-8"));
        } finally {
            o.close();
        }
    }

    /**
     * Reads the whole file as UTF-8, looping because a single read may return fewer bytes than
     * asked.
     */
    static String read(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            byte[] b = new byte[(int) f.length()];
            int n = 0;
            while (n < b.length)
                n += in.read(b, n, b.length - n);
            return new String(b, "UTF-8");
        } finally {
            in.close();
        }
    }

    /** Starts the IDE once on a directory holding ws/StockQuote.wsdl and ws/Plain.wsdl. */
    static synchronized void startIDE() throws IOException {
        // Together with synchronized, this check lets only the first caller start the IDE.
        if (work != null)
            return;
        System.setProperty("java.awt.headless", "true");
        work = File.createTempFile("wsdljob", "");
        // The reserved name is deleted; write's mkdirs then creates it as a directory along with
        // ws.
        work.delete();
        write(new File(work, "ws/StockQuote.wsdl"), STOCK_WSDL);
        // the same service bound over HTTP GET instead of SOAP
        String plain = STOCK_WSDL.replaceAll("<soap:binding[^>]*>", "<http:binding verb=\"GET\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\"/>");
        write(new File(work, "ws/Plain.wsdl"), plain);
        Main.start(work);
        fs = Main.getMountedFileSystem();
    }

    protected void setUp() throws Exception {
        startIDE();
    }

    private WSDLDataNode node(String name) throws Exception {
        // The path is relative to the mounted work directory.
        DataObject d = DataObject.find(fs.findResource("ws/" + name + ".wsdl"));
        assertTrue("the WSDL loader made it", d instanceof WSDLDataObject);
        return (WSDLDataNode) d.getNodeDelegate();
    }

    public void testWSDLFileReadIntoModel() throws Exception {
        Model model = node("StockQuote").getWSDLInfo().getModel();
        Iterator services = model.getServices();
        Service service = (Service) services.next();
        // The file declares a single service.
        assertFalse(services.hasNext());
        assertEquals("StockQuoteService", service.getName().getLocalPart());
        // The service interface is put in package ws, matching the folder the file sits in.
        assertEquals("ws.StockQuoteService", service.getJavaInterface().getName());
        Port port = (Port) service.getPorts().next();
        assertEquals("StockQuotePort", port.getName().getLocalPart());
        assertEquals("http://localhost:8080/stock/quote", port.getAddress());
        Iterator ops = port.getOperations();
        Operation price = (Operation) ops.next();
        Operation quote = (Operation) ops.next();
        assertFalse(ops.hasNext());
        assertEquals("getPrice", price.getName().getLocalPart());
        // xsd:double maps to the primitive double, and the xsd1:Quote result maps to the generated
        // class ws.Quote.
        assertEquals("double", price.getJavaMethod().getReturnType().getName());
        assertEquals("getQuote", quote.getName().getLocalPart());
        assertEquals("ws.Quote", quote.getJavaMethod().getReturnType().getName());
    }

    public void testGenerateClientProxy() throws Exception {
        WSDLDataNode n = node("StockQuote");
        assertNotNull(n.getCookie(GenClientProxyCookie.class));
        // the WSDL node selected in a window, then Tools > Generate Client Proxy
        TopComponent tc = new TopComponent();
        tc.setActivatedNodes(new Node[] {n});
        tc.open();
        tc.requestFocus();
        GenClientProxyAction a = (GenClientProxyAction) SystemAction.get(GenClientProxyAction.class);
        assertTrue(a.isEnabled());
        a.actionPerformed(null);
        // The proxy is named after the definitions name plus "Proxy" and is written beside the
        // WSDL file.
        File proxy = new File(work, "ws/StockQuoteProxy.java");
        assertTrue("proxy written", proxy.isFile());
        String src = read(proxy);
        assertTrue(src, src.indexOf("public class StockQuoteProxy") >= 0);
        assertTrue(src, src.indexOf("public double getPrice(java.lang.String symbol)") >= 0);
        assertTrue(src, src.indexOf("call.setMethodName(\"getPrice\")") >= 0);
        assertTrue(src, src.indexOf("call.setMethodName(\"getQuote\")") >= 0);
        assertTrue(src, src.indexOf("new URL(\"http://localhost:8080/stock/quote\")") >= 0);
        // The test pages go to a Documents folder: one JSP per operation and one HTML page for the
        // service.
        File docs = new File(work, "ws/Documents");
        assertTrue(new File(docs, "getPrice_SOAP.jsp").isFile());
        assertTrue(new File(docs, "getQuote_SOAP.jsp").isFile());
        assertTrue(new File(docs, "StockQuote_SOAP.html").isFile());
    }

    public void testNewWebServiceFromWSDL() throws Exception {
        final Vector got = new Vector();
        NewWebServiceAction a = (NewWebServiceAction) SystemAction.get(NewWebServiceAction.class);
        TopComponent tc = new TopComponent();
        tc.setActivatedNodes(new Node[] {node("StockQuote")});
        tc.open();
        tc.requestFocus();
        // The action stays disabled until a WebServiceCreation is registered through Services.
        assertFalse("no web service creator installed", a.isEnabled());
        Services.register(new NewWebServiceAction.WebServiceCreation() {
            // Collects whatever vector the action passes to the creator.
            public void newWebService(Vector v) {
                got.addAll(v);
            }
        });
        assertTrue(a.isEnabled());
        a.actionPerformed(null);
        assertEquals(1, got.size());
        // The single entry is the WSDL data object of the active node.
        assertEquals("StockQuote", ((WSDLDataObject) got.get(0)).getName());
    }

    public void testWSDLWithoutSOAPBindingIsRefused() throws Exception {
        WSDLInfo info = node("Plain").getWSDLInfo();
        try {
            info.getModel();
            // getModel must throw for this file, with a message naming the missing SOAP binding.
            fail("a WSDL without a SOAP binding gave a model");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("SOAP binding") >= 0);
        }
    }
}

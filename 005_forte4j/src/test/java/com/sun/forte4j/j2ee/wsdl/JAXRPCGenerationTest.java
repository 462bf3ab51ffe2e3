/*
 * Runs WSCompile in both directions and compiles what it writes. The client test builds stubs from
 * the shared StockQuote WSDL with a replacement endpoint. The server test builds a tie and a WSDL
 * from the Calc interface, then client stubs from that WSDL. It compiles both sets into one
 * directory and loads them through a URLClassLoader. It then calls the service in memory through a
 * transport that hands each SOAP request straight to the tie. setUp relies on WSDLJobTest.startIDE
 * for the work directory and the mounted file system where generated sources land.
 */
package com.sun.forte4j.j2ee.wsdl;

import com.sun.forte4j.jaxrpc.WSCompile;
import com.sun.xml.rpc.client.ClientTransportFactory;
import com.sun.xml.rpc.encoding.SOAPCodec;
import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.config.RmiModelInfo;
import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.server.TieBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import junit.framework.TestCase;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/** The jaxrpc generation the WSDL module drives (WSCompile): client classes from a WSDL file, server ties and
 *  WSDL from a Java interface, and a call through a generated stub and tie. */
public class JAXRPCGenerationTest extends TestCase {

    protected void setUp() throws Exception {
        WSDLJobTest.startIDE();
    }

    /**
     * Turns each FileObject that WSCompile queued for compiling into a local path, in the order
     * they were queued.
     */
    private static List sources(WSCompile wsc) {
        List l = new ArrayList();
        for (Iterator i = wsc.getFilesToCompile().iterator(); i.hasNext();)
            l.add(FileUtil.toFile((FileObject) i.next()).getPath());
        return l;
    }

    /**
     * Compiles the given sources into a new temporary directory with the system Java compiler and
     * returns that directory; a nonzero return code fails the test with the compiler's messages.
     */
    private static File compile(List sources) throws Exception {
        File out = File.createTempFile("wsgen", "");
        out.delete();
        out.mkdirs();
        List args = new ArrayList();
        args.add("-nowarn");
        args.add("-d");
        args.add(out.getPath());
        args.add("-cp");
        // the runtime the generated classes use, the served JAX-RPC API and the test's own classes
        Class[] on = {com.sun.xml.rpc.client.StubBase.class, javax.xml.rpc.Stub.class, Calc.class};
        StringBuffer cp = new StringBuffer();
        for (int i = 0; i < on.length; i++)
            cp.append(new File(on[i].getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()).append(File.pathSeparator);
        args.add(cp.toString());
        args.addAll(sources);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // A null output stream means System.out, while diagnostics go to err so the failure
        // message can show them.
        int rc = javac.run(null, null, err, (String[]) args.toArray(new String[args.size()]));
        assertEquals(err.toString(), 0, rc);
        return out;
    }

    /**
     * Sets up a WSCompile run that reads the WSDL at the given location and generates into pkg
     * under the mounted file system's root, so files land beneath the work directory.
     */
    private WSCompile clientCompile(String wsdl, String pkg, String endpoint) {
        WSDLModelInfo info = new WSDLModelInfo();
        info.setName("client");
        info.setLocation(wsdl);
        info.setJavaPackageName(pkg);
        WSCompile wsc = new WSCompile(System.out, "wscompile", false, info, endpoint);
        wsc.setDestDir(WSDLJobTest.fs.getRoot());
        return wsc;
    }

    public void testClientClassesFromWSDL() throws Exception {
        // Package ws.client places the generated files in work/ws/client, which the checks below
        // read.
        WSCompile wsc = clientCompile(new File(WSDLJobTest.work, "ws/StockQuote.wsdl").getPath(), "ws.client", "http://localhost:8080/moved");
        assertTrue(wsc.getErrorMessages(), wsc.run(new String[] {""}));
        assertFalse(wsc.isError());
        File dir = new File(WSDLJobTest.work, "ws/client");
        String[] expected = {"StockQuoteService", "StockQuoteService_Impl", "StockQuotePortType", "StockQuotePortType_Stub", "Quote"};
        for (int i = 0; i < expected.length; i++)
            assertTrue(expected[i], new File(dir, expected[i] + ".java").isFile());
        // Exactly the five expected files are queued for compiling.
        assertEquals(expected.length, wsc.getFilesToCompile().size());
        // The endpoint passed to WSCompile replaces the address written in the WSDL.
        assertTrue(WSDLJobTest.read(new File(dir, "StockQuoteService_Impl.java")).indexOf("\"http://localhost:8080/moved\"") > 0);
        compile(sources(wsc));
    }

    public void testServerTieAndClientStubCall() throws Exception {
        // server side: tie and WSDL from the Java interface
        RmiInterfaceInfo ii = new RmiInterfaceInfo();
        ii.setName(Calc.class.getName());
        ii.setServantName(CalcImpl.class.getName());
        RmiModelInfo rmi = new RmiModelInfo();
        rmi.setName("Calc");
        rmi.setTargetNamespaceURI("urn:Calc/wsdl");
        rmi.setTypeNamespaceURI("urn:Calc/types");
        rmi.setJavaPackageName("calcserver");
        rmi.add(ii);
        File wsdlDir = new File(WSDLJobTest.work, "calcwsdl");
        // The server run writes Calc.wsdl into wsdlDir, as asserted below, and tie sources under
        // the file system root.
        WSCompile server = new WSCompile(System.out, "wscompile", true, rmi, "http://localhost:8080/Calc");
        server.setDestDir(WSDLJobTest.fs.getRoot());
        server.setContainingDir(wsdlDir);
        assertTrue(server.getErrorMessages(), server.run(new String[] {""}));
        File wsdl = new File(wsdlDir, "Calc.wsdl");
        assertTrue(wsdl.isFile());
        String w = WSDLJobTest.read(wsdl);
        assertTrue(w, w.indexOf("<operation name=\"add\">") > 0);
        assertTrue(w, w.indexOf("location=\"http://localhost:8080/Calc\"") > 0);
        // The tie is named after the interface's own package plus "_Tie", not after the calcserver
        // package set on the model.
        assertEquals("com.sun.forte4j.j2ee.wsdl.Calc_Tie",
                     server.getEnvironment().getNames().tieFor(((com.sun.xml.rpc.processor.model.Port)
                         ((com.sun.xml.rpc.processor.model.Service) server.getModel().getServices().next()).getPorts().next()).getJavaInterface()));

        // client side: stubs from the generated WSDL
        WSCompile client = clientCompile(wsdl.getPath(), "calcclient", null);
        assertTrue(client.getErrorMessages(), client.run(new String[] {""}));
        List src = sources(server);
        src.addAll(sources(client));
        File classes = compile(src);
        // The test's class loader is the parent, so the generated classes share TieBase,
        // ClientTransportFactory and CalcImpl with this code and the casts below hold.
        ClassLoader l = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader());

        final TieBase tie = (TieBase) l.loadClass("com.sun.forte4j.j2ee.wsdl.Calc_Tie").newInstance();
        tie.setTarget(new CalcImpl());
        Object service = l.loadClass("calcclient.Calc_Impl").newInstance();
        // The generated service and stub types are unknown when this test compiles, so they are
        // reached by reflection.
        Object stub = service.getClass().getMethod("getCalcPort", new Class[0]).invoke(service, new Object[0]);
        // the stub's transport hands the request to the tie as the servlet would
        stub.getClass().getMethod("_setTransportFactory", new Class[] {ClientTransportFactory.class}).invoke(stub, new Object[] {
            new ClientTransportFactory() {
                public byte[] invoke(String endpoint, String soapAction, byte[] request) {
                    assertEquals("http://localhost:8080/Calc", endpoint);
                    try {
                        // Parses the request body, lets the tie dispatch it to CalcImpl, and
                        // serializes the reply element's owning document as the response bytes.
                        return SOAPCodec.toBytes(tie.processRequest(SOAPCodec.parseBody(new ByteArrayInputStream(request))).getOwnerDocument());
                    } catch (Exception e) {
                        // invoke declares no checked exceptions, so any failure is rethrown
                        // unchecked.
                        throw new RuntimeException(e.toString());
                    }
                }
            }});
        Method add = stub.getClass().getMethod("add", new Class[] {int.class, int.class});
        // 2 + 3 travels through stub, SOAP and tie and comes back as 5.
        assertEquals(new Integer(5), add.invoke(stub, new Object[] {new Integer(2), new Integer(3)}));

        // The client has its own generated CalcItem, and describe takes that type: "box" and 4
        // return as "box!" and 8.
        Class itemClass = l.loadClass("calcclient.CalcItem");
        Object item = itemClass.newInstance();
        itemClass.getMethod("setName", new Class[] {String.class}).invoke(item, new Object[] {"box"});
        itemClass.getMethod("setCount", new Class[] {int.class}).invoke(item, new Object[] {new Integer(4)});
        Object r = stub.getClass().getMethod("describe", new Class[] {itemClass}).invoke(stub, new Object[] {item});
        assertEquals("box!", itemClass.getMethod("getName", new Class[0]).invoke(r, new Object[0]));
        assertEquals(new Integer(8), itemClass.getMethod("getCount", new Class[0]).invoke(r, new Object[0]));

        // "a,b,c" splits into three parts, the last being "c".
        String[] parts = (String[]) stub.getClass().getMethod("split", new Class[] {String.class}).invoke(stub, new Object[] {"a,b,c"});
        assertEquals(3, parts.length);
        assertEquals("c", parts[2]);
    }
}

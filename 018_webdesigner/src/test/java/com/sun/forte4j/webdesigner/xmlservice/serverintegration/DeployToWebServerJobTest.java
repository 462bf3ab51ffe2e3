package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizard;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizardHelper;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceWizard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.netbeans.core.Main;
import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.netbeans.modules.tomcat.tomcat40.Tomcat40Instance;
import org.openide.loaders.DataFolder;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.src.nodes.MethodElementNode;
import org.openide.util.NbBundle;
import org.openide.util.datatransfer.PasteType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Build, deploy and test of an XML service on the web server as the IDE joins them: the Tomcat module
 * registers its server with the default web instance; a web-centric service made from a Java class
 * method is deployed through its node's deploy support (what Deploy does), which assembles the WAR and
 * deploys it to the running Tomcat; a SOAP call of the operation is answered through the module's
 * JAX-RPC servlet with the method's result; then the server stops. A client made from the service's WSDL
 * is assembled and deployed the same way (what the client's Deploy does) and its test page is served.
 */
public class DeployToWebServerJobTest {

    private static File dir;
    private static DataFolder pkg;

    @BeforeClass
    public static void startIDE() throws Exception {
        // Set before the IDE starts, so nothing it opens needs a display.
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // The temporary file only reserves a unique name; it is deleted so that the name can be
        // used as a directory.
        dir = File.createTempFile("tcdeploy", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        // The user directory sits beside the test directory with "-user" appended, and must be set
        // before Main.start.
        System.setProperty("netbeans.user", new File(dir.getPath() + "-user").getPath()); // NOI18N
        // the web server on a free port: 8080 may be taken on this machine
        System.setProperty("tomcat40.port", "0"); // NOI18N
        // the install directory: the JAX-RPC jars the IDE ships for client web modules (the runtime
        // itself is the web server's)
        File home = new File(dir.getPath() + "-home"); // NOI18N
        System.setProperty("netbeans.home", home.getPath()); // NOI18N
        new File(home, "modules/ext").mkdirs(); // NOI18N
        String[] jars = { "jaxrpc-ri.jar", "jaxrpc-api.jar", "saaj-ri.jar", "saaj-api.jar" }; // NOI18N
        // Each jar holds no entries, only an empty manifest.
        for (int i = 0; i < jars.length; i++)
            new java.util.jar.JarOutputStream(new FileOutputStream(new File(home, "modules/ext/" + jars[i])), new java.util.jar.Manifest()).close(); // NOI18N
        FileOutputStream out = new FileOutputStream(new File(dir, "shop/Calc.java")); // NOI18N
        out.write(("package shop;\n\npublic class Calc {\n" // NOI18N
            + "    public int add(int a, int b) {\n        return a + b;\n    }\n}\n").getBytes("UTF-8")); // NOI18N
        out.close();
        // This runs only after the properties and Calc.java exist, since dir is mounted here and
        // shop/Calc.java is looked up in it below.
        Main.start(dir);
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        String xsl = DeployToWebServerJobTest.class.getResource("/scripts/xmlServiceSession.xsl").toString(); // NOI18N
        // The base is the script's URL up to and including the last slash:
        // ".../scripts/xmlServiceSession.xsl" gives ".../scripts/".
        com.sun.forte4j.webdesigner.xmlcomponent.Util.addXsltScriptBase(xsl.substring(0, xsl.lastIndexOf('/') + 1));
    }

    @AfterClass
    public static void stopServer() {
        // The server is stopped only when the default instance is a Tomcat40Instance; otherwise
        // nothing happens.
        WebServerInstance inst = Util.getDefaultWebServerInstance();
        if (inst instanceof Tomcat40Instance)
            ((Tomcat40Instance) inst).stopExecution();
    }

    private static String post(URL url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST"); // NOI18N
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8"); // NOI18N
        c.setRequestProperty("SOAPAction", "\"\""); // NOI18N
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8")); // NOI18N
        out.close();
        // Status 400 and above is read from the error stream, because getInputStream throws for
        // those codes.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;)
            buf.write(b, 0, n);
        in.close();
        // The result is the status code, a space and the body, e.g. "200 <env:Envelope...", so
        // callers can test the status with startsWith.
        return c.getResponseCode() + " " + buf.toString("UTF-8"); // NOI18N
    }

    /** Where the default web server unpacks the deployed modules. */
    private static File webapps() {
        // Throws ClassCastException if the default web server is not a Tomcat40Instance.
        return new File(((Tomcat40Instance) Util.getDefaultWebServerInstance()).getInstallation().getBaseDirectory(), "webapps"); // NOI18N
    }

    private static void waitFor(File f) throws Exception {
        // Waits at most 600 × 100 ms = 60 s and returns quietly on timeout; callers assert
        // afterwards.
        for (int i = 0; i < 600 && !f.exists(); i++)
            Thread.sleep(100);
    }

    /** Waits until the IDE's request processor has done the work posted so far (the deployment runs
        there, beside other tasks; its threads end when it has nothing left to do). */
    private static void waitForBackgroundWork() throws InterruptedException {
        // Same 60 s limit; on timeout the caller's assertions decide.
        for (int i = 0; i < 600 && requestProcessorBusy(); i++)
            Thread.sleep(100);
    }

    /**
     * Busy while any thread named "Default RequestProcessor" exists, whatever it is doing.
     */
    private static boolean requestProcessorBusy() {
        java.util.Iterator it = Thread.getAllStackTraces().keySet().iterator();
        while (it.hasNext())
            if ("Default RequestProcessor".equals(((Thread) it.next()).getName())) // NOI18N
                return true;
        return false;
    }

    private static XMLServiceDataNode service;

    /** A web-centric service offering Calc.add, deployed (once) by its node's deploy support. */
    private static synchronized void deployService() throws Exception {
        // Both tests call this; the static field and synchronized make the deployment happen at
        // most once per run.
        if (service != null)
            return;
        assertTrue(com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(new DataObject[] {
            DataObject.find(pkg.getPrimaryFile().getFileObject("Calc", "java")) })); // NOI18N
        XMLServiceDataNode node = XMLServiceDataNode.newWebService("CalcWS", pkg); // NOI18N
        // Set before the steps below, so a second call returns here even if one of those steps
        // failed.
        service = node;
        // Picks add(int, int) by its exact parameter types.
        MethodElement me = ClassElement.forName("shop.Calc").getMethod(Identifier.create("add"), new Type[] { Type.INT, Type.INT }); // NOI18N
        Node m = new MethodElementNode(me, false);
        // Pasting the method node onto the service node adds it as an operation; the first paste
        // type is used, and an empty array throws.
        PasteType[] types = node.getPasteTypes(m.clipboardCopy());
        types[0].paste();
        Node.Property arch = property(node, "Architecture"); // NOI18N
        java.beans.PropertyEditor ed = arch.getPropertyEditor(); // as the property sheet sets it
        // The text must equal the bundle's LBL_WEB_CENTRIC label, or the editor gives another
        // value.
        ed.setAsText(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WEB_CENTRIC")); // NOI18N
        arch.setValue(ed.getValue());
        assertTrue(Util.isTrueWebCentric(node.getXmlService()));
        // with the web server started, the service's SOAP address is on it (as the wizard sets it)
        Util.getDefaultWebServerInstance().ensureAvailable(null);
        node.getXmlService().setSoapRpcUrl(CreateXMLServiceWizard.getSoapRPCURL(node.getXmlService()));

        // Deploy: assemble the WAR, start the server, deploy
        ServerExecSupport deploy = (ServerExecSupport) node.getCookie(ServerExecSupport.class);
        assertNotNull(deploy);
        // Deployment runs in the background, so the files are checked only after that work has
        // ended.
        deploy.deploy();
        waitForBackgroundWork();
        // The WAR is made beside the sources in shop and named after the service.
        File war = new File(dir, "shop/CalcWS.war"); // NOI18N
        File webXml = new File(webapps(), "CalcWS/WEB-INF/web.xml"); // NOI18N
        assertTrue("the WAR is assembled", war.isFile()); // NOI18N
        assertTrue("the WAR is unpacked in the server", webXml.isFile()); // NOI18N
    }

    @Test
    public void serviceIsDeployedToTomcatAndAnswersItsOperation() throws Exception {
        // the Tomcat module's server is registered, its instance is the default web server
        WebServerInstance inst = Util.getDefaultWebServerInstance();
        assertTrue(inst instanceof Tomcat40Instance);
        // Exactly one web server may be registered.
        assertEquals(1, ServerRegistryImpl.getRegistry().getWebServers().length);
        assertTrue(Util.getDefaultWebServer().getID().startsWith("Tomcat")); // NOI18N

        deployService();
        inst.ensureAvailable(null); // (again, if the other test stopped it)
        assertEquals(ServerStatus.STATUS_OK, inst.getServerStatus());

        // a SOAP call of the operation, with the namespace and part names of the WSDL
        org.w3c.dom.Document wsdl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "shop/CalcWS.wsdl")); // NOI18N
        // The namespace and part names are read from the generated WSDL, so the request matches
        // whatever names it chose.
        String tns = wsdl.getDocumentElement().getAttribute("targetNamespace"); // NOI18N
        NodeList parts = ((Element) message(wsdl, "add")).getElementsByTagName("part"); // NOI18N
        // Sends 40 and 2; the check below expects their sum, 42, as element text.
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" // NOI18N
            + "<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns0=\"" + tns + "\">" // NOI18N
            + "<env:Body><ns0:add><" + name(parts, 0) + ">40</" + name(parts, 0) + "><" + name(parts, 1) + ">2</" // NOI18N
            + name(parts, 1) + "></ns0:add></env:Body></env:Envelope>"; // NOI18N
        // The leading slash makes the path replace any path in the server's URL: context CalcWS,
        // then endpoint CalcWS.
        String answer = post(new URL(inst.getURLInfo().getURL(), "/CalcWS/CalcWS"), body); // NOI18N
        assertTrue(answer, answer.startsWith("200 ")); // NOI18N
        assertTrue(answer, answer.indexOf(">42<") != -1); // NOI18N

        // the server stops
        ((Tomcat40Instance) inst).stopExecution();
        assertEquals(ServerStatus.STATUS_STOPPED, inst.getServerStatus());
        try {
            post(new URL(inst.getURLInfo().getURL(), "/CalcWS/CalcWS"), body); // NOI18N
            // fail throws AssertionError, not IOException, so it is not caught below.
            fail("a stopped server answers no call"); // NOI18N
        } catch (java.io.IOException e) {
            // refused
        }
    }

    @Test
    public void clientOfTheServiceIsDeployed() throws Exception {
        // Fetched before deployService, which starts the server if needed.
        WebServerInstance inst = Util.getDefaultWebServerInstance();
        deployService();
        // the Create Web Service Client wizard on the service's WSDL (local WSDL branch)
        CreateWebServiceClientWizard wizard = CreateWebServiceClientWizard.singleton();
        TemplateWizard tw = new TemplateWizard();
        wizard.initialize(tw);
        wizard.setPanelsAndSteps(CreateWebServiceClientWizard.INDEX_LOCAL_WSDL_FILE);
        CreateWebServiceClientWizardHelper h = wizard.getWizardHelper();
        h.setClientName("CalcWSClient"); // NOI18N
        h.setPackageFolder(pkg);
        h.setSourceString(NbBundle.getMessage(CreateWebServiceClientWizard.class, "LBL_Local_WSDL_File")); // NOI18N
        // The WSDL is named without its extension, with its package given apart.
        h.setLocalWSDLFileName("CalcWS"); // NOI18N
        h.setLocalWSDLFilePackage("shop"); // NOI18N
        wizard.instantiate(tw);
        waitFor(new File(dir, "shop/CalcWSClient.wsc")); // NOI18N
        waitForBackgroundWork();
        // Refreshed so the folder sees the .wsc written by the wizard.
        pkg.getPrimaryFile().refresh();
        FileObject wsc = pkg.getPrimaryFile().getFileObject("CalcWSClient", "wsc"); // NOI18N
        assertNotNull(wsc);
        WebServiceClientDataObject client = (WebServiceClientDataObject) DataObject.find(wsc);
        ((WebServiceClientDataNode) client.getNodeDelegate()).genClientProxy();

        // Deploy of the client: assemble its WAR, deploy it to the default web server
        ServerExecSupport deploy = (ServerExecSupport) client.getNodeDelegate().getCookie(ServerExecSupport.class);
        assertNotNull(deploy);
        deploy.deploy();
        waitForBackgroundWork();
        File webXml = new File(webapps(), "CalcWSClient/WEB-INF/web.xml"); // NOI18N
        assertTrue("the client is unpacked in the server", webXml.isFile()); // NOI18N
        assertEquals(ServerStatus.STATUS_OK, inst.getServerStatus());
        HttpURLConnection c = (HttpURLConnection) new URL(inst.getURLInfo().getURL(), "/CalcWSClient/").openConnection(); // NOI18N
        assertEquals(200, c.getResponseCode());
        // the test page's form: the client's JSP calls the service through its proxy, showing the HTTP log
        c = (HttpURLConnection) new URL(inst.getURLInfo().getURL(), "/CalcWSClient/add_SOAP.jsp").openConnection(); // NOI18N
        c.setDoOutput(true);
        // Writing a body turns the request into a POST with the form values 40 and 2.
        c.getOutputStream().write("method=add&int_1=40&int_2=2".getBytes("UTF-8")); // NOI18N
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;)
            buf.write(b, 0, n);
        String page = buf.toString("UTF-8"); // NOI18N
        assertEquals(page, 200, c.getResponseCode());
        // The page shows the HTTP log HTML-escaped, so the result element's ">42<" appears as
        // "&gt;42&lt;".
        assertTrue(page, page.indexOf("&gt;42&lt;") != -1); // NOI18N
        ((Tomcat40Instance) inst).stopExecution();
    }

    private static String name(NodeList parts, int i) {
        return ((Element) parts.item(i)).getAttribute("name"); // NOI18N
    }

    private static Element message(org.w3c.dom.Document wsdl, String operation) {
        NodeList ms = wsdl.getElementsByTagName("message"); // NOI18N
        for (int i = 0; i < ms.getLength(); i++) {
            String n = ((Element) ms.item(i)).getAttribute("name"); // NOI18N
            // Accepts a message named exactly after the operation or ending in "_" plus it; the
            // first in document order wins.
            if (n.endsWith("_" + operation) || n.equals(operation)) // NOI18N
                return (Element) ms.item(i);
        }
        fail("no message of " + operation); // NOI18N
        // Not reached: fail throws.
        return null;
    }

    private static Node.Property property(Node node, String name) {
        Node.PropertySet[] sets = node.getPropertySets();
        // Searches every property set and returns the first property with that name.
        for (int i = 0; i < sets.length; i++) {
            Node.Property[] ps = sets[i].getProperties();
            for (int j = 0; j < ps.length; j++)
                if (name.equals(ps[j].getName()))
                    return ps[j];
        }
        fail("no property " + name); // NOI18N
        return null;
    }
}

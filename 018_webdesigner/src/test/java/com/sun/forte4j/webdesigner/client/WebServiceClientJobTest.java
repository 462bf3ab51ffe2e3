package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizard;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizardHelper;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeMemberEvent;
import org.openide.util.NbBundle;

/**
 * The client jobs as the IDE joins them: the Create Web Service Client wizard, from a local WSDL
 * file, writes the client (.wsc) and its copy of the WSDL (.wsdx), the client loader recognises
 * it, and Generate Client Proxy writes and compiles the JAX-RPC proxy of the WSDL's service and
 * writes the test page; the client file
 * reads back as it was written.
 */
public class WebServiceClientJobTest {

    /**
     * The portType name CalcPortType sets the stub name the proxy test looks for
     * (CalcPortType_Stub), and the one operation add(a, b) is the proxy's only method; renaming
     * either here means changing that assertion too.
     */
    static final String CALC_WSDL =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" // NOI18N
        + "<definitions name=\"Calc\" targetNamespace=\"urn:Calc\" xmlns:tns=\"urn:Calc\"\n" // NOI18N
        + "  xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n" // NOI18N
        + "  xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n" // NOI18N
        + " <message name=\"addRequest\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"xsd:int\"/></message>\n" // NOI18N
        + " <message name=\"addResponse\"><part name=\"result\" type=\"xsd:int\"/></message>\n" // NOI18N
        + " <portType name=\"CalcPortType\">\n" // NOI18N
        + "  <operation name=\"add\"><input message=\"tns:addRequest\"/><output message=\"tns:addResponse\"/></operation>\n" // NOI18N
        + " </portType>\n" // NOI18N
        + " <binding name=\"CalcBinding\" type=\"tns:CalcPortType\">\n" // NOI18N
        + "  <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n" // NOI18N
        + "  <operation name=\"add\"><soap:operation soapAction=\"\"/>\n" // NOI18N
        + "   <input><soap:body use=\"encoded\" namespace=\"urn:Calc\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></input>\n" // NOI18N
        + "   <output><soap:body use=\"encoded\" namespace=\"urn:Calc\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></output>\n" // NOI18N
        + "  </operation>\n" // NOI18N
        + " </binding>\n" // NOI18N
        + " <service name=\"CalcService\">\n" // NOI18N
        + "  <port name=\"CalcPort\" binding=\"tns:CalcBinding\"><soap:address location=\"http://localhost:8080/calc/Calc\"/></port>\n" // NOI18N
        + " </service>\n" // NOI18N
        + "</definitions>\n"; // NOI18N

    private static File dir;
    private static DataFolder pkg;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // The temporary file is made only to get a unique name and is deleted straight away, so
        // that mkdirs below can create dir and shop together as folders.
        dir = File.createTempFile("wsclient", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        // The WSDL is written before Main.start(dir), so Calc.wsdl is already there when shop is
        // looked up on the mounted file system.
        OutputStream out = new FileOutputStream(new File(dir, "shop/Calc.wsdl")); // NOI18N
        out.write(CALC_WSDL.getBytes("UTF-8")); // NOI18N
        out.close();
        Main.start(dir);
        // the generators' XSLT scripts (in the module jar under scripts/)
        String xsl = WebServiceClientJobTest.class.getResource("/scripts/html_error.xsl").toString(); // NOI18N
        // Cutting after the last '/' keeps the slash and drops the file name, so the base is the
        // scripts folder itself, as in ".../scripts/html_error.xsl" giving ".../scripts/".
        com.sun.forte4j.webdesigner.xmlcomponent.Util.addXsltScriptBase(xsl.substring(0, xsl.lastIndexOf('/') + 1));
        // Every wizard run in this class writes into this one shop folder, so each test must use a
        // client name no other test uses.
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
    }

    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"); // NOI18N
    }

    /** Runs the wizard as a user finishing it on the local WSDL branch; waits for its background job. */
    private static FileObject runWizard(String clientName, String wsdlName) throws Exception {
        // The wizard is a singleton shared by all runs, so every run sets each helper field again
        // instead of relying on what an earlier run left.
        CreateWebServiceClientWizard wizard = CreateWebServiceClientWizard.singleton();
        TemplateWizard tw = new TemplateWizard();
        wizard.initialize(tw);
        wizard.setPanelsAndSteps(CreateWebServiceClientWizard.INDEX_LOCAL_WSDL_FILE);
        CreateWebServiceClientWizardHelper h = wizard.getWizardHelper();
        h.setClientName(clientName);
        h.setPackageFolder(pkg);
        // The source is given as the label the wizard shows, read from the same bundle key, so it
        // matches in any locale.
        h.setSourceString(NbBundle.getMessage(CreateWebServiceClientWizard.class, "LBL_Local_WSDL_File")); // NOI18N
        // The WSDL is named without its extension, with its package given separately as the folder
        // that holds Calc.wsdl.
        h.setLocalWSDLFileName(wsdlName);
        h.setLocalWSDLFilePackage("shop"); // NOI18N
        wizard.instantiate(tw);
        FileObject folder = pkg.getPrimaryFile();
        // Waits up to 200 × 50 ms = 10 s for the .wsc to appear; the refresh lets the folder see
        // files written to disk since it was last read.
        for (int i = 0; i < 200 && folder.getFileObject(clientName, "wsc") == null; i++) { // NOI18N
            Thread.sleep(50);
            folder.refresh();
        }
        // the wizard's work runs in the IDE's request processor, beside other tasks; its threads end when it is done
        for (int i = 0; i < 600 && requestProcessorBusy(); i++)
            Thread.sleep(100);
        return folder.getFileObject(clientName, "wsc"); // NOI18N
    }

    /**
     * Counts as busy as long as any thread with that exact name exists.
     */
    private static boolean requestProcessorBusy() {
        java.util.Iterator it = Thread.getAllStackTraces().keySet().iterator();
        while (it.hasNext())
            if ("Default RequestProcessor".equals(((Thread) it.next()).getName())) // NOI18N
                return true;
        return false;
    }

    @Test
    public void wizardWritesClientAndProxyIsGenerated() throws Exception {
        FileObject wsc = runWizard("CalcClient", "Calc"); // NOI18N
        assertNotNull("the wizard wrote the client", wsc); // NOI18N
        assertNotNull("the WSDL was copied for the client", pkg.getPrimaryFile().getFileObject("CalcClient", "wsdx")); // NOI18N
        // Reads the raw file so the checks below see the element tags exactly as written.
        String xml = read(new File(dir, "shop/CalcClient.wsc")); // NOI18N
        assertTrue(xml, xml.indexOf("<SIMPLE_NAME>CalcClient</SIMPLE_NAME>") != -1); // NOI18N
        assertTrue(xml, xml.indexOf("<WSDX_FILE>CalcClient</WSDX_FILE>") != -1); // NOI18N
        assertTrue(xml, xml.indexOf("<JAXRPC/>") != -1); // NOI18N

        DataObject dobj = DataObject.find(wsc);
        assertTrue("the client loader recognised it", dobj instanceof WebServiceClientDataObject); // NOI18N
        WebServiceClientDataNode node = (WebServiceClientDataNode) dobj.getNodeDelegate();
        WebServiceClient client = node.getWebServiceClient();
        assertEquals("shop", client.getPackageName()); // NOI18N
        assertEquals("Calc", client.getSource(0).getLocalWsdl().getSimpleName()); // NOI18N

        // The checks below run as soon as this returns, so the proxy must already be written and
        // compiled by then.
        node.genClientProxy();
        FileObject proxyDir = JAXRPCUtil.getPackageDir(dobj, false);
        assertNotNull("the proxy package was made", proxyDir); // NOI18N
        // The proxy files were written to disk after proxyDir was found, so it is refreshed before
        // its children are listed.
        proxyDir.refresh();
        FileObject[] files = proxyDir.getChildren();
        StringBuffer names = new StringBuffer();
        boolean stub = false;
        for (int i = 0; i < files.length; i++) {
            // The names are gathered only for the failure message.
            names.append(files[i].getNameExt()).append(' ');
            if (files[i].getName().endsWith("_Stub")) // NOI18N
                stub = true;
        }
        assertTrue("the proxy stub was written: " + names, stub); // NOI18N
        assertNotNull("the proxy was compiled", proxyDir.getFileObject("CalcPortType_Stub", "class")); // NOI18N
        assertNotNull("the test page was written", node.getDocumentsFolder().getFileObject("CalcClient_SOAP", "html")); // NOI18N
        FileObject error = node.getDocumentsFolder().getFileObject("CalcClient_Error", "jsp"); // NOI18N
        assertTrue("the error page was written", error != null && error.getSize() > 0); // NOI18N
    }

    /** The Explorer shows the folder while the wizard writes a client: the copy of the WSDL, written
     *  before its client, is then shown in the client, not as a file of its own. */
    @Test
    public void explorerShowsTheWsdlCopyInItsClient() throws Exception {
        // A Vector, so that events delivered on another thread can add to the list safely.
        final java.util.Vector shown = new java.util.Vector();
        pkg.getNodeDelegate().addNodeListener(new NodeAdapter() {
            public void childrenAdded(NodeMemberEvent ev) {
                shown.addAll(java.util.Arrays.asList(ev.getDelta()));
            }
        });
        // Building the children now means the files the wizard writes arrive later as
        // childrenAdded events, not as part of the first listing.
        pkg.getNodeDelegate().getChildren().getNodes(true);
        runWizard("ShownClient", "Calc"); // NOI18N
        // Refreshes the file system so every change the wizard made has been reported before the
        // check.
        Main.getMountedFileSystem().refresh(false);
        for (int i = 0; i < shown.size(); i++) {
            DataObject d = (DataObject) ((Node) shown.get(i)).getCookie(DataObject.class);
            // A .wsdx node may have been shown only if its data object has since become invalid,
            // that is, once the client took it over.
            assertFalse("the WSDL copy is shown alone", d.getPrimaryFile().hasExt("wsdx") && d.isValid()); // NOI18N
        }
    }

    private static WebServiceClientDataNode node(FileObject wsc) throws Exception {
        return (WebServiceClientDataNode) DataObject.find(wsc).getNodeDelegate();
    }

    /** The client's sheet: its Source row reads as a label and the WSDL file's name. */
    @Test
    public void sourceRowNamesTheWsdlFile() throws Exception {
        Node.PropertySet[] sets = node(runWizard("TideClient", "Calc")).getPropertySets(); // NOI18N
        Object source = null;
        for (int i = 0; i < sets.length; i++) {
            Node.Property[] ps = sets[i].getProperties();
            for (int j = 0; j < ps.length; j++)
                if ("Source".equals(ps[j].getName())) // NOI18N
                    source = ps[j].getValue();
        }
        // The expected value is the label followed by the WSDL's package-qualified name,
        // shop.Calc.
        assertEquals("Local WSDL File: shop.Calc", source); // NOI18N
    }

    /** The sheet's Name refuses a name that is no Java name, or another client's, in words. */
    @Test
    public void renameRefusesBadNamesInWords() throws Exception {
        // Ebb is created only so that renaming Flood to Ebb runs into an existing client.
        runWizard("Ebb", "Calc"); // NOI18N
        WebServiceClientDataNode flood = node(runWizard("Flood", "Calc")); // NOI18N
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream said = new java.io.ByteArrayOutputStream();
        // Captures System.err, with autoflush on, so the refusal messages can be checked after the
        // calls.
        System.setErr(new java.io.PrintStream(said, true));
        try {
            // The space makes this no Java identifier.
            flood.setName("Tide Finder"); // NOI18N
            flood.setName("Ebb"); // NOI18N
        } finally {
            System.setErr(err);
        }
        // Both names were refused, so the client keeps its first name.
        assertEquals("Flood", flood.getWebServiceClient().getSimpleName()); // NOI18N
        // The message must contain "] " and must have no '{' in it, so no MessageFormat
        // placeholder was left unfilled.
        assertTrue(said.toString(), said.toString().indexOf("] ") != -1 && said.toString().indexOf('{') == -1); // NOI18N
    }

    @Test
    public void clientFileReadsBackAsWritten() throws Exception {
        WebServiceClient c = new WebServiceClient();
        c.setVersion("1.0"); // NOI18N
        c.setPackageName("shop"); // NOI18N
        c.setSimpleName("Round"); // NOI18N
        com.sun.forte4j.webdesigner.client.dd.client.Source s = new com.sun.forte4j.webdesigner.client.dd.client.Source();
        s.setEndpointUrl("http://localhost:8080/calc/Calc"); // NOI18N
        s.setWsdxFile("Round"); // NOI18N
        c.addSource(s);
        com.sun.forte4j.webdesigner.client.dd.client.RuntimeType rt = new com.sun.forte4j.webdesigner.client.dd.client.RuntimeType();
        rt.setJaxrpc(true);
        c.setRuntimeType(rt);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        c.write(out);
        // read as the client node reads its file
        WebServiceClient back = WebServiceClient.read(
            com.sun.xml.tree.XmlDocument.createXmlDocument(new java.io.ByteArrayInputStream(out.toByteArray()), false));
        assertEquals("Round", back.getSimpleName()); // NOI18N
        assertEquals("http://localhost:8080/calc/Calc", back.getSource(0).getEndpointUrl()); // NOI18N
        assertTrue(back.getRuntimeType().isJaxrpc());
        // Only JAX-RPC was set, so Axis has to read back as false.
        assertFalse(back.getRuntimeType().isAxis());
        assertEquals("Round", back.getSource(0).getWsdxFile()); // NOI18N
    }

    /** Assemble SOAP Client packs an Apache SOAP client's WAR with activation.jar found in a folder of its own. */
    @Test
    public void apacheSoapClientWarTakesActivationJarFromItsFolder() throws Exception {
        // The user directory sits beside dir, named after it with "-user" added.
        File user = new File(dir.getPath() + "-user"); // NOI18N
        String[] jars = {"modules/xmlservices.jar", "modules/ext/soap.jar", "modules/ext/schema2beans.jar", "modules/ext/mail.jar", "lib/ext/activation.jar"}; // NOI18N
        for (int i = 0; i < jars.length; i++) {
            File f = new File(user, jars[i]);
            f.getParentFile().mkdirs();
            // Each jar is empty; the test only needs files at these paths, with activation.jar in
            // lib/ext apart from the others.
            new java.util.jar.JarOutputStream(new FileOutputStream(f)).close();
        }
        String was = System.getProperty("netbeans.user"); // NOI18N
        // Changed only for the assembly below; the finally block puts the old value back.
        System.setProperty("netbeans.user", user.getPath()); // NOI18N
        try {
            WebServiceClientDataNode soap = node(runWizard("SoapClient", "Calc")); // NOI18N
            // The runtime is switched from JAX-RPC to Apache SOAP in memory, before the WAR is
            // assembled.
            soap.getWebServiceClient().getRuntimeType().setJaxrpc(false);
            soap.getWebServiceClient().getRuntimeType().setApacheSoap(true);
            WebServiceClientDataObject dobj = soap.getWebServiceClientDataObject();
            dobj.assembleClient(com.sun.forte4j.webdesigner.xmlservice.Util.getDefaultWebServer());
            assertNotNull("the client WAR was written", dobj.getClientWarFile()); // NOI18N
            // The WAR is opened as a plain file on disk to look up its entries.
            java.util.zip.ZipFile war = new java.util.zip.ZipFile(org.openide.execution.NbClassPath.toFile(dobj.getClientWarFile()));
            assertNotNull("activation.jar is in the WAR", war.getEntry("WEB-INF/lib/activation.jar")); // NOI18N
            war.close();
        } finally {
            System.setProperty("netbeans.user", was); // NOI18N
        }
    }
}

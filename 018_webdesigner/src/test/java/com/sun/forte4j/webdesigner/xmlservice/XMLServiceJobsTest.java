package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.wsdl.actions.NewWebServiceAction;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataObject;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizard;
import com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceWizard;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.src.nodes.MethodElementNode;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.datatransfer.PasteType;

/**
 * The XML service jobs as the IDE joins them: File > New offers the web service templates with their
 * wizards; a new service is written and recognised; a Java class method is copied and pasted onto the
 * service node, which writes the method operation and the reference; the rules that refuse a second
 * reference to the same method and generation of a service without methods.
 */
public class XMLServiceJobsTest {

    private static File dir;
    private static DataFolder pkg;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        dir = File.createTempFile("xmlservice", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        FileOutputStream out = new FileOutputStream(new File(dir, "shop/Calc.java")); // NOI18N
        out.write(("package shop;\n\npublic class Calc {\n" // NOI18N
            + "    public int add(int a, int b) {\n        return a + b;\n    }\n}\n").getBytes("UTF-8")); // NOI18N
        out.close();
        Main.start(dir);
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
    }

    private static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(dir, path).toPath()), "UTF-8"); // NOI18N
    }

    private static XMLServiceDataNode newService(String name) throws Exception {
        XMLServiceDataNode node = XMLServiceDataNode.newWebService(name, pkg);
        assertNotNull("the new service file is recognised", node); // NOI18N
        return node;
    }

    private static Node methodNode(String cls, String method) {
        ClassElement ce = ClassElement.forName(cls);
        MethodElement me = ce.getMethod(Identifier.create(method), new Type[] { Type.INT, Type.INT });
        assertNotNull(me);
        return new MethodElementNode(me, false);
    }

    private static void paste(Node source, Node target) throws Exception {
        PasteType[] types = target.getPasteTypes(source.clipboardCopy());
        assertEquals("the service node takes the pasted method", 1, types.length); // NOI18N
        types[0].paste();
    }

    @Test
    public void newOffersTheWebServiceTemplatesWithTheirWizards() throws Exception {
        FileObject t = Repository.getDefault().getDefaultFileSystem().findResource("Templates/WebServices/WebService.xms"); // NOI18N
        DataObject d = DataObject.find(t);
        assertTrue(d instanceof XMLServiceDataObject && d.isTemplate());
        assertTrue(t.getAttribute("templateWizardIterator") // NOI18N
            instanceof com.sun.forte4j.webdesigner.xmlservice.wizard.CreateXMLServiceWizard);
        t = Repository.getDefault().getDefaultFileSystem().findResource("Templates/WebServices/XMLComponent.xmc"); // NOI18N
        d = DataObject.find(t);
        assertTrue(d instanceof XMLComponentDataObject && d.isTemplate());
        assertTrue(t.getAttribute("templateWizardIterator") // NOI18N
            instanceof com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizard);
    }

    /** The wizards of File > New open on their first panel, which asks for a name (their isValid()
     *  was asked by Swing while the panels were made), and the client template shows its node. */
    @Test
    public void newWizardsOpenAndAskForAName() throws Exception {
        CreateXMLServiceWizard service = CreateXMLServiceWizard.singleton();
        service.initialize(new TemplateWizard());
        assertNotNull(service.current().getComponent());
        assertFalse("no name entered yet", service.current().isValid()); // NOI18N
        CreateXMLComponentWizard component = CreateXMLComponentWizard.singleton();
        component.initialize(new TemplateWizard());
        assertNotNull(component.current().getComponent());
        assertFalse("no name entered yet", component.current().isValid()); // NOI18N
        DataObject client = DataObject.find(Repository.getDefault().getDefaultFileSystem()
            .findResource("Templates/WebServices/WebServiceClient.wsc")); // NOI18N
        assertNotNull(((WebServiceClientDataNode) client.getNodeDelegate()).getWebServiceClient());
    }

    /** New Web Service on a WSDL file finds the service's creator where its action looks. */
    @Test
    public void newWebServiceFromWsdlFindsItsCreator() {
        assertTrue(Lookup.getDefault().lookup(NewWebServiceAction.WebServiceCreation.class)
            instanceof XMLServiceDataObject.RegisterCreateWebService);
    }

    /** Names the code builds from texts (a service's first client, a service from a WSDL file, its
     *  EJB module and generated classes' package) are Java identifiers. */
    @Test
    public void namesBuiltFromTextsAreIdentifiers() {
        assertTrue(Utilities.isJavaIdentifier("Calc" + NbBundle.getMessage(XMLServiceDataNode.class, "SUFFIX_Client"))); // NOI18N
        assertTrue(Utilities.isJavaIdentifier(NbBundle.getMessage(XMLServiceDataObject.class, "WebServiceDefaultNamePrefix") + "Calc")); // NOI18N
        assertTrue(Utilities.isJavaIdentifier(NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_EJBModule_PREFIX") + "Calc_EJB")); // NOI18N
        assertTrue(Utilities.isJavaIdentifier("Calc" + NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_USER_CLASSES"))); // NOI18N
    }

    @Test
    public void newServiceIsWrittenAndRecognised() throws Exception {
        XMLServiceDataNode node = newService("CalcService"); // NOI18N
        String xms = read("shop/CalcService.xms"); // NOI18N
        assertTrue(xms, xms.indexOf("<NAME>CalcService</NAME>") >= 0); // NOI18N
        assertTrue(xms, xms.indexOf("<PACKAGE>shop</PACKAGE>") >= 0); // NOI18N
        assertTrue(DataObject.find(pkg.getPrimaryFile().getFileObject("CalcService", "xms")) instanceof XMLServiceDataObject); // NOI18N
        WebService ws = node.getXmlService();
        assertTrue(ws.getArchitecture().isMultiTier());
        assertTrue(ws.getApplicationType().isSoap());
        assertEquals("/CalcService_Error.jsp", ws.getExceptionPage()); // NOI18N
    }

    @Test
    public void pastedJavaMethodBecomesAMethodReference() throws Exception {
        XMLServiceDataNode node = newService("AddService"); // NOI18N
        paste(methodNode("shop.Calc", "add"), node); // NOI18N

        MethodRef[] refs = node.getXmlService().getMethodRef();
        assertEquals(1, refs.length);
        assertEquals("shop", refs[0].getPackageName()); // NOI18N
        assertEquals("AddService$add", refs[0].getSimpleName()); // NOI18N
        // the reference is saved with the service, the method's operation in its own file
        String xms = read("shop/AddService.xms"); // NOI18N
        assertTrue(xms, xms.indexOf("AddService$add") >= 0); // NOI18N
        FileObject xmm = pkg.getPrimaryFile().getFileObject("AddService$add", "xmm"); // NOI18N
        assertNotNull(xmm);
        XmlOperation op = Util.getXmlOperation(refs[0]);
        assertEquals("add", op.getMethod()[0].getName()); // NOI18N
        assertEquals(2, op.getMethod()[0].getMethodParameter().length);
        // the .xmm belongs to the service's data object
        assertTrue(DataObject.find(xmm) instanceof XMLServiceDataObject);
    }

    @Test
    public void generateWsdlNamesTheMethodsOperation() throws Exception {
        // the generators' XSLT scripts (in the module jar under scripts/)
        String xsl = XMLServiceJobsTest.class.getResource("/scripts/xmlServiceSession.xsl").toString(); // NOI18N
        com.sun.forte4j.webdesigner.xmlcomponent.Util.addXsltScriptBase(xsl.substring(0, xsl.lastIndexOf('/') + 1));
        // the user compiles the class whose method the service offers
        assertTrue(com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(new DataObject[] {
            DataObject.find(pkg.getPrimaryFile().getFileObject("Calc", "java")) })); // NOI18N
        XMLServiceDataNode node = newService("WsdlService"); // NOI18N
        paste(methodNode("shop.Calc", "add"), node); // NOI18N
        node.generateWSDL();
        String wsdl = read("shop/WsdlService.wsdl"); // NOI18N
        assertTrue(wsdl, wsdl.indexOf("<operation name=\"add\"") >= 0); // NOI18N
        // the multi-tier service: remote interface of its session bean, the JAX-RPC servant calling it
        assertTrue(read("shop/WsdlServiceGenServer/WsdlServiceRPC.java").indexOf("int add(int a, int b)") >= 0); // NOI18N
        assertTrue(read("shop/WsdlServiceGenServer/WsdlServiceServant.java").indexOf("remote.add(") >= 0); // NOI18N
        assertTrue(read("shop/WsdlService.xmsjar").indexOf("<ejb-class>shop.WsdlServiceGenServer.WsdlServiceRPCBean</ejb-class>") >= 0); // NOI18N
    }

    @Test
    public void sameMethodIsReferencedOnlyOnce() throws Exception {
        XMLServiceDataNode node = newService("TwiceService"); // NOI18N
        WebService ws = node.getXmlService();
        Node m = methodNode("shop.Calc", "add"); // NOI18N
        assertNotNull(Util.addReferenceFromNode(m, ws, pkg));
        // a second reference with the same signature is refused (the user is told)
        assertNull(Util.addReferenceFromNode(m, ws, pkg));
        assertEquals(1, ws.getMethodRef().length);
    }

    @Test
    public void serviceWithoutMethodsIsNotGenerated() throws Exception {
        XMLServiceDataNode node = newService("EmptyService"); // NOI18N
        assertFalse(node.generate());
        assertNull(pkg.getPrimaryFile().getFileObject("EmptyService", "java")); // NOI18N
    }

    @Test
    public void deletedMethodCanBeAddedAgain() throws Exception {
        XMLServiceDataNode node = newService("AgainService"); // NOI18N
        paste(methodNode("shop.Calc", "add"), node); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.nodes.MethodNode method = null;
        Node[] groups = node.getChildren().getNodes(true);
        for (int i = 0; i < groups.length && method == null; i++) {
            Node[] kids = groups[i].getChildren().getNodes(true);
            for (int j = 0; j < kids.length; j++)
                if (kids[j] instanceof com.sun.forte4j.webdesigner.xmlservice.nodes.MethodNode)
                    method = (com.sun.forte4j.webdesigner.xmlservice.nodes.MethodNode) kids[j];
        }
        assertNotNull("the service shows its method", method); // NOI18N
        method.delete();
        assertNull(pkg.getPrimaryFile().getFileObject("AgainService$add", "xmm")); // NOI18N
        paste(methodNode("shop.Calc", "add"), node); // NOI18N
        assertEquals(1, node.getXmlService().getMethodRef().length);
        assertTrue(read("shop/AgainService$add.xmm").indexOf("add") >= 0); // NOI18N
    }

    @Test
    public void pairOfAMissingReferenceIsMendedOnce() throws Exception {
        XMLServiceDataNode node = newService("PairService"); // NOI18N
        paste(methodNode("shop.Calc", "add"), node); // NOI18N
        WebService ws = node.getXmlService();
        Util.initReferences(node);
        MethodRef ref = ws.getMethodRef()[0];
        assertEquals(1, ref.getObjectRefPair().length);
        // the pair names an object reference that the service no longer has
        ref.getObjectRefPair()[0].setObjectRefName("Gone"); // NOI18N
        assertTrue(Util.initReferences(node));
        assertFalse("opened again, nothing is changed", Util.initReferences(node)); // NOI18N
        assertEquals(1, ref.getObjectRefPair().length);
        assertEquals(2, ws.getObjectRef().length);
    }

    /** The final edit of the EJB descriptor is confirmed by Yes only; a closed dialog sets nothing. */
    @Test
    public void closedFinalEditConfirmationSetsNoFlag() throws Exception {
        XMLServiceDataNode node = newService("FinalService"); // NOI18N
        ((com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditEJBDDCookie)
            node.getCookie(com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditEJBDDCookie.class)).finalEditDD();
        assertFalse("a closed confirmation sets no final edit", node.getXmlService().isFinalEjbEdit()); // NOI18N
        assertTrue(read("shop/FinalService.xms").indexOf("FINAL_EJB_EDIT") < 0); // NOI18N
    }

    /** Validation reports a reference whose declared class is missing while its source class exists. */
    @Test
    public void referenceToAMissingClassIsReported() throws Exception {
        XMLServiceDataNode node = newService("MissingService"); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef ref = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef();
        ref.setObjectRefName("calc"); // NOI18N
        ref.setClassName("shop.Gone"); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource source = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource();
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource ncs = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource();
        ncs.setClassName("java.lang.Object"); // NOI18N
        source.setNewClassSource(ncs);
        ref.setObjectSource(source);
        node.getXmlService().addObjectRef(ref);
        java.util.List problems = node.validate();
        assertEquals(1, problems.size());
        assertTrue(problems.get(0).toString(), problems.get(0).toString().indexOf("shop.Gone") >= 0); // NOI18N
    }

    /** A new service, never assembled, is renamed: the file and its name follow. */
    @Test
    public void newServiceIsRenamed() throws Exception {
        XMLServiceDataNode node = newService("FirstName"); // NOI18N
        node.getXmlService().setSoapRpcUrl(CreateXMLServiceWizard.getSoapRPCURL(node.getXmlService())); // as the wizard does
        node.getXMLServiceDataObject().rename("SecondName"); // NOI18N
        assertNotNull(pkg.getPrimaryFile().getFileObject("SecondName", "xms")); // NOI18N
        assertNull(pkg.getPrimaryFile().getFileObject("FirstName", "xms")); // NOI18N
    }

    /** A service whose test client's file is gone is not assembled; the user is told why. */
    @Test
    public void serviceWithMissingTestClientReportsAPackagingError() throws Exception {
        XMLServiceDataNode node = newService("LostClientService"); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient tc = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient();
        tc.setPackageName("shop"); // NOI18N
        tc.setSimpleName("GoneClient"); // NOI18N
        node.getXmlService().setTestClient(tc);
        try {
            node.getXMLServiceDataObject().assembleWebCentricWar();
            fail("no WAR without the test client"); // NOI18N
        } catch (com.sun.forte4j.j2ee.packaging.PackagingIOException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("GoneClient") >= 0); // NOI18N
        }
    }

    /** Run of a service whose WAR cannot be assembled gives no module to deploy. */
    @Test
    public void runOfAServiceThatCannotBeAssembledDeploysNothing() throws Exception {
        XMLServiceDataNode node = newService("LostRunService"); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient tc = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient();
        tc.setPackageName("shop"); // NOI18N
        tc.setSimpleName("GoneClient"); // NOI18N
        node.getXmlService().setTestClient(tc);
        assertNull(new KomodoServiceExecPerformer(new org.netbeans.modules.j2ee.impl.WebExecInfo(node.getXMLServiceDataObject())).getModuleData());
    }

    /** The EJB support of a service tells of a name change before its standard data was asked for. */
    @Test
    public void ejbSupportTellsOfANameChangeBeforeItsDataIsAskedFor() throws Exception {
        XMLServiceDataNode node = newService("ListenService"); // NOI18N
        com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoEJBAppServerSupport support =
            new com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoEJBAppServerSupport(node.getXMLServiceDataObject());
        final Object[] heard = new Object[1];
        support.getPropertyChangeSupport().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                heard[0] = e.getNewValue();
            }
        });
        support.fireEJBNameChange("ListenService", "HeardService"); // NOI18N
        assertEquals("HeardService", heard[0]); // NOI18N
    }
}

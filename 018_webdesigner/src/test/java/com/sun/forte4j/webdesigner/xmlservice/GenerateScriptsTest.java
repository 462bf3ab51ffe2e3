package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * Generate of an XML component and of a service that offers it, through the generators' XSLT
 * scripts: the component's class calls the method it was made from and is compiled with its
 * binding bean; the service's bean calls the method for the operation.
 */
public class GenerateScriptsTest {

    private static File dir;
    private static DataFolder pkg;
    /**
     * This node is made once in startIDE and shared by every test in the class.
     */
    private static XMLComponentDataNode op;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        dir = File.createTempFile("xslgen", ""); // NOI18N
        dir.delete();
        new File(dir, "calc").mkdirs(); // NOI18N
        FileOutputStream out = new FileOutputStream(new File(dir, "calc/Calc.java")); // NOI18N
        out.write(("package calc;\n\npublic class Calc {\n" // NOI18N
            + "    public int add(int a, int b) {\n        return a + b;\n    }\n}\n").getBytes("UTF-8")); // NOI18N
        out.close();
        Main.start(dir);
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("calc")); // NOI18N
        String xsl = GenerateScriptsTest.class.getResource("/scripts/xmloperation.xsl").toString(); // NOI18N
        // The base is the script's URL up to and including the last '/'. For example,
        // ".../scripts/xmloperation.xsl" gives ".../scripts/", where the other scripts are found.
        com.sun.forte4j.webdesigner.xmlcomponent.Util.addXsltScriptBase(xsl.substring(0, xsl.lastIndexOf('/') + 1));
        // Calc is compiled before the component is made, so that its class exists when the
        // generated code is compiled and loaded.
        assertTrue(com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(new DataObject[] {
            DataObject.find(pkg.getPrimaryFile().getFileObject("Calc", "java")) })); // NOI18N
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        // what the Create XML Component wizard does with the chosen method
        com.sun.forte4j.webdesigner.xmlcomponent.Util.createXMLOperation(pkg, "AddOp", add, true, null, null, "xmc"); // NOI18N
        op = (XMLComponentDataNode) DataObject.find(pkg.getPrimaryFile().getFileObject("AddOp", "xmc")).getNodeDelegate(); // NOI18N
    }

    private static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(dir, path).toPath()), "UTF-8"); // NOI18N
    }

    @Test
    public void generatedComponentCallsItsMethod() throws Exception {
        assertTrue(op.generate());
        String java = read("calc/AddOp.java"); // NOI18N
        assertTrue(java, java.indexOf(".add(a, b)") >= 0); // NOI18N
        // the output document's binding bean, named by xsd2mdd.xsl's bean names
        assertTrue(read("calc/binding/AddOpBean.java").indexOf("class AddOpBean") >= 0); // NOI18N
        // compiled: the operation runs the method
        ClassLoader l = new URLClassLoader(new URL[] { dir.toURI().toURL() }, GenerateScriptsTest.class.getClassLoader());
        // The loader reads the temp directory, whose URL from toURI ends in '/' and so is read as
        // a directory. Its parent is the test's loader, so the framework classes stay shared.
        Class c = l.loadClass("calc.AddOp"); // NOI18N
        // execute(int, int) is called with 2 and 3. The result comes back boxed and must equal 2 +
        // 3 = 5.
        Object result = c.getMethod("execute", new Class[] { int.class, int.class }) // NOI18N
            .invoke(c.newInstance(), new Object[] { new Integer(2), new Integer(3) });
        assertEquals(new Integer(5), result);
    }

    @Test
    public void serviceOfferingTheComponentCallsTheMethod() throws Exception {
        XMLServiceDataNode node = XMLServiceDataNode.newWebService("CalcService", pkg); // NOI18N
        assertNotNull(Util.addReferenceFromNode(op, node.getXmlService(), pkg));
        assertTrue(node.generate());
        String bean = read("calc/CalcServiceGenServer/CalcServiceRPCBean.java"); // NOI18N
        assertTrue(bean, bean.indexOf(".add(a, b)") >= 0); // NOI18N
    }

    @Test
    public void sessionStateThatCannotBePassivatedIsReported() throws Exception {
        XMLServiceDataNode node = XMLServiceDataNode.newWebService("CartService", pkg); // NOI18N
        assertNotNull(Util.addReferenceFromNode(op, node.getXmlService(), pkg));
        assertTrue(node.generate());
        // The generated session bean's source is compiled on its own before it can be loaded.
        assertTrue(com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(new DataObject[] { DataObject.find(
            pkg.getPrimaryFile().getFileObject("CartServiceGenServer").getFileObject("CartService", "java")) })); // NOI18N
        ClassLoader l = new URLClassLoader(new URL[] { dir.toURI().toURL() }, GenerateScriptsTest.class.getClassLoader());
        com.sun.forte4j.webdesigner.basecomponent.KomodoBaseXMLServiceSession bean =
            (com.sun.forte4j.webdesigner.basecomponent.KomodoBaseXMLServiceSession)
            l.loadClass("calc.CartServiceGenServer.CartService").newInstance(); // NOI18N
        // The bean is created before any user object is stored in it.
        bean.ejbCreate();
        // the session keeps a list whose item cannot be written: passivation must not lose it silently
        bean.setUserObject("cart", new java.util.ArrayList(java.util.Collections.singletonList(new Object()))); // NOI18N
        try {
            bean.ejbPassivate();
            org.junit.Assert.fail("passivated without the cart"); // NOI18N
        } catch (javax.ejb.EJBException e) {
            assertTrue(String.valueOf(e.getCausedByException()), e.getCausedByException() instanceof java.io.NotSerializableException);
        }
    }
}

/*
 * Tests the XML component support against an IDE started once on a temporary directory holding one
 * source class, calc.Calc, with add(int,int). Each test makes its own .xmc operation in the calc
 * folder through Util.createXMLOperation under a distinct name. It then finds the file as a
 * DataObject and works on its node, that node's children, or an action run on nodes made current
 * with NbTopManager.activate. The directory and folder are static and set up once, and files from
 * earlier tests stay, which is why every test picks a new operation name.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * The XML component job as the IDE joins them: the operation that the Create XML Component wizard
 * writes for a Java method is recognised as an XML component, and its input and output documents
 * are described as a DTD and an XML Schema.
 */
public class XMLComponentJobsTest {

    /**
     * Root of the mounted filesystem. Tests read written files from it directly, and the copy test
     * makes a sibling directory named after its path.
     */
    private static File dir;
    private static DataFolder pkg;

    @BeforeClass
    public static void startIDE() throws Exception {
        // Set before the IDE starts, so dialogs such as confirmations answer without showing a
        // window.
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // The temporary file is created only to get a unique name and is then deleted. mkdirs then
        // makes that path a directory together with its calc subfolder.
        dir = File.createTempFile("xmlcomponent", ""); // NOI18N
        dir.delete();
        new File(dir, "calc").mkdirs(); // NOI18N
        FileOutputStream out = new FileOutputStream(new File(dir, "calc/Calc.java")); // NOI18N
        out.write(("package calc;\n\npublic class Calc {\n" // NOI18N
            + "    public int add(int a, int b) {\n        return a + b;\n    }\n}\n").getBytes("UTF-8")); // NOI18N
        out.close();
        // Mounts dir, so the lookup of "calc" that follows finds the package folder written above.
        Main.start(dir);
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("calc")); // NOI18N
    }

    @Test
    public void componentForAMethodIsWrittenAndDescribed() throws Exception {
        // The two INT types pick add(int,int) by its signature.
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        // what the wizard's instantiate does with the chosen method
        assertNotNull(Util.createXMLOperation(pkg, "AddOp", add, true, null, null, "xmc")); // NOI18N
        // The operation is stored as calc/AddOp.xmc, named after the name and extension passed to
        // createXMLOperation.
        FileObject xmc = pkg.getPrimaryFile().getFileObject("AddOp", "xmc"); // NOI18N
        DataObject d = DataObject.find(xmc);
        assertTrue(d instanceof XMLComponentDataObject);
        XMLComponentDataNode node = (XMLComponentDataNode) d.getNodeDelegate();
        XmlOperation op = node.getXmlComponent();
        assertEquals("AddOp", op.getName()); // NOI18N
        assertEquals("add", op.getMethod()[0].getName()); // NOI18N

        // The schemas are built before either writer below is called.
        node.buildSchemas();
        StringWriter dtd = new StringWriter();
        node.toDTDInput(dtd, 0);
        assertTrue(dtd.toString(), dtd.toString().indexOf("<!ELEMENT") >= 0); // NOI18N
        // Parameter a may appear in a content list either right after "(" when first or after a
        // space.
        assertTrue(dtd.toString(), dtd.toString().indexOf(" a") >= 0 || dtd.toString().indexOf("(a") >= 0); // NOI18N
        StringWriter xsd = new StringWriter();
        node.toXMLSchemaOutput(xsd, 0, true);
        assertTrue(xsd.toString(), xsd.toString().indexOf("<xsd:schema") >= 0); // NOI18N
        // The int parameters and result appear as xsd:int in the output schema.
        assertTrue(xsd.toString(), xsd.toString().indexOf("xsd:int") >= 0); // NOI18N
    }

    @Test
    public void wizardNamesItsStep() throws Exception {
        com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizard it =
            com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizard.singleton();
        // A fresh TemplateWizard is given before current() is asked for the first panel.
        it.initialize(new org.openide.loaders.TemplateWizard());
        // the step list that the wizard's dialog shows beside its panel
        String[] steps = (String[]) ((javax.swing.JComponent) it.current().getComponent())
            .getClientProperty("WizardPanel_contentData"); // NOI18N
        // The step list is read from the panel component's client property, and its first entry
        // names the current step.
        assertEquals("Specify XML Operation", steps[0]); // NOI18N
    }

    @Test
    public void firstPopupOfAComponentNamesItsTagItem() throws Exception {
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        Util.createXMLOperation(pkg, "DiscountOp", add, true, null, null, "xmc"); // NOI18N
        org.openide.nodes.Node node = DataObject.find(pkg.getPrimaryFile().getFileObject("DiscountOp", "xmc")).getNodeDelegate(); // NOI18N
        // the right-click selects the node, then its popup is built
        org.netbeans.core.NbTopManager.activate(new org.openide.nodes.Node[] { node });
        javax.swing.JPopupMenu popup = node.getContextMenu();
        String label = null;
        // Stopping at i + 1 < count keeps getComponent(i + 1) in range. The label is the item just
        // after "Add Parameter", and a later match replaces an earlier one.
        for (int i = 0; i + 1 < popup.getComponentCount(); i++) {
            java.awt.Component c = popup.getComponent(i);
            if (c instanceof javax.swing.JMenuItem && "Add Parameter".equals(((javax.swing.JMenuItem) c).getText())) // NOI18N
                label = ((javax.swing.JMenuItem) popup.getComponent(i + 1)).getText();
        }
        // Compared with the name the action itself reports, and the next check also requires that
        // name to be non-empty.
        assertEquals(org.openide.util.actions.SystemAction.get(
            com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class).getName(), label);
        assertTrue(label.length() > 0);
    }

    @Test
    public void operationWithoutTagTakesTheTypeOfItsNonVoidMethod() throws Exception {
        // Vector's clear() returns nothing, and size(), added below, returns int.
        ClassElement v = ClassElement.forName("java.util.Vector"); // NOI18N
        Util.createXMLOperation(pkg, "ClearOp", v.getMethod(Identifier.create("clear"), new Type[0]), // NOI18N
            true, null, null, "xmc"); // NOI18N
        XMLComponentDataNode node = (XMLComponentDataNode) DataObject.find(
            pkg.getPrimaryFile().getFileObject("ClearOp", "xmc")).getNodeDelegate(); // NOI18N
        XmlOperation op = node.getXmlComponent();
        // a second method returning int, then the operation's own tag hidden
        Util.addMethod(v.getMethod(Identifier.create("size"), new Type[0]), op, true, null, null, null); // NOI18N
        // With the tag excluded and the binding type cleared, computeMissingBindingTypes must work
        // it out again. The void clear gives no type, so size's int is expected.
        op.setTagIncluded(false);
        op.setBindingType(null);
        node.computeMissingBindingTypes();
        assertEquals("int", op.getBindingType()); // NOI18N
    }

    @Test
    public void hideTagOfAMethodIsWrittenWhenTheLastSelectedNodeHasNoTag() throws Exception {
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        Util.createXMLOperation(pkg, "HideOp", add, true, null, null, "xmc"); // NOI18N
        FileObject xmc = pkg.getPrimaryFile().getFileObject("HideOp", "xmc"); // NOI18N
        org.openide.nodes.Node method = null;
        // getNodes(true) asks for the full child list rather than what is ready so far.
        org.openide.nodes.Node[] groups = DataObject.find(xmc).getNodeDelegate().getChildren().getNodes(true);
        // Stops after the first group that holds a method node. Within that group, the last method
        // node found is kept.
        for (int i = 0; i < groups.length && method == null; i++) {
            org.openide.nodes.Node[] kids = groups[i].getChildren().getNodes(true);
            for (int j = 0; j < kids.length; j++)
                if (kids[j] instanceof com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodNode)
                    method = kids[j];
        }
        assertNotNull("the component shows its method", method); // NOI18N
        // The class's source node is selected after the method node, so the last selected node is
        // one without a tag.
        org.openide.nodes.Node source = DataObject.find(pkg.getPrimaryFile().getFileObject("Calc", "java")).getNodeDelegate(); // NOI18N
        // the method node and then the class's source are selected
        org.netbeans.core.NbTopManager.activate(new org.openide.nodes.Node[] { method, source });
        org.openide.util.actions.SystemAction.get(
            com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class).actionPerformed(null);
        // The file is read from disk to check what the action actually wrote.
        String xml = new String(java.nio.file.Files.readAllBytes(new File(dir, "calc/HideOp.xmc").toPath()), "UTF-8"); // NOI18N
        // the method's return tag is hidden in the file; the operation's own tag stays
        assertEquals(xml, xml.indexOf("<TAG_INCLUDED/>"), xml.lastIndexOf("<TAG_INCLUDED/>")); // NOI18N
    }

    @Test
    public void closingTheDeleteMethodQuestionKeepsTheMethod() throws Exception {
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        Util.createXMLOperation(pkg, "KeepOp", add, true, null, null, "xmc"); // NOI18N
        XMLComponentDataNode top = (XMLComponentDataNode) DataObject.find(
            pkg.getPrimaryFile().getFileObject("KeepOp", "xmc")).getNodeDelegate(); // NOI18N
        org.openide.nodes.Node method = null;
        org.openide.nodes.Node[] groups = top.getChildren().getNodes(true);
        for (int i = 0; i < groups.length; i++) {
            org.openide.nodes.Node[] kids = groups[i].getChildren().getNodes(true);
            // Only each group's first child is tested, and a later group's method node replaces an
            // earlier one.
            if (kids.length > 0 && kids[0] instanceof com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodNode)
                method = kids[0];
        }
        assertNotNull("the component shows its method", method); // NOI18N
        // the confirmation is closed (headless, the dialog answers CLOSED_OPTION)
        org.netbeans.core.NbTopManager.activate(new org.openide.nodes.Node[] { method });
        org.openide.util.actions.SystemAction.get(
            com.sun.forte4j.webdesigner.xmlcomponent.actions.DeleteMethodAction.class).actionPerformed(null);
        // Closing the question is taken as not deleting, so the single method is still there.
        assertEquals(1, top.getXmlComponent().getMethod().length);
    }

    /** A copy into a read-only folder fails with the I/O error instead of giving no object. */
    @Test
    public void copyIntoAReadOnlyFolderFails() throws Exception {
        MethodElement add = ClassElement.forName("calc.Calc").getMethod(Identifier.create("add"), // NOI18N
            new Type[] { Type.INT, Type.INT });
        Util.createXMLOperation(pkg, "CopyOp", add, true, null, null, "xmc"); // NOI18N
        DataObject d = DataObject.find(pkg.getPrimaryFile().getFileObject("CopyOp", "xmc")); // NOI18N
        // The new directory lies outside the mounted filesystem. The filesystem created for it is
        // marked read-only, so that flag, not the disk, refuses the copy.
        File ro = new File(dir.getPath() + "-ro"); // NOI18N
        ro.mkdirs();
        org.openide.filesystems.LocalFileSystem fs = new org.openide.filesystems.LocalFileSystem();
        fs.setRootDirectory(ro);
        fs.setReadOnly(true);
        try {
            d.copy(DataFolder.findFolder(fs.getRoot()));
            fail("no copy in a read-only folder"); // NOI18N
        } catch (java.io.IOException e) {
            // Besides the IOException, nothing may have been written into the directory.
            assertEquals(0, ro.list().length);
        }
    }
}

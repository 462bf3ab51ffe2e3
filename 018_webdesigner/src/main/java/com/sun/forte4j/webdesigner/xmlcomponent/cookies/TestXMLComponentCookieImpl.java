/*
 * Implements TestXMLServiceCookie for an XMLComponentDataNode: both test entry points build an
 * HTML test file through TestFileGenerator and then open that file's URL in the browser through
 * TopManager. The two differ only in the stylesheet name they pass. The node is captured at
 * construction and its XmlOperation is read once then. When generation yields no file the call
 * ends silently, and any failure while finding or showing the file is only printed to standard
 * error.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.TestFileGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlservice.cookies.TestXMLServiceCookie;

import org.netbeans.modules.html.HtmlDataObject;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class TestXMLComponentCookieImpl implements TestXMLServiceCookie {
    private XMLComponentDataNode node;
    private XmlOperation xmlc;

    /** Creates new TestXMLComponentCookieImpl */
    public TestXMLComponentCookieImpl(XMLComponentDataNode node) {
        this.node = node;
        xmlc = node.getXmlComponent();
    }

    public void testAndOutputXMLOnly(){
        generateAndShowHTML(true);
    }

    public void testUsingGeneratedJSPs(){
        generateAndShowHTML(false);
    }

    /**
     * A true xmlOnly selects genXMLOnly.xsl and false selects genTestHTML.xsl; both ask for html
     * output, so the rest of the method is the same for either.
     */
    private void generateAndShowHTML(boolean xmlOnly) {
        FileObject target = null;
        if (xmlOnly)
            target = new TestFileGenerator(node,"genXMLOnly.xsl","html").generateXMLOperationTestFile();
        else
            target = new TestFileGenerator(node,"genTestHTML.xsl","html").generateXMLOperationTestFile();

        if (target == null)
            return;

        try {
            // Show browser
            final HtmlDataObject xsltTestHTML =
                (HtmlDataObject) DataObject.find(target);

            TopManager.getDefault().showUrl(
                xsltTestHTML.getPrimaryEntry().getFile().getURL());
        } catch (Exception e) {
            System.err.println("Error showing browser: " + e.getMessage());
        }
    }
}

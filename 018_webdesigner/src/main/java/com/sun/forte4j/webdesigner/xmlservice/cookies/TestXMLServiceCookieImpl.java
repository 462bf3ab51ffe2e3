/*
 * Runs tests for an XML service node: one path writes an HTML test page in XML-only mode and shows
 * its URL. The other path first writes a test JSP for each referenced XML operation into a
 * documents folder, then writes and shows the page with xmlOnly false. Caught failures are
 * printed, not thrown.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.TestFileGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceHTMLGenerator;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.io.IOException;
import java.net.URL;

import org.netbeans.modules.html.HtmlDataObject;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public class TestXMLServiceCookieImpl implements TestXMLServiceCookie {

	private XMLServiceDataNode node;

	public TestXMLServiceCookieImpl( XMLServiceDataNode node ) {
		this.node = node;
	}
	
  /**
   *  Generates the test HTML page in XML-only mode and shows it in the browser.
   */
	public void testAndOutputXMLOnly() {
		boolean xmlOnly = true;
		generateAndShowHTML( xmlOnly );
	}
	
  /**
   *  Generates the test JSPs for all XML operations, then generates
   *		the test HTML page and shows it in the browser.
   */
	public void testUsingGeneratedJSPs(){
		generateXMLOperationJSP();
		boolean xmlOnly = false;
		generateAndShowHTML( xmlOnly );
	}
	
	private void generateAndShowHTML(boolean xmlOnly ){
		XMLServiceHTMLGenerator htm = new XMLServiceHTMLGenerator( node );
		FileObject html = htm.generateHTMLFile( xmlOnly );
		// A null file means no page was generated, so nothing is shown and no error is printed.
		if( html == null ) return;
		// Any failure here is only printed to standard error, including a data object that is not
		// an HtmlDataObject or an error while showing the URL.
		try {
      HtmlDataObject htmlDO = (HtmlDataObject)DataObject.find( html );            
			URL url = htmlDO.getPrimaryEntry().getFile().getURL();
			TopManager.getDefault().showUrl( url );
		} catch( Exception ex ) {
			System.err.println("Error showing browser: " +  ex.getMessage() );
		}
	}
	
	private void generateXMLOperationJSP(){
		XmlOperationRef[] ops = node.getXmlService().getXmlOperationRef();
		for(int i=0;i<ops.length;i++){
			XmlOperationRef customEditText = ops[i];
			// Each operation reference is resolved by its package and simple name to a node, which
			// is later cast to XMLComponentDataNode.
			Node url = Util.getOriginalNode( 
				customEditText.getPackageName(), customEditText.getSimpleName(), "xmc" );
			
			DataObject docExample = null;
			DataFolder 	dataFolder =  ((DataObject)node.getXMLServiceDataObject()).getFolder();
			try {
				// If this throws, the trace is printed, docExample stays null, and this operation
				// gets no JSP while the loop goes on.
				docExample = (DataObject)DataFolder.create(dataFolder, "documents");
			} catch(IOException io){
				io.printStackTrace();
			}
			if( docExample != null ){
				TestFileGenerator generator = new TestFileGenerator( 
					(XMLComponentDataNode)url, "genTestJSP.xsl", "jsp" , (FileObject)docExample.getPrimaryFile() );
				generator.generateXMLOperationTestFile();
			}			
		}	
	}
}

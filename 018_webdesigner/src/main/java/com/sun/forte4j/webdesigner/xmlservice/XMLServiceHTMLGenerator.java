package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlcomponent.TestFileGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLUtils;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.xml.transform.TransformerException;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;

/**
 * Writes the login JSPs, the welcome HTML and the error HTML for an xml-service into a "Documents"
 * folder beside the xml-service file.
 */
public class XMLServiceHTMLGenerator {

    private XMLServiceDataNode node;
    private WebService xmls;

    private DataFolder docFolder;
    private FileObject docFolderFO;
    private FileObject xmlsFO;

    public static final String ERROR_SUFFIX = "_Error";
    public static final String HTML_ERROR_XSLT_FILE = "html_error.xsl";
    public static final String GENERATED_LOGIN_FILE = "_generated_login";
    public static final String GENERATED_LOGIN_ERROR_FILE  = "_generated_loginerror";
    public static final String LOGIN_XSLT_FILE = "login.xsl";
    public static final String LOGIN_ERROR_XSLT_FILE = "loginerror.xsl";

    
    public XMLServiceHTMLGenerator(XMLServiceDataNode node) {
	super();
	this.node = node;
	xmls = node.getXmlService();

	// find or create the "Documents" folder under the package
	final DataFolder zipFolder = ((DataObject) node.getXMLServiceDataObject()).getFolder();
	try {
	    // create "Documents" folder FolderObject under the package
	    docFolder = DataFolder.create(zipFolder,
	      NbBundle.getMessage(
	      XMLServiceDataNode.class,"LBL_Documents"));
	} catch (IOException e) {
	    e.printStackTrace();
	}
	// the FolderObject of the generated DataFolder
	docFolderFO = docFolder.getPrimaryFile();
	// the FolderObject of the primary file of the node
	xmlsFO = ((MultiDataObject) node.getXMLServiceDataObject()).getPrimaryEntry().getFile();
	

    }

    public void generateLoginFiles(){
	// generate the login.jsp files
	generateFile (docFolderFO,
		      GENERATED_LOGIN_FILE, "jsp", xmlsFO, LOGIN_XSLT_FILE);
	generateFile (docFolderFO,
		      GENERATED_LOGIN_ERROR_FILE, "jsp", xmlsFO, LOGIN_ERROR_XSLT_FILE);
    }

    // generate the welcom-.html and error.html files
    public void generateWelcomeAndErrorFiles(){
	// generate the welcom-.html file
	generateHTMLFile(false);
	// generate the error.html file
	generateHTMLErrorFile();
    }

    public FileObject generateHTMLErrorFile (){
	return
	    generateFile (docFolderFO,
			  xmls.getName()+ERROR_SUFFIX, "html", xmlsFO, HTML_ERROR_XSLT_FILE);
    }    

    // find or create the file fileName.ext in folderFO and fill it by
    // transforming sourceFO with the given xslt file
    public static FileObject generateFile (FileObject folderFO, String fileName, String ext,
					   FileObject sourceFO, String xsltFile){
	FileObject resultFO = null;
	try {
	    resultFO = folderFO.getFileObject(fileName, ext);
	    if(resultFO == null){
		resultFO = folderFO.createData(fileName, ext);
	    }
	    com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(xsltFile, resultFO, sourceFO);
	} catch (TransformerException e) {
	    e.printStackTrace();
	} catch (KomodoException e) {
	    e.printStackTrace();
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return resultFO;
    }


    public FileObject generateHTMLFile (boolean usingWeblet){
        FileObject resultFO = null;
        //the fileobject for the returned value
        FileObject templFS = docFolder.getPrimaryFile();
        try{
            String fileName = xmls.getName();
	    // create the new data object
	    resultFO = templFS.getFileObject(fileName,"html");
	    if(resultFO == null){
	      resultFO = templFS.createData(fileName,"html");
	    }
	    // get outputstream of the model data object
	    if(resultFO != null){
		// The lock is held while writing and is released in finally, even when composing or
		// writing throws.
		FileLock lock = resultFO.lock();
		try {
		    OutputStream stream = resultFO.getOutputStream(lock);
		    // compose the HTML file and write it into resultFO
		    String html = composeHTMLText(usingWeblet);
		    PrintStream printStream = new PrintStream(stream);
		    printStream.print(html);
		    printStream.close();
		} finally {
		    lock.releaseLock();
		}
	    }
        }catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return resultFO;
    }
    
    private String composeHTMLText(boolean usingWeblet){

	int level = 0;
	String mainTitle = xmls.getName();
	StringBuffer resultBuffer = new StringBuffer();

	// make <html>
	XMLUtils.fillTag ("html", true, false, resultBuffer, level);
	// make <head>
        XMLUtils.fillTag ("head", true, false, resultBuffer, level);
        // make <title>
        XMLUtils.fillTag ("title", true, false, resultBuffer, level);
	// The line includes a trailing newline and is used for both the title and the h1.
	String line = mainTitle + "\n";
	// fill title
        resultBuffer.append (line);        
	// close title
        XMLUtils.fillTag ("title", false, true, resultBuffer, level);
	// close head
	XMLUtils.fillTag ("head", false, true, resultBuffer, level);

	// make <h1> mainTitle
        XMLUtils.fillTag ("h1", true, true, line, resultBuffer, level);
	composeForms (resultBuffer,  level, usingWeblet);
		
	// close html
	XMLUtils.fillTag ("html", false, true, resultBuffer, level);

	return resultBuffer.toString();
    }

    private void composeForms(StringBuffer resultBuffer, int level, boolean usingWeblet){
	
	// Each operation starts from the indentation level left behind by the previous operation's
	// closing hr.
	int currentIndentationLevel = level;
	XmlOperationRef[] operationRefs = xmls.getXmlOperationRef();
	String tag = "";
	for (int i=0; i<operationRefs.length; i++){
	    level = currentIndentationLevel;
	    // hr
	    level = XMLUtils.fillTag ("hr", true, true, " ", resultBuffer, level);
	    // h2 containing the test file name of the xml operation
 	    XmlOperation operation = Util.getXmlOperation(operationRefs[i]);

	    String operationName = TestFileGenerator.getTestFileName(operation);
	    // make <h2> operationName </h2>
            level = XMLUtils.fillTag ("h2", true, true, operationName, resultBuffer, level);
	    
	    //get the form names and action names
	    String formName = operationName + "form";
	    String komodoAction = "komodo";
	    String jspAction = operationName + ".jsp";
	    String action = "";
	    // make <form 
	    if(usingWeblet){
		action = "name=\"" + formName + "\" method=\"get\" " + "action=\"" + komodoAction + "\"";
	    }else {
		action = "name=\"" + formName + "\" method=\"get\" " +  "action=\"" + jspAction + "\"";
	    }
	    tag = "form " + action;
	    level = XMLUtils.fillTag (tag, true, false, resultBuffer, level);

	    // if using weblet, add a hidden field
	    if(usingWeblet){
		// <input type="hidden" name="webletname" value="..."> </input>		
		action = " " + "type=\"hidden\" name=\"webletname\" value=\"" + operation.getName() + "\"";
		level = XMLUtils.fillTag ("input"+action,true, false, resultBuffer, level);
		level = XMLUtils.fillTag ("input", false, true, resultBuffer, level);
	    }
	    // make <TABLE> <TR>
	    level = XMLUtils.fillTag ("TABLE", true, false, resultBuffer, level);
	    level = XMLUtils.fillTag ("TR", true, false, resultBuffer, level);
	    // compose the contents of the form
	    FolderChild[] formChildren = operation.getFolderChild();
	    // The inner table is emitted only when the operation has children, so an operation with no
	    // parameters gets just a submit button.
	    if(formChildren.length > 0){
		// <TD> <TABLE>
		level = XMLUtils.fillTag ("TD", true, false, resultBuffer, level);
		level = XMLUtils.fillTag ("TABLE", true, false, resultBuffer, level);
		// Every child without an XmlParameter writes a placeholder text instead of markup.
		for (int j=0;j<formChildren.length;j++){
		    // in case of input element
		    XmlParameter param = formChildren[j].getXmlParameter();
		    if(param != null){
			String name = param.getName();
			// <TR> <TH> name </TH>
			level = XMLUtils.fillTag ("TR", true, false, resultBuffer, level);
			level = XMLUtils.fillTag ("TH", true, true,name, resultBuffer, level);
			// make <input " + name + " ...
			action = " " + "type=\"" + "text" + "\"" + " " + "size=\"" + "20" + "\"" + " " + "name=\"" + name + "\"" ;
			tag = "input" + action;
			level = XMLUtils.fillTag ("TD", true, false, resultBuffer, level);
			level = XMLUtils.fillTag (tag, true, false, resultBuffer, level);
			level = XMLUtils.fillTag ("input", false, true, resultBuffer, level);
			level = XMLUtils.fillTag ("TD", false, true, resultBuffer, level);
			level = XMLUtils.fillTag ("TR", false, true, resultBuffer, level);
 		    }
		    // in case of an input folder
		    else{
			resultBuffer.append("FOUND an INPUT_FOLDER (not implemented yet)!!!");
		    }
		}
		// close </TABLE></TD>
		level = XMLUtils.fillTag ("TABLE", false, true, resultBuffer, level);
		level = XMLUtils.fillTag ("TD", false, true, resultBuffer, level);
	    }
	    // make <input type="submit">
	    level = XMLUtils.fillTag ("TD", true, false, resultBuffer, level);
	    tag = "input type=\"submit\"";
	    level = XMLUtils.fillTag (tag, true, false, resultBuffer, level);
	    level = XMLUtils.fillTag ("input", false, true, resultBuffer, level);
	    level = XMLUtils.fillTag ("TD", false, true, resultBuffer, level);
	    // close </TR> </TABLE></form>
	    level = XMLUtils.fillTag ("TR", false, true, resultBuffer, level);
	    level = XMLUtils.fillTag ("TABLE", false, true, resultBuffer, level);
	    level = XMLUtils.fillTag ("form", false, true, resultBuffer, level);
	    // hr
	    currentIndentationLevel = XMLUtils.fillTag ("hr", true, true, " ", resultBuffer, level);

	}
    }


}

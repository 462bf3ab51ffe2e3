/*
 * Reads tag compiler configuration graphs from XML files, writes class and field mappings out as a
 * mapping XML document, and supplies string helpers for generated code: classifying attachment
 * types, building file prefixes, doubling backslashes and turning dotted attribute paths into
 * getter chains. The data-node loader derives a ".tcd" path beside the client's primary file and
 * hands it to the path loader. The debug checks read logging flags. The enabled flag is static
 * state shared by all callers.
 */
package com.sun.forte4j.webdesigner.taglib.common;

import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.ClassMap;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.CollectionMap;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.FieldMap;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.TagCompiler;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.openide.filesystems.FileUtil;
import org.xml.sax.SAXException;

/**
 * Utility methods for the TagCompiler.
 */

public class TagCompilerUtil implements TagCompilerConstants {
	
	public static boolean debug(){
		return LogFlags.testDebug(LogFlags.DBG_TAGLIB, 50);
	}

	public static boolean genDebug(){
		return LogFlags.testConfig(LogFlags.CFG_GEN_DEBUGGING);
	}

	/**
	 * Returns null rather than throwing when the file does not exist; parse and read failures
	 * propagate as SAXException or IOException.
	 */
	public static TagCompiler loadTagCompiler(String cfile) 
		throws IOException, SAXException {
		
		TagCompiler p = null;
		File f = new File (cfile);
		
		if (f.exists()) {
			InputStream in = new FileInputStream(cfile);
			XmlDocument doc = XmlDocument.createXmlDocument(in, false); 
			p = TagCompiler.createGraph(doc);
			in.close();
		}
		return p;
	}

	public static TagCompiler loadTagCompiler(WebServiceClientDataNode dataNode) 
		throws IOException, SAXException {
		WebServiceClientDataObject dobj = dataNode.getWebServiceClientDataObject();
		// The config file sits in the directory of the client's primary file and is named after
		// the client, so a client named "Foo" yields "<dir>/Foo.tcd".
		String parentDir = FileUtil.toFile(dobj.getPrimaryFile().getParent()).getAbsolutePath();
		String clientName = dataNode.getWebServiceClient().getSimpleName();

		String confFile = parentDir + File.separator + clientName + ".tcd";
		if (debug()) System.out.println("reading conf file from " + confFile);
		return loadTagCompiler(confFile);
	}

	/**
	 * Returns false only for a null map; otherwise it writes one class element per class map, each
	 * holding one field element per field map, and returns true. The stream is neither closed nor
	 * flushed here, so the caller owns it.
	 */
	public static boolean writeCastorMappingFile(CollectionMap map, OutputStream out) {
		
		if (map == null)
			return false;
		PrintStream pout = new PrintStream(out);
		pout.println("<?xml version=\"1.0\"?>");
		pout.println("<!DOCTYPE mapping PUBLIC \"-//EXOLAB/Castor Object Mapping DTD Version 1.0//EN\"");
		pout.println("   \"http://castor.exolab.org/mapping.dtd\">");
		pout.println("<mapping>");

		
		ClassMap[] cs = map.getClassMap();
		for (int i = 0; i < cs.length; i++){
			ClassMap c = cs[i];
			pout.println("  <class name=\"" + c.getClassName() + "\" auto-complete=\"true\">");
			FieldMap[] fs = c.getFieldMap();
			for (int j = 0; j < fs.length; j++) {
				FieldMap f = fs[j];
				pout.println("    <field name=\"" + f.getFieldName() +
					"\" type=\"" + f.getTypeInCollection() +
					"\" collection=\"" + f.getCollectionType() + "\"/>");
			}				
			pout.println("  </class>");
		}

		pout.println("</mapping>");
		return true;
	}

	/**
	 * Starts true and is only ever cleared, never set back.
	 */
	private static boolean _enabled = true;
	
	// attachment types
	public static final String JAVA_AWT_IMAGE = "java.awt.Image";
	public static final String JAVA_MAIL_MIMEMULTIPART = "javax.mail.internet.MimeMultipart";
	public static final String JAVA_XML_SOURCE = "javax.xml.transform.Source";
	public static final String JAVA_ACTIVATION_DATAHANDLER = "javax.activation.DataHandler";
	
	/**
	 * The property is rechecked on each call until it reads "false" in any case. After that the
	 * result stays false for the life of the JVM, and the message prints only once.
	 */
	public static boolean isEnabled() {
		if (_enabled) {
			String taglibFlag = System.getProperty("wsdl.taglib");
			if (taglibFlag!=null && taglibFlag.equalsIgnoreCase("false")) {
				System.out.println("TagCompiler is disabled!");
				_enabled = false;
			}
		}
		return _enabled;
	}
	
	/**
	 * Returns the input itself when it matches one of the four attachment types, so a non-null
	 * result means yes; null input or any other type gives null.
	 */
	public static String isAttachment(String attType){
		
		if (attType == null) return null;
		
		if (attType.equals(JAVA_AWT_IMAGE) ||
			attType.equals(JAVA_MAIL_MIMEMULTIPART) ||
			attType.equals(JAVA_XML_SOURCE) ||
			attType.equals(JAVA_ACTIVATION_DATAHANDLER))
				return attType;

		return null;
	}

	public static boolean isMultiPart(String t){
		return t.equals(JAVA_MAIL_MIMEMULTIPART);
	}			
	

	/**
	 * For example, opName "send" and att "java.awt.Image" give "send_java_awt_Image".
	 */
	public static String getAttachmentFilePrefix(String opName, String att) {
		return opName + "_" + att.replace('.','_');
	}
	
	/**
	 * Every backslash is emitted twice, so C:\dir\f becomes C:\\dir\\f; other characters are
	 * copied unchanged.
	 */
	public static String doubleBackSlash(String path){
		
		StringBuffer buff = new StringBuffer();
		for (int i =0; i < path.length(); i++) {
			char c = path.charAt(i);
			buff.append(c);
			if (c == '\\') {
				buff.append(c);
			}
		}
		return buff.toString();
	}

	/**
	 * The first dotted token is kept as the root and each later token becomes a getter call, so
	 * "bean.address.city" yields "bean.getAddress().getCity()". The tokenizer skips empty tokens
	 * from repeated dots.
	 */
	public static String getJavaBeanGetMethod(String attName){
		StringBuffer buff = new StringBuffer();
		StringTokenizer st = 
			new StringTokenizer(attName, ".");
		boolean isFirst = true;
		while (st.hasMoreTokens()) {
			String p = st.nextToken();
			if (isFirst) {
				buff.append(p);
				isFirst = false;
				continue;
			}
			buff.append(".get" + capitalize(p) + "()");
		}
		return buff.toString();
	}

	/**
	 * Uppercases only the first character, so "city" becomes "City".
	 */
	public static String capitalize(String attName){
		return 
			attName.substring(0,1).toUpperCase() + attName.substring(1);
	}
}

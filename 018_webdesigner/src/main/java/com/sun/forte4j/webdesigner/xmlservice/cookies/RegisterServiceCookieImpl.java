/*
 * Register cookie for an XML service node. registerService() only prints a line to standard output
 * and returns. A private helper turns an operation's folder children into parameter names.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

public class RegisterServiceCookieImpl implements RegisterServiceCookie {
	private XMLServiceDataNode node;
	private WebService xmlService;

	public RegisterServiceCookieImpl(XMLServiceDataNode node) {
		this.node = node;
		xmlService = node.getXmlService();
	}
	
	public void registerService() {
          System.out.println ("RegisterServiceCookieImpl.registerService: DELETE ME");
		
		return;
	}

        /**
         * Returns one name per folder child, in order, and an empty array when there are none. A
         * child lacking an XmlParameter throws a RuntimeException instead of yielding a name.
         */
        private String[] getXMLOperationParms(XmlOperation xmlOper) {
          FolderChild[] fc = xmlOper.getFolderChild();
          String[] val = new String[fc.length];

          for (int i =0; i < fc.length; i++) {
            XmlParameter xp = fc[i].getXmlParameter();
            if (xp == null) //folder child must be an INPUT_FOLDER
              throw new RuntimeException("FOUND an INPUT_FOLDER (not implemented yet)!!!");
            val[i] = new String(xp.getName());
          }
          return val;
        }

}

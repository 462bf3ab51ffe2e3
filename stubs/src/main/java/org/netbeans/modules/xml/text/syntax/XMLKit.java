/* Stand-in for the host's XML editor module: the editor kit of XML documents (plain text
   editing with the text/xml content type). */
package org.netbeans.modules.xml.text.syntax;

import javax.swing.text.DefaultEditorKit;

public class XMLKit extends DefaultEditorKit {

    public static final String MIME_TYPE = "text/xml"; // NOI18N

    public XMLKit() {
    }

    public String getContentType() {
        return MIME_TYPE;
    }
}

/* Stand-in for the host's XML editor module: the editor kit of XML documents (plain text
   editing with the text/xml content type, shown line by line as plain text). */
package org.netbeans.modules.xml.text.syntax;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class XMLKit extends DefaultEditorKit {

    public static final String MIME_TYPE = "text/xml"; // NOI18N

    public XMLKit() {
    }

    public String getContentType() {
        return MIME_TYPE;
    }

    /** Views of the document: its lines as plain text. */
    public ViewFactory getViewFactory() {
        // Plain text only in this stub, unlike the IDE's XML kit, which colors the syntax.
        return new ViewFactory() {
            public View create(Element elem) {
                return new PlainView(elem);
            }
        };
    }
}

/* Stand-in for the host IDE's XML data object: an .xml file; a processor can turn it into an instance. */
package org.openide.loaders;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class XMLDataObject extends MultiDataObject {

    static final long serialVersionUID = 8757854986453256578L;

    public XMLDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        // This stub looks up and attaches no processor; the host IDE picks one by the document's
        // public ID.
        super(fo, loader);
    }

    /** Parses the file into a DOM document. */
    public final org.w3c.dom.Document getDocument() throws IOException, org.xml.sax.SAXException {
        java.io.InputStream in = getPrimaryFile().getInputStream();
        try {
            javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            f.setValidating(false);
            javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
            b.setEntityResolver(org.openide.xml.EntityCatalog.getDefault());
            return b.parse(in);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e.toString());
        } finally {
            in.close();
        }
    }

    /** Turns an XML data object into something else (an instance cookie). */
    public static interface Processor extends Node.Cookie {
        public void attachTo(XMLDataObject xmlDO);
    }
}

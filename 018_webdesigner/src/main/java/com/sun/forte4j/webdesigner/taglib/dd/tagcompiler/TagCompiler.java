/*
 * Root bean of the graph: it owns the GraphManager, binds to a DOM element named TAG_COMPILER and
 * exposes one CollectionMap child. A graph is built in two stages. First, TagCompiler(int)
 * registers the root, the CollectionMap property and a Version attribute. Then initFromNode finds
 * the root element and createBean fills the beans from the DOM. The createGraph factories either
 * parse an XML stream or wrap a given node. Java serialization stores the whole graph as XML text
 * and rebuilds it through the same two stages.
 */
package com.sun.forte4j.webdesigner.taglib.dd.tagcompiler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

// This generated bean class TagCompiler matches the schema element 'TagCompiler'.

public class TagCompiler extends BaseBean {

    static Vector comparators = new Vector();
    public static final String COLLECTION_MAP = "CollectionMap";

    public TagCompiler() {
        // With no node, initFromNode creates a fresh TAG_COMPILER root element, giving an empty
        // graph.
        this(null, Common.USE_DEFAULT_VALUES);
    }

    public TagCompiler(Node doc, int options) {
        // Runs initOptions first, so graphManager exists before initFromNode uses it.
        this(Common.NO_DEFAULT_VALUES);
        try {
            initFromNode(doc, options);
        } catch (Schema2BeansException ex) {
            ex.printStackTrace();
            // Only the message survives in the unchecked exception; the stack trace goes to
            // standard error.
            throw new RuntimeException(ex.getMessage());
        }
    }

    protected void initFromNode(Node doc, int options) throws Schema2BeansException {
        if (doc == null) {
            doc = GraphManager.createRootElementNode("TAG_COMPILER");
            if (doc == null) {
                throw new Schema2BeansException(
                    Common.getMessage(
                    "CantCreateDOMRoot_msg", "TAG_COMPILER"));
            }
        }
        // The root element must be present in the document; otherwise the bean cannot bind and
        // construction fails.
        Node n = GraphManager.getElementNode("TAG_COMPILER", doc);
        if (n == null) {
            throw new Schema2BeansException(
                Common.getMessage(
                "DocRootNotInDOMGraph_msg", "TAG_COMPILER", doc.getFirstChild().getNodeName()));	
        }
        // The document is attached to graphManager before createBean builds the bean from n.
        graphManager.setXmlDocument(doc);
        createBean(n, this.graphManager());
        this.initialize(options);
    }

    public TagCompiler(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        this.initOptions(options);
    }

    protected void initOptions(int options) {
        // Creates the GraphManager that initFromNode uses later; it is set here rather than in the
        // constructor so that readObject can rebuild it.
        graphManager = new GraphManager(this);
        this.createRoot("TAG_COMPILER", "TagCompiler", 544,
          TagCompiler.class);
        // Properties
        createProperty("COLLECTION_MAP",
        COLLECTION_MAP,
        66080,
        CollectionMap.class);
        // Registers Version as an attribute of the root element, separate from the CollectionMap
        // property.
        createAttribute("VERSION", "Version",
                        257,
                        null, null);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    public void setCollectionMap(CollectionMap value) {
        setValue(COLLECTION_MAP, value);
    }

    public CollectionMap getCollectionMap() {
        return (CollectionMap) getValue(COLLECTION_MAP);
    }

    public boolean verify() {
        return true;
    }

    // Register a comparator for the bean
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public static TagCompiler createGraph(Node doc) {
        return new TagCompiler(doc, Common.NO_DEFAULT_VALUES);
    }

    public static TagCompiler createGraph(InputStream in) {
        // Parses without validation.
        return createGraph(in, false);
    }

    public static TagCompiler createGraph(InputStream in, boolean validate) {
        try {
            Document doc = GraphManager.createXmlDocument(in, validate);
            return createGraph(doc);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, checked or unchecked, is rethrown as a RuntimeException that carries
            // the original message.
            throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", ex.getMessage()));
        }
    }

    public static TagCompiler createGraph() {
        return new TagCompiler();
    }

    // Serialization writes the bean as its XML document
    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Writes the graph as XML into memory. toString decodes the bytes with the platform
        // default charset, and writeUTF rejects text longer than 65535 encoded bytes.
        write(baos);
        String xml = baos.toString();
        out.writeUTF(xml);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // TagCompiler's constructors do not run during deserialization, so the state is set up
            // by hand in this order: init, parsing, initOptions for the root and properties, then
            // initFromNode to bind the parsed document.
            this.init(comparators, new GenBeans.Version(1,0,8));
            String strDocument = in.readUTF();
            ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
            Document doc = GraphManager.createXmlDocument(bais, false);
            this.initOptions(Common.NO_DEFAULT_VALUES);
            this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
        } catch (Schema2BeansException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    // Dump the content of this bean
    public void dump(StringBuffer str, String indent) {
        BaseBean n;
        str.append(indent);
        str.append("CollectionMap");
        n = (BaseBean) getCollectionMap();
        // A missing CollectionMap prints as null at the child indent.
        if (n != null) n.dump(str, indent + "\t"); else str.append(indent + "\tnull");
        this.dumpAttributes("CollectionMap", 0, str, indent);
    }

    /**
     * Dumps the contents of this bean returning it as a String.
     */
    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("TagCompiler\n");
        this.dump(str, "\n  ");
        return str.toString();
    }

}

/*
 * Lists the XML operations a web service refers to as children of a folder node. addChildren looks
 * up each XmlOperationRef's .xmc node through Util.getOriginalNode by package and simple name. It
 * wraps each node it finds in an XmlComponentNode that shares topNode. When a ref cannot be
 * resolved, it prints a message. If the service is writable, it also removes that ref and saves
 * the service through Util.writeXMLService.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class XmlComponentFolderNode extends AbstractNode {



    private WebService myXmlService;
    private XMLServiceDataNode topNode;

  public XmlComponentFolderNode(WebService xmlService, Children children, XMLServiceDataNode topNode){
    super(children);
    myXmlService = xmlService;
    this.topNode = topNode;
    setDisplayName(NbBundle.getMessage(XmlComponentFolderNode.class, "LBL_Xml_Components") );
    setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/XmlComponentFolderIcon");
    // Needs both myXmlService and topNode already set, because addChildren reads the refs and the
    // read-only flag.
    addChildren();
  }

  public SystemAction[] getActions(){
    return new SystemAction[0];
  }

  public void updateNode(){
    Node[] nodes = getChildren().getNodes();
    for(int i = 0; i < nodes.length; i++){

    }
  }

  public void addChildren()  {
    ArrayList nodes = new ArrayList();
    XmlOperationRef[] xmlOperationRefs = myXmlService.getXmlOperationRef();

    for(int i= 0; i < xmlOperationRefs.length; i++){
        XmlOperationRef ref = xmlOperationRefs[i];
        Node node = Util.getOriginalNode(ref.getPackageName(), ref.getSimpleName(), "xmc");
        if(node != null){
            nodes.add(new XmlComponentNode(node, ref, topNode) );
        }
        else{
            Object[] args = new Object[1];
            // The qualified name for the message. For example, package "a.b" and simple name "Op"
            // give "a.b.Op". The message text comes from FileFolderNode's bundle.
            args[0] = ref.getPackageName() + "." + ref.getSimpleName();

            // A read-only service is left untouched, so the broken ref stays in the model.
            if(topNode.isReadOnly()){
                String msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_XML_operation"), args);
                System.out.println(msg);

            }
            else{
                String msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "CannotOpenXMLOperMustDelete_msg"), args);
                System.out.println(msg);
                // The unresolvable ref is removed, and the whole service is written back at once
                // for each such ref.
                myXmlService.removeXmlOperationRef(ref);
                Util.writeXMLService(topNode);
            }
        }

    }



    // All resolved nodes are added together, so unresolved refs leave no placeholder child.
    Node node[] = new Node[nodes.size()];
    nodes.toArray(node);
    getChildren().add(node);
  }
}

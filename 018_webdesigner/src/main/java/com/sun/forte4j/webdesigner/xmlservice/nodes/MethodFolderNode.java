/*
 * Shows a web service's method references as a folder node in the tree, with a localized "Methods"
 * label and a folder icon. The constructor saves the service and then calls addChildren.
 * addChildren wraps each MethodRef the service returns in a leaf MethodNode and adds them all as
 * children in one batch.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.util.ArrayList;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class MethodFolderNode extends AbstractNode {



    private WebService myXmlService;
    private XMLServiceDataNode topNode;

  public MethodFolderNode(WebService xmlService, Children children, XMLServiceDataNode topNode)
  throws KomodoException{
    super(children);
    myXmlService = xmlService;
    this.topNode = topNode;
    setDisplayName(NbBundle.getMessage(MethodFolderNode.class, "LBL_Methods") );
    setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/MethodRefFolderIcon");
    // Must run after myXmlService is assigned, because addChildren reads the method refs from it.
    addChildren();
  }

  public SystemAction[] getActions(){
    // An empty array gives this folder no context-menu actions.
    return new SystemAction[0];
  }

  public void updateNode(){
    Node[] nodes = getChildren().getNodes();
    for(int i = 0; i < nodes.length; i++){
        
    }
  }

  public void addChildren() throws KomodoException{
    ArrayList nodes = new ArrayList();
    MethodRef[] methodRefs = myXmlService.getMethodRef();



    for(int i= 0; i < methodRefs.length; i++){

      // Children.LEAF means method nodes cannot be expanded any further.
      nodes.add(new MethodNode(methodRefs[i], Children.LEAF));
    }
    Node node[] = new Node[nodes.size()];
    nodes.toArray(node);
    getChildren().add(node);
  }
}

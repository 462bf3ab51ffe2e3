package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;

import java.util.ArrayList;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * This class represents a Node which shows the method parameters of an XML
 * Component's method.
 * @see MethodNode
 * @see MethodParameter
 */
public class MethodParameterFolderNode extends org.openide.nodes.AbstractNode implements UpdateableNode {
    private MethodParameter[] myParameters;
    
    /**
     * Creates a new MethodParameterFolderNode.
     * @param methodParameters the MethodParameter objects we display
     * @param children the children of this node
     * @see MethodNode
     * @see MethodParameter
     */
    public MethodParameterFolderNode(MethodParameter[] methodParameters, Children children) {
        super(children);
	myParameters = methodParameters;
	setDisplayName(NbBundle.getMessage(MethodParameterFolderNode.class, "LBL_MethodParameters"));
	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/ParameterFolderIcon");
	
	// One MethodParameterNode per parameter, in array order, each with its own Children.Array so
	// child nodes can be added to it later.
	ArrayList nodeList = new ArrayList();
	for (int i = 0; i < methodParameters.length; i++) {
	    nodeList.add(new MethodParameterNode(methodParameters[i], new Children.Array()));
	}
	
	Node[] nodeArr = new Node[nodeList.size()];
	nodeList.toArray(nodeArr);
	
	children.add(nodeArr);
    }

    /**
     * An empty array gives this folder no context-menu actions.
     */
    public SystemAction[] getActions() {
        return new SystemAction[] {
        
               };
    }
    
    /**
     * Returns the array passed to the constructor itself, not a copy.
     */
    MethodParameter[] getMethodParameters() {
	return myParameters;
    }
    
    // Implementation of UpdateableNode interface:
    
    /**
     * updateNode() is called to notify an UpdateableNode that something has
     * changed in the underlying model and that it needs to update itself.
     */
    public void updateNode() {
	// Call updateNode() on our children: 
       Node[] children = getChildren().getNodes();
       // Every child is a MethodParameterNode built in the constructor; any child added later must
       // also implement UpdateableNode or this cast fails.
       for (int i = 0; i < children.length; i++) {
	   ((UpdateableNode)children[i]).updateNode();
       }
    }
    
    // end Implementation of UpdateableNode interface:

}

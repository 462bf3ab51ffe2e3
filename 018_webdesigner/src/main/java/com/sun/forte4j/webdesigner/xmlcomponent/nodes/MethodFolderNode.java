package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * This class represents a folder node which displays Methods of an XML Component
 */
public class MethodFolderNode extends org.openide.nodes.AbstractNode implements AddMethodCookie, UpdateableNode {
    private XmlOperation myXmlComponent;
    
    /**
     * Creates a new MethodFolderNode.  This node displays methods of an XML Component.
     * @param xmlComponent the XML Component we represent
     * @param children the children of this Node
     */
    public MethodFolderNode (XmlOperation xmlComponent, Children children) {
        super(children);
	myXmlComponent = xmlComponent;
	setDisplayName(NbBundle.getMessage(MethodFolderNode.class, "LBL_Methods"));
	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/MethodFolderIcon");
	addMethodsToChildren(children);
    }

    // Implementation of UpdateableNode interface:
    
    /**
     * updateNode() is called to notify an UpdateableNode that something has
     * changed in the underlying model and that it needs to update itself.
     */
    public void updateNode() {
	// Call updateNode() on our children: 
       Node[] children = getChildren().getNodes();
       for (int i = 0; i < children.length; i++) {
	   ((UpdateableNode)children[i]).updateNode();
       }
    }
    
    // end Implementation of UpdateableNode interface:

    public SystemAction[] getActions() {
        // The null entry draws a separator between the add and paste actions.
        return new SystemAction[] {
                   SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction.class), 
		   null,
		   SystemAction.get(org.openide.actions.PasteAction.class),
               };
    }

    public void addMethod() {
	CreateXMLComponentWizardHelper helper = new CreateXMLComponentWizardHelper();

	if (Util.promptForMethod(helper)) {
	    // The new method is added and the tree updated first, then the parameter folder and the
	    // XML input are refreshed from the changed model.
	    Util.updateAfterAddMethod(this, Util.addMethod(helper.getStartMethod(), myXmlComponent, true, helper.getCollectionClass(), helper.getEjbRefCookie(), null));
	    Util.updateXMLParametersFolder(this);
	    Util.updateXMLInput(this);
		
	    // If the XmlComponent's binding type was void, we need to update it, since we just
	    // added a method!
	    
	    if ("void".equals(myXmlComponent.getBindingType())) {
		myXmlComponent.setBindingType(null);
		getTopNode().recomputeBindingType();
	    }
	}
    }

    /**
     * The node is its own AddMethodCookie, so the add-method action can find addMethod() through
     * the cookie lookup.
     */
    public Cookie getCookie(Class type) {
	if (type == AddMethodCookie.class) {
	    return this;
	}
	else {
	    return super.getCookie(type);
	}
    }

    protected void createPasteTypes(Transferable t, List s) {
	// Assumes the direct parent is the XMLComponentDataNode; any other parent makes this cast
	// throw ClassCastException.
	XMLComponentDataNode n = (XMLComponentDataNode)getParentNode();
	if (n != null) {
	    Util.createPasteTypes(t, s, n.getXmlComponent(), this);
	}
    }
    
    public void addMethodsToChildren(Children children) {
	Method methods[] = myXmlComponent.getMethod();
	MethodNode curNode = null;
	ArrayList methodNodeList = new ArrayList();

	for (int i = 0; i < methods.length; i++) {
	    Method thisMethod = methods[i];
	    
	    Children subChildren;
	    if ((thisMethod.sizeMethodParameter() > 0) 
		|| (Util.isMethodExpandable(thisMethod))
		|| (Util.methodReturnsCollectionOfJavaLangClass(thisMethod)))
		{
		    // Each expandable method gets its own MethodChildren, which needs the folder now and
		    // its MethodNode right after the node is built.
		    subChildren = new MethodChildren(this);
		}
	    else {
		subChildren = Children.LEAF;
	    }

	    curNode = new MethodNode(thisMethod, subChildren);
	    // The back-reference is only set after construction because MethodNode needs the children
	    // object first.
	    if (subChildren instanceof MethodChildren) {
		((MethodChildren)subChildren).setMethodNode(curNode);
	    }
	    methodNodeList.add(curNode);
	}

	Node returnNodes[] = new Node[methodNodeList.size()];
	methodNodeList.toArray(returnNodes);

	// All method nodes are added in one call, in model order; an empty method array adds nothing.
	children.add(returnNodes);
    }

    protected XMLComponentDataNode getTopNode() {
	Node n = this;

	while (! (n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode();
	}

	return (XMLComponentDataNode)n;
    }

    public boolean isReadOnly() {
	Node n = this;

	while ((n != null) && (! (n instanceof XMLComponentDataNode))) {
	    n = n.getParentNode();
	}

	if (n != null) {
	    return ((XMLComponentDataNode)n).isReadOnly();
	}
	else {
	    return false;
	}
    }

    private static class MethodChildren extends Children.Array {
	private final MethodFolderNode folderNode;
	private boolean childrenAdded;
	private MethodNode myMethodNode;

	public MethodChildren(final MethodFolderNode folderNode) {
	    this.folderNode = folderNode;
	    childrenAdded = false;
	}

	public void setMethodNode(MethodNode n) {
	    myMethodNode = n;
	}

    }
}

/*
 * A FilterNode that wraps one XmlOperationRef of an XML service and shows it as "->
 * package.SimpleName". It keeps a reference to the owning XMLServiceDataNode, which supplies the
 * WebService model, the read-only flag and the write-back target. Deleting the node removes the
 * operation ref and any object refs that no other operation ref still names. It then writes the
 * service out and destroys the node. A destroy listener asks Util to check whether the component
 * folder has become empty.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

/**
 * FilterNode for holding XmlOperationRef.
 */
public  class XmlComponentNode extends FilterNode {
    /**
     * The operation ref this node shows and deletes. Only the three-argument constructor sets it,
     * so the one-argument constructor leaves it null for setText, delete and getXmlComponent.
     */
    private XmlOperationRef myComponent;
    /**
     * The owning service node, used to reach the WebService model, to write it back in delete and
     * to check the folder when this node is destroyed.
     */
    private XMLServiceDataNode topNode;
    
    public XmlComponentNode(Node n) {
        super(n);
    }
    
    /**
     * Children are filtered copies of the wrapped node's children. The display text is set once
     * here and again on every property change of the operation ref.
     */
    public XmlComponentNode(Node n, XmlOperationRef oper, XMLServiceDataNode topNode) {
        super(n, new FilterNode.Children(n));
        myComponent = oper;
        this.topNode = topNode;
        disableDelegation(124);
        setText();
        
        // display the correct text after renaming
        myComponent.addPropertyChangeListener(
            new PropertyChangeListener() {
                // Any property change on the operation ref rebuilds the label, so a changed
                // package or simple name shows up at once.
                public void propertyChange(PropertyChangeEvent evt) {
                    setText();
                }
            }
        );
        
        this.addNodeListener(
            new NodeListener() {
                public void propertyChange(PropertyChangeEvent p1) {}
                
                // Runs after super.destroy in delete succeeds, once the operation ref is already
                // gone from the service model.
                public void nodeDestroyed(NodeEvent p1) {
                    Util.checkEmptyXmlComponentFolder(XmlComponentNode.this.topNode);
                }
                
                public void childrenReordered(NodeReorderEvent p1) {}
                public void childrenRemoved(NodeMemberEvent p1) {}
                public void childrenAdded(NodeMemberEvent p1) {}
            }
        );
    }
    
    /**
     * Cut and destroy follow the read-only flag of the enclosing service node, found by
     * isReadOnly.
     */
    public boolean canCut () {
        return !isReadOnly();
    }
    
    
    /**
     * Renaming through the node is turned off; the label comes only from the operation ref's
     * package and simple name.
     */
    public boolean canRename() {
        return false;
    }
    
    
    public boolean canDestroy() {
        return !isReadOnly();
    }
    
    
    public void destroy() throws IOException {        
        delete();        
    }
    
    
    /**
     * The order matters: the operation ref is removed from the service first, then orphaned object
     * refs are pruned, then the model is written, and only then is the node destroyed.
     */
    public void delete() {
        topNode.getXmlService().removeXmlOperationRef(myComponent);
        ObjectRef[] objectRefs = topNode.getXmlService().getObjectRef();
        ObjectRefPair[] myClasses = myComponent.getObjectRefPair();
        
        // Compares every object ref in the service with every object-ref name this operation uses.
        // A shared object ref is removed only when no other operation ref names it.
        for (int i=0;i<objectRefs.length;i++) {
            for (int j=0;j<myClasses.length;j++) {
                if (objectRefs[i].getObjectRefName().equals(myClasses[j].getObjectRefName())) {
                    if (!isUsedByOtherXmlRefs(objectRefs[i].getObjectRefName(), topNode.getXmlService()))
                        topNode.getXmlService().removeObjectRef(objectRefs[i]);
                }
            }
        }
                        
        Util.writeXMLService(topNode);
                        
        // An IOException from destroying the node is printed and not rethrown, so the model
        // changes written above stay in place.
        try {
            super.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean isUsedByOtherXmlRefs(String componentName, WebService service) {
        XmlOperationRef[] components = service.getXmlOperationRef();
        
        for (int i=0;i<components.length;i++) {
            // Skips the operation ref being deleted, so only references from other operations keep
            // an object ref alive.
            if (!(((BaseBean)components[i]).equals(myComponent))) {
                ObjectRefPair[] pairs = components[i].getObjectRefPair();
                
                for (int j=0;j<pairs.length;j++) {
                    if (componentName.equals(pairs[j].getObjectRefName())) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    public XMLServiceDataNode getTopNode() {
        return topNode;
    }
    
    public XmlOperationRef getXmlComponent() {
        return myComponent;
    }
    
    /**
     * For example, package "pkg.sub" and simple name "Foo" give "-> pkg.sub.Foo", while a null or
     * empty package gives "-> Foo".
     */
    private void setText() {
        String superText = "-> ";
        String pkgName = myComponent.getPackageName();
        
        if (pkgName != null && pkgName.length() > 0) {
            superText += pkgName + ".";
        }
        superText += myComponent.getSimpleName();

        // set the label that is displayed
        setDisplayName(superText);
    }
    
    public boolean isReadOnly() {
        // we want to pickup what kind of data provider this node holds
        Node node = this;
        
        // Walks up the parent chain to the nearest XMLServiceDataNode, starting with this node
        // itself. If there is none, for example on a detached node, it returns false and cut and
        // destroy stay allowed.
        while (node != null && !(node instanceof XMLServiceDataNode)) {
            node = node.getParentNode();
        }

        if (node != null) {
            return ((XMLServiceDataNode)node).isReadOnly();
        }

        return false;
    }
}

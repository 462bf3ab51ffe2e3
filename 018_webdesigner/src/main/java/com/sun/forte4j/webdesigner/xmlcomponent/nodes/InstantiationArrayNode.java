/*
 * Shows one SourceInstantiation as a tree node named after its array type, with a single
 * MethodNode child for the instantiation's method and a property sheet holding an editable
 * ArrayType property. A listener on the SourceInstantiation bean calls Util.update on this node
 * whenever its ArrayType property changes, and a node listener detaches that bean listener once
 * this node is destroyed. updateNode refreshes the display name and then passes the update on to
 * every child node. The read-only state and the top node both come from walking up the parents to
 * the nearest XMLComponentDataNode.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.NavigationOptionsCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.ShareObjectCustomEditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * This class represents a Node which is displayed when a collectable parameter is an array.
 */
public class InstantiationArrayNode extends org.openide.nodes.AbstractNode implements UpdateableNode {
    /**
     * The model bean this node shows; it is cast to BaseBean to reach the listener methods and its
     * parent element.
     */
    SourceInstantiation mySourceInstance;
    /**
     * Kept in a field so that nodeDestroyed can remove the same listener instance that the
     * constructor registered.
     */
    private PropertyChangeListener pcl;
    private NavigationOptionsCustomEditor optionsPanel;
    private ShareObjectCustomEditor shareObjectPanel;
    private DialogDescriptor dialogDesc;
    private Object[] closingOptionsWithOK = { NotifyDescriptor.CANCEL_OPTION,
					      NotifyDescriptor.CLOSED_OPTION,
					      NotifyDescriptor.OK_OPTION };
    private Object[] closingOptionsWithoutOK = { NotifyDescriptor.CANCEL_OPTION,
						 NotifyDescriptor.CLOSED_OPTION };
    
    /**
     * Creates a new InstantiationArrayNode.  This node is displayed 
     * if a collectable parameter is an array.
     * @param sourceInstantiation the SourceInstantiation object that this
     *                             node represents
     * @param children the children of this Node
     */
    public InstantiationArrayNode(SourceInstantiation sourceInstantiation, Children children) {
        super(children);
	mySourceInstance = sourceInstantiation;
	
	// Runs after mySourceInstance is assigned, because setText reads the array type from it.
	setText();
	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/InstantiationArrayIcon");
	// Adds the MethodNode into the same Children object that was passed to super, so it becomes a
	// child of this node.
	addChildren(children);

	// add a property change listener to the SourceInstantiation so we know when the array
        //  type has changed.
	pcl = new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent ev) {
		if (ev.getSource() == mySourceInstance) {
		    // The graph manager turns the event's property name into a bean property name, which
		    // is then compared with "ArrayType".
		    String propname = ((org.netbeans.modules.schema2beans.BaseBean)mySourceInstance).graphManager().getPropertyName(ev.getPropertyName());
                                             
		    if (propname.equals("ArrayType")) {
			Util.update(InstantiationArrayNode.this);
		    }
		}
	    }
	};

        ((org.netbeans.modules.schema2beans.BaseBean)mySourceInstance).addPropertyChangeListener(pcl);

	// add a NodeListener to ourselves, so we can remove our PropertyChangeListener from
	// the SourceInstantiation when we're deleted.

	addNodeListener(new NodeListener() {
	    public void propertyChange(PropertyChangeEvent ev) {}
	    public void childrenAdded(NodeMemberEvent ev) {}
	    public void childrenRemoved(NodeMemberEvent ev) {}
	    public void childrenReordered(NodeReorderEvent ev) {}
	    public void nodeDestroyed(NodeEvent ev) {
		// Removes the bean listener only when the destroyed node is this one.
		if (ev.getNode() == InstantiationArrayNode.this) {
		    ((org.netbeans.modules.schema2beans.BaseBean)mySourceInstance).removePropertyChangeListener(pcl);
		}
	    }
	});
    }

    public SystemAction[] getActions() {
        return new SystemAction[] {
                   SystemAction.get(org.openide.actions.PropertiesAction.class)
               };
    }

    public SystemAction getDefaultAction() {
        return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }
    
    // Implementation of UpdateableNode interface:
    
    /**
     * updateNode() is called to notify an UpdateableNode that something has
     * changed in the underlying model and that it needs to update itself.
     */
    public void updateNode() {
	setText();
    
	// Call updateNode() on our children: 
       Node[] children = getChildren().getNodes();
       // Every child must implement UpdateableNode; any other node here makes the cast throw
       // ClassCastException.
       for (int i = 0; i < children.length; i++) {
	   ((UpdateableNode)children[i]).updateNode();
       }
    }
    
    // end Implementation of UpdateableNode interface:

    public SourceInstantiation getSourceInstance() {
	return mySourceInstance;
    }

    private void setText() {
	// A null array type leaves the display name empty.
	String name = "";
	String arrayType = mySourceInstance.getArrayType();
	if (arrayType != null) {
	    // Array names are kept whole, so "int[]" stays "int[]", while a class name such as
	    // "java.util.ArrayList" is shortened by Util.getSimpleName.
	    if (arrayType.endsWith("[]")) {
		name += arrayType;
	    }
	    else {
		name += Util.getSimpleName(arrayType);
	    }
	}

	setDisplayName(name);
    }

    private void addChildren(Children children) {
	Method thisMethod = mySourceInstance.getMethod();
	
	Children subChildren;
	// The method gets an expandable Children.Array if it has parameters, is expandable, or returns
	// a collection of java.lang.Class; otherwise it is a leaf with no expand handle.
	if ((thisMethod.sizeMethodParameter() > 0) 
	    || (Util.isMethodExpandable(thisMethod))
	    || (Util.methodReturnsCollectionOfJavaLangClass(thisMethod)))
	    {
		subChildren = new Children.Array();
	    }
	else {
	    subChildren = Children.LEAF;
	}

	Node[] thisMethodNodeArr = new Node[] {
	    new MethodNode(thisMethod, subChildren)
	};
	
	children.add(thisMethodNodeArr);
    }
    
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = sheet.get(Sheet.PROPERTIES);
        set.put(createArrayTypeProperty());
        return sheet;
    }

    /**
     * Builds the ArrayType property, whose display name and short description are the same label.
     */
    private Node.Property createArrayTypeProperty() {
	// MethodNode.class serves only to locate the resource bundle, so the label text lives with
	// MethodNode's messages.
	return new PropertySupport.ReadWrite("ArrayType", String.class, NbBundle.getMessage(MethodNode.class, "LBL_Array_Type"), NbBundle.getMessage(MethodNode.class, "LBL_Array_Type")) {
	    public Object getValue() {
		return mySourceInstance.getArrayType();
	    }
	    
	    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Any value that is not a String is rejected with IllegalArgumentException.
		if (! (val instanceof String))
		    throw new IllegalArgumentException();
		String newArrayType = (String)val;
		// The SourceInstantiation's parent is treated as a MethodParameter, and its datatype is
		// the declared collection type that the new array type must fit.
		String collectionClass = ((MethodParameter)((BaseBean)mySourceInstance).parent()).getDatatype();
		Class collectionClassClass = Util.getClass(collectionClass);
		Class newArrayClass = Util.getClass(newArrayType);

		// An unresolved name is tried again under java.lang, so "String" becomes
		// "java.lang.String", and that full name is the one stored.
		if (newArrayClass == null) {
		    newArrayType = "java.lang." + newArrayType;		    
		    newArrayClass = Util.getClass(newArrayType);
		}

		// Both failure cases show an error dialog and return without throwing, which leaves the
		// stored value unchanged.
		if (newArrayClass == null) {
			NotifyDescriptor.Message desc;
			desc = new NotifyDescriptor.Message(NbBundle.getMessage(MethodNode.class, "MSG_Array_type_does_not_exist"), NotifyDescriptor.ERROR_MESSAGE);
			TopManager.getDefault().notify(desc);
		}
		else if (! collectionClassClass.isAssignableFrom(newArrayClass)) {
			NotifyDescriptor.Message desc;
			desc = new NotifyDescriptor.Message(MessageFormat.format(NbBundle.getMessage(MethodNode.class, "MSG_Array_type_is_not_subclass_or_implementor_of_parameter_datatype"), new Object[] {Util.getSimpleName(collectionClass)}), NotifyDescriptor.ERROR_MESSAGE);
			TopManager.getDefault().notify(desc);
		}
		else {
		    // Storing the new type fires a property change on the bean, which the listener set up
		    // in the constructor turns into a node refresh.
		    mySourceInstance.setArrayType(newArrayType);
		}
	    }

	    public boolean canWrite() {
		String collectionClass = ((MethodParameter)((BaseBean)mySourceInstance).parent()).getDatatype();
		Class c2 = Util.getClass(collectionClass);
		// The property is editable only when the tree is not read-only and Util.isClassCollection
		// accepts the parameter's datatype.
		return ((! isReadOnly()) && (Util.isClassCollection(c2)));
	    }
	};
    }

    public XMLComponentDataNode getTopNode() {
	Node n = this;

	// Assumes an XMLComponentDataNode ancestor exists; unlike isReadOnly, this loop has no null
	// check.
	while (! (n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode();
	}

	return (XMLComponentDataNode)n;
    }

    public boolean isReadOnly() {
	Node n = this;

	// Stops at null, so a node with no XMLComponentDataNode ancestor is treated as writable.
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

}

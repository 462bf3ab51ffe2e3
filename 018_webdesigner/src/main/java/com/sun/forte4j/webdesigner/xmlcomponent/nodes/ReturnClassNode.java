/*
 * A tree node that stands for a ReturnValue bean and shows the methods called on that value as
 * child MethodNode entries. The constructor builds the label and children from the bean. It then
 * listens to the bean, so edits to the cast, data type, tag name or tag-included flag refresh this
 * node, and tag edits also make the top node recompute its binding type. The node acts as its own
 * cookie for expanding the class, adding methods, toggling the tag and sharing the object. Its two
 * modal dialogs share the dialogDesc field and the closing-option arrays, and read-only state
 * comes from the nearest XMLComponentDataNode ancestor.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction;
import com.sun.forte4j.webdesigner.xmlcomponent.actions.ExpandClassAction;
import com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction;
import com.sun.forte4j.webdesigner.xmlcomponent.actions.ShareObjectAction;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ExpandClassCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ShareObjectCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ShareObject;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.ExpandPanel;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.ShareObjectCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.PasteAction;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * getCookie returns this same instance for each of the four cookie interfaces listed here.
 */
public class ReturnClassNode extends AbstractNode
			implements ExpandClassCookie, AddMethodCookie,
		HideShowTagCookie, ShareObjectCookie, UpdateableNode {

    ReturnValue myReturnValue;
    /**
     * Kept in a field so that nodeDestroyed can remove the same listener instance that the
     * constructor registered.
     */
    private PropertyChangeListener	pcl;
    /**
     * Held in a field because the share dialog's OK listener reads the panel's value after the
     * dialog has been built.
     */
    private ShareObjectCustomEditor shareObjectPanel;
    /**
     * Shared by expandClass and shareObject; each dialog's listener reads this field when it runs,
     * so it refers to the dialog opened most recently.
     */
    private DialogDescriptor dialogDesc;
    /**
     * When the OK listener sets these options, the OK press that is being handled closes the
     * dialog.
     */
    private Object[] closingOptionsWithOK = new Object[] {
	NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION,
	NotifyDescriptor.OK_OPTION};
    /**
     * Setting these instead leaves the dialog open after OK, so the user can correct the input.
     */
    private Object[] closingOptionsWithoutOK = new Object[] {
	NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION};
    /**
     * Set in expandClass and read later by the expand dialog's OK listener when it adds methods
     * and decides about tags.
     */
    private InputFolder inputFolder;

    /** Creates new ReturnClassNode */
    public ReturnClassNode(ReturnValue myReturnValue, Children ch) {
	super(ch);
	this.myReturnValue = myReturnValue;
	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/ReturnClassIcon");
	// The label is built before the children are added; addMethodsToChildren creates one
	// MethodNode for each method the bean holds.
	setText();
	addMethodsToChildren(ch);
	pcl = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
		    // Only events whose source is this bean are handled, so changes on other beans are
		    // ignored.
		    if (evt.getSource() == ReturnClassNode.this.myReturnValue) {
			// graphManager maps the event's property name to the bean property name, which is then
			// compared with the four names below.
			String propName = ((BaseBean)ReturnClassNode.this.myReturnValue).
			    graphManager().getPropertyName(evt.getPropertyName());
			if (propName.equals("Cast") || propName.equals("Datatype") ||
			    propName.equals("TagName") || propName.equals("TagIncluded")) {
			    // TagIncluded only recomputes the binding type, while TagName first clears the
			    // stored binding type so it is computed again; Cast and Datatype go straight to
			    // Util.update.
			    if (propName.equals("TagIncluded")) {	
				getTopNode().recomputeBindingType();
			    } else if (propName.equals("TagName")) {
				ReturnClassNode.this.myReturnValue.setBindingType(null);
				getTopNode().recomputeBindingType();
			    }
			    Util.update(ReturnClassNode.this);
			}
		    }
		}
	    };
	((BaseBean)this.myReturnValue).addPropertyChangeListener(pcl);
	// Only nodeDestroyed does any work: it unhooks the bean listener once this node is gone.
	addNodeListener(new NodeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
		}
		public void childrenAdded(NodeMemberEvent nodeMemberEvent) {
		}
		public void childrenRemoved(NodeMemberEvent nodeMemberEvent) {
		}
		public void childrenReordered(NodeReorderEvent nodeReorderEvent) {
		}
		public void nodeDestroyed(NodeEvent nodeEvent) {
		    if (nodeEvent.getNode() == ReturnClassNode.this) {
			((BaseBean)ReturnClassNode.this.myReturnValue).
			    removePropertyChangeListener(pcl);
		    }
		}
	    });
    }

    /**
     * Refreshes the label, then each child; every child is cast to UpdateableNode, so a child of
     * any other type throws ClassCastException.
     */
    public void updateNode() {
	setText();
	Node[] methodNodes = getChildren().getNodes();
	for (int i = 0 ; i < methodNodes.length ; i++) {
	    ((UpdateableNode)methodNodes[i]).updateNode();
	}
    }

    public SystemAction[] getActions() {
        // The null entries act as separators between action groups in the menu.
        return new SystemAction[] {
            SystemAction.get(AddMethodAction.class),
	    SystemAction.get(HideShowTagAction.class),
	    null,
	    SystemAction.get(ExpandClassAction.class),
	    SystemAction.get(ShareObjectAction.class),
	    null,
	    SystemAction.get(PasteAction.class),
	    null,
	    SystemAction.get(PropertiesAction.class)
	};
    }

    public SystemAction getDefaultAction() {
        return SystemAction.get(PropertiesAction.class);
    }

    public boolean enableExpandClass() {
	// Offered only when the node is editable and the return data type is not scalar.
	return !isReadOnly() && !Util.isScalarType(myReturnValue.getDatatype());
    }

    public void expandClass() {
	String className = myReturnValue.getDatatype();
	Array array = myReturnValue.getArray();
	// An array return with no element class set: the user is asked for the collection class, and
	// the answer is stored and written out before the class is looked up.
	if (array != null && (className == null || className.length() == 0)) {
	    Method method = (Method)((BaseBean)myReturnValue).parent();
	    String arrayClass = Util.getSimpleName(array.getArrayType());
	    className = Util.promptForCollectionClass(arrayClass, MessageFormat.format(
		NbBundle.getMessage(Util.class, "LBL_MethodReturnsACollectionOfThisClass"),
		new Object[] {method.getName(), arrayClass}));
	    // A null answer means the prompt was cancelled, so nothing is expanded.
	    if (className == null) {
		return;
	    }
	    myReturnValue.setDatatype(className);
	    setText();
	    Util.writeXMLComponent(this);
	}

	ClassElement clsElem;
	String cast = myReturnValue.getCast();
	// The cast class is expanded only when there is no array; otherwise the data type is used.
	if (cast != null &&
	    array == null) {
	    clsElem = ClassElement.forName(cast);
	} else {
	    clsElem = ClassElement.forName(className);
	}
	inputFolder = Util.determineInputFolder(myReturnValue);
	if (clsElem != null) {
	    // With no methods added yet, the stored binding type is cleared.
	    if (myReturnValue.getMethod().length == 0) {
		myReturnValue.setBindingType(null);
	    }
	    // The second argument tells the panel whether an input folder was found.
	    final ExpandPanel ep = new ExpandPanel(clsElem, inputFolder != null);
	    dialogDesc = 
		new DialogDescriptor(
		    ep,
		    NbBundle.getMessage(ReturnClassNode.class, "LBL_Expand"),
		    true,		// modal
		    null,		// default OK, cancel
		    null,		// default OK
		    DialogDescriptor.BOTTOM_ALIGN,
		    null,		// no help context
		    new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    if (e.getSource() == NotifyDescriptor.OK_OPTION) {
				ConstructorElement[] methods = ep.getSelectedMethods();
				// With at least one constructor selected, OK closes the dialog; each one is added
				// to the bean and as a node, then the parameters, input and output are updated in
				// that order and the component is written.
				if (methods.length != 0) {
				    dialogDesc.setClosingOptions(closingOptionsWithOK);
				    // Add the selected methods
				    for (int ii = 0; ii < methods.length; ii++) {
					Method method = Util.addMethod(methods[ii], myReturnValue, false, null, null, inputFolder);
					Util.addMethodNodeToMethodFolderOrReturnClassNode(ReturnClassNode.this, method);
				    }
				    // Without an input folder, the tag is switched on for the return value and, if
				    // present, its array.
				    if (inputFolder == null) {
					// No input folder: include the tags
					myReturnValue.setTagIncluded(true);
					Array array = myReturnValue.getArray();
					if (array != null) {
					    array.setTagIncluded(true);
					}
				    }
				    Util.updateXMLParametersFolder(ReturnClassNode.this);
				    Util.updateXMLInput(ReturnClassNode.this);
				    Util.updateXMLOutput(ReturnClassNode.this);
				    Util.writeXMLComponent(ReturnClassNode.this);
				} else {
				    // Nothing was selected
				    NotifyDescriptor.Message d1 =
					new NotifyDescriptor.Message(
					    NbBundle.getMessage(ReturnClassNode.class, 
								"MSG_No_method_is_selected"),
					    NotifyDescriptor.ERROR_MESSAGE);
				    TopManager.getDefault().notify(d1);
				    // With nothing selected, an error is shown and OK no longer closes, so the
				    // dialog stays open for another choice.
				    dialogDesc.setClosingOptions(closingOptionsWithoutOK);
				}
			    }
			}
		    }
		    );
	    TopManager.getDefault().createDialog(dialogDesc).show();
	} else {
	    // Couldn't find the class to expand
	    NotifyDescriptor.Message d2 =
			new NotifyDescriptor.Message(
			    NbBundle.getMessage(Util.class, "LBL_Cannot_find_class_to_expand"),
			    NotifyDescriptor.ERROR_MESSAGE);
	    // Reached when ClassElement.forName found no class for the chosen name.
	    TopManager.getDefault().notify(d2);
	}
    }

    public void addMethod() {
	CreateXMLComponentWizardHelper wh = new CreateXMLComponentWizardHelper();
	// The method is added only if the wizard prompt returns true; it is marked with true and gets
	// the wizard's collection class and EJB reference, but no input folder.
	if (Util.promptForMethod(wh)) {
	    Method method = Util.addMethod(
		wh.getStartMethod(), myReturnValue, true,
		wh.getCollectionClass(), wh.getEjbRefCookie(), null);
	    // Adding a method clears the binding type before the node and XML updates run.
	    myReturnValue.setBindingType(null);
	    Util.updateAfterAddMethod(this, method);
	    Util.updateXMLParametersFolder(this);
	    Util.updateXMLInput(this);
	}
    }

    /**
     * Any other cookie class is looked up through the superclass.
     */
    public Node.Cookie getCookie(Class cls) {
	if (cls == ExpandClassCookie.class ||
	    cls == AddMethodCookie.class ||
	    cls == HideShowTagCookie.class ||
	    cls == ShareObjectCookie.class) {
	    // Return 'this', one cookie implements all functionality
	    return this;
	} else {
	    return super.getCookie(cls);
	}
    }

    protected void createPasteTypes(Transferable t, List s) {
	Util.createPasteTypes(t, s, myReturnValue, this);
    }

    public ReturnValue getReturnValue() {
	return myReturnValue;
    }

    /**
     * With no array the label reads the LBL_Returns text, then " : ", then "?" for an empty data
     * type, "(cast)" when a cast is set, or else the data type. Java.lang names are shortened, and
     * a non-empty share name adds the LBL_Shared_as text. With an array the prefix and cast are
     * left out.
     */
    private void setText() {
	String text = "";
	String className = myReturnValue.getDatatype();
	if (Util.isJavaLangClass(className)) {
	    className = Util.getSimpleName(className);
	}

	String cast = myReturnValue.getCast();
	if (Util.isJavaLangClass(cast)) {
	    cast = Util.getSimpleName(cast);
	}

	Array array = myReturnValue.getArray();
	if (array == null) {
	    text = NbBundle.getMessage(ReturnClassNode.class, "LBL_Returns") + " : ";
	}

	if (className.length() == 0) {
	    className = text + "?";
	} else if (cast != null &&
		   array == null) {
	    // The cast goes through getSimpleName here even when it was not a java.lang class above.
	    className = text + "(" + Util.getSimpleName(cast) + ")";
	} else {
	    className = text + className;
	}

	// Shared-object text is shown only when the return is not an array; the message comes from
	// ReturnArrayNode's bundle.
	if (array == null) {
	    ShareObject so = myReturnValue.getShareObject();
	    if (so != null) {
		String shareName = so.getShareName();
		if (shareName != null && shareName.length() > 0) {
		    String label = MessageFormat.format(
			NbBundle.getMessage(ReturnArrayNode.class, "LBL_Shared_as"),
			new Object[] {shareName});
		    className += " " + label;
		}
	    }
	}

	setDisplayName(className);
    }

    private void addMethodsToChildren(Children ch) {
	Method[] methods = myReturnValue.getMethod();
	ArrayList methodNodes = new ArrayList();
	for (int ii = 0; ii < methods.length; ii++) {
	    Method method = methods[ii];
	    Children methodNodeChildren;
	    // Methods that have parameters, can be expanded, or return a collection of a java.lang
	    // class get a Children.Array so they can hold children; the rest are leaves with no expand
	    // handle.
	    if (method.sizeMethodParameter() > 0 ||
		Util.isMethodExpandable(method) ||
		Util.methodReturnsCollectionOfJavaLangClass(method)) {
		methodNodeChildren = new Children.Array();
	    } else {
		methodNodeChildren = Children.LEAF;
	    }
	    methodNodes.add(new MethodNode(method, methodNodeChildren));
	}

	// All method nodes are gathered first and added to the children in one call.
	Node[] nodes = new Node[methodNodes.size()];
	methodNodes.toArray(nodes);
	ch.add(nodes);
    }

    /**
     * Introspects the bean's class and skips indexed properties. tagIncluded gives a custom
     * property plus a tag-name property, datatype is editable only for an array whose type does
     * not end in "[]" and read-only otherwise, and cast appears only without an array. Any other
     * property is left out.
     */
    protected Sheet createSheet() {
	Sheet sheet = Sheet.createDefault();
	Sheet.Set ss = sheet.get(Sheet.PROPERTIES);
	Array array = myReturnValue.getArray();
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(
                ((java.lang.Object)myReturnValue).getClass()).getPropertyDescriptors();
            for (int ii = 0; ii < pds.length; ii++) {
                if (!(pds[ii] instanceof IndexedPropertyDescriptor)) {
		    String name = pds[ii].getDisplayName();
		    if (name.equals("tagIncluded")) {
			Node.Property prop =
			    new ReturnClassTagIncludedProperty(this, myReturnValue, pds[ii].getPropertyType(), 
							pds[ii].getReadMethod(), pds[ii].getWriteMethod());
			prop.setName(NbBundle.getMessage(ReturnClassNode.class,
							 "LBL_Tag_Included"));
			ss.put(prop);
			Node.Property tagNameProp = createTagNameProperty();
			ss.put(tagNameProp);
		    } else if (name.equals("datatype")) {
			if (array != null && !array.getArrayType().endsWith("[]")) {
			    Node.Property prop = createDatatypeProperty();
			    ss.put(prop);
			} else {
			    // Passing null as the write method makes this reflection property read-only.
			    Node.Property prop = 
				new PropertySupport.Reflection(myReturnValue, pds[ii].getPropertyType(),
							       pds[ii].getReadMethod(), null);
			    prop.setName(NbBundle.getMessage(ReturnClassNode.class,
							     "LBL_Data_Type"));
			    ss.put(prop);
			}
		    } else if (name.equals("cast") &&
			       array == null) {
			Node.Property prop = createCastProperty();
			ss.put(prop);
		    }
		}
	    }
        }
        catch (Exception e) {
	    // On an introspection failure the trace is printed and the sheet is returned with whatever
	    // properties were already added.
	    e.printStackTrace();
        }
	return sheet;
    }

    private Node.Property createCastProperty() {
	// The names "Cast", "Datatype" and "TagName" given to these properties match the names the
	// constructor's listener reacts to.
	return new ReturnClassCastProperty(this, "Cast", String.class,
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Cast"),
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Cast"));
    }

    private Node.Property createDatatypeProperty() {
	return new ReturnClassDatatypeProperty(this, "Datatype", String.class,
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Data_Type"),
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Data_Type"));
    }

    private Node.Property createTagNameProperty() {
	return new ReturnClassTagNameProperty(this, "TagName", String.class,
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Tag_Name"),
					   NbBundle.getMessage(ReturnClassNode.class, "LBL_Tag_Name"));
    }

    public void toggleTag() {
	// Flips the bean flag; if the bean fires a TagIncluded change, the constructor's listener
	// recomputes the top node's binding type.
	myReturnValue.setTagIncluded(!myReturnValue.isTagIncluded());
    }

    public boolean isTagIncluded() {
	return myReturnValue.isTagIncluded();
    }

    public boolean enableIncludeExcludeTag() {
	// Toggling is allowed only when the return value has no input folder name.
	return Util.getInputFolderFullName(myReturnValue).length() == 0;
    }

    public XMLComponentDataNode getTopNode() {
	Node n = this;
	// The loop ends only when an XMLComponentDataNode ancestor is found.
	while (!(n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode();
	}
	return (XMLComponentDataNode)n;
    }

    public void shareObject() {
	// A fresh panel is made on each call; in read-only mode the panel gets true and the dialog
	// shows only a Closed option.
	shareObjectPanel = new ShareObjectCustomEditor(myReturnValue, isReadOnly());
	dialogDesc = 
	    new DialogDescriptor(
		shareObjectPanel,
		NbBundle.getMessage(ReturnClassNode.class, "LBL_Share_Object"),
		true,		// modal
		null,		// default OK, cancel
		null,		// default OK
		DialogDescriptor.BOTTOM_ALIGN,
		null,		// no help context
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			if (e.getSource() == NotifyDescriptor.OK_OPTION) {
			    // A null panel value means the input is not valid, so OK is kept from closing the
			    // dialog.
			    if (shareObjectPanel.getPropertyValue() == null) {
				// No valid value, keep the dialog open
				dialogDesc.setClosingOptions(closingOptionsWithoutOK);
				return;
			    }
			    dialogDesc.setClosingOptions(closingOptionsWithOK);
			    Util.update(ReturnClassNode.this);
			}
		    }
		}
		);
	if (isReadOnly()) {
	    dialogDesc.setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
	}
	TopManager.getDefault().createDialog(dialogDesc).show();
    }

    public boolean enableShareObject() {
	// Sharing is disabled for nodes that belong to an array.
	return !Util.isNodePartOfArray(this);
    }

    public boolean isReadOnly() {
	Node n = this;
	while (n != null && !(n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode();
	}
	// With no XMLComponentDataNode ancestor the node counts as editable.
	if (n != null) {
	    return ((XMLComponentDataNode)n).isReadOnly();
	}
	return false;
    }

    public boolean isTagForInput() {
	// This node always reports that its tag is not used for input.
	return false;
    }
}

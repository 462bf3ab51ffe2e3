/*
 * Presents one XmlParameter bean as an explorer node whose display text reads "name : type =
 * default", rebuilt on every property change of the bean. A listener on the bean also pushes
 * changes through Util into the method parameters, the XML input and the written component. The
 * node acts as its own move-up, move-down and delete cookie, reordering or removing the
 * FolderChild that wraps the parameter inside its XmlOperation or InputFolder. Its property sheet
 * is built by bean introspection, and editing is blocked whenever the enclosing
 * XMLComponentDataNode is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteParameterCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveDownCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveUpCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ParameterArray;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;

import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.text.MessageFormat;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class XmlParameterNode extends AbstractNode 
    implements DeleteParameterCookie, MoveUpCookie, MoveDownCookie, 
	       UpdateableNode {

    /**
     * The wrapped bean; it is package-visible so that DefaultValueProperty can read and write its
     * default value.
     */
    XmlParameter myParameter;
  
    public XmlParameterNode (XmlParameter param, Children children) {

	super(children);
        
	myParameter = param;
        
	setText();

	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/InputDocElementIcon");
	
	myParameter.addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
		    // Only changes to this bean itself trigger the refresh; the event's property name is
		    // mapped through the bean's graph manager before it is compared with "Name".
		    if (evt.getSource() == myParameter) {
			if (myParameter.graphManager().getPropertyName(evt.getPropertyName()).equals("Name")) { // NOI18N
			    // method parameters are updated before this node's own text
			    Util.updateMethodParameters(XmlParameterNode.this);
			}
			// Refresh order: the display text first, then the XML input, then the written
			// component.
			updateNode();
			Util.updateXMLInput(XmlParameterNode.this);
			Util.writeXMLComponent(XmlParameterNode.this);
		    }
		}
	    });

    }
  
    public SystemAction[] getActions() {

	return new SystemAction[] {
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveUpAction.class),
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveDownAction.class),
	    null,
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.DeleteParameterAction.class),
            null,
	    SystemAction.get(org.openide.actions.PropertiesAction.class)
	};
    }

    /**
     * Returning the node itself for the three cookie types lets the move and delete actions call
     * moveUp, moveDown and delete here; any other type falls back to AbstractNode.
     */
    public Node.Cookie getCookie(Class type) {
	if ( type == MoveUpCookie.class ||
	     type == MoveDownCookie.class ||
             type == DeleteParameterCookie.class ) {
	    return this;
	}
	return super.getCookie(type); 
    }

    public SystemAction getDefaultAction() {

	return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }

    public XmlParameter getXmlParameter(){
	return myParameter;
    }

    public void updateNode() {
	setText();
    }

    /**
     * Builds the display name; for example, name "count", type "int" and default "5" give "count :
     * int = 5", and with no default the result is "count : int".
     */
    private void setText() {

	String text = myParameter.getName() + " : ";

	String type = myParameter.getDatatype();

	// The parameter's parent bean is cast to FolderChild; a ParameterArray on that folder child
	// marks an array parameter.
	FolderChild fchild = (FolderChild)((BaseBean)myParameter).parent();

	ParameterArray parray = fchild.getParameterArray();

	if (parray != null) {
	    // array parameter

	    String arrayType = Util.getSimpleName(parray.getArrayType());


	    // Class arrays show only the simple array type; otherwise a bundle pattern combines the
	    // array type with the parameter datatype.
	    if (Util.isClassArray(arrayType)) {
		text += arrayType;
	    } 
	    else {
		Object[] args = new Object[] { arrayType, type };
		text += MessageFormat.format(NbBundle.getMessage(XmlParameterNode.class,"LBL_ReturnTypeOfMethod"), args); // NOI18N
	    }
	}
	else {
	    // Only the non-array branch shortens java.lang types, so the char and String checks below
	    // see the shortened name here but the raw datatype for arrays.
	    if (Util.isJavaLangClass(type)) {
		type = Util.getSimpleName(type);
	    }
	    text += type;
	}

	String default_value = myParameter.getDefaultValue();

	if (default_value != null) {

	    // For char, only the first character of the default is shown: "xyz" gives " = 'x'", and an
	    // empty default gives " = ''".
	    if (type.equals("char")) { // NOI18N
		text += " = '"; // NOI18N
		if (default_value.length() > 0) {
		    text += default_value.substring(0,1);
		}
		text +="'"; // NOI18N
	    }
	    else {
		text += " = "; // NOI18N
		// String defaults are wrapped in double quotes, so hi shows as = "hi"; other types show
		// the raw text.
		if (type.equals("String")) { // NOI18N
		    text += "\""; // NOI18N
		}
		text += default_value;
		if (type.equals("String")) { // NOI18N
		    text += "\""; // NOI18N
		}
	    }
	}

	setDisplayName(text);
    }

    protected Sheet createSheet () {

	Sheet s = Sheet.createDefault ();

	Sheet.Set ss = s.get (Sheet.PROPERTIES);

	try{

	    PropertyDescriptor[] descriptor;

	    // Properties come from introspecting the bean class; indexed descriptors are skipped, and
	    // only the display names name, permanent and datatype are kept.
	    descriptor = Introspector.getBeanInfo(myParameter.getClass()).getPropertyDescriptors();

	    for(int i = 0; i < descriptor.length; i++) {
            
		if (!(descriptor[i] instanceof IndexedPropertyDescriptor)) {
		    String name = descriptor[i].getDisplayName();
		    
		    if (name.equals("name") || name.equals("permanent")) { // NOI18N
			// Name and permanent use ParameterProperty, so they lock when the component is
			// read-only; their property names are replaced by localized labels.
			ParameterProperty property = new ParameterProperty(this, myParameter,
								 descriptor[i].getPropertyType(),
								 descriptor[i].getReadMethod(),
								 descriptor[i].getWriteMethod());
			if (name.equals("name")) { // NOI18N
			    property.setName(NbBundle.getMessage(XmlParameterNode.class,"LBL_Name")); // NOI18N
			}
			else if (name.equals("permanent")) {            // NOI18N
			    property.setName(NbBundle.getMessage(XmlParameterNode.class,"LBL_Permanent")); // NOI18N
			}
			ss.put(property);
		    }
		    else if (name.equals("datatype")) { // NOI18N
			// Datatype gets a null setter, which makes it read-only whatever the component's
			// state.
			PropertySupport.Reflection dtProp = new PropertySupport.Reflection(myParameter,
			descriptor[i].getPropertyType(),
			descriptor[i].getReadMethod(), null);
			dtProp.setName(NbBundle.getMessage(XmlParameterNode.class, "LBL_Data_Type")); // NOI18N
			ss.put(dtProp);
		    }
		}
	    }
	    // The default value property is added after the loop; an exception during introspection
	    // skips it, and the sheet keeps only the properties put so far.
	    ss.put (createDefaultValueProperty ());
	}catch(Exception e){
	    e.printStackTrace();
	}
	return s;
    }
    
    private Node.Property createDefaultValueProperty () {

	return new DefaultValueProperty (this, "DefaultValue", String.class, // NOI18N
		NbBundle.getMessage(XmlParameterNode.class, "LBL_Default_Value"), // NOI18N
	NbBundle.getMessage(XmlParameterNode.class, "LBL_Default_Value")); // NOI18N
    }
    
    /**
     * Deletion removes the FolderChild wrapping the parameter from its parent bean, which is taken
     * to be an XmlOperation or else an InputFolder, and then destroys this node and its subtree.
     */
    public void delete () {

	FolderChild fChild = (FolderChild) ((BaseBean)myParameter).parent();

	BaseBean parent = ((BaseBean)fChild).parent();

	if (parent instanceof XmlOperation) {
	    ((XmlOperation)parent).removeFolderChild(fChild);
	} 
	else{
	    ((InputFolder)parent).removeFolderChild(fChild);
	}
	Util.destroyNodeRecursively(this);
    }

    public String getName() {
	// The node name comes from Util.getXmlParameterXPathFullname and differs from the display text
	// built in setText.
	return Util.getXmlParameterXPathFullname(myParameter);
    }

    public XMLComponentDataNode getTopNode() {
	Node n = this;
	// This walk has no null check, so it needs an XMLComponentDataNode ancestor to exist, unlike
	// the walk in isReadOnly.
	while (!(n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode();
	}
	return (XMLComponentDataNode)n;
    }


    public String[] getMethodParameterReference() {
	// Reads this parameter's PARAM_ID attribute and asks the enclosing XmlOperation bean for
	// SOURCE_IDREF attribute matches on that id.
	String param_id = 
	    ((BaseBean)myParameter).getAttributeValue("PARAM_ID"); // NOI18N
	XmlOperation op = Util.getXmlOperation((FolderChild)((BaseBean)myParameter).parent());
	return  ((BaseBean)op).findAttributeValue("SOURCE_IDREF", param_id); // NOI18N
    }

    public void moveDown() {

	FolderChild curr_folder_child = 
	    (FolderChild)((BaseBean)myParameter).parent();

	BaseBean parent = ((BaseBean)curr_folder_child).parent();

	FolderChild[] children;

	if (parent instanceof XmlOperation) {
	    children = ((XmlOperation)parent).getFolderChild();
	}
	else {
	    children = ((InputFolder)parent).getFolderChild();
	}

	int i=0;
	int k = 1;
 
	// The bound length - k keeps the last child from matching. Example: with [A, B, C] and B
	// current, the array becomes [A, C, B] and i stays 1; with C current, no swap happens and i
	// ends at 2.
	for (i = 0; i < children.length - k ; i++) {
	    if (children[i] == curr_folder_child) {
		children[i] = children[i+k];
		children[i+k] = curr_folder_child;		
		break;
	    }
	}
	// The array is written back to the parent type it came from before the node tree is updated
	// with the old index and a step of +1.
	if (parent instanceof XmlOperation) {
	    ((XmlOperation)parent).setFolderChild(children);
	}
	else if (parent instanceof InputFolder) {
	    ((InputFolder)parent).setFolderChild(children);
	}
	Util.updateAfterMoveNode(this, i, k);
    }

    public void moveUp(){

	FolderChild curr_folder_child = 
	    (FolderChild)((BaseBean)myParameter).parent();

	BaseBean parent = ((BaseBean)curr_folder_child).parent();

	FolderChild[] children;

	if (parent instanceof XmlOperation) {
	    children = ((XmlOperation)parent).getFolderChild();
	}
	else {
	    children = ((InputFolder)parent).getFolderChild();
	}

	int i=0;
	int k = 1;
 
	// Starting at k keeps the first child from matching. Example: with [A, B, C] and C current,
	// the array becomes [A, C, B] with i = 2, and updateAfterMoveNode gets a step of -1; with A
	// current, i ends at 3.
	for (i = k; i < children.length ; i++) {
	    if (children[i] == curr_folder_child) {
		children[i] = children[i-k];
		children[i-k] = curr_folder_child;		
		break;
	    }
	}
	if (parent instanceof XmlOperation) {
	    ((XmlOperation)parent).setFolderChild(children);
	}
	else if (parent instanceof InputFolder) {
	    ((InputFolder)parent).setFolderChild(children);
	}
	Util.updateAfterMoveNode(this, i, -k);
    }

    public boolean isReadOnly() {
	Node n = this;
	// The read-only state comes from the nearest XMLComponentDataNode ancestor; a node without
	// such an ancestor counts as editable.
	while (n != null && !(n instanceof XMLComponentDataNode)) {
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

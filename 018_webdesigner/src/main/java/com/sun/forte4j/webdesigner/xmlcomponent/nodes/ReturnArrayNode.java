/*
 * Shows a method's array return value as a node in the explorer tree, with one child
 * ReturnClassNode for the element type and a display name built from the cast or array type plus
 * any shared name. The constructor sets the label, adds the child, and listens to the ReturnValue
 * bean. Changes to Cast, TagName or TagIncluded make it recompute the binding type on the top
 * XMLComponentDataNode and refresh through Util.update, and the listener is dropped when the node
 * is destroyed. The node is its own cookie for the add-method, hide/show-tag, navigation-options
 * and share-object actions, which run a wizard, flip the tag flag or open modal dialogs. Read-only
 * state comes from the nearest XMLComponentDataNode ancestor and limits dialog buttons and
 * property editing.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.NavigationOptionsCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ShareObjectCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ShareObject;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.NavigationOptionsCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.ShareObjectCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Contains properties of Method's return value.
 */
public class ReturnArrayNode extends AbstractNode implements AddMethodCookie, HideShowTagCookie,
							 NavigationOptionsCookie, ShareObjectCookie, UpdateableNode {
  
    /**
     * Model bean behind this node; setText, addChildren and the listener all read it, so it must
     * be assigned before they run.
     */
    ReturnValue myReturnValue;
    /**
     * Held in a field so nodeDestroyed can remove the same listener instance that was registered.
     */
    private PropertyChangeListener pcl;
    private NavigationOptionsCustomEditor optionsPanel;
    private ShareObjectCustomEditor shareObjectPanel;
    /**
     * Shared by changeNavigationOptions and shareObject with their ActionListeners; each call
     * overwrites it with the dialog being shown.
     */
    private DialogDescriptor dialogDesc;
    
    /**
     * Closing set used when the panel value is accepted, so pressing OK closes the dialog.
     */
    private Object[] closingOptionsWithOK = {
	NotifyDescriptor.CANCEL_OPTION,
	NotifyDescriptor.CLOSED_OPTION,
	NotifyDescriptor.OK_OPTION
    };
    
    /**
     * Closing set without OK, used when the panel returns a null value, so OK leaves the dialog
     * open for correction.
     */
    private Object[] closingOptionsWithoutOK = {
	NotifyDescriptor.CANCEL_OPTION,
	NotifyDescriptor.CLOSED_OPTION
    };
    
    /** Creates new ReturnArrayNode */
    public ReturnArrayNode(ReturnValue returnValue, Children children) {
        super(children);
        myReturnValue = returnValue;
	// Runs after myReturnValue is assigned because setText reads the cast, array type and share
	// object from it.
	setText();
	setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/ReturnArrayIcon");
	// Adds exactly one ReturnClassNode to the children passed in.
	addChildren(children);

        // let us listen to changes in the model
        pcl = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getSource() == myReturnValue || evt.getSource() == myReturnValue.getArray()) {
			// Maps the event's property name through the bean graph manager before comparing it
			// with the plain names below.
			String propertyName = 
			    ((BaseBean) myReturnValue).graphManager().getPropertyName(evt.getPropertyName());
                        if (propertyName.equals("Cast") 
			    || propertyName.equals("TagName") || propertyName.equals("TagIncluded")) {
			    
			    // TagIncluded only recomputes the binding type; a Cast change skips recomputation
			    // and just refreshes.
			    if (propertyName.equals("TagIncluded")) {
				getTopNode().recomputeBindingType();
			    } else {
				if (propertyName.equals("TagName")) {
				    // Clearing the stored binding type before recomputing makes it get derived
				    // again for the new tag name.
				    myReturnValue.setBindingType(null);
				    getTopNode().recomputeBindingType();
				}
			    }
			    		    
			    Util.update(ReturnArrayNode.this);
                        }
                    }
                }
            };
	
	((BaseBean) myReturnValue).addPropertyChangeListener(pcl);
	// remove property change listener if node is destroied
	addNodeListener(new NodeListener() {
		public void propertyChange(PropertyChangeEvent pvt) {
		}     
		public void childrenAdded(NodeMemberEvent ev) {
		}
		public void childrenRemoved(NodeMemberEvent ev) {
		}
		public void childrenReordered(NodeReorderEvent ev) {
		}
		public void nodeDestroyed(NodeEvent ev){
		    // Removes the listener only when the destroyed node is this one.
		    if (ev.getNode() == ReturnArrayNode.this) {
			((BaseBean) myReturnValue).removePropertyChangeListener(pcl);
		    }
		}
	    });		
    }

    public SystemAction[] getActions() {	
	// The null entries separate groups of actions in the popup menu.
	return new SystemAction[] {
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction.class),
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class),
	    null,
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.NavigationOptionsAction.class),
	    SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.ShareObjectAction.class),
	    null,
	    SystemAction.get(org.openide.actions.PasteAction.class),
	    null,
	    
	    SystemAction.get(org.openide.actions.PropertiesAction.class)
	};
    }
    
    public SystemAction getDefaultAction() {
	return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }
    
    public void addMethod() {
	CreateXMLComponentWizardHelper cxcwHelper = new CreateXMLComponentWizardHelper();
	
	if (Util.promptForMethod(cxcwHelper)) {
	    // Attaches the method chosen in the wizard to this return value, with the wizard's
	    // collection class and EJB reference.
	    Method method = Util.addMethod(cxcwHelper.getStartMethod(), 
					   myReturnValue, 
					   true, 
					   cxcwHelper.getCollectionClass(), 
					   cxcwHelper.getEjbRefCookie(),
					   null);
	    
	    Node[] children = getChildren().getNodes();
	    // Takes the last child node as the one for the new method, so at least one child must
	    // exist after Util.addMethod.
	    Util.updateAfterAddMethod(children[children.length - 1], method);
	    // update parameters folder
	    Util.updateXMLParametersFolder(this);
	    // update XMLInput property editor
	    Util.updateXMLInput(this);
	}
    }

    public Node.Cookie getCookie(Class type) {
	// The node implements these four cookies itself; any other type is looked up through the
	// superclass.
	if ((type == AddMethodCookie.class) ||
	    (type == HideShowTagCookie.class) ||
	    (type == NavigationOptionsCookie.class) ||
	    (type == ShareObjectCookie.class)) {
	    return this;
	}

        return super.getCookie(type);       
    }
    
    protected void createPasteTypes(Transferable t, java.util.List s) {
	// Paste types are built against the return value bean, so pasted items go under it.
	Util.createPasteTypes(t, s, myReturnValue, this);
    }

    /** Returns ReturnValue object which contains return value
     * properties.
     * @return ReturnValue object which contains return value properties
     */
    public ReturnValue getReturnValue() {
	return myReturnValue;
    }
    
    public Array getReturnArray() {
	return myReturnValue.getArray();
    }
    
    /** Returns size of chunks in binded method's return array.
     * @param array the array bean
     * @return size of chunks in binded method's return array
     */
    private int getChunkSize(Array array) {	    
	// Returns 0 when the Array has no chunk size; for example "25" gives 25, and a non-numeric
	// string throws NumberFormatException.
	Integer chunkSize = new Integer(0);
		
	String xmlInput = array.getChunkSize();
	if (xmlInput != null) {
	    chunkSize = Integer.valueOf(xmlInput);
	}
	
	return chunkSize;
    }
    
    /** Updates whole node, all children nodes. */
    public void updateNode() {
	setText();
	// update children
	Node[] children = getChildren().getNodes();
	// Each child must implement UpdateableNode, or the cast throws ClassCastException.
	for (int i=0; i<children.length; i++) {
	    ((UpdateableNode) children[i]).updateNode();
	}
    }
    
    /**Sets display name of this node.*/
    private void setText() {
	Array returnArray = myReturnValue.getArray();
	String text = NbBundle.getMessage(ReturnArrayNode.class, "LBL_Returns");
	text = text + " : ";
	
	String cast;
	// A cast wins over the array type: cast "a.b.Foo" gives "<Returns> : (" plus
	// Util.getSimpleName of it plus ")".
	if ((cast = myReturnValue.getCast()) != null) {
	    text = text + "(" + Util.getSimpleName(cast) + ")";
	} else {
	    String arrayType = returnArray.getArrayType();
	    // An array type such as "java.lang.String[]" is shown unchanged; any other type goes
	    // through Util.getSimpleName.
	    if (arrayType.endsWith("[]")) {
		text = text + arrayType;
	    } else {
		text = text + Util.getSimpleName(returnArray.getArrayType());
	    }
	}
	
	ShareObject shareObject = myReturnValue.getShareObject();
	if (shareObject != null) {
	    String shareName = shareObject.getShareName();
	    // The "shared as" suffix is added only for a non-null, non-empty share name.
	    if (shareName != null && shareName.length() > 0) {
		String message = 
		    MessageFormat.format(NbBundle.getMessage(ReturnArrayNode.class, "LBL_Shared_as"),
					 new Object[] {shareName});
		text = text + " " + message;
	    }
	}
	
	setDisplayName(text);
    }
    
    /** Adds children to this node.
     * @param children children are addede to these children
     */
    private void addChildren(Children children) {
	Array returnArray = myReturnValue.getArray();
	ArrayList childrenArrayList = new ArrayList();
	
	Children typeNodeChildren;
	// The child is a leaf only for a java.lang datatype that is not a collection of java.lang
	// classes; otherwise it gets expandable children.
	if (Util.isJavaLangClass(myReturnValue.getDatatype()) && !Util.returnsCollectionOfJavaLangClass(myReturnValue)) {
	    typeNodeChildren = Children.LEAF;
	} else {
	    typeNodeChildren = new Children.Array();	
	}
	childrenArrayList.add(new ReturnClassNode(myReturnValue, typeNodeChildren));
	
	Node[] childrenNodes = new Node[childrenArrayList.size()];
	childrenArrayList.toArray(childrenNodes);
	children.add(childrenNodes);
    }
    
    protected Sheet createSheet(){ 
	Sheet sheet = Sheet.createDefault(); 
	// Property set         
	Sheet.Set set = sheet.get(Sheet.PROPERTIES);
	
	try {
	    final Array returnArray = myReturnValue.getArray();
	    // Introspects the Array bean class, so the sheet follows that class's getters and setters.
	    BeanInfo bi = Introspector.getBeanInfo(returnArray.getClass());
	    PropertyDescriptor[] pds = bi.getPropertyDescriptors();
	    
	    for (int i=0; i<pds.length; i++) {
		// do not include indexed properties
		if (pds[i] instanceof IndexedPropertyDescriptor) {
		    continue;
		}
		
		// The java.beans display name falls back to the programmatic name, which is why it can be
		// compared with "tagIncluded".
		String propertyName = pds[i].getDisplayName(); // Use method names without "get" prefix.
		if (propertyName.equals("tagIncluded")) {
		    PropertySupport.Reflection p = new PropertySupport.Reflection(returnArray,
										  pds[i].getPropertyType(), 
										  pds[i].getReadMethod(),
										  pds[i].getWriteMethod()) {
			    
			    // Writability is checked again on each call, so it follows the current read-only
			    // state of the top node.
			    public boolean canWrite(){
				return !isReadOnly();
			    }
			    
			};
		    p.setName(NbBundle.getMessage(ReturnArrayNode.class, "LBL_Tag_Included"));
		    set.put(p);
		    // Tag name
		    set.put(createTagNameProperty());
		} else if (propertyName.equals("arrayType")) {
		    // Array type is shown read-only because no write method is passed.
		    PropertySupport.Reflection p = new PropertySupport.Reflection(returnArray,
										  pds[i].getPropertyType(), 
										  pds[i].getReadMethod(),
										  null); // no write method
		    p.setName(NbBundle.getMessage(ReturnArrayNode.class, "LBL_Array_Type"));
		    set.put(p);		    
		}
	    }
	    
	    // Cast
	    set.put(createCastProperty());
	    
	} catch (Exception ex) {
	    // Any introspection failure is printed, and the sheet is still returned with whatever
	    // properties were added.
	    ex.printStackTrace();
	}
	
	return sheet;
    }
    
    /** Creates Cast property.
     */
    private Property createCastProperty() {
        return new ReturnArrayCastProperty(this, "Cast", String.class, NbBundle.getMessage(ReturnArrayNode.class, "LBL_Cast"), NbBundle.getMessage(ReturnArrayNode.class, "LBL_Cast"));
    }
    
    /** Creates Tag name property.
     */
    private Property createTagNameProperty() {
	return new ReturnArrayTagNameProperty(this, "TagName", String.class, NbBundle.getMessage(ReturnArrayNode.class, "LBL_Tag_Name"), NbBundle.getMessage(ReturnArrayNode.class, "LBL_Tag_Name"));
    }

    /** Changes state of variable tagIncluded, used in this node hierarchy.
     */
    public void toggleTag() {
	Array array = myReturnValue.getArray();
	// Flips the flag on the Array bean; the listener set up in the constructor handles the
	// TagIncluded change.
	array.setTagIncluded(!array.isTagIncluded());
    }
    
    public boolean isTagIncluded() {
	return myReturnValue.getArray().isTagIncluded();
    }
    
    /** Enables Hide/Show Tag action.
     * @return true if the return value has no input folder name
     */
    public boolean enableIncludeExcludeTag() {
	// Hide/Show Tag is enabled only when Util.getInputFolderFullName returns an empty string.
	return Util.getInputFolderFullName(myReturnValue).length() == 0;
    }
    
    /** Returns XMLComonentDataNode top node starting with this one.
     * @return XMLComonentDataNode top node staring with this one
     */
    public XMLComponentDataNode getTopNode() {
	Node node = this;
	// Requires an XMLComponentDataNode ancestor; without one the walk reaches null and
	// getParentNode throws NullPointerException.
	while (!(node instanceof XMLComponentDataNode)) {
	    node = node.getParentNode();
	}
	return (XMLComponentDataNode) node;
    }
    
    /** Changes navigation options. Displays dialog to set or reset caching
     * of method call which returns a collection.
     */
    public void changeNavigationOptions() {
	// The editor works on the return Array and is made read-only when the node is.
	optionsPanel = new NavigationOptionsCustomEditor(getReturnArray(), isReadOnly());
	dialogDesc = new DialogDescriptor(optionsPanel, 
					  NbBundle.getMessage(ReturnArrayNode.class, "LBL_Navigation_Options"),
					  true, null, null, 0, 
					  new HelpCtx("caching_navigation"),
					  new ActionListener() {
					      public void actionPerformed(ActionEvent event) {
						  // Closing options are chosen when OK is pressed: a null panel value
						  // keeps the dialog open, any other value closes it and refreshes
						  // XMLInput and the sheet.
						  if (event.getSource() == NotifyDescriptor.OK_OPTION) {
						      if (optionsPanel.getPropertyValue() == null) {
							  dialogDesc.setClosingOptions(closingOptionsWithoutOK);
						      } else {
							  dialogDesc.setClosingOptions(closingOptionsWithOK);
							  // XMLInput property
							  Util.updateXMLInput(ReturnArrayNode.this);
							  // updates values in property sheet
							  Util.update(ReturnArrayNode.this);
						      }
						  }
					      }
					  });
	
	if (isReadOnly()) {
	    // In read-only mode the dialog offers only the closed option, so no change can be
	    // confirmed.
	    dialogDesc.setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
	}
	
	TopManager.getDefault().createDialog(dialogDesc).show();
    }
    
    /** Changes Share Object property
     */
    public void shareObject() {	
	// Edits the ReturnValue itself rather than its Array, unlike the navigation options dialog.
	shareObjectPanel = new ShareObjectCustomEditor(myReturnValue, isReadOnly());
	dialogDesc = new DialogDescriptor(shareObjectPanel,
					  NbBundle.getMessage(ReturnArrayNode.class, "LBL_Share_Object"),
					  true, null, null, 0, 
					  null,
					  new ActionListener() {
					      public void actionPerformed(ActionEvent event) {
						  if (event.getSource() == NotifyDescriptor.OK_OPTION) {
						      // Same OK rule as the navigation dialog, but a valid value only
						      // refreshes the property sheet.
						      if (shareObjectPanel.getPropertyValue() == null) {
							  dialogDesc.setClosingOptions(closingOptionsWithoutOK);
						      } else {
							  dialogDesc.setClosingOptions(closingOptionsWithOK);
							  // updates values in property sheet
							  Util.update(ReturnArrayNode.this);
						      }
						  }
					      }
					  });
	
	if (isReadOnly()) {
	    dialogDesc.setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
	}
	
	TopManager.getDefault().createDialog(dialogDesc).show();
    }
    
    /** Enables Share Object action.
     * @return false if this node is part of an array, true otherwise
     */
    public boolean enableShareObject() {
	// disabled for arrays
	return !Util.isNodePartOfArray(this);
    }
    
    /**Gives information if this node is in read only mode or not.
     * @return if true then node is in read only mode, returns false otherwise
     */
    public boolean isReadOnly() {
	// Unlike getTopNode, this stops at a null parent and returns false when there is no
	// XMLComponentDataNode ancestor.
	Node node = this;
	while (node != null && !(node instanceof XMLComponentDataNode)) {
	    node = node.getParentNode();
	}
	if (node != null) {
	    return ((XMLComponentDataNode) node).isReadOnly();	    
	} else {// this should not happen
	    return false;
	}
    }

    public boolean isTagForInput() {
	// A return value is never tagged as input, so this node always answers false.
	return false;
    }
    
}

/*
 * Presents an XmlOperation's input parameters, or a nested InputFolder, as a folder node in the
 * NetBeans explorer. The constructor builds one child node per FolderChild in the model: an
 * XmlParameterNode for a parameter, or a new XmlParameterFolderNode for a subfolder, which builds
 * its own children the same way. For an InputFolder, a model listener refreshes the node tree
 * through Util.update when its tag name or tag-inclusion flag changes, and the listener is
 * detached when the node is destroyed. The cookie methods add parameters, reorder the folder
 * within its parent's FolderChild array and toggle tag inclusion. Editability everywhere follows
 * the nearest XMLComponentDataNode ancestor.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddParameterCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveDownCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveUpCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.netbeans.modules.schema2beans.BaseBean;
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
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class XmlParameterFolderNode extends AbstractNode implements AddParameterCookie, HideShowTagCookie, MoveUpCookie, MoveDownCookie, UpdateableNode {

    /**
     * Either an XmlOperation or an InputFolder from the JavaBean model.
     */
     Object myInputFolder;

     /**
      * Kept so the same listener instance can be removed in nodeDestroyed; it stays null when the
      * model object is an XmlOperation.
      */
     private PropertyChangeListener pcl;

    public XmlParameterFolderNode(Object myInputFolder, Children children) {
        super(children);
        this.myInputFolder = myInputFolder;
        // The label is set first, then the given Children (already passed to super) is filled, so
        // the node shows its contents as soon as it is built.
        setText();
        setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/InputDocElementFolderIcon");
        addParametersToChildren(children);

        // Only InputFolder models are observed; an operation-level folder never registers a model
        // listener or a node listener.
        if(myInputFolder instanceof InputFolder){
        pcl = new PropertyChangeListener(){
          public void propertyChange(PropertyChangeEvent evt){
            // The identity check ignores events whose source is any other bean, so changes in
            // nested beans do not trigger this node's refresh.
            if(evt.getSource() == XmlParameterFolderNode.this.myInputFolder) {
              String name = ((InputFolder)XmlParameterFolderNode.this.myInputFolder)
                 .graphManager().getPropertyName(evt.getPropertyName());
              // graphManager maps the event's property name to the bean property name; any
              // property other than TagName or TagIncluded is ignored.
              if(name.equals("TagName") || name.equals("TagIncluded"))
                Util.update(XmlParameterFolderNode.this);
            }
          }
        };
        ((InputFolder)myInputFolder).addPropertyChangeListener(pcl);
        addNodeListener(new NodeListener(){
          public void propertyChange(PropertyChangeEvent evt) {}
          public void childrenAdded(NodeMemberEvent ev) {}
          public void childrenRemoved(NodeMemberEvent ev) {}
          public void childrenReordered(NodeReorderEvent ev){}
          // Detaching here stops the model from notifying a node that is no longer shown; the
          // event source is checked because the listener may also see events for other nodes.
          public void nodeDestroyed(NodeEvent ev) {
            if(ev.getNode() == XmlParameterFolderNode.this)
              ((InputFolder)XmlParameterFolderNode.this.myInputFolder)
                 .removePropertyChangeListener(pcl);
          }
        });
        }
    }

    public SystemAction[] getActions() {
        // An operation-level folder offers only Add Parameter; an InputFolder also gets hide/show,
        // move and properties, with the null entries acting as menu separators.
        if( myInputFolder instanceof XmlOperation)
            return new SystemAction[] {

              SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.AddParameterAction.class),

            };
        else
            return new SystemAction[] {
              SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.AddParameterAction.class),
              SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class),
              null,
              SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveUpAction.class),
              SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveDownAction.class),
              null,
              SystemAction.get(org.openide.actions.PropertiesAction.class)
            };
    }

    /**
     * Refreshes this node's label, then every child's; each child node must implement
     * UpdateableNode, since the cast throws ClassCastException otherwise.
     */
    public void updateNode() {
        setText();
        Node[] childrenArray = getChildren().getNodes();
        for (int i = 0; i < childrenArray.length; i++) {
            ((UpdateableNode)(childrenArray[i])).updateNode();
        }
    }

    /**
     * This method builds the node for each child element and adds these sub nodes to children.
     * This method does not recurse.
     */
     public void addParametersToChildren(Children children) {
        /* Add the children nodes */
        FolderChild[] folders;
        // The model object is an XmlOperation at the top level and an InputFolder below it; both
        // expose their contents as a FolderChild array.
        if(myInputFolder instanceof XmlOperation){
            folders = ((XmlOperation)myInputFolder).getFolderChild();
        } else {
            folders = ((InputFolder)myInputFolder).getFolderChild();
        }

        ArrayList list = new ArrayList();
        for (int i = 0; i < folders.length; i++) {
            AbstractNode n = null;
            FolderChild child = folders[i];

            // A FolderChild is checked for a parameter first and only then for a folder; one
            // holding neither yields no node. For example [parameter, folder, empty] gives two
            // nodes.
            XmlParameter p = child.getXmlParameter();
            if(p != null){
                n = new XmlParameterNode(p, Children.LEAF);
            } else {
                InputFolder folder = child.getInputFolder();
                if(folder != null){
                    n = new XmlParameterFolderNode(folder, new Children.Array());
                }
            }
            if(n != null) {
                list.add(n);
            }
        }
        // All nodes are added in a single call, in the same order as the model's FolderChild
        // array.
        Node[] array  = new Node[list.size()];
        list.toArray(array);
        children.add(array);
    }


    /**
     * Returns this node for the cookies it implements.
     */
    public Node.Cookie getCookie(Class klass) {
        // This node answers for all four cookies itself, whatever its model type.
        if( klass == AddParameterCookie.class
            || klass == HideShowTagCookie.class
            || klass == MoveUpCookie.class
            || klass == MoveDownCookie.class )
            return this;
        else
            return super.getCookie(klass);
    }

    /***************** Methods required by AddParameterCookie *******************/

    /** Adds a new XmlParameter to this folder. */
    public void addParameter(){
        // The owning operation is this object itself, or is resolved by Util.getXmlOperation from
        // the FolderChild that wraps this folder.
        XmlOperation operation;
        if(myInputFolder  instanceof XmlOperation)
            operation = ((XmlOperation)myInputFolder);
        else
            operation = Util.getXmlOperation((FolderChild) ((InputFolder)myInputFolder).parent());

        Node node = getParentNode();
        while(!(node instanceof XMLComponentDataNode))
            node = node.getParentNode();

            /*** Add an XmlParameter to this folder ***/
        XmlParameter param = Util.addXmlParameter(null, true, operation, myInputFolder);
        // A null result means no parameter was added; otherwise the folder's children are rebuilt,
        // the new node is expanded and selected, and the component is written out.
        if(param != null){
            Util.updateXMLParametersFolder(this);
            Util.expandSelectNewComponent(null, this);
            Util.writeXMLComponent(this);
        }

    }

    /***************** Methods required by MoveDownCookie ******************/

    /** Called when user selects XmlParameterFolderNode and presses the movedown button */
    public void moveDown() {

        // Only an InputFolder can move; on an operation-level folder this method does nothing.
        if(myInputFolder instanceof InputFolder){

            // An InputFolder's parent bean is the FolderChild wrapping it, and that wrapper's
            // parent is the container holding the sibling array.
            FolderChild current = (FolderChild)((InputFolder) myInputFolder).parent();

            BaseBean container = current.parent();
            FolderChild[] folders;

             /* Retrieve the folder children */
            if(container instanceof XmlOperation){
                folders = ((XmlOperation)container).getFolderChild();
            } else {
                folders = ((InputFolder)container).getFolderChild();
            }

            /* Now find current element and swap it with its successor */
            int location;
            // The loop stops before the last index, so the last element is never moved down. With
            // three children and this one at index 1, indexes 1 and 2 are swapped and location
            // stays 1; if this one is last, the loop ends with location 2 and nothing is swapped.
            int len = folders.length - 1;
            for (location = 0; location < len; location++) {
                FolderChild child = folders[location];
                if(child == current){
                    folders[location] = folders[location+1];
                    folders[location+1] = child;
                    break;
                }
            }

            // The reordered array is written back through the setter so the model takes the new
            // order.
            if(container instanceof XmlOperation){
                ((XmlOperation)container).setFolderChild(folders);
            } else if(container instanceof InputFolder){
                ((InputFolder)container).setFolderChild(folders);
            }

            // Passes the index where the swap began and +1 as the direction so the node tree can
            // mirror the move.
            Util.updateAfterMoveNode(this, location, 1);
        }
    }

    public void moveUp() {
        if(myInputFolder instanceof InputFolder){
            FolderChild current = (FolderChild)((InputFolder)myInputFolder).parent();

            BaseBean container = current.parent();
            FolderChild[] folders;
            if(container instanceof XmlOperation){
                folders = ((XmlOperation)container).getFolderChild();
            } else {
                folders = ((InputFolder)container).getFolderChild();
            }

            int len = folders.length;
            int location;
            // Starting at index 1 means the first element is never moved up. With this one at
            // index 2, indexes 1 and 2 are swapped and location is 2; if it is first, location
            // ends at the array length.
            for (location = 1; location < len; location++) {
                FolderChild child = folders[location];
                if(child == current){
                    folders[location] = folders[location-1];
                    folders[location-1] = child;
                    break;
                }
            }

            if(container instanceof XmlOperation){
                ((XmlOperation)container).setFolderChild(folders);
            } else if(container instanceof InputFolder){
                ((InputFolder)container).setFolderChild(folders);
            }

            // Passes the index of the moved element before the swap and -1 as the direction.
            Util.updateAfterMoveNode(this, location, -1);
        }
    }


    /**
     * An operation-level folder is never read-only; any other folder follows the nearest
     * XMLComponentDataNode ancestor, and is writable when no such ancestor exists.
     */
    public boolean isReadOnly() {
        if(myInputFolder instanceof XmlOperation){
            return false;
        } else {
            Node node = this;
            while(node != null && !(node instanceof XMLComponentDataNode)){
                node = node.getParentNode();
            }
            if(node != null){
                return ((XMLComponentDataNode)node).isReadOnly();
            }
            return false;
        }
    }

    public Object getInputFolder(){
        return myInputFolder;
    }

    /**
     * Sets the node display name;
     * an operation gets a localized label, a folder its own name.
     */
    public void setText(){
        // The operation-level folder gets a fixed localized label, while an InputFolder shows its
        // own name.
        if(myInputFolder instanceof XmlOperation){
            setDisplayName(org.openide.util.NbBundle.getMessage (
                    XmlParameterFolderNode.class, "LBL_InputDocumentElements"));
        }else{
            setDisplayName(((InputFolder)myInputFolder).getName());
        }
    }

    /**
     * Override the default implementation to provide a custom sheet.
     * This method will be called each time the explorer needs to display this node's properties
     * in a sheet.
     * @return Sheet describing this Node's interesting properties.
     */
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = sheet.get(Sheet.PROPERTIES);
        try{
            // The property list comes from bean introspection of the model object's class; indexed
            // properties are skipped and only tagIncluded, name and permanent are shown.
            BeanInfo b = Introspector.getBeanInfo(myInputFolder.getClass());
            PropertyDescriptor[] properties = b.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                PropertyDescriptor descriptor = properties[i];
                if( (descriptor instanceof IndexedPropertyDescriptor)) continue;
                    String name = descriptor.getDisplayName();
                    // Properties are matched by display name, which under default introspection
                    // equals the property name.
                    if(name.equals("tagIncluded")){
                        // Tag inclusion is editable only while the node is not read-only, and the
                        // TagName property is added right after it, so it appears only when the
                        // bean has a tagIncluded property.
                        PropertySupport.Reflection prop = new PropertySupport.Reflection(myInputFolder,descriptor.getPropertyType(), descriptor.getReadMethod(), descriptor.getWriteMethod()){
                            public boolean canWrite() {
                                return !XmlParameterFolderNode.this.isReadOnly();
                            }
                        };
                        prop.setName(NbBundle.getMessage(XmlParameterFolderNode.class, "LBL_Tag_Included"));
                        set.put(prop);
                        set.put(createTagNameProperty());
                    }else if(name.equals("name")){
                        // Passing null as the write method makes the name shown in the sheet
                        // read-only.
                        PropertySupport.Reflection prop = new PropertySupport.Reflection(myInputFolder,descriptor.getPropertyType(), descriptor.getReadMethod(), null);
                        prop.setName(org.openide.util.NbBundle.getMessage(XmlParameterFolderNode.class,"LBL_Name"));
                        set.put(prop);
                    }else if(name.equals("permanent")){
                        PropertySupport.Reflection prop = new PropertySupport.Reflection(myInputFolder,descriptor.getPropertyType(), descriptor.getReadMethod(), descriptor.getWriteMethod()){
                            public boolean canWrite() {
                                return !XmlParameterFolderNode.this.isReadOnly();
                            }
                        };
                        prop.setName(org.openide.util.NbBundle.getMessage(XmlParameterFolderNode.class, "LBL_Permanent"));
                        set.put(prop);
                    }
            }
        }catch(Exception e){
            // Any introspection or reflection failure is printed, and the sheet is returned with
            // whatever properties were added before the failure.
            e.printStackTrace();
        }
        return sheet;
    }

    /*
     * Creates the read-write TagName property, which rejects invalid tag names.
     */
    private Node.Property createTagNameProperty() {
      // The display name and the short description are both taken from ReturnClassNode's resource
      // bundle under the same key.
      return new PropertySupport.ReadWrite(
            "TagName", String.class, org.openide.util.NbBundle.getMessage(ReturnClassNode.class, "LBL_Tag_Name"), org.openide.util.NbBundle.getMessage(ReturnClassNode.class, "LBL_Tag_Name")) {// NOI18N
          public Object getValue() {
              if(myInputFolder instanceof InputFolder){
                  return ((InputFolder)XmlParameterFolderNode.this.myInputFolder).getTagName();
              } else
                  return null;
          }

          public void setValue(Object v) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
              // Non-String values are rejected before validation.
              if (!(v instanceof String))
                  throw new IllegalArgumentException();
              String value = (String)v;
                // An invalid tag name raises an error dialog and leaves the model unchanged; a
                // valid name is stored only when the model is an InputFolder.
                if(!Util.isTagNameValid(value)){
                  NotifyDescriptor.Message msg = new NotifyDescriptor.Message(org.openide.util.NbBundle.getMessage(XmlParameterFolderNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
                  TopManager.getDefault().notify(msg);
                }else if(myInputFolder instanceof InputFolder){
                    ((InputFolder)XmlParameterFolderNode.this.myInputFolder).setTagName(value);
                }
          }

          // Writable exactly when the node is not read-only.
          public boolean canWrite() {
              return !XmlParameterFolderNode.this.isReadOnly();
          }
      };
    }

    /*********** Methods required by HideShowTagCookie ***************/

    public void toggleTag() {
        // Flips the model's tag-inclusion flag; the model listener then refreshes the tree. On an
        // operation-level folder this does nothing.
        if(myInputFolder instanceof InputFolder)
            ((InputFolder)myInputFolder).setTagIncluded (! ((InputFolder) myInputFolder).isTagIncluded());
    }

    public boolean isTagIncluded() {
        if(myInputFolder instanceof InputFolder)
            return ((InputFolder)myInputFolder).isTagIncluded();
        // An operation-level folder reports its tag as not included.
        return false;
    }

    public boolean enableIncludeExcludeTag() {
        // The include/exclude tag action is always enabled for this node.
        return true;
    }

    public XMLComponentDataNode getTopNode(){
        Node node = this;
        // Returns this node or its nearest ancestor that is an XMLComponentDataNode.
        while(!(node instanceof XMLComponentDataNode)){
            node = node.getParentNode();
        }
        return (XMLComponentDataNode)node;
    }

    public boolean isTagForInput() {
        // Marks the tag as belonging to the input side of the component.
        return true;
    }
}

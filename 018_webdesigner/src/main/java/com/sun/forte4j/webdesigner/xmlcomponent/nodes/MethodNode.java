/*
 * Shows one Method bean of the xmlcomponent data model as an explorer node and edits that model
 * through it. The constructor builds the display text and the child nodes, and it attaches a
 * listener to the method and its return value so that a change to the return value's TagName or
 * TagIncluded refreshes the node; the listener is removed when the node is destroyed. Move, delete
 * and add read or rewrite the method list of the parent bean (an XmlOperation or a ReturnValue),
 * then call Util helpers to bring the node tree into line. The property sheet is built by
 * introspecting the method and return value beans.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.DeleteMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveDownCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.MoveUpCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.PasteMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.ShareObjectCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

/**
 * The node is its own cookie for the six cookie interfaces it implements; getCookie hands back
 * this for each of them.
 */
public class MethodNode extends AbstractNode implements MoveUpCookie, MoveDownCookie,
    DeleteMethodCookie, AddMethodCookie, PasteMethodCookie, HideShowTagCookie, UpdateableNode {

    /**
     * The model bean this node shows; its parent bean decides which method list the move, add and
     * delete operations work on.
     */
    Method myMethod;
    private PropertyChangeListener pcl;
    /**
     * Cached at construction; setText reads this cached value, while most other methods read the
     * return value from myMethod again.
     */
    ReturnValue myReturnValue;

    private ShareObjectCustomEditor shareObjectPanel;
    private DialogDescriptor dialogDesc;
    private Object closingOptionsWithOK[] = { NotifyDescriptor.CANCEL_OPTION,
                                      NotifyDescriptor.CLOSED_OPTION,
                                      NotifyDescriptor.OK_OPTION };
    private Object closingOptionsWithoutOK[] = { NotifyDescriptor.CANCEL_OPTION,
                                      NotifyDescriptor.CLOSED_OPTION };

    /** Creates new MethodNode */
    public MethodNode(Method method, org.openide.nodes.Children children) {
        super(children);
        myMethod = method;
        // Read before setText, because setText uses the cached return value to build the type
        // suffix.
        myReturnValue = myMethod.getReturnValue();
        setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/MethodIcon");
        setText();
        addMethodsToChildren(children);
        pcl = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                // Maps the event's property path in the bean graph to the plain property name that
                // is compared below.
                String propertyName = ((BaseBean)myMethod).
                                graphManager().
                                getPropertyName(pce.getPropertyName());

                // Changes made on the method bean itself are ignored; only TagName or TagIncluded
                // changes on the cached return value cause a refresh.
                if(pce.getSource() == myMethod) {
                    return;
                } else if( pce.getSource() == myReturnValue ) {
                    if(propertyName.equals("TagName") ||
                       propertyName.equals("TagIncluded")) {
                        
                        Util.update(MethodNode.this);
                    }

                }
            }

        };

        ((BaseBean)myMethod).addPropertyChangeListener(pcl);
        // A method may have no return value, so the listener is only attached when one exists.
        if(myReturnValue != null) {
            ((BaseBean)myReturnValue).addPropertyChangeListener(pcl);
        }

        // Only nodeDestroyed does any work; the other callbacks are empty.
        addNodeListener(new NodeListener( ) {

            public void propertyChange(PropertyChangeEvent ev) {
            }
            public void childrenAdded(NodeMemberEvent ev) {
            }
            public void childrenRemoved(NodeMemberEvent ev) {
            }

            public void childrenReordered(NodeReorderEvent ev) {
            }

            public void nodeDestroyed(NodeEvent ev) {
                // Node events can arrive for nodes other than this one, so cleanup runs only when
                // this node is the one destroyed.
                if(ev.getNode() == MethodNode.this) {
                    ((BaseBean) myMethod).removePropertyChangeListener(pcl);
                    // Reads the return value from the method again before detaching, so the
                    // listener comes off the current return value rather than the one cached at
                    // construction.
                    myReturnValue = myMethod.getReturnValue();
                    if( myReturnValue != null ) {
                        ((BaseBean) myReturnValue).removePropertyChangeListener(pcl);
                    }
                }
            }

        });

    }

    /**
     * Refreshes this node's text, then recurses into every child; each child must implement
     * UpdateableNode, or the cast throws ClassCastException.
     */
    public void updateNode() {
        setText();
        Node nodes[] = getChildren().getNodes();
        for(int i = 0; i < nodes.length; i++) {
            ((UpdateableNode)nodes[i]).updateNode();
        }
    }

    /**
     * The null entries put separators into the context menu between the groups of actions.
     */
    public SystemAction[] getActions() {
        return new SystemAction[]
        {
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.AddMethodAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.HideShowTagAction.class),
            null,
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveUpAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.MoveDownAction.class),
            null,
            
            SystemAction.get(org.openide.actions.CutAction.class),
            SystemAction.get(org.openide.actions.CopyAction.class),
            null,

            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.DeleteMethodAction.class),
            null,
            SystemAction.get(org.openide.actions.PropertiesAction.class),
        };
    }

    /**
     * Cutting uses the same rule as enableDelete: not read-only, and the method is not held by a
     * SourceInstantiation.
     */
    public boolean canCut() {
        return !isReadOnly() &&
               !(((BaseBean)myMethod).parent() instanceof SourceInstantiation);
    }

    /**
     * Copying is always allowed, even on read-only nodes.
     */
    public boolean canCopy() {
        return true;
    }

    public SystemAction getDefaultAction() {
        return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }

    /**
     * Swaps this method with the one after it in the parent's list. Example: [A, B, C] with B
     * selected gives [A, C, B], and index 1 with a step of +1 goes to Util.updateAfterMoveNode. If
     * the method is already last, nothing is swapped and i ends at the last index.
     */
    public void moveDown() {
        int last;
        int i;
        Method methods[] = getMethods();

        // The loop stops before the last element because the last element has no successor to swap
        // with.
        for( last = methods.length - 1, i=0; i < last; i++) {

            if (methods[i] == myMethod) {
                methods[i] = methods[i + 1];
                methods[i + 1] = myMethod;
                break;
            }
        }

        // The reordered array is written back to the parent bean, which is what makes the model
        // change.
        resetMethods(methods);
        Util.updateAfterMoveNode(this, i, 1);
    }
    
    /**
     * Mirror of moveDown: the loop starts at 1 because the first element cannot move up. If no
     * match is found, i ends at methods.length.
     */
    public void moveUp() {
        
        Method methods[] = getMethods();
        int i;

        for(i=1; i < methods.length; i++) {

            if (methods[i] == myMethod) {
                methods[i] = methods[i - 1];
                methods[i - 1] = myMethod;
                break;
            }
        }

        resetMethods(methods);
        Util.updateAfterMoveNode(this, i, -1);
    }

    public String getName() {
        return myMethod.getName();
    }

    /**
     * Removes the method from its parent bean's list first, then destroys this node and its
     * subtree. For a parent of any other type, only the nodes are destroyed.
     */
    public void delete() {

        BaseBean parent = ((BaseBean)myMethod).parent();
        if( parent  instanceof XmlOperation) {
            ((XmlOperation)parent).removeMethod(myMethod);
        } else if (parent  instanceof ReturnValue) {
            ((ReturnValue)parent).removeMethod(myMethod);
        }
        Util.destroyNodeRecursively(this);
    }

    /**
     * Walks up the parents until it reaches the XMLComponentDataNode. This relies on such an
     * ancestor existing; isReadOnly does the same walk with a null check.
     */
    public XMLComponentDataNode getTopNode() {
        Node parent = this;
        while(!(parent instanceof XMLComponentDataNode)) {
            parent = parent.getParentNode();
        }

        return (XMLComponentDataNode)parent;
    }

    /**
     * Asks the user for a method through the wizard helper and stops if the prompt returns false.
     * Otherwise it adds the new method to this method's parent bean, so it becomes a sibling, and
     * then refreshes the tree, the XML parameters folder and the XML input.
     */
    public void addMethod() {

        CreateXMLComponentWizardHelper helper = new CreateXMLComponentWizardHelper();

        if(Util.promptForMethod(helper)) {

            // Passing this method's parent bean puts the new method into the same list that moveUp
            // and moveDown work on.
            Method method = Util.addMethod(helper.getStartMethod(),
                                           ((BaseBean)myMethod).parent(),
                                           true,
                                           helper.getCollectionClass(),
                                           helper.getEjbRefCookie(),
                                           null);
            Util.updateAfterAddMethod(this, method);

            Util.updateXMLParametersFolder(this);
            Util.updateXMLInput(this);

        }
    }

    /**
     * Returns the parent's method array for an XmlOperation or ReturnValue parent, and null for
     * any other parent.
     */
    private Method[] getMethods() {

        Method methods[] = null;

        BaseBean parent = ((BaseBean)myMethod).parent();

        if (parent instanceof XmlOperation) {
            methods = ((XmlOperation)parent).getMethod();
        } else if( parent instanceof ReturnValue) {
            methods = ((ReturnValue)parent).getMethod();
        }

        return methods;
    }

    /**
     * Writes the array back to an XmlOperation or ReturnValue parent; for any other parent,
     * nothing is written.
     */
    private void resetMethods(Method methods[]) {

        BaseBean parent = ((BaseBean)myMethod).parent();

        if (parent instanceof XmlOperation) {
            ((XmlOperation)parent).setMethod(methods);
        } else if( parent instanceof ReturnValue) {
            ((ReturnValue)parent).setMethod(methods);
        }
    }

    public Node.Cookie getCookie(Class clazz) {
        if (clazz == MoveUpCookie.class || clazz == MoveDownCookie.class || clazz == DeleteMethodCookie.class || clazz == AddMethodCookie.class || clazz == PasteMethodCookie.class || clazz == HideShowTagCookie.class) {
            return this;
        } else {
            return super.getCookie(clazz);
        }
    }

    public Method getMethod() {
        return myMethod;
    }

    /**
     * Builds the display name as an optional "Class." prefix, then the method name, then an
     * optional " : SimpleType" suffix.
     */
    private void setText() {

        String txt = "";
        String name = myMethod.getClassName();
        BaseBean parent = ((BaseBean)myMethod).parent();
        String className = null;

        if( parent instanceof ReturnValue) {
            ReturnValue returnValue = (ReturnValue)parent;
            // A cast is used only when the return value is not an array; otherwise, or when the
            // cast is null, the declared datatype is used instead.
            if (returnValue.getArray() == null) {
                className = returnValue.getCast();
            }
            if (className == null) {
                className = returnValue.getDatatype();
            }

        }

        // The class prefix is shown under an XmlOperation or SourceInstantiation parent. Under a
        // ReturnValue it is shown only when the class differs from that return type. Example:
        // className "Foo" on a return value whose datatype is "Foo" shows just "getBar", but
        // className "Baz" shows "Baz.getBar".
        if ((name != null && name.length() > 0) &&
            (parent instanceof XmlOperation ||
             parent instanceof SourceInstantiation || 
             (className != null && !name.equals(className)))) {
            txt = name + ".";
        }

        txt = txt + myMethod.getName();

        // The type suffix is added only for scalar types that are not a collection of java.lang
        // classes; those same cases get no expanded child node in createExpandedNode.
        String datatype = myReturnValue.getDatatype();
        if( Util.isScalarType(datatype) &&
            !Util.methodReturnsCollectionOfJavaLangClass(myMethod) ) {

            txt = txt + " : " + Util.getSimpleName(datatype);
        }

        this.setDisplayName(txt);
    }

    /**
     * Collects at most two children: a parameter folder when the method has one or more
     * parameters, and an expanded return node when createExpandedNode gives one. They are added in
     * a single call, and only when the list is not empty.
     */
    public void addMethodsToChildren(Children children) {
        ArrayList arrList = new ArrayList();

        MethodParameter params[] = myMethod.getMethodParameter();
        if( params != null && params.length > 0 ) {
            Children.Array child = new Children.Array();
            AbstractNode node = new MethodParameterFolderNode(params, child);
            arrList.add(node);
        }

        Node node = createExpandedNode();
        if( node != null ){
            arrList.add(node);
        }

        int size = arrList.size();
        if( size > 0 ) {
            Node nodes[] = new Node[size];
            arrList.toArray(nodes);
            children.add(nodes);
        }
    }

    /**
     * Returns a child for non-scalar returns, or for methods returning a collection of java.lang
     * classes: a ReturnArrayNode when the return value has an array, otherwise a ReturnClassNode.
     * For plain scalar returns it returns null.
     */
    private Node createExpandedNode() {
        ReturnValue rv;

        Node node = null;
        
        rv = myMethod.getReturnValue();

        if( !Util.isScalarType(rv.getDatatype()) ||
            Util.methodReturnsCollectionOfJavaLangClass(myMethod) ) {

            Children.Array child = new Children.Array();

            if(rv.getArray() != null) {
                node = new ReturnArrayNode(rv, child);
            } else {
                node = new ReturnClassNode(rv, child);
            }
        }

        return node;
    }
    
    protected Sheet createSheet() {
        Sheet s = Sheet.createDefault();

        // Now we need to add our properties to it.
        Sheet.Set ss = s.get(Sheet.PROPERTIES);

        try {
            // Of the method bean's non-indexed properties, only "name" and "className" are kept.
            BeanInfo info = Introspector.getBeanInfo(myMethod.getClass());
            PropertyDescriptor props[] = info.getPropertyDescriptors();
            Property prop;

            for (int i = 0; i < props.length; i++) {

                // Create PropertySupport.Reflection for props from the properties array
                // exept indexed properties.
                if (! (props[i] instanceof IndexedPropertyDescriptor)) {
                    String displayName = props[i].getDisplayName();

                    if( ! (displayName.equals("name") ||
                           displayName.equals("className") )) {
                        continue;
                    }
                    
                    // Passing null as the write method makes these properties read-only in the
                    // sheet.
                    prop = new PropertySupport.Reflection(myMethod,
                                                          props[i].getPropertyType(),
                                                          props[i].getReadMethod(),
                                                          null);
                    if (displayName.equals("name")) {
                        prop.setName(org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Name"));
                    } else if (displayName.equals("className")) {
                        prop.setName(org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Class_Name"));
                    }
                    ss.put(prop);
                }
            }

            // The exceptions property is added for every method, whatever its return type.
            prop = createExceptionsProperty();
            ss.put(prop);


            ReturnValue rv = myMethod.getReturnValue();

            // Add the tag properties only for a scalar return value.
            if( rv != null &&
                Util.isScalarType(rv.getDatatype()) &&
                !Util.methodReturnsCollectionOfJavaLangClass(myMethod) ) {
                // For scalar returns, tagIncluded becomes an editable property, because its write
                // method is passed, while datatype is read-only; the tag name property follows
                // them.
                info = Introspector.getBeanInfo(myReturnValue.getClass());
                props = info.getPropertyDescriptors();

                for (int i = 0; i < props.length; i++) {

                    // Create PropertySupport.Reflection for props from the properties array
                    // exept indexed properties.
                    if (! (props[i] instanceof IndexedPropertyDescriptor)) {

                        String name = props[i].getDisplayName();

                        if(name.equals("tagIncluded")) {
                            MethodTagIncludedProperty p = new MethodTagIncludedProperty(this,
                                                  myReturnValue,
                                                  props[i].getPropertyType(),
                                                  props[i].getReadMethod(),
                                                  props[i].getWriteMethod()
                                                  );
                            p.setName(org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Tag_Included"));
                            ss.put((Node.Property)p);
                        } else if( name.equals("datatype") ) {
                            prop = new PropertySupport.Reflection(myReturnValue,
                                                         props[i].getPropertyType(),
                                                         props[i].getReadMethod(),
                                                         null);
                            prop.setName(org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Data_Type"));
                            ss.put(prop);
                        }
                    }
                }

                ss.put(createTagNameProperty());
            }

        } catch(Exception ex) {
            // Any introspection failure is printed, and the sheet is returned with whatever
            // properties were added before the failure.
            ex.printStackTrace();
        }

        return s;
    }

    private Node.Property createExceptionsProperty() {
        // The property is keyed "Exception" and uses the same bundle label in both text arguments.
        MethodExceptionsProperty p = new MethodExceptionsProperty(this,
                                              "Exception",
                                              String.class,
                                              org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Exceptions"),
                                                org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Exceptions")
                                              );

        return (Node.Property)p;
    }

    private Node.Property createTagNameProperty() {
        // Built the same way as the exceptions property, but keyed "TagName"; it is added only for
        // scalar return values.
        MethodTagNameProperty p = new MethodTagNameProperty(this,
                                              "TagName",
                                              String.class,
                                              org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Tag_Name"),
                                                org.openide.util.NbBundle.getMessage(MethodNode.class, "LBL_Tag_Name")
                                              );

        return (Node.Property)p;

    }


    /**
     * Flips the tag flag on the return value; if that is the cached return value, the listener
     * then calls Util.update on this node.
     */
    public void toggleTag() {
        ReturnValue rv = this.myMethod.getReturnValue();
        rv.setTagIncluded(!rv.isTagIncluded());
    }

    public boolean isTagIncluded() {

        ReturnValue rv = myMethod.getReturnValue();
        return rv.isTagIncluded();
    }

    /**
     * The toggle is enabled only when there is a return value, the method has no input folder, and
     * the return type is scalar and not a collection of java.lang classes.
     */
    public boolean enableIncludeExcludeTag() {

        ReturnValue rv = myMethod.getReturnValue();
        boolean tmpBool = rv != null;

        if(tmpBool) {
            // Only Methods without input can be included or excluded.
            String inputFolder = Util.getInputFolderFullName(myMethod);
            // An empty name from Util.getInputFolderFullName is taken to mean the method has no
            // input.
            tmpBool = inputFolder.length() == 0;
        }

        if(tmpBool) {
            // Only Methods returning a scalar datatype
            // can be tag included or excluded.
            String type = rv.getDatatype();
            tmpBool &= Util.isScalarType(type) &&
                         !Util.methodReturnsCollectionOfJavaLangClass(myMethod);
        }

        return tmpBool;
    }

    /**
     * Same condition as canCut.
     */
    public boolean enableDelete() {
        return !isReadOnly() &&
               !(((BaseBean)myMethod).parent() instanceof SourceInstantiation);
    }

    /**
     * Uses the read-only state of the nearest XMLComponentDataNode ancestor, and gives false when
     * the node has no such ancestor.
     */
    public boolean isReadOnly() {
        
        Node node = this;
        
        while(node != null && !(node instanceof XMLComponentDataNode)) {
            node = node.getParentNode();
        }

        if(node != null) {
            return ((XMLComponentDataNode)node).isReadOnly();
        }

        return false;
    }

    /**
     * Always false for method nodes.
     */
    public boolean isTagForInput() {
        return false;
    }

}

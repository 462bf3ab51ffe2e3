/*
 * Represents one parameter of an XML component method as a tree node. Its label summarises the
 * parameter's name, type and chosen source, and a source instantiation, if present, appears as a
 * single child node. The constructor builds the label and child first; a Source property and the
 * ChangeSource dialog both let the user remap the source. After a remap, updateAfterChangeSource
 * relabels the node, rebuilds the child, calls Util to refresh and prune the component's XML
 * parameters and input, and writes the component.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.ChangeSourceCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.MethodParameterSourceCustomEditor;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.MethodParameterSourceEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * A class for the node corresponding to the parameter of the XML component.
  */

public class MethodParameterNode extends AbstractNode implements ChangeSourceCookie, UpdateableNode {
    /**
     * Model bean for this parameter; it is cast to BaseBean to read the SOURCE_* attributes and to
     * reach the XmlOperation root.
     */
    MethodParameter myParameter;
    
    /**
     * Kept as fields so the anonymous OK listener in changeSource can reach the panel and dialog
     * of the latest call; each call replaces both.
     */
    private MethodParameterSourceCustomEditor sourcePanel;
    private DialogDescriptor dialogDesc;
    
    /**
     * Closing options that include OK, so pressing OK closes the dialog.
     */
    private Object[] closingOptionsWithOK = new Object[] {
        NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION,
        NotifyDescriptor.OK_OPTION
    };
    /**
     * Closing options without OK, so pressing OK leaves the dialog open.
     */
    private Object[] closingOptionsWithoutOK = new Object[] {
        NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION
    };

    public MethodParameterNode(MethodParameter myParameter, Children ch){
        super(ch);
        this.myParameter = myParameter;
        this.setIconBase("/com/sun/forte4j/webdesigner/xmlcomponent/resources/ParameterIcon");
        // The label is set before the child is added, from the same bean state.
        setText();
        addChildren(ch);
    }

    /** Replaces the default actions.
     */
    public SystemAction[] getActions () {
	return new SystemAction[] {
            SystemAction.get(com.sun.forte4j.webdesigner.xmlcomponent.actions.ChangeSourceAction.class),
            null, // separator
            SystemAction.get(org.openide.actions.PropertiesAction.class)
        };
    }
    
    /**
     * Returning this node for ChangeSourceCookie lets the ChangeSource action call changeSource on
     * it.
     */
    public Node.Cookie getCookie(Class type) {
        if (type == ChangeSourceCookie.class) {
            return this;
        }
        return super.getCookie(type);
    }
    
    public SystemAction getDefaultAction() {
        return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }
    
    public MethodParameter getMethodParameter() {
        return  myParameter;
    }

    /**
     * Each child is cast to UpdateableNode, so any child that does not implement it throws
     * ClassCastException here.
     */
    public void updateNode() {
        setText();
        Node[] nodes = getChildren().getNodes();
        for (int i = 0; i < nodes.length; i++)
            ((UpdateableNode) nodes[i]).updateNode();
    }
    
    /**
     * Builds the label "name : type", then appends " <= source" from the first of IDREF, value,
     * system or instantiation that is set. For example, name "c", type "char" and SOURCE_VALUE
     * "xyz" give "c : char <= 'x'", provided the type string stays "char".
     */
    private void setText() {
        String text = myParameter.getName() + " : ";
        String dataType = myParameter.getDatatype();
        // Only java.lang types are shortened, so the "String" checks below can match a java.lang
        // type after shortening.
        if (Util.isJavaLangClass(dataType))
            dataType = Util.getSimpleName(dataType);
        text += dataType;
        String id = ((BaseBean) myParameter).getAttributeValue("SOURCE_IDREF");
        String value = ((BaseBean) myParameter).getAttributeValue("SOURCE_VALUE");
        String jndi = ((BaseBean) myParameter).getAttributeValue("SOURCE_SYSTEM");
        SourceInstantiation instantiation = myParameter.getSourceInstantiation();
        // The operation root is needed to resolve SOURCE_IDREF into the XmlParameter or
        // ReturnValue it names.
        XmlOperation op= (XmlOperation) ((BaseBean) myParameter).graphManager().getBeanRoot();
        if (id != null) {
            // The IDREF prefix picks the lookup: "p" searches XML parameters and "r" searches
            // return values. If the lookup finds nothing, or the prefix is neither, no arrow is
            // appended.
            if (id.startsWith("p")) {
                XmlParameter pointer = Util.findXmlParameterByID(op, id);
                if (pointer != null)
                    text += " <= " + Util.getXmlParameterXPathFullname(pointer);
            } else if (id.startsWith("r")) {
                ReturnValue pointer = Util.findReturnValueByID(op, id);
                if (pointer != null) {
                    text += " <= " + NbBundle.getMessage(MethodParameterNode.class, 
                        "LBL_returnOfMethod") + " " +((Method) ((BaseBean) pointer).parent()).getName();
                    // The current-item label is added only when the return value has an array and
                    // Util reports that it contains this parameter's method.
                    if (pointer.getArray() != null && Util.returnValueContainsParameterMethod(pointer, myParameter))
                        text += " " + NbBundle.getMessage(MethodParameterNode.class,
                            "LBL_current_item");
                }
            }
        } else if (value != null) {
            text += " <= ";
            // For char only the first character is shown; an empty value leaves a bare " <= ".
            if (dataType.equals("char")) {
                if (value.length() >0)
                    text += "'" + value.substring(0,1) + "'";
            } else {
                // String values are shown in double quotes; other types are shown as is.
                if (dataType.equals("String"))
                    text += "\"";
                text += value;
                if (dataType.equals("String"))
                    text += "\"";
            } 
        } else if (jndi != null) {
            text += " <= " + jndi;
        } else if (instantiation != null) {
            // For an instantiation only the arrow is shown, because the instantiation appears as
            // the child node.
            text += " <=";
        }
        setDisplayName(text);
    }
    
    /**
     * Adds at most one node, and only when the parameter has a source instantiation.
     */
    private void addChildren(Children ch) {
        SourceInstantiation instantiation = myParameter.getSourceInstantiation();
        if (instantiation != null) {
            Node[] nodes = new Node[1];
            String arrayType = instantiation.getArrayType();
            // A non-empty array type gives an array node; otherwise the instantiation's method
            // becomes the child.
            if (arrayType != null && arrayType.length() != 0)
                nodes[0] = new InstantiationArrayNode(instantiation, new Children.Array());
            else {
                Children chArray;
                Method method = instantiation.getMethod();
                // The method node gets a modifiable Children.Array only when it will have
                // children: parameters, an expandable method, or a collection of java.lang values;
                // otherwise it is a leaf.
                if (method.sizeMethodParameter() > 0 || Util.isMethodExpandable(method)
                        || Util.methodReturnsCollectionOfJavaLangClass(method))
                    chArray = new Children.Array();
                else 
                    chArray = Children.LEAF;
                nodes[0] =  new MethodNode(instantiation.getMethod(), chArray);
            }
            ch.add(nodes);
        }
    }
    
    /** Creates Sheet containing property sets for a node.
     * @return sheet
     */
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault(); 
        Sheet.Set set = sheet.get("properties");
        try {        
            // Introspects the bean class and exposes only the name and datatype properties, then
            // the custom Source property.
            BeanInfo beanInfo = Introspector.getBeanInfo(myParameter.getClass());
            PropertyDescriptor[] propDesc = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < propDesc.length; i++) {
                // Indexed properties are skipped because PropertySupport.Reflection here is built
                // from plain read methods.
                if (propDesc[i] instanceof IndexedPropertyDescriptor)
                    continue;
                String propName = propDesc[i].getDisplayName();
                if (propName.equals("name") || propName.equals("datatype")) { // NOI18N
                    // Passing null as the setter makes these two properties read-only in the
                    // sheet.
                    PropertySupport.Reflection prop = new PropertySupport.Reflection(myParameter, propDesc[i].getPropertyType(), 
                        propDesc[i].getReadMethod(), null);
                    if (propName.equals("name")) // NOI18N
                        prop.setName(NbBundle.getMessage(MethodParameterNode.class,
                            "LBL_Name"));
                    else if (propName.equals("datatype")) // NOI18N
                        prop.setName(NbBundle.getMessage(MethodParameterNode.class,
                            "LBL_Data_Type"));
                    set.put(prop);
                }
            }
            set.put(createSourceProperty());
        } catch (Exception ex) {
            ex.printStackTrace();
            return sheet;
        }
        return sheet;
    }

    
    private Node.Property createSourceProperty() {
        // The property's value is the MethodParameter bean itself rather than a string, and the
        // editors below work on that bean.
        return new PropertySupport.ReadWrite("", 
                 String.class,
               NbBundle.getMessage(MethodParameterNode.class,
               "LBL_Source"),
               NbBundle.getMessage(MethodParameterNode.class,
               "LBL_Source")) {
            public Object getValue() {
                return myParameter;
            }
            
            // The given value is ignored; this only refreshes the node and saves, so the editor
            // must already have changed the bean.
            public void setValue(Object propertyValue) {
                updateAfterChangeSource();
            }
            
            public PropertyEditor getPropertyEditor() {
                return new MethodParameterSourceEditor(myParameter, isReadOnly(), MethodParameterNode.this);
            }
            
            // Writable only when the enclosing XML component is not read-only.
            public boolean canWrite() {
                if (isReadOnly())
                    return false;
                else
                    return true;
            }
        };
    }

    /**
     * Opens a modal dialog. Pressing OK applies the change only when the panel reports a chosen
     * source.
     */
    public void changeSource() {
        sourcePanel = new MethodParameterSourceCustomEditor(myParameter, isReadOnly(), MethodParameterNode.this);
        dialogDesc = new DialogDescriptor(sourcePanel, NbBundle.getMessage(MethodParameterNode.class, "LBL_Method_Parameter_Source"), true, null,
                  null, DialogDescriptor.DEFAULT_ALIGN, new HelpCtx("remap_parameter2_source"), new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                            // keep the dialog open while no source has been chosen
                            if (sourcePanel.getPropertyValue() == null)
                               dialogDesc.setClosingOptions(closingOptionsWithoutOK);
                            else {
                                // Restoring the OK closing option lets this OK press close the
                                // dialog once the update has run.
                                dialogDesc.setClosingOptions(closingOptionsWithOK);
                                updateAfterChangeSource();
                            }
                        }
                    }
                });
        // A read-only component gets only a Close button, so OK can never be pressed.
        if (isReadOnly())
            dialogDesc.setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
        TopManager.getDefault().createDialog(dialogDesc).show();
    }
    
    /**
     * The steps run in order: relabel, destroy the old child only when exactly one exists, rebuild
     * it from the current instantiation, and then have Util prune unreferenced XML parameters,
     * refresh the parameters folder and input, and write the component.
     */
    final void updateAfterChangeSource() {
        setText();
        Children ch = getChildren();
        Node[] nodes = ch.getNodes();
        if (nodes.length == 1)
            Util.destroyNodeRecursively(nodes[0]);
        addChildren(ch);
        Util.removeUnreferencedXMLParameters((XmlOperation) ((BaseBean) myParameter).graphManager().getBeanRoot());
        Util.updateXMLParametersFolder(this);
        Util.updateXMLInput(this);
        Util.writeXMLComponent(this);
    }
    
    /**
     * Walks up to the nearest XMLComponentDataNode and uses its read-only flag; a node with no
     * such ancestor counts as writable.
     */
    public boolean isReadOnly() {
        Node node = this;
        while (node != null && !(node instanceof XMLComponentDataNode))
            node = node.getParentNode();
        if (node != null)
            return ((XMLComponentDataNode) node).isReadOnly();
        else
            return false;
    }

}

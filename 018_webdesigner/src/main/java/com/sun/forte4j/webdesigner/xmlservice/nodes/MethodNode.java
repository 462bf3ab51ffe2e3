/*
 * Represents one method reference of a web service as a leaf node that can be deleted and whose
 * properties can be inspected. The constructor resolves the MethodRef to its Method through
 * Util.getMethod and uses the ref's signature as the display name. delete removes the method's
 * .xmm file from the service's folder. It then drops object refs that no other method ref still
 * names, removes the MethodRef from the service and destroys the node. createSheet builds
 * read-only properties by bean introspection. The node serves as its own DeleteRefCookie, and
 * isReadOnly defers to the nearest XMLServiceDataNode ancestor.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.MethodExceptionsEditor;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.cookies.DeleteRefCookie;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.actions.PropertiesAction;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.PropertySupport.Reflection;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class MethodNode extends AbstractNode implements DeleteRefCookie{

  private MethodRef myMethodRef;
  /**
   * Resolved once in the constructor. getName, the property sheet and the exceptions property all
   * read from this Method rather than from the ref.
   */
  Method myMethod;


  public MethodNode(MethodRef methodRef, Children children) throws KomodoException{
    super(children);
    myMethodRef = methodRef;
    myMethod = Util.getMethod(myMethodRef);


    setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/MethodRefIcon");
    setText();
  }

  public SystemAction[] getActions(){
    // In a NetBeans action array, a null entry is drawn as a separator between Delete and
    // Properties.
    return new SystemAction[]{
        SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.DeleteRefAction.class),
        null,
        SystemAction.get(PropertiesAction.class)
    };
  }

  public SystemAction getDefaultAction(){
    // Double-clicking the node opens its property sheet.
    return SystemAction.get(PropertiesAction.class);
  }

  public String getName(){
    return myMethod.getName();
  }

  public void delete(){

    // Expects the layout data node > method folder > method node, so the grandparent is cast
    // straight to XMLServiceDataNode.
    XMLServiceDataNode parentNode = (XMLServiceDataNode)getParentNode().getParentNode();
    WebService myXmlService = parentNode.getXmlService();
    MultiDataObject dataObject
              = (MultiDataObject)parentNode.getXMLServiceDataObject();
    // Gets the folder that holds the service's primary file. The method's own file is looked up
    // there as <simple name>.xmm.
    FileObject primary = dataObject.getPrimaryEntry().getFile().getParent();
    FileObject fileObject = primary.getFileObject(myMethodRef.getSimpleName(), "xmm");
    FileLock lock;
    // If the file is missing or cannot be locked or deleted, the exception is printed and the
    // method returns before the service model is changed.
    try{
        lock = fileObject.lock();
        fileObject.delete(lock);
    }catch(Exception e){
        e.printStackTrace();
        return;
    }

    //remove object refs that no other method ref uses.
    ObjectRefPair objectRefPairs[] = myMethodRef.getObjectRefPair();
    // Collects the object ref names this method uses, so that shared object refs survive. For
    // example, if method A names "x" and "y" and method B names "y", deleting A removes ObjectRef
    // "x" but keeps "y".
    if(objectRefPairs.length > 0){
        String[] objectRefPairNames = new String[objectRefPairs.length];
        for(int i = 0; i < objectRefPairs.length; i++){
            objectRefPairNames[i] = objectRefPairs[i].getObjectRefName();
        }


        ObjectRef[] objectRefs = myXmlService.getObjectRef();
        for(int i = 0; i < objectRefs.length; i++){
            ObjectRef objectRef = objectRefs[i];
            for(int j = 0; j < objectRefPairNames.length; j++){

                if(objectRef.getObjectRefName().equals(objectRefPairNames[j])){
                    if(!isUsedByOtherMethodRefs(objectRefPairNames[j], myXmlService, myMethodRef)){
                        myXmlService.removeObjectRef(objectRef);
                    }
                }
            }
        }
    }
    // The method ref is removed only after the object refs are pruned.
    myXmlService.removeMethodRef(myMethodRef);

    Util.destroyNodeRecursively(this);
  }


    /**
     * Returns true as soon as any method ref other than methodRef (compared with BaseBean.equals)
     * has a pair naming objRefName. It returns false when no other ref matches, including when the
     * service has no method refs.
     */
    private boolean isUsedByOtherMethodRefs(String objRefName, WebService myXmlService, MethodRef methodRef){
        MethodRef[] methodRefs = myXmlService.getMethodRef();
        for(int i = 0; i < methodRefs.length; i++){
            if(((BaseBean)methodRefs[i]).equals(methodRef)) continue;
            ObjectRefPair[] objectRefPairs = methodRefs[i].getObjectRefPair();
            for(int j = 0; j < objectRefPairs.length; j++){
                if(objRefName.equals(objectRefPairs[j].getObjectRefName()) ) return true;
            }
        }
        return false;
    }


/**
 * Walks up the parents until it reaches an XMLServiceDataNode, so the node needs such an ancestor.
 */
public XMLServiceDataNode getTopNode(){
  Node current = this;
  while(!(current instanceof XMLServiceDataNode)){
    current = current.getParentNode();
  }
  return (XMLServiceDataNode)current;
  }


  public Node.Cookie getCookie(Class cookie) {
    // Returning this lets the delete-ref action find the node and call delete and enableDelete on
    // it.
    if (cookie == com.sun.forte4j.webdesigner.xmlservice.cookies.DeleteRefCookie.class) {
    	return this;
    }
    return super.getCookie(cookie);
  }

    public MethodRef getMethodRef(){
        return myMethodRef;
    }


  private void setText(){
    String text = Util.getSignature(myMethodRef);
    setDisplayName(text);
  }

  protected Sheet createSheet() {
    Sheet sheet = Sheet.createDefault();


    Sheet.Set properties = sheet.get(Sheet.PROPERTIES);

      try{
          // Only non-indexed bean properties of the Method whose display name is "name" or
          // "className" are shown, each under a localized label.
          BeanInfo beanInfo = Introspector.getBeanInfo(myMethod.getClass());
          PropertyDescriptor[] propDescriptors = beanInfo.getPropertyDescriptors();
          for(int i = 0; i < propDescriptors.length; i++){
              if(!(propDescriptors[i] instanceof IndexedPropertyDescriptor)){
                  String displayName = propDescriptors[i].getDisplayName();
                  if(displayName.equals("name") || displayName.equals("className")){
                      // Passing a null setter makes the Reflection property read-only.
                      Reflection prop = new Reflection(myMethod, propDescriptors[i].getPropertyType(),
                          propDescriptors[i].getReadMethod(), null
                      );
                      if(displayName.equals("name")){
                          prop.setName(NbBundle.getMessage(MethodNode.class, "LBL_Name") );
                      }
                      else if(displayName.equals("className")){
                          prop.setName(NbBundle.getMessage(MethodNode.class, "LBL_Class_Name") );
                      }
                      properties.put(prop);
                  }
              }

          }
          //exceptions
          Property exceptionProp = createExceptionsProperty();
          properties.put(exceptionProp);


          //return type
          ReturnValue returnValue = myMethod.getReturnValue();
          // The return type has two forms. A scalar return shows the ReturnValue's "datatype". An
          // array return shows the Array's "arrayType". Both appear under the same Data Type
          // label.
          Array array = returnValue.getArray();
          if(array == null){
              beanInfo = Introspector.getBeanInfo(returnValue.getClass());
              propDescriptors = beanInfo.getPropertyDescriptors();
              for(int i = 0; i < propDescriptors.length; i++){
                  if(!(propDescriptors[i] instanceof IndexedPropertyDescriptor)){
                      String displayName = propDescriptors[i].getDisplayName();
                      if(displayName.equals("datatype")){
                          Reflection prop = new Reflection(returnValue, propDescriptors[i].getPropertyType(),
                              propDescriptors[i].getReadMethod(), null
                          );
                          prop.setName(NbBundle.getMessage(MethodNode.class, "LBL_Data_Type") );
                          properties.put(prop);

                      }
                  }
              }
          }
          else{
              beanInfo = Introspector.getBeanInfo(array.getClass());
              propDescriptors = beanInfo.getPropertyDescriptors();
              for(int i = 0; i < propDescriptors.length; i++){
                  if(!(propDescriptors[i] instanceof IndexedPropertyDescriptor)){
                      String displayName = propDescriptors[i].getDisplayName();
                      if(displayName.equals("arrayType")){
                          Reflection prop = new Reflection(array, propDescriptors[i].getPropertyType(),
                              propDescriptors[i].getReadMethod(), null
                          );
                          prop.setName(NbBundle.getMessage(MethodNode.class, "LBL_Data_Type") );
                          properties.put(prop);

                      }
                  }
              }
          }

      }catch(Exception e){
          // Any introspection failure is only printed. The sheet is still returned with whatever
          // properties were added before the failure.
          e.printStackTrace();
      }


    return sheet;
  }

    /**
     * The property's value is the Method itself rather than a string. MethodExceptionsEditor,
     * built on that Method, does the display. canWrite returns false, so the sheet never offers to
     * edit the value.
     */
    private Property createExceptionsProperty(){
        Property exceptionProp = new PropertySupport.ReadOnly(
            "Exception",
            String.class,
            NbBundle.getMessage(MethodNode.class, "LBL_Exceptions"),
            NbBundle.getMessage(MethodNode.class, "LBL_Exceptions") ){
                public Object getValue(){
                    return myMethod;
                }
                public void setValue(Object value){

                }

                public PropertyEditor getPropertyEditor() {
                            return new MethodExceptionsEditor(myMethod);
                }

                public boolean canWrite(){
                    return false;
                }

        };
        return exceptionProp;
    }


    public boolean enableDelete(){
        // Deletion is allowed only while the enclosing service is writable.
        return !isReadOnly();
    }

    public boolean isReadOnly(){
        Node current = this;
        // Unlike getTopNode, this walk stops at null. A node with no XMLServiceDataNode ancestor
        // is therefore treated as writable.
        while((current != null) && !(current instanceof XMLServiceDataNode)){
            current = current.getParentNode();
        }
        if(current != null) return ((XMLServiceDataNode)current).isReadOnly();
        return false;
    }

}

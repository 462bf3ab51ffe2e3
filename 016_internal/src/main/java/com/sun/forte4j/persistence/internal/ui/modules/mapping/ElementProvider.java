package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;

/** This class provides methods to get elements used by given element.
  */
public class ElementProvider implements Node.Cookie {
  /** Returns persistence element corresponding to given element or null.
    * @param element parent element.
    * @param fieldName identifier of the field for which element is needed or null.
    * @return persistence element corresponding to given element or null.
    */                                          
  public PersistenceElement getPersistenceElement(Element element, Identifier fieldName) {
    if(element != null) {
      // The class is looked up first. For a field element, the field is then taken from that
      // class, so an unknown class gives null without a field lookup.
      PersistenceElement result = 
        Model.DEVELOPMENT.getPersistenceClass(getFullClassName(element, fieldName));
      if(element instanceof FieldElement && result != null) {
        // A field name passed by the caller takes precedence over the field element's own name.
        if(fieldName == null) fieldName = ((FieldElement) element).getName();
        result = ((PersistenceClassElement) result).getField(fieldName.getName());
      }
      return result;
    } 
    return null;
  }

  /** Returns persistence element corresponding to given element or null.
    * @param element parent element.
    * @return persistence element corresponding to given element or null.
    */                                          
  public PersistenceElement getPersistenceElement(Element element) {
    return getPersistenceElement(element, null);
  }

  
  /** Returns mapping element corresponding to given element or null.
    * @param element parent element.
    * @param fieldName identifier of the field for which element is needed or null.
    * @return mapping element corresponding to given element or null.
    */                                          
  public MappingElement getMappingElement(Element element, Identifier fieldName) {
    if(element != null) {
      MappingElement result = 
        Model.DEVELOPMENT.getMappingClass(getFullClassName(element, fieldName));
      if(element instanceof FieldElement && result != null) {
        if(fieldName == null) fieldName = ((FieldElement) element).getName();
        result = ((MappingClassElement) result).getField(fieldName.getName());
      }
      return result;
    } 
    return null;
  }

  /** Returns mapping element corresponding to given element or null.
    * @param element parent element.
    * @return mapping element corresponding to given element or null.
    */                                          
  public MappingElement getMappingElement(Element element) {
    return getMappingElement(element, null);
  }

  /**
   * Resolves the class to look up. A source element yields its first class, or null if it has
   * none. A class element with a field name yields that identifier's full name. Any other member
   * yields its declaring class. Other element kinds yield null.
   */
  private String getFullClassName(Element element, Identifier fieldName) {
    boolean isPC = element instanceof ClassElement;
                                        
    MemberElement memberElement = null;
    
    if(element instanceof SourceElement) {
      ClassElement[] classes = ((SourceElement) element).getClasses();
      memberElement = 
        (classes != null && classes.length > 0) ? classes[0] : null;
    } else if(isPC) {
      // Here the identifier itself is taken as the full class name, and the class element is not
      // consulted.
      if(fieldName != null) return fieldName.getFullName();
      memberElement = (ClassElement) element;
    } else if(element instanceof MemberElement) {
      memberElement = ((MemberElement) element).getDeclaringClass();
    }
        
    return (memberElement != null) ? memberElement.getName().getFullName() : null;
  }

}

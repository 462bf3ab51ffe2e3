package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import java.util.Collection;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.MethodElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Handles the bean's ejbCreate method. Only a parameterless ejbCreate is accepted for paste, and
 * only one.
 */
public class EJBMethodMDCreate extends EJBBeanMethod {

  /** Resource key for the node label. */
  private static final String nodeLabelKey=
			"NODE_MDCreateMethod";
  
  /** Resource key for the menu label. */
  private static final String menuLabelKey=
			"MENU_CreateMethod";
 
  /** Array of actions for this object. */
  private static final SystemAction[] CATEGORY_ACTIONS = {
    SystemAction.get(org.openide.actions.PasteAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
  };

  public EJBMethodMDCreate(EJBClass cls, EntJavaBeanImpl b) {
    super(cls, b);
  }
  
  /** Required to override; returns list of actions, as above. */
  SystemAction []getCategoryActions() {
    return CATEGORY_ACTIONS;
  }
  
  /** Required to override; returns the method name. */
  protected String getMethodName() {
    return "ejbCreate";
  }
  
  /** Required to override; returns the node label key. */
  protected String getNodeLabelKey() {
    return nodeLabelKey;
  }
  
  /** Required to override; returns the node menu key. */
  protected String getMenuLabelKey() {
    return menuLabelKey;
  }
  
  /** Test to determine whether provided method is the same type
   *. */
  public boolean sameType(EJBMethod meth) {
    if(meth instanceof EJBMethodMDCreate)
      return true;

    return false;
  }
  
  /** Tests to determine whether the given source element can be
   * pasted. */
  public boolean canPaste(MethodElement elem) {
    // Paste is refused once findNoArg() finds a method, so a second parameterless ejbCreate cannot
    // be pasted in.
    if(findNoArg() == null)
      return isBeanClassMethod(elem);
    else
      return false;
  }
  
  /** Accepts only bean class methods without parameters. */
  protected boolean isBeanClassMethod(MethodElement mElem) {
    if(!super.isBeanClassMethod(mElem))
      return false;
    // A null parameter array counts as no parameters, the same as an empty one.
    if(mElem.getParameters() != null && mElem.getParameters().length > 0)
      return false;
    return true;
  }
  
  /** Required to override; returns help context for this class. */
  HelpCtx getCategoryHelpCtx() {
    return theBean.getHelp().getCreateMethodCategoryHelpCtx();
  }
  
  /** Returns the help ctx for elements - always the same. */
  HelpCtx getElementHelpCtx(EJBMethodElement elem) {
    // The element argument is ignored; every element gets the same help context.
    return theBean.getHelp().getCreateMethodHelpCtx(true);
  }
  
  /** Sets help for a property set - overrides superclass method. */
  public void setHelp(Sheet.Set s, EJBMethodElement elem) {
    theBean.getHelp().setCreateMethodHelp(s, true);
  }
  
  
  /** Creates a new bean method appropriate for the receiving class, and
   * displays information about the creation.
   * 
   */
  public void create() {
    // When the bean will not take another create method, nothing is added and no message is shown.
    if(!theBean.canAddCreateMethod())
      return;
    
    // The message is shown only when addBeanClassMethod() reports that a method was added.
    if(addBeanClassMethod()) {
      NotifyDescriptor d = new NotifyDescriptor.Message
	(bundle.getString("TXT_MDCreate"));
      DialogDisplayer.getDefault().notify(d);
    }
  }
  
  /** Returns the integer type of method. */
  public int getMethodType() {
    // Same value as EJBMethodOnMessage returns.
    return 2;
  }
  
  /** Overriding to obtain specific name property. */
  public Node.Property createEJBNameProperty
    (EJBMethodElement elem,
     EJBMethodElement elem2,
     boolean canW) {
    // The canW argument is not used; the name property is always built with false and reads the
    // plain method name.
    return new EJBMethodElementNode.EJBProp
						  ("name", 
						   elem,
						   String.class, 
						   false) {
	public Object getValue() {
	  return element.getMethodElement().getName().getName();
	}
      };
  }
  
  /** Property for return value. */
  public Node.Property createEJBReturnProperty
    (EJBMethodElement elem,
     EJBMethodElement elem2,
     boolean canW,
     int idx) {
    // Reads the return type as an org.openide.src.Type, not as a string; canW and idx are not
    // used.
    return new EJBMethodElementNode.EJBProp
	("return",	
	 elem, 
	 org.openide.src.Type.class, 
	 false) {
      public Object getValue() {
	return element.getMethodElement().getReturn();
      }
    };
  }
  
  
  /** Gets specific type string.
   * @return String describing this specific type of method to the user. */
  public String getMethodTypeString() {
    return bundle.getString("TXT_CreateMethod");
  }
  
  
  /** Provides create method validation - overrides superclass method.
   */
  Collection validateMethod(EJBMethodElementNode methNode,
			    ValidateError compError,
			    boolean briefCheck) {
    
    // briefCheck is not used; the check always runs against the node's method and the bean class
    // element.
    return theBean.getBeanValidator().checkCreateMethod
      (compError,
       methNode.getBeanEJBMethod().getMethodElement(),
       getBeanClassElement());    
  }  
}

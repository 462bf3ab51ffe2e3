package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import java.util.Collection;
import java.util.Collections;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/** Class to implement an onMessage method in a Message Driven bean. */
public class EJBMethodOnMessage extends EJBBeanMethod {
  /** Resource key for the node label. */
  private static final String nodeLabelKey=
			"NODE_OnMessageMethod";
  
  /** Resource key for the menu label. */
  private static final String menuLabelKey=
			"MENU_OnMessageMethod";
  
  /** Name of the message parameter. */
  private static final String MESSAGE_NAME = "aMessage";
  
  /** Type of the message parameter. */
  private static final Type MESSAGE_TYPE = Type.createClass
					(Identifier.create("javax.jms.Message"));
					

  /** Constant set of parameters for onMessage. */
  private static final MethodParameter MESSAGE_PARAMS[] = {
    new MethodParameter(MESSAGE_NAME, MESSAGE_TYPE, false),
  };
  
  /** Array of actions for this object. */
  private static final SystemAction[] CATEGORY_ACTIONS = {
    SystemAction.get(org.openide.actions.PasteAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewOnMessageMethodAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
  };

  public EJBMethodOnMessage(EJBClass cls, EntJavaBeanImpl b) {
    super(cls, b);
  }
  
  /** Required to override; returns list of actions, as above. */
  SystemAction []getCategoryActions() {
    return CATEGORY_ACTIONS;
  }
  
  /** Required to override; returns the method name. */
  protected String getMethodName() {
    return "onMessage";
  }
  
  /** Gets the arguments for this method, a single javax.jms.Message arg. */
  protected MethodParameter[] getMethodParams() {
    // Every call returns the same shared array, so callers must not modify it.
    return MESSAGE_PARAMS;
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
    if(meth instanceof EJBMethodOnMessage)
      return true;

    return false;
  }
  
  /** Tests to determine whether the given source element can be
   * pasted. */
  public boolean canPaste(MethodElement elem) {
    // Paste is allowed only while findMatchBeanMethod() finds nothing, so at most one onMessage is
    // pasted in.
    if(findMatchBeanMethod() == null)
      return isBeanClassMethod(elem);
    else
      return false;
  }
  
  /** Accepts only bean class methods taking a single message parameter.
   *
   */
  protected boolean isBeanClassMethod(MethodElement mElem) {
    if(!super.isBeanClassMethod(mElem))
      return false;
    MethodParameter params[] = mElem.getParameters();
    // A null array or any count other than one is rejected.
    if(params == null || params.length != 1)
      return false;
    // The single parameter must match the javax.jms.Message parameter under compareTo with these
    // flag values.
    return params[0].compareTo(MESSAGE_PARAMS[0], true, false);
  }
  
  
  /** Required to override; returns help context for this class. */
  HelpCtx getCategoryHelpCtx() {
    return theBean.getHelp().getOnMessageMethodCategoryHelpCtx();
  }

  /** Returns the help ctx for elements - overrides superclass method. */
  HelpCtx getElementHelpCtx(EJBMethodElement elem) {
    // The element argument is ignored; all onMessage elements share one help context.
    return theBean.getHelp().getOnMessageMethodHelpCtx();
  }

  /** Sets help for a property set. */
  public void setHelp(Sheet.Set s, EJBMethodElement elem) {
    // The element argument is ignored.
    theBean.getHelp().setOnMessageMethodHelp(s);
  }
  
  
  /** Creates a new bean method appropriate for the receiving class, and
   * displays information about the creation.
   */
  public void create() {
    // Unlike ejbCreate, no bean-level guard is checked first. The message appears only when a
    // method was actually added.
    if(addBeanClassMethod()) {
      NotifyDescriptor d = new NotifyDescriptor.Message
	   (bundle.getString("TXT_OnMessage"));
      DialogDisplayer.getDefault().notify(d);
    }
  }
  
  /** Returns the integer type of method. */
  public int getMethodType() {
    // Same value as EJBMethodMDCreate returns.
    return 2;
  }
  
  /** Overriding to obtain specific name property. */
  public Node.Property createEJBNameProperty
    (EJBMethodElement elem,
     EJBMethodElement elem2,
     boolean canW) {
    // The canW argument is not used; the name property is always built with false.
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
    // canW and idx are not used; the value is the method's Type object.
    return new EJBMethodElementNode.EJBProp
	("return",	
	 elem, 
	 Type.class, 
	 false) {
      public Object getValue() {
	return element.getMethodElement().getReturn();
      }
    };
  }
  
  
  /** Gets specific type string.
   * @return String describing this specific type of method to the user. */
  public String getMethodTypeString() {
    return bundle.getString("TXT_OnMessageMethod");
  }
  
  /** Provides method validation - overrides superclass method.
   *@param methNode node to validate
   *@param compError exception collector
   *@param briefCheck brief check flag
   *@return Collection of exceptions
   */
  Collection validateMethod(EJBMethodElementNode methNode,
			    ValidateError compError,
			    boolean briefCheck) {

    // Nothing to validate here.
    return Collections.EMPTY_LIST;
    
  }  
}

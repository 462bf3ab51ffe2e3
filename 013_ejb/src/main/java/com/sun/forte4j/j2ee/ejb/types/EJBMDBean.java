package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.actions.NewOnMessageMethodCookie;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.editors.EnterpriseBeanAdapter;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodMDCreate;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodOnMessage;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

/** EJBMDBean is a representation of the Message Driven EJB type i.e.
 * javax.ejb.MessageDrivenBean.  Message Driven Beans
 * are unique from other EJB Types because they do not have Home or Remote Interfaces.
 * Their bean class has a create method and an onMessage(msg) method.
 *
 */

public class EJBMDBean extends EntJavaBeanImpl implements NewOnMessageMethodCookie, EjbStandardData.MessageDrivenEjb {

  /**
   * Shared by every message-driven bean node and used both with and without Save, so the list
   * already contains SaveAction. Each null entry is a menu separator. A class that fails to load
   * throws NoClassDefFoundError during class initialization, so the whole type becomes unusable.
   */
  private  static final SystemAction[] MD_ACTIONS = new SystemAction[] {

    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ViewDDAction.class),
    SystemAction.get(org.openide.actions.FileSystemAction.class),
    null,
    SystemAction.get(org.openide.actions.SaveAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ValidateAction.class),
    null,
    SystemAction.get(org.openide.actions.CutAction.class),
    SystemAction.get(org.openide.actions.CopyAction.class),
    SystemAction.get(org.openide.actions.PasteAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class),
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewOnMessageMethodAction.class),
    null,
    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewEJBModuleAction.class),
    null,
    SystemAction.get(org.openide.actions.ToolsAction.class),
    SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
    null,
    SystemAction.get(org.openide.actions.PropertiesAction.class)

  };

  /**
   * Index of the onMessage handler in methodTypes. It is set to 1 by handleLazyCreate, and until
   * then it defaults to 0, which is the create slot.
   */
  private transient int onMessageMethod;
  
  /**
   * Maps a cookie class to the object that handles it. Only the NewOnMessageMethodCookie class and
   * this bean's own runtime class are registered.
   */
  private Map cookies;
  
  /** The acknowledge mode saved for restoring when the transaction type becomes "Bean". */  
  transient String oldAckMode;
  /**
   * Created on first call to getBeanValidator and then reused, so it stays bound to the deployment
   * descriptor element that was current at that time.
   */
  private transient BeanValidator validator;

  /** Creates a new MD bean.
   *
   *  @param obj The data object for the new EJB
   *
   */
  public EJBMDBean(EJBeanDataObject obj) {
    super(obj);
    help = EJBMDHelp.getInstance();
    // Must run after super(obj), because mayHandleCookie reads the map and will fail if it is
    // still null.
    initCookies();
  }

  public String getShortDescription () {
    return getResourceString ("LBL_MDBeanTooltip");
  }

  /** initializes the cookie Map. */
  private void initCookies() {
    cookies = new HashMap();
    cookies.put( NewOnMessageMethodCookie.class,
                this); // NOI18N
    cookies.put(getClass(), this);
  }

  /** Returns whether the given cookie type is handled. The delete cookie depends
   *  on whether deletion is allowed; other types must be in the cookies Map.
   *
   *  @param cookieType The Cookie to test
   *
   *  @return <code>true</code> if the cookie type is handled;
   *          otherwise, returns <code>false</code>.
   */
  public boolean mayHandleCookie(Class cookieType){
    // Delete is not taken from the map. It follows the data object's current permission, so the
    // answer can change between calls.
    if (cookieType == com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementCookie.class) {
      return beanObj.isDeleteAllowed();
    } else {
      return cookies.containsKey(cookieType);
    }
  }
  
  public boolean handlesCookieType(Class type) {
      return mayHandleCookie(type);
  }

  /** Performs the actual creation of the bean attributes. Reads the bean from
   * the XML structure of the deployment descriptor.
   */
  protected void handleLazyCreate() {
    // Initialize all the potential java classes for this bean type.
    javaClasses = new EJBClass[1];

    // A message-driven bean has only the ejb-class, so javaClasses always holds exactly one slot.
    createJavaClass(ejbNode.getEjbClass(),"ejb-class",0);
    // Validation runs before the method handlers are built. If the bean is broken,
    // makeAdditionalMethods leaves both methodTypes slots null.
    setBroken(!validate(null,true));

    //  These correspond to the method array index.
    createMethod = 0;
    onMessageMethod = 1;
    // Only the create slot, index 0, is counted here. The onMessage slot at index 1 lies past this
    // limit.
    methodsToCheck = 1;
    methodTypes = new EJBMethod[2];

    // The indices and the array must be set before this call, because makeAdditionalMethods writes
    // into methodTypes at those indices.
    makeAllMethods();
      // Save the original ack mode in case it must be reset later.
    oldAckMode = ((MessageDriven)getDD()).getAcknowledgeMode();
  }

  protected void makeAdditionalMethods() {
    if (isBroken())
      return;

    // Both handlers are bound to the same ejb-class entry that createJavaClass registered under
    // "ejb-class".
    methodTypes[createMethod] = new EJBMethodMDCreate((EJBClass)classesByType.get("ejb-class"),this);

    methodTypes[onMessageMethod] = new EJBMethodOnMessage((EJBClass)classesByType.get("ejb-class"),this);
  }

  protected void makeHomeMethods() {
    // There are no Home Methods.
  }

  /** Remove any listeners on Create Methods. */
  public void removeHomeMethodListeners() {
    // Null when the bean is broken, because makeAdditionalMethods returned early without filling
    // the slots.
    if (methodTypes[createMethod] != null)
      methodTypes[createMethod].removeAllListeners();
  }

  /** @return The System Actions
   */
  SystemAction[] getEJBActions() {
    return MD_ACTIONS;
  }

  /** @return The System Actions with a Save
   */
  SystemAction[] getEJBActionsWithSave() {
    return MD_ACTIONS;
  }

  /** There is no badge.
   */
  protected String getTypeBadge () {
    return null;
  }

  /** @return <code>true</code>
   */
  public boolean isMessageDriven() {
    return true;
  }

  /** @return <code>false</code>
   */
  protected boolean canSetCaller() {
    return false;
  }

  /** Is ejb-class creation allowed?
  */
  private boolean ejbClassIsOK(String methType, boolean showMsg) {
    // Also false before handleLazyCreate has run, so callers that ask early get "not allowed"
    // without a message.
    if (javaClasses == null || javaClasses[0] == null)
        return false;

    if (javaClasses[0].isReadOnly()) {
        if ( showMsg ) {
            // The first argument is the class name and the second is the localized name of the
            // method being added, for the MSG_BeanReadOnly pattern.
            Object args[] = new Object[] {javaClasses[0].getFullJavaClassName(), getResourceString(methType)};
            DialogDisplayer.getDefault().notify
            (  new NotifyDescriptor.Message
                ( MessageFormat.format( getResourceString ("MSG_BeanReadOnly"), args),
                  NotifyDescriptor.ERROR_MESSAGE
                )
            );
        }
        return false;
    }
    else
        return true;
  }

  /** Is onMesage creation allowed?
  */
  public boolean enableOnMessageMenuItem () {
    return canAddOnMessageMethod();
  }

  /** Creation of the OnMessageMethod.
  */
  public void newOnMessageMethod () {
    // Assumes handlers exist. On a broken bean the slot is null, so callers should check
    // enableOnMessageMenuItem first.
    methodTypes[onMessageMethod].create();
  }

  /** OnMessage method handler. May add an onMessage method?
   *  @return true if onMessage method handler exists and may add onMessage method
   *  else return false.
   */
  public boolean canAddOnMessageMethod () {
    // Never shows a dialog, because this is also used only to enable a menu item.
    if (!ejbClassIsOK("TXT_OnMessage", false))
        return false;

    // Adding is refused only when an onMessage already exists and matches a bean method. A count
    // of zero, or methods with no match, still allow adding.
    if (methodTypes[onMessageMethod] != null)
        if (methodTypes[onMessageMethod].methodCount() >= 1 && methodTypes[onMessageMethod].findMatchBeanMethod() != null)
            return false;
        else
            return true;
    else
        return false;
  }

  /** Create method handler. May add an create method?
   *  @return true if create method handler exists and may add a create method
   *  otherwise return false.
   */
  public boolean canAddCreateMethod (boolean showMsg) {
    if (!ejbClassIsOK("TXT_Create", showMsg))
        return false;

    // Adding is refused only when a no-argument create already exists. Create methods that all
    // take arguments still allow one more.
    if (methodTypes[createMethod] != null)
        if (methodTypes[createMethod].methodCount() >= 1 && methodTypes[createMethod].findNoArg() != null)
            return false;
        else
            return true;
    else
        return false;
  }

  /** Add special message-driven properties
   *  @param propSet the property sheet to insert new properties into.
   */
  public void addSheetProperties(Sheet.Set propSet) {
    propSet.put ( createTransProperty() );
    // The acknowledge-mode row appears only for bean-managed transactions. The sheet is rebuilt
    // after a transaction-type change, through fireBeanObjPropSetChange.
    if ( ((MessageDriven)getDD()).getTransactionType().equals("Bean") )
        propSet.put ( createAckModeProperty() );
    propSet.put ( createMsgSelectorProperty() );
    propSet.put ( createMsgDrivenDestProperty() );
  }

  /** Add the ejb-local-ref property of the message-driven bean; it cannot be
   *  edited as text.
   *  @param refSheet the property sheet where the new property will be added
   *  @param dd Message-driven ENT
   */
    protected void addReferenceProperties(Sheet.Set refSheet, EnterpriseBeanAdapter dd) {
        Node.Property p = createEjbLocalRefProperty(dd, false);
        // Keeps the reference list from being edited as a plain text string in the sheet.
        p.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        refSheet.put(p);
    }

  /** Create type property - should be "<<EJB Type>>".
   */
  protected Node.Property createTypeProperty() {
    return new TypeProperty( this, "ejb-type",
        String.class,
      getResourceString ("PROP_ejb-type"),
      getResourceString ("HINT_ejb-type"));
  }

  /** Create transaction type property.
   */
  private Node.Property createTransProperty() {
    return new TransactionTypeProperty( this, "transaction-type",
        String.class,
      getResourceString ("PROP_transaction-type"),
      getResourceString ("HINT_transaction-type"));
  }

  private Node.Property createAckModeProperty() {
    return new AckModeProperty( this, "acknowledge-mode",
        String.class,
      getResourceString ("PROP_acknowledge-mode"),
      getResourceString ("HINT_acknowledge-mode"));
  }

  Node.Property createMsgSelectorProperty() {
    return new MessageSelectorProperty( this, "message-selector",
        String.class,
      getResourceString ("PROP_message-selector"),
      getResourceString ("HINT_message-selector"));
  }

  Node.Property createMsgDrivenDestProperty() {
    return new MsgDrivenDestProperty( this, "message-driven-destination",
        String.class,
      getResourceString ("PROP_message-driven-destination"),
      getResourceString ("HINT_message-driven-destination"));
  }

  public String getRequiredBeanInterface()   {
    return "javax.ejb.MessageDrivenBean"; // NOI18N
  }

  /*** Message-driven bean methods ***/

  /** Returns a <code>String</code> object representing the transactionType
   *  of the MessageDriven Ejb.  This should be either a <code>"Container"</code>
   *  or a <code>"Bean"</code> to signify that the MessageDriven EJB is declarative or
   *  programmatic respectively.
   *
   *  @return The transaction type (e.g. <code>"Container"</code> or <code>"Bean"</code>)
   *
   */
  public String getTransactionType () {
    return ((MessageDriven)getDD()).getTransactionType();
  }
  
  /** Returns a <code>String</code> object representing the message selector
   *  for the MessageDriven Ejb.  A message selector
   *  allows the MessageDriven Ejb to to specify filters to determine which
   *  messages would be delivered to the <code>onMessage</code> method.
   *
   *  @return The message selector of the MessageDriven Ejb, or <code>null</code>
   *          if none exists.
   *
   */
  public String getMessageSelector () {
    return ((MessageDriven)getDD()).getMessageSelector();
  }
  
  /** Returns a <code>String</code> object representing the acknowledge mode
   *  for the MessageDriven Ejb.  This value is set only if the transaction type
   *  is <code>"Bean"</code>
   *
   *  @return The acknowledge mode of the MessageDriven Ejb
   *
   */
  public String getAcknowledgeMode () {
    return ((MessageDriven)getDD()).getAcknowledgeMode();
  }
  
  /** Returns the messageDrivenDestination of the MessageDriven Ejb.
   *
   *  @return The message driven destination
   *
   */
  public EjbStandardData.MessageDrivenDestination getMessageDrivenDestination () {
    return ((MessageDriven)getDD()).getMessageDrivenDestination();
  }

  /** Returns a component panel to display in a customizer.
   *  @return the component for the customizer panel to be displayed.
   */
  public java.awt.Component getCustomizer() {
    javax.swing.JTabbedPane tpane = new javax.swing.JTabbedPane();
    tpane.getAccessibleContext().setAccessibleName(getResourceString ("ACS_MDCustomizer"));

    // create the properties panel
    final EJBMDCustomizerPropertiesPanel jp = new EJBMDCustomizerPropertiesPanel(this, getSecurityRoles(), oldAckMode);

    // set the help for the properties panel
    MessageDriven ddData = (MessageDriven)getDD();
    // The customizer is given oldAckMode so it can restore the acknowledge mode when the
    // transaction type is switched back to Bean.
    help.setPropertiesHelp(jp);

    // attach the panel
    tpane.addTab(getResourceString ("TXT_Properties"),jp);

    PropertyEditor prEd;

    // create temp adapter
    EnterpriseBeanAdapter dd = new EnterpriseBeanAdapter(ddData);

    prEd = createEjbRefProperty(dd, true).getPropertyEditor ();
    prEd.setValue(ddData.getEjbRef());
    Component panel = prEd.getCustomEditor();
    tpane.addTab(getResourceString ("TXT_EjbRefs"),panel);

    prEd = createEjbLocalRefProperty(dd, true).getPropertyEditor ();
    prEd.setValue(ddData.getEjbLocalRef());
    panel = prEd.getCustomEditor();
    tpane.addTab(getResourceString ("TXT_EjbLocalRefs"),panel);

    prEd = createEnvEntryProperty(dd, true).getPropertyEditor ();
    prEd.setValue(ddData.getEnvEntry());
    panel = prEd.getCustomEditor();
    tpane.addTab(getResourceString ("TXT_EnvEntries"),panel);

    prEd = createResourceRefProperty(dd, true).getPropertyEditor ();
    prEd.setValue(ddData.getResourceRef());
    panel = prEd.getCustomEditor();
    tpane.addTab(getResourceString ("TXT_ResourceRefs"),panel);

    prEd = createResourceEnvRefProperty(dd, true).getPropertyEditor ();
    prEd.setValue(ddData.getResourceEnvRef());
    panel = prEd.getCustomEditor();
    tpane.addTab(getResourceString ("TXT_ResourceEnvRefs"),panel);
    tpane.setTabPlacement (javax.swing.SwingConstants.BOTTOM);

    return tpane;
  }

  String getFileInfoExt() {
    return "mesejb"; // NOI18N
  }
  
  
  /** Returns the validator for this EJB type
   * @return the validator for this EJB type
   */
  public BeanValidator getBeanValidator() {
      if ( this.validator == null )
        this.validator = new com.sun.forte4j.j2ee.ejb.validate.ejb20.Message(
            (MessageDriven)getDD());
      return this.validator;
  }

}

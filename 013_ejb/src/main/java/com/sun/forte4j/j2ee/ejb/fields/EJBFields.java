/*
 * Keeps the CMP field list of an entity bean's deployment descriptor in step with the fields of
 * the bean class and, where used, the primary key class, and brokers the node that shows those
 * fields. Edits come in through create, doCreate, rename, the paste methods and delete. Each
 * changes the source classes through the CMPFieldOperations chosen by the descriptor's CMP
 * version, then adds or removes the matching CmpField entry. The private map from CmpField to
 * EJBFieldElement is a cache that fieldsChanged rebuilds against the descriptor, and getFields
 * calls it before every listing. A class listener, created by addClassListeners(true) and detached
 * in classChanged before the classes are swapped, refreshes and revalidates the field nodes when a
 * class reports a "fields" change.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.RefreshCookie;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.util.CMPFieldNameVerifier;
import com.sun.forte4j.j2ee.ejb.util.CMPTypeVerifier;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Modifier;
import java.text.AttributedString;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.datatransfer.NewType;

/** EJBFields contains all information abount EJB fields
 *
 *
 */
public class EJBFields extends NewType
    implements EjbStandardData.CmpFieldCategory,
               EJBAppSrvItems.DataObj,
               RefreshCookie
{
  /** A reference to the bean we are readin fields for.
   */
  protected EntJavaBeanImpl theBean;
  
  /** A class holder for the bean class.
   */
  protected EJBClass theClass;
  
  /** A class holder for the key class */
  protected EJBClass keyClass;

  /** A field change listener */
  private ClassListener clsListener;
  
  /** app server items */
  protected EJBAppSrvItems appSrvItems;
  
  /** The node we have brokered. */
  protected EJBFieldCategoryNode myNode;
  
  /** Entity Deployment Descriptor */
  protected Entity ejbDD;

  /** hash map mapping CmpField to element */
  private Map fields;

  /** A constructor for EJBFields.
   * @param cls Bean class we are reading properties for.
   * @param key Bean key class we are going to read
   */
  public EJBFields(EJBClass cls, EJBClass key, EjbNode dd, EntJavaBeanImpl b)
  {
    theClass = cls;
    keyClass = key;
    ejbDD = (Entity) dd ;
    theBean = b;
    // Starts empty and is filled lazily by createFieldElement, one EJBFieldElement per descriptor
    // CmpField.
    fields = new HashMap();
  }
  
  /** getNodeParent - get node parent, to which we want to add properties.
   */
  private Children getNodeParent() {
    // Goes through getFieldCategoryNode, so the first call here also builds and caches the
    // category node.
    return getFieldCategoryNode().getChildren();
  }
  
  /** Test if the properties are read-only.
   * @return true if they are read only.
   */
  boolean isReadOnly()
  {
    return theClass.isReadOnly();
  }
  
  /** Return if this element may be copied.
   * @return true if this properties may be copied.
   */
  boolean canCopy()
  {
    // Only a read/write status of exactly 1 forbids copying; every other value allows it.
    if (theClass.getReadWriteStatus() == 1) {
      return false;
    }
    else {
      return true;
    }
  }

  /** Test if the key class is modifiable */
  private boolean isKeyClassModifiable() {
    // Fields may go into the key class only when it is writable and the descriptor names no
    // primkey-field; with a primkey-field set, the key class is never edited from here.
    return !keyClass.isReadOnly() && (ejbDD.getPrimkeyField() == null);
  }
  
  /** Get the field operations for this bean class.
   * @return a field operations for this bean.
   */
  public CMPFieldOperations getFieldOperations()
  {
    // Only the exact string "1.x" selects the 1.x operations; a null or any other version falls
    // through to 2.x, and the equals call on the literal keeps a null version from throwing.
    if ("1.x".equals(ejbDD.getCmpVersion())) { //NOI18N
      return CMPFieldOperations.CMP1xFieldOps;
    }
    else {
      return CMPFieldOperations.CMP2xFieldOps;
    }
  }
  
  /** Add a new field. Main add method 
   */
  public  void create() {
    // Returns quietly, with no dialog, when the bean does not allow new CMP fields.
    if (!theBean.canAddCMPFields()) return;
    Collection fields = getFieldOperations().allCodeFields(theClass.getClassElement(),
							   ejbDD);
    JPanel cmpPanel = null;
    boolean checkExisting = false;
    // With no code fields in the bean class yet, a free-form name/type panel is shown, its
    // primary-key checkbox enabled only when the key class is modifiable. The duplicate checks
    // below run only for this panel. Otherwise AddCMPFieldPanel offers the existing code fields.
    if (fields.isEmpty()) {
      NameTypeCollector nt = new NameTypeCollector();
      nt.setCheckBox(bundle.getString("CTL_PersistentFieldPanel.primaryKeyCheckBox.text"),
		     bundle.getString("LBL_PrimaryKey_CheckBox_Mnemonic"),
		     isKeyClassModifiable());
      nt.setTypeList(EJBConstants.RMI_PARAMETER);
      nt.setTypeVerifier(CMPTypeVerifier.getInstance());
      nt.setFieldNameVerifier(CMPFieldNameVerifier.getInstance());
      cmpPanel = nt;
      checkExisting = true;
    }
    else {
      cmpPanel = new AddCMPFieldPanel(isKeyClassModifiable());
      ((AddCMPFieldPanel)cmpPanel).setExistingFields(fields);
    }
    cmpPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_AddCMPFieldDesc"));
    NotifyDescriptor descriptor = new NotifyDescriptor(cmpPanel,
                                                       bundle.getString("LBL_AddCMPField"),
                                                       NotifyDescriptor.OK_CANCEL_OPTION,
                                                       NotifyDescriptor.PLAIN_MESSAGE,
                                                       null, null);
    Object ret = DialogDisplayer.getDefault().notify(descriptor);
    // Cancel or closing the dialog ends here, with nothing changed.
    if( ret != NotifyDescriptor.OK_OPTION ) return;
    // An invalid CMP field name aborts silently, before any errors are gathered or shown.
    if (!ValidateHelper.isValidCMPFieldName(((NameTypePanel)cmpPanel).getFieldName()))
      return;

    // From here on, both panel kinds are read through the CMPFieldCollector interface.
    CMPFieldCollector collector = (CMPFieldCollector)cmpPanel;

    //
    // Check for errors.

    StringListErrorHandler errMsg = new StringListErrorHandler();
    // Gathers every clash (descriptor, bean class, and the key class when a key field is
    // requested) so that one error dialog lists them all instead of only the first.
    if (checkExisting) {
      if (findFieldByName(collector.getFieldName()) != null) {
	errMsg.error(bundle, "EJBFields.FieldExist.text", 
		     new Object[] { collector.getFieldName(), bundle.getString("DeploymentDescriptor.text") });
      }
      if (getFieldOperations().findField(collector.getFieldName(), theClass.getClassElement()) != null) {
	errMsg.error(bundle, "EJBFields.FieldExist.text", 
		     new Object[] { collector.getFieldName(), bundle.getString("BeanClass.text") });
      }
      if (isKeyClassModifiable()) {
	if (collector.isPrimaryKey() && (getFieldElementFromClass(keyClass, collector.getFieldName()) != null)) {
	  errMsg.error(bundle, "EJBFields.FieldExist.text",
		       new Object[] { collector.getFieldName(), bundle.getString("PrimaryKeyClass.text") });
	}
      }
      
      if(!errMsg.isEmpty()) {
	DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg.getComponent(bundle.getString("EJBFields.AddErrors.text")),
									 NotifyDescriptor.ERROR_MESSAGE));
	return;
      }
    }

    // The collector may return several names; each is created with the same type and key flag.
    doCreate(collector.getFieldNames(), collector.getFieldType(), collector.isPrimaryKey());
  }

  /**
   * Main creation method 
   */
  public  void doCreate(String[] fieldNames, Type fieldType, boolean isPrimaryKey) {
    // A null array does nothing. Each name is created on its own, and the single-name doCreate
    // reports its SourceException in a dialog instead of throwing, so one failure does not stop
    // the rest.
    if (fieldNames != null) 
      for (int i=0; i<fieldNames.length; ++i)
	doCreate(fieldNames[i], fieldType, isPrimaryKey);
  }

  /**
   * Main creation method 
   */
  public  void doCreate(String fieldName, Type fieldType, boolean isPrimaryKey) {
    try {
      FieldElement nfe = makeFieldElement(fieldName);
      nfe.setType(fieldType);
      boolean addPkField = isPrimaryKey;

      // When the key class already has a field of this name, null is passed as the key element
      // instead of the key class, so the field is not added there a second time.
      if (isPrimaryKey) {
	addPkField = getFieldElementFromClass(keyClass, fieldName) == null;
      } 

      getFieldOperations().add(nfe, theClass.getClassElement(),
                     addPkField ? keyClass.getClassElement() : null);

      // The descriptor entry is added only if it is missing, because add throws on a duplicate
      // name. fieldsChanged then creates the cached element for the new entry.
      if (findFieldByName(fieldName) == null) {
	add(nfe);
      }
      fieldsChanged();

      StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(EJBFields.class, "MSG_AddCMPFieldStatus")); //NOI18N

    } catch (SourceException se) {
      // Source failures reach the user as an error dialog rather than going to the caller.
      DialogDisplayer.getDefault().notify( new NotifyDescriptor.Message( se.getMessage(), NotifyDescriptor.ERROR_MESSAGE ) );
    }
  }
  
  /** Make a field element, given a fields name. */
  public FieldElement makeFieldElement(String fldName) {
    try {
      // Builds a public int field as a template that callers retype. A failure is printed only in
      // debug mode and gives null.
      FieldElement f = new FieldElement();
      f.setName( Identifier.create( fldName ) );
      f.setModifiers( Modifier.PUBLIC );
      f.setType(Type.INT);
      return f;
    } catch (SourceException se) {
      if (Logger.debugExceptions()) se.printStackTrace();
      return null;
    }
  }
  
  /** Get Entity Deployment Descriptor
   */
  public Entity getDeploymentDescriptor() {
    return ejbDD;
  }
  
  
  /** get the field category node.
   */
  public EJBFieldCategoryNode getFieldCategoryNode() {
    // The node is built once and cached. Without a bean class element it gets leaf children and so
    // shows no fields.
    if (myNode != null) return (myNode);
    ClassElement clsElem = getClassElement();
    Children fields;
    if (clsElem == null) 
      fields = Children.LEAF;
    else
      fields =new EJBFieldChildren(ejbDD, this);

    myNode = new EJBFieldCategoryNode(fields, this);
    return myNode;
  }

  /** class changed - must reset the whole action.
   */
  public void classChanged(EJBClass beanClass, EJBClass keyClass) {
    // Listeners must come off the old class objects before the fields are reassigned, or they
    // would stay attached to them. addClassListeners(false) reuses the existing listener and does
    // nothing if none was ever created.
    removeClassListeners();
    theClass  = beanClass;
    this.keyClass = keyClass;
    refresh();
    addClassListeners(false);
  }
  
  /** Get the class element the field is added to. */
  public ClassElement  getClassElement() {
    return theClass.getClassElement();
  }

  /** Get the key class element the field is added to. */
  public ClassElement  getKeyClassElement() {
    return keyClass.getClassElement();
  }

  /** Get the bean class for this field category */
  public EJBClass getEJBClass() {
    return theClass;
  }

  /** Determine whether a new field can be created for this EJBField
   * category.
   * @return true if a new field can be created.
   */
  public boolean canCreateNewField() {
    return (theClass != null);
  }

  /** Synchronize pkField
   */
  public void syncPkField() {
    // Acts only when the descriptor names a primkey-field and the bean class has a field of that
    // name. The descriptor's primary key class is then overwritten with that field's full type
    // string whenever the two differ.
    String pkField = ejbDD.getPrimkeyField();
    if (pkField == null) {
      return;
    }
    FieldElement pkFieldEl = getFieldOperations().
      findField(pkField, theClass.getClassElement());
    if (pkFieldEl == null) {
      return;
    }

    if (!pkFieldEl.getType().getFullString().equals(ejbDD.getPrimKeyClass())) {
      ejbDD.setPrimKeyClass(pkFieldEl.getType().getFullString());
    }
  }
  
  /* refresh a node that contains a field category node */
  public void refresh() {
    // Every child node is cast to EJBFieldElementNode. After all of them refresh, validation runs
    // with a null error sink.
    java.util.Iterator it = Arrays.asList(getNodeParent().getNodes()).iterator();
    while (it.hasNext()) {
      EJBFieldElementNode efen = (EJBFieldElementNode) it.next();
      efen.refresh();
    }
    validate(null, false);
  }
  
  /** Get the bean validator for this element */
  BeanValidator getBeanValidator () {
    return theBean.getBeanValidator();
  }

  /* validate every field node of this category */
  public boolean validate(ValidateError compError, boolean briefCheck) {
    // The non-short-circuit &= makes every node validate even after one fails; the result is true
    // only if all of them pass.
    boolean rval = true;
    java.util.Iterator it = Arrays.asList(getNodeParent().getNodes()).iterator();
    while (it.hasNext()) {
      EJBFieldElementNode efen = (EJBFieldElementNode) it.next();
      rval &= efen.validate(compError);
    }

    return rval;
  }
  
  /**
   * Colors the first match found across parallel arrays, where aStrings[i] must be the styled form
   * of strings[i]. With lastIndex it walks back from the last string using lastIndexOf, otherwise
   * forward using indexOf. For example, with {"a b", "b c"} and "b", forward colors chars 2..3 of
   * entry 0 and backward colors 0..1 of entry 1.
   */
  private void markString(String[] strings, AttributedString[] aStrings,
  			boolean lastIndex, String textToMatch, Color c) {
    if (lastIndex) {
      for (int i = strings.length - 1; i >= 0; i--) {
	int idx = strings[i].lastIndexOf(textToMatch);
	if (idx != -1) {
	  aStrings[i].addAttribute
	    (TextAttribute.FOREGROUND, c, idx, idx + textToMatch.length());
	  break;
	}
      }
    } else {
      for (int i = 0; i < strings.length; i++) {
	int idx = strings[i].indexOf(textToMatch);
	if (idx != -1) {
	  aStrings[i].addAttribute
	    (TextAttribute.FOREGROUND, c, idx, idx + textToMatch.length());
	  break;
	}
      }
    }
  }

  /**
   * Accepts every field change, whatever the arguments.
   */
  public boolean handlesFieldElement(FieldElement oElem, FieldElement nElem, 
				     EJBClass cls) {
    return (true);
  } 

  /**
   * Linear, case-sensitive match on the field name; a null descriptor array is treated as empty,
   * giving null.
   */
  private CmpField findFieldByName(String fieldName) {
    CmpField[] cmpFields = ejbDD.getCmpField();
    cmpFields = (cmpFields == null) ? new CmpField[0] : cmpFields;
    for (int i=0; i <cmpFields.length; ++i) {
      if (cmpFields[i].getFieldName().equals(fieldName)) {
	return cmpFields[i];
      }
    }
    return null;
  }

  /**
   * A null class gives null, so checks against an absent key class simply find nothing.
   */
  private FieldElement getFieldElementFromClass(EJBClass theClass, String theField) {
    if (theClass == null) {
      return null;
    }

    return ValidateHelper.findField(theClass.getClassElement(), theField);
  }

  /**
   * Check whether the key class allows the rename of a field
   */
  private String keyCanRename(String newFieldName, String oldFieldName) {
    // The key class blocks a rename only when the old name is a valid CMP field there and the new
    // name is already taken in that class; in every other case it gives null.
    FieldElement oldField = getFieldElementFromClass(keyClass, oldFieldName);
    if (oldField == null) {
      return null;
    } else {
      if (!ValidateHelper.isValidCMPField(oldField)) {
	return null;
      }
    } 
    if (getFieldElementFromClass(keyClass, newFieldName) != null) {
      return MessageFormat.format(bundle.getString("TXT_FIELD_EXIST"), 
				  newFieldName, bundle.getString("TXT_KEY"));
    }
    return null;
  }

  private String beanCanRename(String newFieldName, String oldFieldName) {
    // The new-name clash is tested first, so it is the message reported when both bean checks
    // fail.
    if (getFieldOperations().findField(newFieldName, theClass.getClassElement()) != null) {
      return MessageFormat.format(bundle.getString("TXT_FIELD_EXIST"), 
				  newFieldName, bundle.getString("TXT_BEAN"));
    }
    FieldElement oldField = getFieldOperations().findField(oldFieldName, theClass.getClassElement());
    if (oldField == null) {
	return(MessageFormat.format(bundle.getString("TXT_FIELD_NOT_EXIST"), 
				    oldFieldName, bundle.getString("TXT_BEAN")));
    }
    return null;
  }

  /**
   * Handle the rename of a field from within the bean
   */
  public void rename(String oldFieldName, String newFieldName,
		     boolean fullTextReplace) throws SourceException{

    // Renaming to the same name is a no-op. Both checks run before any source change, and the bean
    // check runs first; the first message found is thrown as a SourceException.
    if (oldFieldName.equals(newFieldName) ) {
      return;
    }

    String errorMessage = beanCanRename(newFieldName, oldFieldName);
    if (errorMessage != null) {
      throw new SourceException(errorMessage);  
    }
    errorMessage = keyCanRename(newFieldName, oldFieldName);
    if (errorMessage != null) {
      throw new SourceException(errorMessage);  
    }

    getFieldOperations().changeName(oldFieldName, newFieldName, 
				    theClass.getClassElement(), 
				    keyClass.getClassElement(),
				    fullTextReplace);

    // After the source rename, a primkey-field that pointed at the old name is moved to the new
    // one.
    String primKeyName = getDeploymentDescriptor().getPrimkeyField();
    if (primKeyName != null) { 
      if (primKeyName.equals(oldFieldName)) {
	getDeploymentDescriptor().setPrimkeyField(newFieldName);
      }
    }
  }
  
  /** Called when a field is added to the primary key class;
   * adds a matching CMP field to the bean.
   */
  public void PkFieldAdded(FieldElement fe) {
    // Non-public fields and types not valid for CMP are ignored. A missing bean field gets a
    // same-typed copy added to the bean class only. An existing one must be a valid CMP field of
    // the same type, or nothing happens.
    if (!Modifier.isPublic(fe.getModifiers())) {
      return;
    }
    if (!ValidateHelper.isValidCMPType(fe.getType())) {
      return;
    }
    FieldElement bcf = getFieldOperations().findField(fe.getName().getName(),
						      theClass.getClassElement());
    if (bcf == null) {
      FieldElement bfe = makeFieldElement(fe.getName().getName());
      try {
	bfe.setType(fe.getType());
	bfe.setName(fe.getName());
	getFieldOperations().add(bfe, theClass.getClassElement(), null);
      } catch (SourceException se) {
	// A failed source add is only printed in debug mode; the descriptor step below still runs.
	if (Logger.debugExceptions()) se.printStackTrace();
      }
    } else {
      if (!ValidateHelper.isValidCMPField(bcf)) {
	return;
      }
      if (!bcf.getType().equals(fe.getType())) {
	return;
      }
    }
    try {
      // Adds the descriptor entry only if the name is not already listed, since add would throw.
      if (findFieldByName(fe.getName().getName()) == null) add(fe);
    } catch (SourceException e) {
      if (Logger.debugExceptions()) e.printStackTrace();
    }

  }

  /** Get a unique name */
  private String getUniqueName(String baseName, boolean inPk) {
    // Appends _1, _2 and so on to the base name, not to the last candidate. For example, if "id"
    // is in the descriptor and "id_1" is in the bean class, the result is "id_2". The key class is
    // checked only when inPk is true.
    String uName = baseName;
    int i=0;

    while ((findFieldByName(uName) != null) ||
	   (getFieldOperations().findField(uName, theClass.getClassElement()) != null) ||
	   (inPk && (getFieldElementFromClass(keyClass, uName) != null))) {
      i++;
      uName = new StringBuffer().append(baseName).append("_").
	append(String.valueOf(i)).toString();
    }
    return uName;
  }


  /**
   * paste Field 
   */  
  private String pasteFields(FieldElement fe, boolean isPk) {
    String uniqueName = getUniqueName(fe.getName().getName(), isPk);

    try {
      // Works on a clone so the source element is left as it was.
      fe = (FieldElement)fe.clone(); 
      fe.setName(Identifier.create(uniqueName));
      int mods = Modifier.PUBLIC;
      // Resets the access to public and keeps only the STRICT and VOLATILE bits of the original,
      // so a private static volatile field becomes public volatile.
      mods |= ((fe.getModifiers()) &
	       (Modifier.STRICT | Modifier.VOLATILE));
      
      fe.setModifiers(mods);
      getFieldOperations().add(fe, theClass.getClassElement(), 
      			       isPk ? getKeyClassElement() : null);
      add(fe);
    } catch (SourceException se) {
      if (Logger.debugExceptions()) se.printStackTrace();
    }

    // The chosen name is returned even if adding failed, so callers may find no descriptor entry
    // under it.
    return uniqueName;
  }

  /**
   * paste Field 
   */  
  public void pasteField(EJBFieldElement fe) {
    // A field counts as a key field when it carries a key-class element. Its description is copied
    // onto the descriptor entry found under the unique name.
    String newName = pasteFields(fe.getFieldElement(), 
				 (fe.getPkFieldElement() != null));
    if (fe.getDescription() != null) {
      CmpField f = findFieldByName(newName);
      if (f != null)
	f.setDescription(fe.getDescription());
    }
  }

  /**
   * paste Field 
   */  
  public void pasteField(FieldElement fe) {
    // Plain source fields are never pasted into the key class.
    pasteFields(fe, false);
  }

  /**
   * add Field 
   */  
  public void add(FieldElement fe) throws SourceException {
    // Changes only the descriptor; the source classes are left as they are. Trimmed javadoc
    // becomes the description, and null or blank text leaves none.
    if (findFieldByName(fe.getName().getName()) != null) {
      throw new  SourceException(MessageFormat.format(bundle.getString("TXT_CMP_FIELD_EXISTS"),
					       fe.getName().getName()));
    }
    CmpField nf = new CmpField();
    nf.setFieldName(fe.getName().getName());
    String javaDocText = fe.getJavaDoc().getText();
    if (javaDocText != null) {
      if (javaDocText.trim().length() > 0) {
	nf.setDescription(javaDocText.trim());
      }
    }
    ejbDD.addCmpField(nf);
  }

  /**
   * delete Field 
   * @param removeFromBean if true removes Field from the bean class
   * @param removeFromPrimaryKey if true removes Field from the prim key class
   */  
  public void delete(String fieldName, boolean removeFromBean, boolean removeFromPrimaryKey){
    //first fire a node delete to make it go away.
    CmpField cmpField = findFieldByName(fieldName);
    // A name missing from the descriptor gives a null CmpField and no cached element, so node
    // removal is skipped. Node listeners come off before the node leaves its parent.
    EJBFieldElement fe = (EJBFieldElement)fields.get(cmpField);
    if (fe != null) {
      fe.getNode().removeListeners();
      getNodeParent().remove(new Node[] {fe.getNode()});
    }
    if (cmpField !=null) ejbDD.removeCmpField(cmpField);
    try {
      // Source deletion is tried even when the descriptor had no entry. A class whose flag is
      // false is passed as null, and failures are printed only in debug mode.
      getFieldOperations().delete(fieldName,
		       (removeFromBean ? theClass.getClassElement() : null),
		       (removeFromPrimaryKey ? keyClass.getClassElement() : null));
    }
    catch (SourceException se) {
      if (Logger.debugExceptions()) se.printStackTrace();
    }
  }      

  /** Get the general name for this child.
   * @return name for this element.
   */
  public String getName() {
    // The label for the "new CMP field" action, taken from the bundle.
    return bundle.getString("MENU_NEW_CMPField");
  }

  /** Get the help context for the category node.
   */
  HelpCtx getCategoryHelpCtx() {
    return theBean.getHelp().getCMPFieldsCategoryHelpCtx();
  }

  /** Get the help context for an element.
   */
  HelpCtx getElementHelpCtx() {
    return theBean.getHelp().getCMPFieldHelpCtx();
  }

  /** Set help information. 
   * @param s the sheet set to be filled.
   */
  public void setHelp(Sheet.Set s) {
    theBean.getHelp().setCMPFieldHelp(s);
  }

  /** Fill in the sheet, and add tabs as applicable */
  void fillInSheet(Sheet sheet) {
    getAppSrvItems().addTabsToSheet(sheet);
  }

  /** get the app server items */
  public EJBAppSrvItems getAppSrvItems() {
    if (appSrvItems == null) {
      // Created lazily from the bean's app server items, with this object as the data object.
      appSrvItems = EJBAppSrvItems.create(theBean.getAppSrvItems(), this);
    }
    return (appSrvItems);
  }
  
  /** Get the custom data for a particular server */
  public CustomData getCustomData(Server forServer) {
    // Does not create the items, so it gives null until getAppSrvItems or fillInSheet has run.
    if (appSrvItems != null) {
      return appSrvItems.getCustomData(forServer);
    }
    return null;
  }

  EJBFieldElement createFieldElement(CmpField f) {
    // Gives one element per CmpField. A new element is cached before app servers are notified, so
    // later calls get the same instance.
    EJBFieldElement fe = (EJBFieldElement)fields.get(f);
    if (fe == null) {
      if (Logger.debug) Logger.logger.println(7, Logger.id, 9, 10,
       new StringBuffer().append("EJB:FIELD_ELEMENT_CHANGE for ").
       append(theBean.getDataObject().getPrimaryFile()).
       append("creating field element for ").
       append(f.getFieldName()).toString());
      fe = new EJBFieldElement(this, f);
      fields.put(f, fe);
      fe.notifyAppServers();
    }
    return fe;
  }

  void fieldsChanged() {
    // Diffs the descriptor against the cache using CmpField equality. For example, descriptor {a,
    // b} with cache keys {b, c} creates an element for a and removes the one for c. The removals
    // iterate over a copy of the keys, since removeFieldElement changes the map.
    List ddFields = Arrays.asList(ejbDD.getCmpField());
    List addList = new ArrayList(ddFields);
    addList.removeAll(fields.keySet());
    java.util.Iterator adds = addList.iterator();
    while (adds.hasNext()) {
      createFieldElement((CmpField)adds.next());
    }
    List rmList = new ArrayList(fields.keySet());
    rmList.removeAll(ddFields);
    java.util.Iterator rms = rmList.iterator();
    while (rms.hasNext()) {
      removeFieldElement((EJBFieldElement)fields.get(rms.next()));
    }
  }

  void removeFieldElement(EJBFieldElement fe) {
    if (Logger.debug) Logger.logger.println(7, Logger.id, 9, 10,
      new StringBuffer().append("EJB:FIELD_ELEMENT_CHANGE for ").
      append(theBean.getDataObject().getPrimaryFile()).
      append("removing field element ").
      append(fe.getDDField()).toString());
    // Dropped from the cache before the element is told it was removed.
    fields.remove(fe.getDDField());
    fe.fieldRemoved();
  }

  private EJBFieldElement[] getFields() {
    if (Logger.debug) Logger.logger.println(7, Logger.id, 9, 20,
      new StringBuffer().append("EJB:FIELD_ELEMENT_CHANGE  getFieldsInvoked for ").
      append(theBean.getDataObject().getPrimaryFile()).toString());
    // Every listing resyncs the cache first. The array follows HashMap order, not descriptor
    // order.
    fieldsChanged();
    return (EJBFieldElement[])fields.values().
      toArray(new EJBFieldElement[0]);
  }
  
  /**
   * App servers and the standard data model (below) both get the same freshly synced element
   * array.
   */
  public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
    return (getFields());
  }

  public EjbStandardData.CmpField[] getCmpFields() {
    return (getFields());
  }

  public void serverSetChanged() {
    // Does nothing until the category node has been built.
    if (myNode != null) {
      myNode.propertySetsChanged();
    }
  }

  /**
   * These are no-ops, so no property change of this object is ever reported to listeners.
   */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {}
  public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {}
  
  /**
   * Adds Property Change listener.
   */
  void addClassListeners (boolean createListener) {
    // true makes a fresh listener; false reuses the current one, and with none, nothing is
    // attached.
    if (createListener) clsListener = new ClassListener();
    if (clsListener == null) return;
    if (theClass != null) theClass.addClassPropertyChangeListener(clsListener);
    if (keyClass != null) keyClass.addClassPropertyChangeListener(clsListener);
  }

  /**
   * Removes properrty change listener.
   */
  void removeClassListeners () {
    // A null listener means none was ever attached, so there is nothing to remove.
    if (clsListener == null) return;
    if (theClass !=null) theClass.removeClassPropertyChangeListener(clsListener);
    if (keyClass !=null) keyClass.removeClassPropertyChangeListener(clsListener);
  }
  
  private class ClassListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      // Only the "fields" property triggers a refresh; other class property changes are ignored.
      if (evt.getPropertyName().equals("fields")) refresh();
    }
  }

  /**
   * A single-field collector: the key flag is the checkbox state, and the names array always holds
   * exactly one entry.
   */
  static class NameTypeCollector extends NameTypePanel implements CMPFieldCollector {
    public boolean isPrimaryKey() {
      return isCheckBoxSelected();
    }
    public String[] getFieldNames() {
      return (new String[] {getFieldName()});
    }
  }

  /**
   * Shared by all instances for every label and message in this class.
   */
  static final ResourceBundle bundle = 
  NbBundle.getBundle(EJBFields.class);
}

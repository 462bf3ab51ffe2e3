package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElementProperties;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.ElementProvider;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JButton;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SourceCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListener;

public abstract class PersistenceFilterNode extends FilterNode
	implements	IconBases, // defined in mapping nodes package
		PersistenceElementProperties // from jdo module
{
  private static final String[] ICON_AFFECTING_PROPERTIES =
      new String[]{ "modifiers" };  // NOI18N
  private static final String[] PERSISTENCE_AFFECTING_PROPERTIES =
      new String[]{ "modifiers" };  // NOI18N

  protected static final String ILLEGAL_VALUE = "illegal";  // NOI18N

  protected static Object UNDO_OPTION;
  protected static Object IGNORE_OPTION;
  protected static Object []OK_IGNORE_UNDO_OPTION;
  static {
	UNDO_OPTION = new JButton(Util.getString("CTL_UNDO"));  // NOI18N
	((JButton) UNDO_OPTION).setMnemonic(Util.getMnemonic("CTL_Mnemonic_UNDO"));  // NOI18N
	IGNORE_OPTION = new JButton(Util.getString("CTL_IGNORE"));  // NOI18N
	((JButton) IGNORE_OPTION).setMnemonic(Util.getMnemonic("CTL_Mnemonic_IGNORE"));  // NOI18N

	OK_IGNORE_UNDO_OPTION = new Object[] {
	  NotifyDescriptor.OK_OPTION,

	  // provide an option to ignore this exception but still have the status set to error
	  IGNORE_OPTION,  // NOI18N

	  // undo is equivalent to cancel in this case
	  UNDO_OPTION,  // NOI18N
	};
  }

  protected static Model model = Model.DEVELOPMENT;

  protected static WeakHashMap _listenerMap; 

  private static Map _bufferedValueMap;

  /** flag to disable listening when querying/modifying code element */
  private boolean _areListenersDisabled = false;

  /**
   * Initialized in field order during construction, so getElement() and the other lookups here run
   * before any subclass constructor body; a subclass field they depend on is still unset at that
   * point.
   */
  private final transient PropertyChangeListener _listener = createElementListener();
  private final transient PropertyChangeListener _iconListener = createIconListener();

  public PersistenceFilterNode(Node node) {
	super(node);
  }

  private static synchronized WeakHashMap getListenerMap() {
	if (_listenerMap == null) {
	  _listenerMap = new WeakHashMap();
	}
	return _listenerMap;
  }

  private void attachListeners(PropertyChangeListener listener) {
	org.openide.src.Element e = getElement();
	if (e != null) {
	  // Each registration is wrapped in a weak listener, so the models do not keep this node or
	  // its listener reachable after the node is dropped.
	  e.addPropertyChangeListener(
					WeakListener.propertyChange(listener, e));
	}
	MappingElement me = getMappingElement();
	if (me != null) {
	  me.addPropertyChangeListener(
					WeakListener.propertyChange(listener, me));
	}
	PersistenceElement pe = getPersistenceElement();
	if (pe != null) {
	  pe.addPropertyChangeListener(
					WeakListener.propertyChange(listener, pe));
	}
  }

  private PropertyChangeListener createElementListener() {
	org.openide.src.Element e = getElement();
	if (e != null) {
	  // Only one listener will be created for each element.
	  Map listenerMap = getListenerMap();
	  // Lookup and insertion happen under the map's lock, so two nodes built concurrently for the
	  // same element share one ElementListener instead of attaching two.
	  synchronized (listenerMap) {
		// The map holds the listener only through a WeakReference; once no node keeps it in its
		// _listener field, the entry goes stale and a new listener is created and attached.
		WeakReference ref = (WeakReference) listenerMap.get(e);
		PropertyChangeListener listener = (ref != null) ?
				(PropertyChangeListener) ref.get() : null;
		// Attaching happens only when a new listener is made, so an element with several filter
		// nodes receives each change once through the shared listener, and every such node except
		// the first holds a listener it did not attach itself.
		if (listener == null) {
		  listener = new ElementListener();
		  // remove and reput listener
		  listenerMap.remove(e);
		  listenerMap.put(e, new WeakReference(listener));
		  // element listener will listen to all the models
		  attachListeners(listener);
		}
		return listener;
	  }
	}
	// A node without a source element gets no element listener, so name and persistence changes
	// are never handled for it; only the icon listener is attached.
	return null;
  }

  private PropertyChangeListener createIconListener() {
	// Unlike the element listener, one icon listener is created and attached per node, because
	// each node fires its own icon and property set changes.
	PropertyChangeListener listener = new IconListener();
	attachListeners(listener);
	return listener;
  }

  protected boolean areListenersDisabled() {
	return _areListenersDisabled;
  }

  private void setListenersDisabled(boolean areDisabled) {
	_areListenersDisabled = areDisabled;
  }

  /**
   * Returns a shared, synchronized map for buffered property values.
   */
  protected static Map getBufferedValueMap() {
	// Lazy creation is unsynchronized; two first callers may each build a map and one result is
	// discarded, but every later call returns the same instance.
	if (_bufferedValueMap == null) {
	  _bufferedValueMap = Collections.synchronizedMap(new HashMap());
	}
	return _bufferedValueMap;
  }

  protected void handleIconRelatedPropertyChange(PropertyChangeEvent evt) {
	if (areListenersDisabled()) {
	  return;
	}
	String [] persistAffectProps = getPersistenceAffectingProperties();
	// The old sets are captured before comparison so the change event can report both the previous
	// and the freshly computed sets.
	PropertySet [] oldPropSet = getPropertySets();
		// first check if property sets need to be changed
	String evtPropName = evt.getPropertyName();
	for (int i=0,len=persistAffectProps.length; i<len; i++) {
	  if (persistAffectProps[i].equals(evtPropName)) {
		firePropertySetsChange(oldPropSet, getPropertySets());
		break;
	  }
	}
	// then check if this is a property that changes icon
	String [] props = getIconAffectingProperties();
	for (int i=0; i<props.length; i++) {
	  if (props[i].equals(evtPropName)) {
		fireIconChange();
		break;
	  }
	}
  }

  protected void handleElementPropertyChange(PropertyChangeEvent evt) {
	if (areListenersDisabled()) {
	  return;
	}
	String [] props = getPersistenceAffectingProperties();
	String evtPropName = evt.getPropertyName();
	int len = props.length;

        /** first check to see if whether name has been changed, if so, update
          * the mapping element and the persistence element */
	if (evt.getSource() instanceof org.openide.src.Element &&
		"name".equals(evtPropName)) {  // NOI18N
		handleElementNameChange((Identifier) evt.getOldValue(),
								evt.getNewValue().toString());
	}

	// now check for persistence property change involved
	/** for each matching property, check to see if we need to handle this event,
	  * and if so, validate it */
	for (int i = 0; i < len; i++) {
	  // Matching does not stop at the first hit, so a name listed twice in the affecting
	  // properties is validated twice.
	  if (props[i].equals(evtPropName)) {
		if (shouldHandleChangeEvent(evt)) {
		  try {
			handleElementPersistenceChange(evt);
		  }
		  catch (Exception ex) {
			// A failure is reported with the error status only when the element currently counts
			// as persistent.
			handleException(ex, getElementIsPersistent());
		  }
		}
	  }
	}
  }

  protected void handleElementNameChange(Identifier oldId,
										  String newName) {
	PersistenceElement pe = getPersistenceElement(oldId);
	try {
	  if (pe != null) {
		pe.setName(newName);
	  }
	  MappingElement me = getMappingElement(oldId);
	  if (me != null) {
		me.setName(newName);
	  }
	}
	catch (ModelException e) {
	  handleException(e);
	}
  }

  protected boolean handleElementPersistenceChange(PropertyChangeEvent evt)
	throws Exception {
	boolean isCurPersistent = getElementIsPersistent();
	boolean willBePersistent = getElementCanBePersistent();
	// the current persistence differs from what the element allows
	if (isCurPersistent != willBePersistent) {
	  // A dialog appears only when the element's present persistence disagrees with what it may
	  // be; when both agree the change passes without prompting.
	  Object notifyButton = Util.notifyWarning(getPersistenceConversionWarning(isCurPersistent),
							OK_IGNORE_UNDO_OPTION, "tphelp.ValidationWarning");  // NOI18N
	  // OK converts only in the persistent-to-non-persistent direction; otherwise it just accepts
	  // the change and returns true.
	  if (NotifyDescriptor.OK_OPTION.equals(notifyButton)) {
		if (isCurPersistent) {
		  // if it was persistent, and now it's not, then convert change
		  setElementIsPersistent(willBePersistent);
		}
		return true;
	  }
	  // undo or close the dialog
	  else if (UNDO_OPTION.equals(notifyButton) ||
		// closing the dialog is equivalent to undo
		NotifyDescriptor.CLOSED_OPTION.equals(notifyButton)) {
		// value became non-persistent, which is illegal, set the value back
		if (!willBePersistent) {
		  revertPropertyChange(evt);
		}
		return false;
	  }
	  // otherwise, ignore
	}
	// Ignore, or any other choice, leaves the change in place without setting the element
	// persistent or not.
	return false;
  }

  protected boolean getElementIsPersistent() {
	return (getPersistenceElement() != null);
  }

  protected abstract void setElementIsPersistent(boolean isPersistent)
	throws Exception;

  protected abstract boolean getElementCanBePersistent();

  protected abstract String getPersistenceConversionWarning(boolean to);

  protected void handleException(Exception e) {
	handleException(e, true);
  }

  protected void handleException(Exception e, boolean hasChangedToAbsurdState) {
	// disable the listener when setting properties
	// otherwise the listener gets into an infinite loop
	boolean wasDisabled = areListenersDisabled();
	setListenersDisabled(true);
	try {
	  TopManager.getDefault().getErrorManager().notify(1, e);
	  Util.showError(e);
	  /**
	   * only set the error status if the element has changed to an invalid state
	   */
	  if (hasChangedToAbsurdState) {
		DataObject dataObject = getDataObject();
		// data object may have become invalid
		if (dataObject != null) {
		  ((MappingDataObject) dataObject).setStatus(1);
		}
	  }
	}
	finally {
	  setListenersDisabled(wasDisabled);
	}
  }

  protected DataObject getDataObject() {
	SourceCookie cookie = (SourceCookie) getCookie(SourceCookie.class); 
	// The node must expose a SourceCookie, since the cookie is dereferenced without a null check.
	org.openide.src.Element source = cookie.getSource();
        return source == null ? null : (DataObject) source.getCookie(DataObject.class);
  }

  protected boolean shouldHandleChangeEvent (PropertyChangeEvent evt) {
	/** Only validate the changes if the data object is to be
	  * continuously validated */
	DataObject dataObject = getDataObject();
	// data object may have become invalid
	return (dataObject != null) &&
		((MappingDataObject) dataObject).isContinuousValidation();
  }

  protected boolean shouldHandleIdentifier(Identifier id) {
	// A null identifier is treated as one to handle; otherwise only identifiers whose resolution
	// status is not zero are handled.
	return (id == null ||
			0 != id.getResolutionStatus());
  }

  /**
   * Synchronized so that two reverts on one node cannot interleave their disable and enable steps;
   * unlike handleException, listeners are re-enabled unconditionally afterwards.
   */
  protected synchronized void revertPropertyChange(PropertyChangeEvent evt)
	throws Exception {

	// disable listener before calling method
	setListenersDisabled(true);
	try {
	  handleRevertPropertyChange(evt);
	}
	finally {
	  setListenersDisabled(false);
	}
  }

  protected void handleRevertPropertyChange(PropertyChangeEvent evt)
	throws Exception {
	String propertyName = evt.getPropertyName();

	if ("modifiers".equals(propertyName)) {  // NOI18N
	  MemberElement me = (MemberElement) getCookie(MemberElement.class);
	  if (me != null) {
		// For a modifiers event the old value must be an Integer; it is written back while
		// listeners are off so the revert is not validated again.
		me.setModifiers(((Integer) evt.getOldValue()).intValue());
	  }
	}
  }

  public Cookie getCookie(Class type) {
	// Requests for persistence or mapping elements, or any subtype, are answered with a fresh
	// ElementProvider each time instead of being forwarded to the original node.
	if (PersistenceElement.class.isAssignableFrom(type) ||
		MappingElement.class.isAssignableFrom(type)) {
	  return new ElementProvider();
	}
	return super.getCookie(type);
  }

  protected Element getElement() {
	return (Element) getCookie(Element.class);
  }

  public MappingElement getMappingElement() {
	ElementProvider provider = (ElementProvider) getCookie(MappingElement.class);
	return provider.getMappingElement(getElement());
  }

  private MappingElement getMappingElement(Identifier id) {
	ElementProvider provider = (ElementProvider) getCookie(MappingElement.class);
	return provider.getMappingElement(getElement(), id);
  }

  public PersistenceElement getPersistenceElement() {
	ElementProvider provider = (ElementProvider) getCookie(PersistenceElement.class);
	return provider.getPersistenceElement(getElement());
  }

  private PersistenceElement getPersistenceElement(Identifier id) {
	ElementProvider provider = (ElementProvider) getCookie(PersistenceElement.class);
	return provider.getPersistenceElement(getElement(), id);
  }

  protected Image superGetIcon(int type) {
	// used by package classes that cannot access super directly
	return super.getIcon(type);
  }

  public Image getIcon(int type) {
	String base = resolveIconBase();
	if (base != null) {
	  // A throwaway leaf node is used only to resolve the icon from the computed base, reusing the
	  // platform's icon loading.
	  AbstractNode node = new AbstractNode(Children.LEAF);
	  node.setIconBase(base);
	  return node.getIcon(type);
	}
	else {
	  return super.getIcon(type);
	}
  }

  public Image getOpenedIcon(int type) {
	String base = resolveIconBase();
	if (base != null) {
	  // With a resolved base, the opened icon is the same as the closed one.
	  return getIcon(type);
	}
	else {
	  return super.getOpenedIcon(type);
	}
  }

  protected String resolveIconBase() {
	return null;  // overridden to calculate base in subclass
  }

  protected String []getIconAffectingProperties() {
	return ICON_AFFECTING_PROPERTIES;
  }

  protected String []getPersistenceAffectingProperties() {
	return PERSISTENCE_AFFECTING_PROPERTIES;
  }

  protected Node.Property[] getAddedProperties() {
	return new Node.Property[0];
  }

  protected Node.Property[] getFilteredProperties(Node.Property[] props) {
	// subclass will exclude properties as necessary
	return props;
  }

  public Node.PropertySet[] getPropertySets() {
	final Node.Property []addProps = getAddedProperties();
	if (addProps.length > 0) {
	  Node.PropertySet[] sets = super.getPropertySets();
	  // find the properties property set
	  int psindex = -1;
	  for (int i = 0; i < sets.length; i++) {
		if ("properties".equals(sets[i].getName())) {  // NOI18N
		  psindex = i;
		  break;
		}
	  }
	  if (psindex != -1) {
		// The new array keeps the order of the original sets; only the "properties" set is
		// wrapped, and if no such set exists the added properties are not shown.
		Node.PropertySet[] newSets = new Node.PropertySet[sets.length];
		for (int i = 0; i < sets.length; i++) {
		  if (i == psindex) {
			final Node.PropertySet set = sets[i];
			newSets[i] = new Node.PropertySet() {
			  public Node.Property[] getProperties() {
				// Properties are filtered and merged on every call, so the result follows later
				// changes to the original set; the added properties come after the filtered ones.
				Node.Property[] old = PersistenceFilterNode.this.getFilteredProperties(set.getProperties());
				Node.Property[] nu = new Node.Property[old.length + addProps.length];
				System.arraycopy(old, 0, nu, 0, old.length);
				System.arraycopy(addProps, 0, nu, old.length, addProps.length);
				return nu;
			  }
			};
			newSets[i].setName(sets[i].getName());
			newSets[i].setDisplayName(sets[i].getDisplayName());
			newSets[i].setShortDescription(sets[i].getShortDescription());
		  }
		  else {
			newSets[i] = sets[i];
		  }
		}
		return newSets;
	  }
	}
	return super.getPropertySets();
  }

  public HelpCtx getHelpCtx() {
    return HelpUtils.getHelpCtx(this);
  }

  abstract static class ModelProp extends PropertySupport {
        public ModelProp(String name, Class cls, boolean isModifiable) {
            this(name, cls,
                Util.getString("PROP_" + name), Util.getString("HINT_" + name),  // NOI18N
                isModifiable);
        }

	public ModelProp(String name, Class cls, String displayName, String shortDescription,
			boolean isModifiable) {
		super(name, cls, displayName, shortDescription, true, isModifiable);
	}

	public void setValue(Object value)
			throws IllegalArgumentException, IllegalAccessException,
				   InvocationTargetException {
		// A write on a read-only property fails before any type check.
		if (!canWrite()) {
			throw new IllegalAccessException(Util.getString("MSG_Cannot_Write"));
		}
		Class cls = this.getValueType();
		/** primitive types are checked against their wrapper class */
		if (cls.isPrimitive()) {
		  cls = Util.getWrapperClass(cls);
		}
		/** just in case null is appropriate, don't throw illegal argument exception */
		if (value != null && !cls.isInstance(value)) {
			throw new IllegalArgumentException();
		}
		try {
		  setModelValue(value);
		}
		catch (ModelException modelExc) {
		  // if there is a message to show, report it with the failed property change
		  String fsMessage = Util.getErrorMessage(modelExc);
		  // A ModelException with no displayable message is swallowed, so the set appears to
		  // succeed.
		  if (fsMessage != null) {
			IllegalArgumentException argException = new IllegalArgumentException();
			// The message is attached as a localized annotation so the property sheet can show it
			// with the failed change.
			TopManager.getDefault().getErrorManager().annotate(argException,
				65536, null, fsMessage, null, null);
			throw argException;
		  }
		}
		catch (IOException ioExc) {
		  throw new InvocationTargetException(ioExc);
		}
	}

	public void setModelValue(Object value) throws ModelException, IOException {
	  // override this method in subclass to set property in model
	}
  }

  abstract static class FilterElementProp extends PropertySupport {
	Node.Property _original;

	public FilterElementProp(Node.Property original) {
	  super(original.getName(), original.getValueType(),
		original.getDisplayName(), original.getShortDescription(), 
		original.canRead(), original.canWrite());
	  // Wrapping an already wrapped property unwraps it first, so the chain never grows deeper
	  // than one level and reads and writes always reach the underlying property.
	  _original = (original instanceof FilterElementProp) ? ((FilterElementProp)original).getOriginal() : original;
	}
	public Object getValue() throws IllegalAccessException, InvocationTargetException {
	  return getOriginal().getValue();
	}
	public void setValue(Object val)  throws IllegalAccessException, 
										InvocationTargetException {
	  getOriginal().setValue(val);
	}
	public Node.Property getOriginal() { return _original; }
  }

  class IconListener implements PropertyChangeListener  {
	public void propertyChange(PropertyChangeEvent evt) {
	  handleIconRelatedPropertyChange(evt);
	}
  }

  class ElementListener implements PropertyChangeListener  {
	public void propertyChange(PropertyChangeEvent evt) {
	  handleElementPropertyChange(evt);
	}
  }

  static String EMPTY_STRING = "";

}

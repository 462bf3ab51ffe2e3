/*
 * Backs a NetBeans node whose name, icon, property sheet, actions and children come from a
 * descriptor node (DescNode) applied to a cursor in the data object's DD registry. initialize sets
 * the display data and creates a change marker on the cursor, linked into the parent's marker
 * through a TransientContext. createSheet and getActions turn class names in the descriptor into
 * properties, actions and cookies by reflection, with newClassInstance choosing the constructor.
 * refresh rebuilds the child keys by parsing registry paths from the child descriptors, and does
 * nothing when the marker reports no change. propagateChangeEvent records events and adds or
 * removes the event-gated cookies that getActions collected.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.ViewDDActionCookie;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.BundleReader;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.ActionDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.PropertyDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.PropertySetDesc;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.PropertySheetDesc;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Image;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.ErrorManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

/**
 * Implementation that a node delegates to; initialize must run before createSheet, getActions,
 * refresh or destroy, since they dereference descNode, asmDataObject and ddCursor.
 */
public class AsmDescNodeImpl implements AsmDescNode {

    /**
     * Constants
     */
    static final String ERROR_INFORMATION_ACTION = "com.sun.forte4j.j2ee.appasm.actions.ErrorInfoAction";
    /**
     * Action class names loaded through createSystemAction and shown first on module nodes that
     * fail isValid.
     */
    static final String REPAIR_MODULE_ACTION = "com.sun.forte4j.j2ee.appasm.actions.RepairModuleAction";

    /**
     * Instance Variables
     */
    private AsmDataObject asmDataObject;
    /**
     * Cast from the constructor argument, so the node's children must be AsmDescChildren or the
     * constructor throws ClassCastException.
     */
    private AsmDescChildren children;
    private DescNode descNode;
    /**
     * Registry position of this node; property accessors, child parsers, destroy and getContext
     * all start from it.
     */
    private DDRegistryParser.DDCursor ddCursor;
    /**
     * Becomes true only when createSystemAction loads DeleteAction, so the node is deletable only
     * after its actions (or default action) have been built.
     */
    private boolean canDestroy;
    private AsmComponent asmComponent;
    private String bundleClass;
    /**
     * Created lazily by getBundleName from bundleClass.
     */
    private BundleReader bundle;
    private AbstractNode node;
    /**
     * Cookies gated by an enabling event, toggled by refreshActionCookies; once non-null,
     * getActions creates no more cookies.
     */
    private ArrayList actionCookies;
    /**
     * Last event from propagateChangeEvent; 0 means none yet, which refreshActionCookies ignores.
     */
    private int lastActionCookiesEvent = 0;
    private String icon;
    private SystemAction[] cachedActions;
    /**
     * Validity when cachedActions was built; a module node whose validity has since changed
     * rebuilds its actions.
     */
    private boolean cachedStatus;
    private String helpCtx;
    private DDRegistry.DDChangeMarker ddChangeMarker;

    public AsmDescNodeImpl(AbstractNode node, Children ch) {
	this.node = node;
	children = (AsmDescChildren)ch;
    }

    /**
     * Called once after construction. The icon comes first from the component's icon base for the
     * descriptor id and otherwise from the descriptor; the display name comes from the registry or
     * from a property of the cursor.
     */
    void initialize(AsmDataObject dob, DescNode desc, 
		    DDRegistryParser.DDCursor cursor, TransientContext ctx) {

	this.asmDataObject = dob;
	this.asmComponent = AsmComponent.getAsmComponent(asmDataObject, cursor);
	this.descNode = desc;
	this.bundleClass = desc.getBundleClass();
	// A descriptor without its own bundle class inherits the one the parent's refresh passes down.
	if (this.bundleClass == null && ctx != null)
	    this.bundleClass = ctx.bundleClass;

	ddChangeMarker = asmDataObject.getDDRegistry().createChangeMarker();
	ddChangeMarker.add(cursor);
	// Adds this node's marker to the parent's marker, so the parent's marker also covers this
	// cursor.
	if (ctx != null && ctx.ddChangeMarker != null)
	    ctx.ddChangeMarker.add(ddChangeMarker);

	ddCursor = cursor;

	icon = null;
	if (asmComponent != null) {
	    icon = asmComponent.getIconBase(this.descNode.getId());
	}
	if (icon == null) {
	    icon = desc.getIcon();
	}

	String ddName = desc.getDdName();
	String shortDescKey = desc.getShortDescKey();
	if (shortDescKey != null) {
	    String shortDesc = getBundleName(shortDescKey);
	    node.setShortDescription(shortDesc);
	}
	String name;
	// A dd-name of "." names the node after the cursor's registry entry instead of one of its
	// values.
	if (ddName.equals(".")) {
	    name = asmDataObject.getDDRegistry().getName(cursor);
	} else {
	    name = (String)ddCursor.getValue(ddName);
	    // the value may be missing from the descriptor
	    if (name != null)
		name = name.trim();
	}
	if (name == null)
	    name = "noname";

	if (icon != null)
	    node.setIconBase(icon);

	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, 2,
	     1, 2, name + " " + icon + " [" + asmDataObject.getDDRegistry().getName(cursor) + "] cursor: " + cursor);
	node.setDisplayName(name);

	helpCtx = desc.getHelpRef();
    }
    public AsmDataObject getAsmDataObject() {
        return this.asmDataObject;
    }
    public AsmDescNodeImpl getImplementation() {
        return this;
    }

    private boolean isModuleNode()
    {
	return AsmUtil.isModule(descNode.getId());
    }

    private boolean isMainNode()
    {
        return AsmUtil.isApplication(descNode.getId());
    }


    /**
     * Module nodes follow their component's reference validity, the application node is invalid
     * whenever the data object has a broken component, and all other nodes count as valid.
     */
    public boolean isValid()
    {
	if (descNode != null) {
	    if (isModuleNode() && asmComponent != null) {
		return this.asmComponent.isReferenceValid();
	    } else if (isMainNode()) {
		return !asmDataObject.hasBrokenComponent();
	    }
	}
	return true;
    }

    /**
     * Gives an image only for invalid nodes: the icon base with the error badge; valid nodes get
     * null. The type argument is not used.
     */
    public Image getIcon(int type) {
	if (!isValid()) {
	    return BadgedIconCache.getBadgedIcon(icon, null, null, null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif" /* NOI18N */);
	} else {
	    return null;
	}
    }
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    public void setHelpID(String helpID) {
	helpCtx = helpID;
    }
    /**
     * Built on each call from the descriptor's help reference or the last setHelpID value.
     */
    public HelpCtx getHelpCtx() {
	return new HelpCtx(helpCtx);
    }

    /**
     * Each property set of the descriptor fills a set of the default sheet: names matching
     * PROPERTIES or EXPERT in any case go to the standard or expert set, any other name makes a
     * new named set. Templates get only the empty default sheet. Application server tabs are added
     * after the sets.
     */
    protected Sheet createSheet() {
	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, 2,
	     1, 3, "AsmDescNodeImpl.createSheet() start." /* NOI18N */);
	Sheet sheet = Sheet.createDefault();
	Sheet.Set ps = null;
	PropertySheetDesc propSheet = descNode.getPropertySheetDesc();
	if (propSheet != null && !asmDataObject.isTemplate()) {
	   PropertySetDesc[] propSet = propSheet.getPropertySetDesc();
	   for (int i = 0; i < propSet.length; i++) {
	       String name = propSet[i].getName();
	       String helpRef = propSet[i].getHelpRef();
	       if (LogFlags.debug) LogFlags.lgr.put(7,
		   LogFlags.module, 2, 1, 3, name);
	       if (name.compareToIgnoreCase("PROPERTIES" /* NOI18N */) == 0) {
		   ps =  sheet.get(Sheet.PROPERTIES);
		   fillInSet(ps,propSet[i].getPropertyDesc());
	       } else if (name.compareToIgnoreCase("EXPERT" /* NOI18N */) == 0) {
		   ps = Sheet.createExpertSet();
		   fillInSet(ps,propSet[i].getPropertyDesc());
		   sheet.put(ps);
	       } else {
		   ps = new Sheet.Set();
		   ps.setName(name);
		   fillInSet(ps,propSet[i].getPropertyDesc());
		   sheet.put(ps);
	       }
	      
	       // ps is the set just filled; it carries the set's help reference as its helpID value.
	       if (ps != null && helpRef != null) {
		   // a missing help reference leaves any help ID already set untouched
		   ps.setValue("helpID" /* NOI18N */, helpRef);
	       }
	   } 

	   // Register all application server tabs for appropriate nodes
	   if (isMainNode()) {
	       // For the application node, a failure adding the tabs marks the data object broken and
	       // is reported informationally, so the sheet is still returned; module nodes have no
	       // such catch.
	       try {
		   asmDataObject.addAppsrvTabs(sheet);
	       } catch (Exception ex) {
		   asmDataObject.setBroken();
		   ErrorManager manager = ErrorManager.getDefault();
		   manager.notify(ErrorManager.INFORMATIONAL, ex);
	       }
	   } else if (isModuleNode()) {
	       asmDataObject.addAppsrvTabs(sheet, asmDataObject.getDDRegistry().getID(ddCursor));
	   }
	}
	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, 2,
	     1, 3, "AsmDescNodeImpl.createSheet() end." /* NOI18N */);
	return sheet;
    }

    /**
     * Adds one Node.Property per property descriptor that is not edition-disabled and names a
     * property class; a class that cannot be loaded or built yields null and is skipped. An
     * unknown edition value makes isFeatureDisabled throw, and the exception leaves this method.
     */
    public void fillInSet(Sheet.Set propSheet, PropertyDesc[] propDesc) {
	         
	for (int i = 0; i < propDesc.length;i++) {
	    String dvName = null;
	    String propClass = null;
	    String propEditor = null;
	    String editionsIgnore = propDesc[i].getEditionDisable();
	    // These lookups only feed the debug log.
	    if (LogFlags.debug) {
		dvName = propDesc[i].getDataValueName();
		propDesc[i].getDataValueMapping();
		propClass = propDesc[i].getPropertyClass();
		propEditor = propDesc[i].getPropertyEditorClass();
		LogFlags.lgr.put(7, LogFlags.module, 2, 1,
		 4, " DV: " + dvName + " map: " + " prop:" + propClass + " editor:" + propEditor + " ignore=" + editionsIgnore);
	    }

	    if (isFeatureDisabled(editionsIgnore)) {
		continue;
		// do not add the property sheet
	    }

		       
	    propDesc[i].getHelpRef();
	    if (propDesc[i].getPropertyClass() != null) {
		Node.Property n = (Node.Property)newClassInstance(propDesc[i], null);
		if (n != null) {
		    propSheet.put(n);
		}
	    }
	}
    }

    /**
     * Returns an accessor for the first property, scanning set by set in descriptor order, whose
     * data-value mapping equals mapName; null when none matches or the descriptor has no property
     * sheet.
     */
    public DescriptionAccessor getPropertyDA(String mapName) {
	PropertySheetDesc propSheet = descNode.getPropertySheetDesc();
	if (propSheet != null) {
	   PropertySetDesc[] propSet = propSheet.getPropertySetDesc();
	   for (int i = 0; i < propSet.length; i++) {
		PropertyDesc[] propDesc = propSet[i].getPropertyDesc();
		for (int j = 0; j < propDesc.length; j++) {
		    String dvName = propDesc[j].getDataValueName();
		    String dvMap = propDesc[j].getDataValueMapping();
		    if (dvMap.equals(mapName)) {
			return new DescriptionAccessor(dvName, dvMap, ddCursor, asmDataObject);
		    }
		}
	   }
	    
	}
	return null;
    }

    /**
     * Returns null when no bundle class is known; otherwise the reader is created on first use and
     * reused.
     */
    private String getBundleName(String key) {
	if (bundle == null && bundleClass != null) {
	    bundle = new BundleReader(bundleClass);
	}
	if (bundle != null) {
	    return bundle.getString(key);
	}
	return null;
    }

    /**
     * Builds an instance of propClass, or of the descriptor's property class when propClass is
     * null, using this class's loader. Four constructor signatures are tried in the order of
     * paramTypes, and the index of the first match selects the arguments. For example a class
     * declaring both (DataObject, AsmDescNode) and (DataObject) is built with the first, np being
     * 1. Any failure returns null.
     */
    Object newClassInstance(PropertyDesc propDesc, String propClass) {
	Object obj = null;
	if (propClass == null && propDesc != null) {
	    propClass = propDesc.getPropertyClass();
	}
	Class clazz = null;
	ClassLoader cl = this.getClass().getClassLoader();
	try {
	    clazz = cl.loadClass(propClass);
	} catch (ClassNotFoundException cnfe) {
	    if (LogFlags.debug) LogFlags.lgr.put(7,
	     LogFlags.module, 2, 1, 5, "ERROR - failed loading the class " + propClass);
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, cnfe);
	    return null;
	}
	// the order of the arrays determines the order of looking for the constructors
	Class[][] paramTypes = { {
	     DescriptionAccessor.class 
	}, { 
	     org.openide.loaders.DataObject.class,
	     AsmDescNode.class 
	}, { 
	     org.openide.loaders.DataObject.class
	}, {
	     AsmDescNode.class 
	} };
	Constructor constructor = null;
	int np = 0;
	Object[] args = null;
	// Each signature the class lacks is reported informationally; the loop stops at the first
	// found, leaving np as its index, or at 4 with constructor null.
	for ( ; np < paramTypes.length; np++) {
	    try {
		constructor = clazz.getDeclaredConstructor(paramTypes[np]);
	    } catch (NoSuchMethodException me) {
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, me);
		continue;
	    }
	    break;
	}
	if (constructor != null) {
	    switch (np) {
		// The accessor receives display and hint names looked up in the bundle by the descriptor's
		// keys; with a null descriptor both stay null.
		case 0: {
		    String displayName = null;
		    String hintName = null;
		    if (propDesc != null) {
			displayName = getBundleName(propDesc.getBundleKey());
			hintName = getBundleName(propDesc.getBundleHintKey());
		    }
		    args = new Object[] { new DescriptionAccessor(propDesc, displayName, hintName, ddCursor, asmDataObject, descNode) };
		    break;
		 }
		case 1:
		    args = new Object[] { asmDataObject, this };
		    break;
		case 2:
		    args = new Object[] { asmDataObject };
		    break;
		case 3:
		    args = new Object[] { this };
		    break;
	    }
	}
	// args stays null when no constructor matched; any exception from newInstance, including an
	// inaccessible non-public constructor, is printed and reported and null is returned.
	if (args != null) {
	    try {
		obj = constructor.newInstance(args);
		if (LogFlags.debug) LogFlags.lgr.put(7,
		 LogFlags.module, 2, 1, 6, obj);
		return obj;
	    } catch (Exception e) {
		System.err.println("Exception instantiating " + propClass + ": " + e);
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	    }
	}
	return null;
    }

    /**
     * Supplies no actions; getActions builds the node's actions.
     */
    protected SystemAction[] createActions() {
	return null;
    }

    /**
     * Loads the named class and returns its shared instance from SystemAction.get; returns null
     * when the class cannot be found.
     */
    private SystemAction createSystemAction(String name) {
	ClassLoader cl = this.getClass().getClassLoader();
	Class clazz = null;

	try {
	    clazz = cl.loadClass(name);
	    if (clazz == org.openide.actions.DeleteAction.class ) {
		canDestroy = true;
	    }
	    return (SystemAction)SystemAction.get(clazz);
	} catch (ClassNotFoundException cnfe) {
	    if (LogFlags.debug) LogFlags.lgr.put(7,
	     LogFlags.module, 2, 1, 5, "ERROR - failed loading the action class " + name);
	    cnfe.printStackTrace();
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, cnfe);
	}
	return null;
    }

    /**
     * For each gated cookie that AsmUtil.isRelatedEvent relates to the event, adds it to the
     * node's cookie set when the event matches its enabling event and removes it otherwise, doing
     * the same on the data object when the cookie is synced.
     */
    private void refreshActionCookies(int event)
    {
	if (actionCookies == null || event == 0)
		return;
	CookieSet cookies = ((AsmDescNode)node).getCookieSet0();
	for (int i = 0; i < actionCookies.size(); i++) {
	    ActionCookie ac = (ActionCookie)actionCookies.get(i);
	    if (AsmUtil.isRelatedEvent(event, ac.enablingEvent)) {
		if (AsmUtil.isEvent(event, ac.enablingEvent)) {
		    cookies.add(ac.cookie);
		    if (ac.syncDataObject)
			asmDataObject.getCookieSet0().add(ac.cookie);
		} else {
		    cookies.remove(ac.cookie);
		    if (ac.syncDataObject)
			asmDataObject.getCookieSet0().remove(ac.cookie);
		}
	    }
	}
    }

    /**
     * A null value never disables; "ias-deploytool" disables only when UtilityMethods reports the
     * assembly tool; any other value throws IllegalArgumentException.
     */
    private boolean isFeatureDisabled(String editionsIgnore) {
	boolean featureDisabled = false;
	if (editionsIgnore != null) {
	    // only the deploy tool edition is known
	    if (editionsIgnore.equals("ias-deploytool" /* NOI18N */)) {
		if (UtilityMethods.isAssemblyTool()) {
		    featureDisabled = true;
		}
	    } else { 
		throw new IllegalArgumentException("new edition to ignore " + 
				editionsIgnore);
	    }

	}

	return featureDisabled;

    }

    /**
     * Returns the cache unless a module node's validity has changed since it was built. Otherwise
     * builds the list: error-info, plus repair on a broken link, and a separator for broken module
     * nodes, then each named action, with null as separator for an empty name. Without an
     * ActionDesc it returns null and caches nothing.
     */
    public SystemAction[] getActions() {
	if (cachedActions != null && (cachedStatus == isValid() || !isModuleNode()))
	    return cachedActions;

	ArrayList actions = new ArrayList();
	ActionDesc actionDesc = descNode.getActionDesc();
	CookieSet cookies = ((AsmDescNode)node).getCookieSet0();
	if (actionDesc != null) {

	    SystemAction sa;
	    if (isModuleNode() && !isValid()) {
		sa = createSystemAction(ERROR_INFORMATION_ACTION);
		actions.add(sa);
		if (asmComponent.isBrokenLink()) {
		    sa = createSystemAction(REPAIR_MODULE_ACTION);
		    actions.add(sa);
		}
		actions.add(null);
	    }
	    // Cookies are created only while no gated cookie list exists, so a later rebuild does not
	    // add gated cookies twice.
	    boolean hasActionCookie = (actionCookies != null);
	    String[] names = actionDesc.getActionName();
	    for (int i = 0; i < names.length; i++) {
		if (names[i] != null && !names[i].equals("")) {
		    String editionsIgnore = actionDesc.getAttributeValue(
			"ActionName", i,  "edition-disable");
		    if (isFeatureDisabled(editionsIgnore)) {
			// do not add the action
			if (LogFlags.debug) LogFlags.lgr.put(7,
			 LogFlags.module, 2, 100, 
			     7, "disable " + names[i] + " in "  + editionsIgnore);
		    } else {
			if (LogFlags.debug) LogFlags.lgr.put(7,
			 LogFlags.module, 2, 1, 7, names[i]);
			sa = createSystemAction(names[i]);

			String enable = actionDesc.getAttributeValue("ActionName", i,  /* NOI18N */ "enable");
			// The cookie class comes from the "cookie" attribute, or else is the action name plus
			// "Cookie", e.g. "x.OpenAction" gives "x.OpenActionCookie"; a failing attribute lookup
			// counts as missing.
			if (!hasActionCookie && sa instanceof CookieAction) {
			    String cookie;
			    try {
				cookie = actionDesc.getAttributeValue("ActionName", i,  "cookie");
			    } catch (Exception e) {
				cookie = null;
			    }
			    String sync;
			    try {
				sync = actionDesc.getAttributeValue("ActionName", i,  /* NOI18N */ "sync-dob");
			    } catch (Exception e) {
				sync = null;
			    }
			    boolean bSync = (sync != null && sync.equals("yes" /* NOI18N */));
			    if (cookie == null)
				cookie = names[i] + "Cookie";
			    Node.Cookie nc = (Node.Cookie)newClassInstance(null, cookie);
			    if (nc != null) {
				if (actionCookies == null)
				    actionCookies = new ArrayList();
				// With an "enable" attribute the cookie waits for its event; without one it is
				// added at once, and to the data object too when sync-dob is "yes".
				if (enable != null) {
				    actionCookies.add(new ActionCookie(nc, enable, bSync));
				} else {
				    if (bSync)
					asmDataObject.getCookieSet0().add(nc);
				    cookies.add(nc);
				}
			    }
			}

			actions.add(sa);
		    }
		} else {
		    actions.add(null);
		}
	    }
	    SystemAction[] ret = new SystemAction[actions.size()];
	    String name = actionDesc.getActionDefault();
	    SystemAction defAction = null;
	    if (name != null && !name.equals("")) {
		if (LogFlags.debug) LogFlags.lgr.put(7,
		 LogFlags.module, 2, 1, 7, /* NOI18N */ "default: " + name);
		defAction = createSystemAction(name);
	    }
	    // Also called with null when no default is named, clearing any earlier default action.
	    node.setDefaultAction(defAction);
	    // Replays the last event so cookies gated here match the current state.
	    refreshActionCookies(lastActionCookiesEvent);
	    // ret has exactly the list's size, so toArray fills it and returns it.
	    cachedActions = (SystemAction[])actions.toArray(ret);
	    cachedStatus = isValid();
	    return cachedActions;
	}
	return null;
    }

    /**
     * Stores the event for later action builds, refreshes the cookies when the event is related to
     * event value 1, and always passes it on to the children.
     */
    public void propagateChangeEvent(int event)
    {
	lastActionCookiesEvent = event;
	if (AsmUtil.isRelatedEvent(event, 1))
	    refreshActionCookies(event);
	children.propagateChangeEvent(event);
    }

    /**
     * Rebuilds child keys from each child descriptor's dd-mapping. A mapping "path->graph" is
     * split, e.g. "a/b->g" parses "a/b" and opens a cursor in graph "g". Each bean with a non-null
     * dd-name value becomes the key fullName()/value; beans lacking it are skipped.
     */
    public void refresh() {
	if (this.ddChangeMarker != null && !this.ddChangeMarker.hasChanged()) {
	    // the DD we are pointing to has not changed
	    return;
	}
        children.resetKeys();

	TransientContext ctx = new TransientContext();
	ctx.bundleClass = bundleClass;
	ctx.ddChangeMarker = ddChangeMarker;

	DescNode[] dn = descNode.getDescNode();
	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module,
	     2,  1, 1, /* NOI18N */ "node_desc: " + dn.length);
	// Keys were already reset above, so with no child descriptors the key list stays empty and
	// refreshNodes is not called.
	if (dn.length > 0) {
	    for (int i = 0; i < dn.length; i++) {
		String parsePath = dn[i].getDdMapping();
		String ddName = dn[i].getDdName();
		String graphName = null;

		int idx = parsePath.indexOf("->");
		if (idx != -1) {
		    graphName = parsePath.substring(idx + 2);
		    parsePath = parsePath.substring(0, idx);
		    if (LogFlags.debug) LogFlags.lgr.put(7,
		     LogFlags.module, 2, 1, 8, /* NOI18N */graphName + " " + parsePath);
		}
		DDRegistryParser p = asmDataObject.getDDRegistry().newParser(ddCursor, parsePath);
		// Children read from another graph ("[save]...", the connector factories): a change of
		// that graph also rebuilds them.
		if (parsePath.startsWith("[") && parsePath.indexOf(']') != -1) {
		    // A path like "[save]x/y" reads the roots registered as "save" and adds them to this
		    // marker.
		    BaseBean[] from = asmDataObject.getDDRegistry().getRoots(parsePath.substring(1, parsePath.indexOf(']')));
		    for (int j = 0; j < from.length; j++)
			ddChangeMarker.add(from[j]);
		}
		while (p.hasNext()) {
		    BaseBean bean = (BaseBean)p.next();
		    String name = (String)bean.getValue(ddName);
		    if (name == null)
			continue;
		    String key = bean.fullName() + "/" + name;
		    if (graphName != null) {
			DDRegistryParser.DDCursor cur = asmDataObject.getDDRegistry().newCursor(p.getCursor(), graphName);
			// A cursor without a root skips the bean. The descriptor is the referenced root's
			// DescNode merged with this child's own sheet and actions, or else the child's first
			// nested descriptor; without either no key is added.
			if (cur.getRoot() == null)
			    continue;
			String ref = dn[i].getDescriptorRef();
			DescNode desc = null;
			if (ref != null) {
			    BaseBean[] beans = asmDataObject.getDDRegistry().getRoots(ref);
			    if (beans.length > 0)
			    	desc = ((AssembleeDescriptor)beans[0]).getDescNode();
			}
			desc = addCurrentDesc(desc, dn[i]);
			if (desc == null && dn[i].getDescNode().length > 0) {
			    desc = dn[i].getDescNode(0);
			}
			if (desc != null)
			    children.addKey(key, desc, cur, ctx);
		    } else {
		    	children.addKey(key, dn[i], p.getCursor(), ctx);
		    }
		}
	    }
	    children.refreshNodes();
	}
	// Resets the marker so the next refresh returns early until the registry changes again.
	ddChangeMarker.resetTime();
    }

    /**
     * Returns dnRef unchanged when it is null or the local descriptor has neither a property sheet
     * nor actions. Otherwise it works on a clone of dnRef: the local sheet is merged into it (an
     * empty sheet is made first if it has none), and the local actions are set on it when it has
     * none and merged in otherwise, both merges with mode 2.
     */
    private DescNode addCurrentDesc(DescNode dnRef, DescNode dn) {
	PropertySheetDesc psDesc = dn.getPropertySheetDesc();
	ActionDesc aDesc = dn.getActionDesc();

	if (dnRef != null && (psDesc != null|| aDesc != null)) {
	    dnRef = (DescNode)dnRef.clone();
	    PropertySheetDesc psRefDesc = dnRef.getPropertySheetDesc();
	    ActionDesc aRefDesc = dnRef.getActionDesc();

	    if (psDesc != null) {
		if  (psRefDesc == null) {
		    psRefDesc = new PropertySheetDesc();
		    dnRef.setPropertySheetDesc(psRefDesc);
		}
		psRefDesc.merge((BaseBean)psDesc.clone(), 2);
	    }

	    if (aDesc != null) {
		if  (aRefDesc == null) {
		    dnRef.setActionDesc((ActionDesc)aDesc.clone());
		} else {
		    aRefDesc.merge((BaseBean)aDesc.clone(), 2);
		}
	    }
	}
	return dnRef;
    }  
    /**
     * Reads the graph id before anything else, closes the descriptor view when its cookie is
     * present, then asks the data object to remove the component for that graph and descriptor id.
     */
    public void destroy() throws IOException {

	String graphName = asmDataObject.getDDRegistry().getID(ddCursor);
	Node.Cookie c = ((AsmDescNode)node).getCookieSet0().getCookie(ViewDDActionCookie.class);
	if (c != null) 
	{
	    ((ViewDDActionCookie)c).close();
	}
	asmDataObject.removeComponent(graphName, descNode.getId());
    }

    public boolean canDestroy() {
	return canDestroy;
    }

    public CookieSet getCookieSet0() {
	return ((AsmDescNode)node).getCookieSet0();
    }

    public DDRegistryParser.DDCursor getContext() {
	return ddCursor;
    }

    public AsmComponent getAsmComponent()
    {
	return asmComponent;
    }

    /**
     * A cookie gated by an event; the enable string is turned into an event value once with
     * AsmUtil.stringToEvent.
     */
    static class ActionCookie {
	Node.Cookie cookie = null;
        int enablingEvent;
        boolean syncDataObject;

	ActionCookie(Node.Cookie c, String e, boolean sync) {
	    cookie = c;
	    enablingEvent = AsmUtil.stringToEvent(e);
            syncDataObject = sync;
	}
    }
    /**
     * Passed from a parent's refresh to each child's initialize, carrying the parent's bundle
     * class and change marker.
     */
    public static class TransientContext {
        String bundleClass = null;
        DDRegistry.DDChangeMarker ddChangeMarker = null;
   }
}

/*
 * The top node of an assembly data object, which defers its real setup until first use. Most
 * public methods call checkInitialized first, which asks the data object to initialize. If the
 * data object is broken, the node marks itself initialized in a broken mode with an error-badged
 * icon, a fixed action list and an empty default sheet. Otherwise it binds the AsmDescNodeImpl
 * delegate to the main descriptor's root and a registry cursor. After that, sheets, actions,
 * icons, help and destroy go through the delegate, and icon or name changes are pushed to the
 * AsmSubNode children. Pasting a node with an assemblee cookie adds its data object as a module.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.properties.PropertyLibraryJars;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.Component;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import java.util.Vector;

public class AsmMainNode extends DataNode implements AsmDescNode, Node.Cookie {

    private AsmDescNodeImpl descNodeImpl;
    /**
     * Assigned only by the one-argument constructor, after the delegating constructor call.
     */
    private AsmDataObject savedDO;

    // Have initialized
    private boolean initialized = false;
    // are in init
    private boolean inInit = false;
    // whether to return a simple sheet
    private Sheet dummySheet;

    // Actions for the broken descriptor
    private SystemAction[] brokenActions;
    
    public static final String ICON_NORMAL =
	"com/sun/forte4j/j2ee/lib/resources/J2EEApplication16"; // NOI18N

    // returns true if we want normal init
    private boolean isInitialized() {
	return initialized;
    }

    // called after we should be initialize to get the children
    synchronized void checkInitialized() {
	if (isInitialized()) {
	    return;
	}
	if (inInit) {
	    return;
	}

	inInit = true;
	Component comp = null;
	try {
	    // The focus owner's cursor is changed only on the event thread; the finally block resets
	    // it to null so it inherits its parent's cursor again.
	    if (SwingUtilities.isEventDispatchThread()) {
		comp = KeyboardFocusManager.
		    getCurrentKeyboardFocusManager().
			getFocusOwner();
		if (comp != null) {
		    comp.setCursor(Utilities.createProgressCursor(comp));
		}
	    }

	    savedDO.checkInitialized();
	    if (savedDO.isBroken()) {
		// A broken descriptor still counts as initialized, so later calls do not retry; the
		// delegate is never given a descriptor in this case.
		initialized = true;
		refreshIcons();
		descNodeImpl.setHelpID("explorernodes_j2ee_app_node_html");
		return;
	    }

	    // inits the rest of the whole gamut
	    delayedInit();
	    // Set only after delayedInit returns, so if setup throws, finally clears inInit and the
	    // next call tries again.
	    initialized = true;

	} finally {
	    if (SwingUtilities.isEventDispatchThread() && comp != null) {
		comp.setCursor(null);
	    }
	    inInit = false;
	}
    }

    private void delayedInit() {
        DDRegistry reg = savedDO.getDDRegistry();
        String name = savedDO.getAsmMainDescName();
        AssembleeDescriptor ad =
	    (AssembleeDescriptor)reg.getRoot(name);
	// The cursor is opened on the graph name "maindd", not on the descriptor name looked up above.
	String gName = DDRegistry.createGraphName("maindd");
        DescNode desc = ad.getDescNode();
        DDRegistryParser.DDCursor cursor = reg.newCursor(gName);
        descNodeImpl.initialize(savedDO, desc, cursor, null);
	// The node registers itself as a cookie only after a normal setup, never in broken mode.
	getCookieSet().add(this);
    }

    // No Init Constructor
    public AsmMainNode(AsmDataObject obj) {
	// The children must exist before the superclass call, so they are built from obj here and
	// savedDO is set afterward.
	this(obj, new AsmDescChildren(obj));
	savedDO = obj;
    }

    // Construct with Children
    public AsmMainNode(AsmDataObject obj, Children ch) {
	super(obj, ch);
	// The cast requires the children to be an AsmDescChildren.
	descNodeImpl = new AsmDescNodeImpl(this, (AsmDescChildren) ch);
    }

    void remakePropertySheet() {
	checkInitialized();
        setSheet(createSheet());
        // After the main sheet is rebuilt, each AsmSubNode child rebuilds its own.
        Node[] subNodes = getChildren().getNodes();
        if(subNodes == null)
            return;
        for( int i=0; i<subNodes.length; i++) {
            if(subNodes[i] instanceof AsmSubNode) {
                ((AsmSubNode)subNodes[i]).remakePropertySheet();
            }
        }
    }

    /** Get the implementation delegate for this App Asm module node. */
    public AsmDescNodeImpl getImplementation() {
	checkInitialized();
	return descNodeImpl;
    }

    /** Get the context of this App Asm module node. */
    public DDRegistryParser.DDCursor getContext() {
	checkInitialized();
	return descNodeImpl.getContext();
    }

    public AsmDataObject getAsmDataObject() {
	checkInitialized();
	return descNodeImpl.getAsmDataObject();
    }

    // returns a dummy sheet for when we have a broken descriptor
    private Sheet getDummySheet() {
	if (dummySheet == null) {
	    dummySheet = Sheet.createDefault();
	}
	return dummySheet;
    }

    protected Sheet createSheet() {
	checkInitialized();
	Sheet sheet = null;
	// For a valid descriptor, the delegate's sheet gains a "Library Jar Files" property in its
	// Properties set.
	if (!savedDO.isBroken()) {
	    sheet = descNodeImpl.createSheet();
	    Sheet.Set propSheet = sheet.get(Sheet.PROPERTIES);
	    PropertyLibraryJars plj = new PropertyLibraryJars(getAsmDataObject());
	    plj.setName(
		"Library Jar Files");
	    propSheet.put(plj);
	}
	if (savedDO.isBroken()) {
	    // In broken mode the sheet is one cached empty default sheet.
	    sheet = getDummySheet();
	}
        return sheet;
    }

    protected SystemAction[] createActions() {
	// Actions come from getActions, which this class overrides.
	return null;
    }

    public SystemAction[] getBrokenActions() {
	if (brokenActions == null) {
	    // Built once and cached; null entries act as menu separators.
	    brokenActions =
		new SystemAction[] {
                    SystemAction.get(org.openide.actions.FileSystemAction.class),
		    null,
                    SystemAction.get(com.sun.forte4j.j2ee.appasm.actions.ErrorInfoAction.class),
		    null,
                    SystemAction.get(org.openide.actions.DeleteAction.class),
		    null,
                    SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
                };
	}
	return brokenActions;
    }

    public SystemAction[] getActions() {
	checkInitialized();
	if (savedDO.isBroken()) {
	    return getBrokenActions();
	}
	return descNodeImpl.getActions();
    }

    public Image getIcon(int type) {
	// The broken test runs without checkInitialized, so the error badge can show before the node
	// is set up.
	if (savedDO.isBroken()) {
	    return BadgedIconCache.getBadgedIcon(
	        ICON_NORMAL, 
	        null,
	        null,
		null,
                "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	}
	if (isInitialized()) {
	    Image ret = descNodeImpl.getIcon(type);
	    // When the delegate supplies no icon, the DataNode default is used.
	    if (ret == null) 
		ret = super.getIcon(type);
	    return ret;
	} else {
	    return BadgedIconCache.getBadgedIcon(
	        ICON_NORMAL, 
	        null,
	        null,
		null, null);
	}
    }

    public Image getOpenedIcon(int type) {
	if (savedDO.isBroken()) {
	    return getIcon(type);
	}
	if (isInitialized()) {
	    Image ret = descNodeImpl.getOpenedIcon(type);
	    if (ret == null) 
		ret = super.getOpenedIcon(type);
	    return ret;
	} else {
	    return getIcon(type);
	}
    }

    /** Set the opened icon of this module or any subcomponent. */
    public void setOpenedIcon() {
	// Called from AsmDescChildren.addNotify when the children are first shown.
	fireOpenedIconChange();
    }

    /** Set the icons of this module or any subcomponent. */
    public void refreshIcons() {
	refreshIcon(null);
    }

    /** Set the icons of this module or any subcomponent. */
    public void refreshIcon(AsmComponent asmComponent) {
	checkInitialized();
	fireIconChange();
	fireOpenedIconChange();
	Children ch = getChildren();
	if (ch != null) {
	    Enumeration en = ch.nodes();
	    while (en.hasMoreElements()) {
		AsmSubNode n = (AsmSubNode) en.nextElement();
		// A null component refreshes every child; otherwise only children whose context maps to
		// that same component instance are refreshed.
		if (asmComponent == null) {
		    n.refreshIcon();
		    continue;
		}
		AsmComponent ac = 
		    AsmComponent.getAsmComponent(
		        (AsmDataObject) getDataObject(), n.getContext());
		if (ac == asmComponent) {
		    n.refreshIcon();
		}
	    }
	}
    }

    /** Change the display name of this module or any subcomponent. */
    public void setDisplayName(AsmComponent asmComponent, String name) {
	checkInitialized();
	Children ch = getChildren();
	if (ch != null) {
	    Enumeration en = ch.nodes();
	    while (en.hasMoreElements()) {
		AsmSubNode n = (AsmSubNode) en.nextElement();
		AsmComponent ac = 
		    AsmComponent.getAsmComponent(
		        (AsmDataObject) getDataObject(), n.getContext());
		if (ac == asmComponent) {
		    n.setDisplayName(name);
		}
	    }
	}
    }

    // refresh the nodes
    public void refresh() {
	checkInitialized();
	if (savedDO.isBroken()) {
	    return;
	}
	descNodeImpl.refresh();
    }

    public void propagateChangeEvent(int event) {
	checkInitialized();
	descNodeImpl.propagateChangeEvent(event);
    }

    // destroy this node
    public void destroy() throws IOException {
        checkInitialized();
	descNodeImpl.destroy();
	super.destroy();
    }

    // return true if we can destroy this node
    public boolean canDestroy() {
	// Checked before initialization, so a delete-denied object is refused without running setup;
	// an uninitialized node otherwise allows destroy.
	if (!savedDO.isDeleteAllowed()) {
	    return false;
	}
	if (isInitialized()) {
	    return descNodeImpl.canDestroy();
	} else {
	    return true;
	}
    }

    public HelpCtx getHelpCtx() {
	checkInitialized();
	return descNodeImpl.getHelpCtx();
    }

    protected void createPasteTypes(Transferable t, List s) {
	super.createPasteTypes(t, s);
        final Node transferNode = NodeTransfer.node(t,
	    NodeTransfer.DND_COPY);
	// Only DND-copy transfers of nodes that carry an AssembleeCookie get the extra paste type.
	if(transferNode == null)
	    return;

	// add our paste type
	if (transferNode.getCookie(
	        com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie.class) == null) {
	    return;
	}

	s.add(
	    new PasteType() {
		public Transferable paste() {
		    Vector v = new Vector(1);
		    // The cast assumes the transferred node is a DataNode.
		    v.add(((DataNode)transferNode).getDataObject());
		    ((AsmDataObject) getDataObject()).addModules(v);
		    return null;
		}
	    }
	);
    }

    public SystemAction getDefaultAction() {
	return null;
    }

    /** Code to grab the raw cookie set. Used for adding cookies that
     * are specific to an implementation of the delegate.
     */
    public CookieSet getCookieSet0() {
        return getCookieSet();
    }

}

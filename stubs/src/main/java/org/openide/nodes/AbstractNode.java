/* Stand-in for the host IDE's general node: name, icon base, sheet of properties, cookie set and actions. */
package org.openide.nodes;

import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

public class AbstractNode extends Node {

    private static final String DEFAULT_ICON_BASE = "org/openide/resources/defaultNode"; // NOI18N

    protected SystemAction[] systemActions;

    private String iconBase = DEFAULT_ICON_BASE;
    private SystemAction defaultAction;
    private CookieSet cookieSet;
    private Sheet sheet;
    private final java.util.Hashtable icons = new java.util.Hashtable();

    private final javax.swing.event.ChangeListener cookieListener = new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent ev) {
            fireCookieChange();
        }
    };

    private final javax.swing.event.ChangeListener sheetListener = new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent ev) {
            firePropertySetsChange(null, null);
        }
    };

    public AbstractNode(Children children) {
        super(children);
        super.setName(""); // NOI18N
    }

    public Node cloneNode() {
        try {
            if (this instanceof Cloneable) return (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            // fall through
        }
        return new FilterNode(this);
    }

    public void setName(String s) {
        super.setName(s);
    }

    public void setIconBase(String base) {
        this.iconBase = base;
        icons.clear();
        fireIconChange();
        fireOpenedIconChange();
    }

    public Image getIcon(int type) {
        return findIcon(type, ""); // NOI18N
    }

    public Image getOpenedIcon(int type) {
        Image i = findIcon(type, "Open"); // NOI18N
        return i != null ? i : getIcon(type);
    }

    private Image findIcon(int type, String suffix) {
        String size = (type == java.beans.BeanInfo.ICON_COLOR_32x32 || type == java.beans.BeanInfo.ICON_MONO_32x32) ? "32" : ""; // NOI18N
        String key = iconBase + suffix + size;
        Image i = (Image) icons.get(key);
        if (i != null) return i;
        String[] names = { iconBase + suffix + size + ".gif", iconBase + suffix + ".gif", iconBase + ".gif", // NOI18N
                           iconBase + suffix + size + ".png", iconBase + ".png" }; // NOI18N
        for (int n = 0; n < names.length && i == null; n++) {
            i = org.openide.util.Utilities.loadImage(names[n]);
        }
        // When no image is found under any of these names, this stub caches a blank 16x16
        // transparent image, for 32x32 types too; the IDE's AbstractNode falls back to its default
        // node icon instead.
        if (i == null) i = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        icons.put(key, i);
        return i;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean canRename() {
        return false;
    }

    public boolean canDestroy() {
        return false;
    }

    public boolean canCopy() {
        return true;
    }

    public boolean canCut() {
        return false;
    }

    public java.awt.datatransfer.Transferable clipboardCopy() throws IOException {
        return NodeTransfer.transferable(this, NodeTransfer.CLIPBOARD_COPY);
    }

    public java.awt.datatransfer.Transferable clipboardCut() throws IOException {
        return NodeTransfer.transferable(this, NodeTransfer.CLIPBOARD_CUT);
    }

    public java.awt.datatransfer.Transferable drag() throws IOException {
        return clipboardCopy();
    }

    protected void createPasteTypes(java.awt.datatransfer.Transferable t, java.util.List s) {
    }

    public final PasteType[] getPasteTypes(java.awt.datatransfer.Transferable t) {
        ArrayList l = new ArrayList();
        createPasteTypes(t, l);
        return (PasteType[]) l.toArray(new PasteType[l.size()]);
    }

    public PasteType getDropType(java.awt.datatransfer.Transferable t, int action, int index) {
        PasteType[] p = getPasteTypes(t);
        return p.length == 0 ? null : p[0];
    }

    public NewType[] getNewTypes() {
        return new NewType[0];
    }

    protected SystemAction[] createActions() {
        return null;
    }

    public SystemAction[] getActions() {
        if (systemActions == null) {
            systemActions = createActions();
            // Here a null from createActions leaves the node with no actions; in that case the
            // IDE's AbstractNode returns the default node actions.
            if (systemActions == null) systemActions = new SystemAction[0];
        }
        return systemActions;
    }

    public SystemAction getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(SystemAction action) {
        defaultAction = action;
    }

    protected Sheet createSheet() {
        return new Sheet();
    }

    protected final synchronized Sheet getSheet() {
        if (sheet == null) {
            sheet = createSheet();
            if (sheet == null) sheet = new Sheet();
            sheet.addChangeListener(sheetListener);
        }
        return sheet;
    }

    protected final synchronized void setSheet(Sheet s) {
        if (sheet != null) sheet.removeChangeListener(sheetListener);
        sheet = s;
        s.addChangeListener(sheetListener);
        firePropertySetsChange(null, null);
    }

    public PropertySet[] getPropertySets() {
        return getSheet().toArray();
    }

    public boolean hasCustomizer() {
        return false;
    }

    public java.awt.Component getCustomizer() {
        return null;
    }

    protected final synchronized void setCookieSet(CookieSet s) {
        if (cookieSet != null) cookieSet.removeChangeListener(cookieListener);
        cookieSet = s;
        s.addChangeListener(cookieListener);
        fireCookieChange();
    }

    protected final synchronized CookieSet getCookieSet() {
        if (cookieSet == null) {
            cookieSet = new CookieSet();
            cookieSet.addChangeListener(cookieListener);
        }
        return cookieSet;
    }

    public Node.Cookie getCookie(Class type) {
        if (type.isInstance(this)) {
            Node.Cookie c = getCookieSet().getCookie(type);
            return c != null ? c : (Node.Cookie) this;
        }
        return getCookieSet().getCookie(type);
    }

    public Handle getHandle() {
        // This stub always gives null; the IDE's AbstractNode returns a default handle built for
        // the node.
        return null;
    }
}

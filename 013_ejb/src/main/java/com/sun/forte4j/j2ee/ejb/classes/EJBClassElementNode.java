/*
 * Shows one of a bean's source classes as a leaf node whose actions and icon follow the result of
 * validating its EJBClass. The constructor validates once and puts the node into either the error
 * or the normal state. errorCheck validates again and changes state only when the result flips.
 * Both state changes install an action list built from the EJBClass's default actions and fire
 * icon events, so getIcon re-reads validatedOK and adds or drops the error badge. Cookie requests
 * go first to the EJBClass, then to the bean, and last to the inherited lookup.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.Image;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.nodes.ClassElementNode;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/** 
 * Used to represent the one of the source code classes.
 */
public class EJBClassElementNode extends ClassElementNode {

    private EntJavaBeanImpl theBean;
    /**
     * Name fixed by setDefaultDisplayName; it stays null until that is called, and setDisplayName
     * only ever reapplies it.
     */
    private String dispName;
    private EJBClass eCls;
    /**
     * Decides both the badge returned by getIcon and which action list the node carries.
     */
    private boolean validatedOK;

    private static final String ERROR_BADGE = "com/sun/forte4j/j2ee/lib/resources/errorbadge";

    public EJBClassElementNode(EJBClass cls, EntJavaBeanImpl bean) {
        super(cls.getClassElement(), Children.LEAF, true);

        eCls = cls;
        theBean = bean;

        // Validation runs inside the constructor so the node is shown with matching actions and
        // icon from the start.
        validatedOK = eCls.validate(null, false);

        if (validatedOK) {
            clearErrorState();
        }
        else {
            setErrorState();
        }
        setDefaultAction(SystemAction.get(org.openide.actions.OpenAction.class));
    }


    private void setErrorState() {
        SystemAction[] entries = eCls.getDefaultActions();
        // Two extra slots go at the front: the report-error action and a null, which the action
        // list treats as a separator. For example, 9 default actions give 11 entries.
        SystemAction[] newEntries = new SystemAction[entries.length + 2];

        newEntries[0] = SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction.class);
        newEntries[1] = null;

        System.arraycopy(entries, 0, newEntries, 2, entries.length);
        setActions(newEntries);
        // Must be false before resetIcon fires, or getIcon would still return the unbadged icon.
        validatedOK = false;
        resetIcon();
    }


    public Image getIcon(int type) {
        String swBadge = null;
        if (!validatedOK) {
            swBadge = ERROR_BADGE;
        }
        // A null badge gives the plain icon for the resolved icon base.
        return BadgedIconCache.getBadgedIcon(super.resolveIconBase(), null, null, null, swBadge);
    }


    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }


    private void resetIcon() {
        fireIconChange();
        fireOpenedIconChange();
    }


    public HelpCtx getHelpCtx() {
        return eCls.getHelpCtx();
    }


    void clearErrorState() {
        setActions(eCls.getDefaultActions());
        validatedOK = true;
        resetIcon();
    }


    public void errorCheck() {
        boolean newValidation = eCls.validate(null, false);

        // Actions and icon are rebuilt only on a change between valid and invalid, so repeated
        // checks with the same result fire no events.
        if (newValidation) {
            if (!validatedOK) {
                clearErrorState();
            }
        }
        else {
            if (validatedOK) {
                setErrorState();
            }
        }
        validatedOK = newValidation;
    }


    /**
     *
     * Update the display name with the provided String. 
     * @param name the new default display name for this node.
     */
    public void setDefaultDisplayName( String name ) {
        dispName = name;
        super.setDisplayName(dispName);
    }


    /**
     * Ignore the setting of the display name.  Not allowed to set.
     * @param name the new display name for this node.
     */
    public void setDisplayName( String name ) {
        // The argument is ignored, so any rename attempt restores the name last given to
        // setDefaultDisplayName.
        super.setDisplayName(dispName);
    }


    /**
     * Ejb class not renamable.
     */
    public boolean canRename() {
        return false;
    }


    /**
     * Indicate that this node does not have a customizer
     */
    public boolean hasCustomizer() {
        return false;
    }


    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault ();
        Sheet.Set ps = sheet.get (Sheet.PROPERTIES);
        // Modifiers are always read-only here, while name, superclass and interfaces follow the
        // inherited writeable flag.
        ps.put (createModifiersProperty (false)); // no expert here
        ps.put (createNameProperty (writeable));
        if (((ClassElement) element).isClass ()) {
            ps.put (createSuperclassProperty (writeable)); // no expert here
        }
        ps.put (createInterfacesProperty (writeable)); // no expert here

        eCls.setPropHelp(ps);
        return sheet;
    }


    public Node.Cookie getCookie(Class cookieClass) {
        // Both cookie types are served by the EJBClass, so the report-error action on this node
        // acts on that class.
        if ((cookieClass == EJBClass.class) ||
                (cookieClass == com.sun.forte4j.j2ee.ejb.actions.ReportErrorCookie.class)) {
            return eCls;
        }
        else {
            Node.Cookie nc = theBean.getCookie(cookieClass);

            if (nc != null) {
                return nc;
            }
            return super.getCookie(cookieClass);
        }
    }

}

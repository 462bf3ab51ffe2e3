/*
 * Base node for persistence model elements. It wraps one element, takes its name and tooltip from
 * it, and asks subclasses for an icon. It supplies a fixed context menu, a property sheet holding
 * only the name, and help resolved through HelpUtils.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Node for persistence elements.
 */
public abstract class PersistenceElementNode extends AbstractNode
    implements IconBases 
{
    private PersistenceElement _element;
    
    public PersistenceElementNode(PersistenceElement element) 
    {
        this(element, Children.LEAF);
    }
    
    /**
     * The element is stored before resolveIconBase runs, so subclasses can use getElement there.
     * That call happens inside this constructor, before any subclass constructor body, so subclass
     * fields are not yet set.
     */
    public PersistenceElementNode(PersistenceElement element, Children children) 
    {
        super(children);
        _element = element;
        setIconBase(resolveIconBase());
        
        setName(element.getName());
        setShortDescription(element.getName());
    }

    public PersistenceElement getElement() 
    {
        return _element;
    }

    protected abstract String resolveIconBase();

    /**
     * Null entries are separators, and this order is the menu order.
     */
    protected SystemAction[] createActions() 
    {
        // The explorer action class is looked up by name once and cached in a static field; later
        // calls reuse it.
        return new SystemAction[] {
            SystemAction.get((openLocalExplorerActionClass == null) ? 
                (openLocalExplorerActionClass = loadClass("org.openide.actions.OpenLocalExplorerAction")) : 
                openLocalExplorerActionClass
            ),
            null, // separator
            SystemAction.get(org.openide.actions.DeleteAction.class),
            SystemAction.get(org.openide.actions.RenameAction.class),
            null, // separator
            SystemAction.get(org.openide.actions.ToolsAction.class),
            null, // separator
            SystemAction.get(org.openide.actions.PropertiesAction.class),
        };
    }

    public HelpCtx getHelpCtx() 
    {
        return HelpUtils.getHelpCtx(this);
    }

    protected Sheet createSheet() 
    {
        Sheet sheet = Sheet.createDefault();
        // The Name property reads and renames the node itself.
        sheet.get(Sheet.PROPERTIES).put(new PropertySupport.Name(this));
        return sheet;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so callers
     * need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // static variables
    
    static Class openLocalExplorerActionClass;
}

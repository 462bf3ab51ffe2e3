/*
 * Class children that add concurrency groups to the usual class members. Group elements become
 * ConcurrencyGroupElementNode children that inherit this object's writeable flag, and every other
 * key is handled by ClassChildren.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.jdo.ConcurrencyGroupElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.nodes.ClassChildren;
import org.openide.src.nodes.ElementNodeFactory;

/** Children object for nodes representing classes.
 *
 */
public class PersistenceChildren extends ClassChildren 
{
    /**
     * The persistence model element paired with the source class element. Only
     * PersistenceClassElement instances contribute concurrency groups.
     */
    private PersistenceElement _element;
    private boolean _writeable;

    public PersistenceChildren(ClassElement element, PersistenceElement persistenceElement, boolean writeable) 
    {
        super(element);
        _element = persistenceElement;
        _writeable = writeable;
    }

    public PersistenceChildren(ElementNodeFactory factory, ClassElement element, PersistenceElement persistenceElement, boolean writeable) 
    {
        super(factory, element);
        _element = persistenceElement;
        _writeable = writeable;
    }

    public PersistenceElement getElement() 
    {
        return _element;
    }

    public boolean isWriteable() 
    {
        return _writeable;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    public Class getFilterClass() 
    {
        return PersistenceFilter.class;
    }

    protected void refreshAllKeys() 
    {
        // The superclass refreshes the standard member keys first, and the group keys are
        // refreshed after them.
        super.refreshAllKeys();
        // key type of the concurrency groups
        refreshKeys(2048);
    }

    /**
     * When the element is a persistence class and the type mask includes bit 0x800 (2048), only
     * the concurrency groups are returned, as an empty list if there are none. Any other bits in
     * that same mask are then not passed to the superclass.
     */
    protected Collection getKeysOfType(int type) 
    {
        PersistenceElement element = getElement();
        if (element instanceof PersistenceClassElement) {
            PersistenceClassElement classElement = 
                (PersistenceClassElement) element;
            if ((type & 0x800) != 0) {
                ConcurrencyGroupElement[] concurrencyElements = 
                    classElement.getConcurrencyGroups();
                return (concurrencyElements != null) ? 
                    Arrays.asList(concurrencyElements) : 
                    Collections.EMPTY_LIST;
            }
        }
        return super.getKeysOfType(type);
    }

    protected Node[] createNodes(Object key) 
    {
        if (key instanceof ConcurrencyGroupElement) {
            ConcurrencyGroupElement element = (ConcurrencyGroupElement) key;
            return new Node[] { 
                new ConcurrencyGroupElementNode(element, isWriteable())
            };
        } else {
            return super.createNodes(key);
        }
    }
}

package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.jdo.ConcurrencyGroupElement;

/** A node representing a concurrency group and its fields.
*/
public class ConcurrencyGroupElementNode extends PersistenceElementNode {

    /** Creates new ConcurrencyGroupElementNode
    * @param el Concurrency group element.
    */
    public ConcurrencyGroupElementNode(ConcurrencyGroupElement el, boolean showInvalidValues) {
        // showInvalidValues is accepted but not passed on; children are the group's fields.
        super(el, new FieldHolderChildren(el));
    }

    /** Gets a resource name of the icon.
    * @return Icon resource base name.*/
    protected String resolveIconBase () {
        // Resource base without extension; the node resolves the actual icon files from it.
        return "/com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/group";
    }

}

package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui;

/** Focus listener of the relation panel's text fields: rechecks the panel on focus loss. */
class RelationPanelClosure extends RelationPanel$1 {

    RelationPanelClosure(RelationPanel panel) {
        super(panel);
    }
}

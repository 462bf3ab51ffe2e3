package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui;

/** Focus listener of the relation panel's text fields: rechecks the panel on focus loss. */
class RelationFieldsFocusListener extends ValidatingFocusListener {

    RelationFieldsFocusListener(RelationPanel panel) {
        // Adds nothing of its own: the panel is validated on each focus loss, as in
        // ValidatingFocusListener.
        super(panel);
    }
}

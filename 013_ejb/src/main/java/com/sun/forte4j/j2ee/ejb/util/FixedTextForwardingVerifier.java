/*
 * Verifies a FixedTextField by delegating to the verifier held in the field's verifier field,
 * always passing the owning field rather than the given component.
 */
package com.sun.forte4j.j2ee.ejb.util;

class FixedTextForwardingVerifier extends FixedTextField.FixedTextInputVerifier {
    private final FixedTextField owner;
    
    FixedTextForwardingVerifier(final FixedTextField owner) {
        // The superclass is an inner class of FixedTextField, so it needs an enclosing instance.
        owner.super();
        this.owner = owner;
    }
    
    public boolean verify(javax.swing.JComponent comp, boolean showDialog)   {
        // Only an IdentifierVerifier receives showDialog.
        if (owner.verifier instanceof IdentifierVerifier) {
            IdentifierVerifier idVerifier = (IdentifierVerifier)owner.verifier;
            return idVerifier.verify(owner, showDialog);
        } else {
            return owner.verifier.verify(owner);
        }
    }
    
    public boolean verify(javax.swing.JComponent comp) {
        return owner.verifier.verify(owner);
    }
}

/*
 * Sends focus loss on the bean name field to ejbNameFieldFocusLost on the props panel that owns
 * it.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class WizardEJBNameFocusAdapter extends FocusAdapter {
    private final CreateEJBPropsPanel outer;

    WizardEJBNameFocusAdapter(CreateEJBPropsPanel outer) {
        this.outer = outer;
    }

    public void focusLost(FocusEvent evt) {
        outer.ejbNameFieldFocusLost(evt);
    }
}

package com.sun.forte4j.j2ee.ejb.types;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Sends focus loss on the bean-name field back to the owning customizer panel.
 */
class NameFieldFocusAdapter extends FocusAdapter {

   private final EJBSessionCustomizerPropertiesPanel panel;

   /** Creates new NameFieldFocusAdapter
    * @param panel the customizer panel to which this focus adapter is tied
    */
   NameFieldFocusAdapter(EJBSessionCustomizerPropertiesPanel panel) {
      this.panel = panel;
   }

   public void focusLost(FocusEvent evt) {
      panel.nameFieldFocusLost(evt);
   }

}

package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

/** Implementation of FixedTextField for the ejbSelect method name input. */
class SelectFixedField extends FixedTextField {

  private boolean firstTime;
  private final SelectInputLine inputLine;
  
  SelectFixedField(SelectInputLine inputLine,
		   String name) {
    super(name);
    this.inputLine = inputLine;
    firstTime = true;
  }
  
  /** Selects all text and requests focus once the field is shown. */
  public void addNotify() {
    // super.addNotify() runs first so the field is displayable before selection and the focus
    // request; this repeats each time it is added.
    super.addNotify();
    selectAll();
    requestFocus();
  }
}

package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.FixedTextField;

/** Textfield that is a part of FindInputLine. It is just a sub-class
 * of FixedTextField that substitutes JTextField.
 */
class FindTextField extends FixedTextField  {

    /** true only first time */
    private boolean firstTime;
    private final FindInputLine inputLine;

    /** Creates new FindTextField */
    FindTextField (FindInputLine inputLine, String name) {
        super(name);
        this.inputLine = inputLine;
        firstTime = true;
    }


    /** Override to force selection of the text when the dialog appears.
    */
    public void addNotify () {
        // The component must first be displayable, so selection and the focus request come after
        // super.addNotify.
        super.addNotify();
        selectAll();
        requestFocus();
    }
}

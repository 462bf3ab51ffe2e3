/*
 * A TitledBorder that reports a fixed, replaceable Insets object, by default 30 top and 20 on the
 * other sides.
 */
package com.sun.forte4j.j2ee.ejb.util;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class InsetsTitledBorder extends TitledBorder {
    
    private Insets insets;
    
    /** Creates a new instance of InsetsTitledBorder */
    public InsetsTitledBorder (Border border, String title) {
        this (border, title, new Insets(30, 20,  20, 20));
    }
    
    /** Creates a new instance of InsetsTitledBorder */
    public InsetsTitledBorder (Border border, String title, Insets i) {
        super (border, title);
        this.insets = i;
    }
    
    public void setInsets(Insets i) {
        this.insets = i;
    }
    
    public Insets getBorderInsets(Component c) {
        // The same Insets instance is returned on every call, whatever the component.
        return this.insets;
    }
}

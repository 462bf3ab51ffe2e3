package com.sun.forte.st.ipe.debugger;

import java.awt.Color;

/** 
 * Class to define the different enumerated types for the color associated
 * with a debugger control window
 *
 */
public final class ChangeKind {

    /** Indicates we want black fields (no change from unncessary stop) */
    public static final ChangeKind NO_CHANGE = new ChangeKind();

    /** Indicates that process has stopped for a notable event */
    public static final ChangeKind PROGRAM_CHANGE = new ChangeKind();

    /** Indicates that the change was user-generated, e.g. user-specified stmt */
    public static final ChangeKind USER_CHANGE = new ChangeKind();


    /** Return the color appropriate for this enum */
    public static Color getChangeColor(ChangeKind t) {
        // Identity is compared through kind, the number given at construction: NO_CHANGE=0,
        // PROGRAM_CHANGE=1, USER_CHANGE=2.
        if (t.kind == NO_CHANGE.kind) {
            return java.awt.Color.black;
        } else if (t.kind == PROGRAM_CHANGE.kind) {
            return java.awt.Color.red;
        } else if (t.kind == USER_CHANGE.kind) {
            return java.awt.Color.green;
        } else {
            return java.awt.Color.black;
        }
    }
    
    /**
     * The localized name is looked up on first use and cached in name.
     */
    public String toString() { 
        // Only the three constants exist, so one of these branches always sets name.
        if (name == null) {
            if (kind == NO_CHANGE.kind) {
                name = IpeDebugger.getText("CHANGE_KIND_NO"); // NOI18N
            } else if (kind == PROGRAM_CHANGE.kind) {
                name = IpeDebugger.getText("CHANGE_KIND_PROGRAM"); // NOI18N
            } else if (kind == USER_CHANGE.kind) {
                name = IpeDebugger.getText("CHANGE_KIND_USER"); // NOI18N
            }
        }
        return name;
    }

    // Private data members and methods
    
    // Stores the number of kinds
    private static int nextKindNumber = 0;  

    // The number associated with this kind instance
    private int kind = nextKindNumber++;  

    // The string description for this kind instance
    private String name = null;

    /** Creates new ChangeKind - private to limit creation to static fields */
    private ChangeKind() {
        // Private so that only the three constants exist and each kind number is unique.
        super();
    }

}

package com.sun.forte4j.j2ee.ejbmodule.properties;

/**
 * Value object for availability constants.
 */
public class Availability {

    /** NOTE: NEVER construct this type __without__ using ONLY the 
     * public static fields provided here.  Never make this
     *  constructor public or otherwise!!! */
    private Availability(String aString) {
        theName = aString;
    }
    
    /**
     * Instances are compared by identity, so the returned name is for display only; two constants
     * with the same name would still be distinct values.
     */
    public String toString() {
        return theName;
    }
    
    /** String format of enumeration */
    private final String theName;
    
    /**
     * Each constant is the only instance with its name, which is why callers may compare with ==
     * instead of equals.
     */
    public static final Availability SET_ROLE  = new Availability("SET_ROLE");
    
    public static final Availability UNCHECKED = new Availability("UNCHECKED");
    
    public static final Availability EXCLUDED = new Availability("EXCLUDED");
    
    public static final Availability UNUSED  = new Availability("UNUSED");
    
}

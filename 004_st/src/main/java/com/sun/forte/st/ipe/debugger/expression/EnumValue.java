/*
 * Pairs a name with a value, both kept as the strings the constructor receives.
 */
package com.sun.forte.st.ipe.debugger.expression;

public class EnumValue {

    /* name */
    String name = null;

    /* Value */
    String value = null;

    public EnumValue(String name , String value) {
	this.name = name;
	this.value = value;
    }
}

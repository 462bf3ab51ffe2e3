package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

public interface BindingTypeVisitor {
    
    /** should return the newValue of binding type */
    String mutate(String oldValue);
}

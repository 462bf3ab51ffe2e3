package com.sun.forte4j.j2ee.ejb.fields;

import org.openide.src.Type;

/** Asks for all field name/type information.
 */
public interface CMPFieldCollector {
    
    /** Determines if the current field is a primary key. */
    boolean isPrimaryKey();
    
    /** Get the type of the field.
     */
    Type getFieldType();
    
    /** Get the name of the field.
     */
    String getFieldName();
    
    /** Get the names of multiple fields.
     */
    String[] getFieldNames();
    
}

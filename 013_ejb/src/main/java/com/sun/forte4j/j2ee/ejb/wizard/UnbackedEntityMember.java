package com.sun.forte4j.j2ee.ejb.wizard;

import java.util.Arrays;
import java.util.List;

import org.openide.src.Type;

/** Entity member that is not backed up by any database information.
 *
 */
public class UnbackedEntityMember extends EntityMember {
    private boolean isPrimaryKey, keyEditable;
    
    /** Creates new UnbackedEntityMember. */
    public UnbackedEntityMember() {
    }

    /** Creates new UnbackedEntityMember, with given properties;
    the type must be non-null. The primary key flag is editable. */
    public UnbackedEntityMember(String originalName, Type originalType, boolean isPk) {
        // The null check comes first because the column type is derived from the type's full
        // string.
        if (originalType == null)
            throw new IllegalArgumentException("originalType == null"); // NOI18N
        setColumnName(originalName);
        setColumnType(originalType.getFullString());
        setMemberName(originalName);
        setMemberType(originalType);
        isPrimaryKey = isPk;
        // The three-argument form always leaves the primary key flag editable; the five-argument
        // form lets the caller turn that off.
        keyEditable = true;
    }
    /** Creates new UnbackedEntityMember, with given properties;
     * the type must be non-null. Also sets whether the member is mapped
     * and whether its primary key flag can be edited. */
    public UnbackedEntityMember(String originalName, Type originalType, boolean isPk, boolean be_mapped, boolean canEdit) {
        this(originalName,originalType,isPk);
        setMapped(be_mapped);
        keyEditable = canEdit;
    }

    /** Accept a visitor
     * @param v the visitor to accept. @see EMVisitor */
    public void accept(EMVisitor v) {
        v.visit(this);
    }

    /** Obtain whether the member represents one or more columns that might
        be part of the primary key in the table
     * @return true if indeed might be part of primary key
     */
    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }
    /** Set whether the member is part of the primary key.
     * @param b true if the member is part of the primary key
     */
    public void setAsPrimaryKey(boolean b) {
        isPrimaryKey = b;
    }
        /** Returns always true for unbacked entity members
     * @return true
     */
    public boolean canUnmap() {
        return true;
    }
    
    /** Return whether the primary key flag of the field can be edited
     * @return true if the primary key flag is editable
     */
    public boolean canEditKey() {
        return keyEditable;
    }
    
    /** Obtain list of class that are valid for this field.
     * @return valid classes for the field
     */
    public List getValidClass() {
        // A new list is built on every call.
        return Arrays.asList(new Class[] {
            boolean.class, byte.class,
            char.class, double.class,
            float.class, int.class,
            long.class, short.class,
            String.class,
        });
    }
    
    /** Obtain list of object class names that are valid for this field.
     * @return valid classes for the field
     */
    public List getValidObjects() {
        final Type t = getMemberType();
        // A non-primitive type is used as it stands, while a primitive type is mapped to its
        // wrapper class, for example int gives java.lang.Integer.
        if (!t.isPrimitive()) {
            return Arrays.asList(new String[]{ getMemberClassName() });
        }
        if (t.equals(Type.BOOLEAN)) {
            return Arrays.asList(new String[]{ "java.lang.Boolean" }); // NOI18N
        }
        if (t.equals(Type.INT)) {
            return Arrays.asList(new String[]{ "java.lang.Integer" }); // NOI18N
        }
        if (t.equals(Type.CHAR)) {
            return Arrays.asList(new String[]{ "java.lang.Character" }); // NOI18N
        }
        if (t.equals(Type.BYTE)) {
            return Arrays.asList(new String[]{ "java.lang.Byte" }); // NOI18N
        }
        if (t.equals(Type.SHORT)) {
            return Arrays.asList(new String[]{ "java.lang.Short" }); // NOI18N
        }
        if (t.equals(Type.LONG)) {
            return Arrays.asList(new String[]{ "java.lang.Long" }); // NOI18N
        }
        if (t.equals(Type.FLOAT)) {
            return Arrays.asList(new String[]{ "java.lang.Float" }); // NOI18N
        }
        if (t.equals(Type.DOUBLE)) {
            return Arrays.asList(new String[]{ "java.lang.Double" }); // NOI18N
        }
        // A primitive type not matched above, such as void, falls back to the member's own class
        // name.
        return Arrays.asList(new String[]{ getMemberClassName() });
    }
}

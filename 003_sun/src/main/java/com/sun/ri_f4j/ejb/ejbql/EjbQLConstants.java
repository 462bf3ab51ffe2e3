/*
 * String constants for EJB QL keywords and operators, usable by any class that implements or
 * references this interface.
 */
package com.sun.ri_f4j.ejb.ejbql;

/**
 * Keywords and operators of the EJB QL language
 */
public interface EjbQLConstants {
	
    public static final String FROM = "FROM";
    public static final String SELECT = "SELECT";
    public static final String WHERE = "WHERE";
    public static final String ESCAPE = "ESCAPE";
    public static final String OBJECT_MODIFIER = "OBJECT";
    public static final String INPUT_PARAM = "?";
    public static final String IDENT_VAR_DECL_SEPARATOR = ",";
    public static final String CMP_NAVIGATION_OP = ".";
    /**
     * Same dot as the CMP operator, so the path text alone does not show which kind of field a
     * step names.
     */
    public static final String CMR_NAVIGATION_OP = ".";
}

package com.sun.forte4j.j2ee.appasm.editors;

/**
 * Column numbers shared by the table model and the data implementations. The table shows only the
 * first three, and the rest are read directly for the detail panel.
 */
public abstract class ViewEJBNamesData {

    public final static int COL_EJB_NAME = 0;
    public final static int COL_EJBMODULE = 1;
    public final static int COL_ORIGINAL_EJB_NAME = 2;
    public final static int COL_DESCRIPTION = 3;
    public final static int COL_HOME = 4;
    public final static int COL_REMOTE = 5;
    /**
     * Column numbers need not be contiguous. An implementation maps each number it supports.
     */
    public final static int COL_TYPE = 7;


    public abstract Object getData();

    public abstract int size();

    /** This is a method that fetches the data associated to a particular
    * row and column of the table.
    */
    
    public abstract Object getViewEJBNameValueAt(int row, int col) ;
    
    /** This is a method that stores the given value at a particular
     * row and column of the table.
     */
    
    public abstract boolean setViewEJBNameValueAt(Object aValue, int row, int col) ;
    
    /** Is the Ejb Name duplicate? */

    public abstract boolean isDuplicateEJBName(String theName);
}

package com.sun.forte4j.sqlgen;

/**
 * Generated SQL for a bean's query methods.
 */
public interface EjbStatementSet extends SqlStatementSet {
    
    /* Get the SQL statement as {@link String} for the query method  
     * @param methodName the method name whose data will be fetched.
     * 
     */    
    String getSqlStmtForQueryMethod(String methodName, String[] parms);
    
    EjbQLStatement[] getAllEjbQLStatements();
    
}

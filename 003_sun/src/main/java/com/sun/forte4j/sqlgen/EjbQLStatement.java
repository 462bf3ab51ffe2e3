package com.sun.forte4j.sqlgen;

/**
 * One EJB QL query together with its generated SQL.
 */
public interface EjbQLStatement {
    
    /**
    *  @return the method name associated with this query
    */
    String getMethodName();
    
    /**
    *  @return the parameters passed in to the method associated with this query
    */
    String[] getParameterTypeNames();
    
    /**
     * Names the interface the query method belongs to.
     */
    String getMethodIntf();

    String getSqlStmt();
    
}

/*
 * Describes one value a query needs at run time: a plain input parameter, a primary-key input
 * parameter, or a boolean literal. The type code is fixed by the constructor. The index,
 * descriptor and boolean value are filled in later through setters, and the setters do not check
 * them against the type code.
 */
package com.sun.ri_f4j.ejb.ejbql;

import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;

public class QueryParam {

    /**
     * The constructor accepts any int; a code other than these three makes toString print no type
     * tag, only the index.
     */
    public static final int PRIMITIVE_INPUT_PARAM = 1;

    public static final int PKEY_INPUT_PARAM = 2;

    public static final int BOOLEAN_LITERAL = 3;

    private int paramType_ ;

    /**
     * Stays 0 until setParamIndex is called, so boolean literals, which get no index, print as
     * index 0.
     */
    private int paramIndex_ ;

    private PersistenceDescriptor persistenceDescriptor_ ;

    private Boolean booleanValue_ ;


    public QueryParam( int paramType ) {
        paramType_ = paramType;
    }

    public int getParamType( ) {
        return paramType_;
    }

    public int getParamIndex() {
        return paramIndex_ ;
    }

    public void setParamIndex( int index ) {
        paramIndex_ = index;
    }

    public Boolean getBooleanValue() {
        return booleanValue_;
    }

    public void setBooleanValue( Boolean booleanValue ) {
        booleanValue_ = booleanValue;
    }

    public PersistenceDescriptor getPersistenceDescriptor( ) {
        return persistenceDescriptor_ ;
    }

    public void setPersistenceDescriptor( PersistenceDescriptor persistenceDescriptor ) {
        persistenceDescriptor_ = persistenceDescriptor;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer( "QueryParam : " );

        // For a plain input parameter only the index is stored, never its value, so a fixed marker
        // is printed in place of a value.
        if( paramType_ == PRIMITIVE_INPUT_PARAM ) {
            sb.append( " <PRIMITIVE_INPUT_PARAM> ");
            sb.append( "--not kept-- " );

        } else if( paramType_ == PKEY_INPUT_PARAM ) {
            sb.append( " <PKEY_INPUT_PARAM> " );
        } else if( paramType_ == BOOLEAN_LITERAL ) {
            sb.append( " <BOOLEAN_LITERAL> : " + getBooleanValue() + " " );
        }

        sb.append( "prm inx = " + getParamIndex() + " " );
        return sb.toString();
    }


}

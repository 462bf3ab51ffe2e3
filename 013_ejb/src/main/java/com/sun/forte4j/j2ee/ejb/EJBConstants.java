/*
 * Fixed string values used when building and reading EJB descriptors: session, transaction and
 * bean-type values, message-driven settings, method-name prefixes, query keywords, and type-name
 * lists. RMI_PARAMETER and RMI_RETURN list type names allowed for remote arguments and results.
 * RMI_RETURN adds "void" but omits BigInteger and the wrapper classes that RMI_PARAMETER includes.
 * PK_FIELD lists only object types, no primitives, so each entry can hold a primary key field as
 * an object.
 */
package com.sun.forte4j.j2ee.ejb;

/**
 * EJB specific constants
 */
public interface EJBConstants {
    /** value of session-type */
    String VALUE_STATEFUL = "Stateful";
    String VALUE_STATELESS = "Stateless";
    
    /** value of transaction-type */
    String VALUE_BEAN = "Bean";
    String VALUE_CONTAINER = "Container";
    
    /**
     * Capitalised "True"/"False", so they do not equal the lowercase text Boolean.toString
     * produces; compare with this exact case.
     */
    String VALUE_TRUE   = "True";
    String VALUE_FALSE  = "False";
    
    /**
     * Acknowledge-mode values for message-driven beans; the two destination types below are the
     * JMS Queue and Topic interface names.
     */
    String AUTO_ACK     = "Auto-acknowledge";
    String DUPS_OK_ACK  = "Dups-ok-acknowledge";
    String JMS_QUEUE    = "javax.jms.Queue";
    String JMS_TOPIC    = "javax.jms.Topic";
    /**
     * Subscription durability values, written without a space or hyphen.
     */
    String DURABLE      = "Durable";
    String NON_DURABLE  = "NonDurable";
    
    /** types */
    String VALUE_SESSION   = "Session";
    String VALUE_ENTITY    = "Entity";
    /**
     * Contains a space, unlike the two one-word type values above.
     */
    String VALUE_MSG_DRIVEN= "Message Driven";
    
    /** create methods */
    String CREATE_METHOD    = "create";
    /**
     * Bean-side counterpart of CREATE_METHOD; each ejbCreate is paired with an ejbPostCreate of
     * the same arguments.
     */
    String BEAN_CREATE_METHOD = "ejbCreate";
    String BEAN_POSTCREATE_METHOD = "ejbPostCreate";
    
    /** finding methods */
    String FIND_METHOD      = "find";
    String BEAN_FIND_METHOD = "ejbFind";
    
    /** business methods */
    String BUSINESS_METHOD  = "businessMethod";
    /**
     * Same text as BUSINESS_METHOD: business methods keep one name on both the interface and the
     * bean side.
     */
    String BEAN_BUSINESS_METHOD = "businessMethod";
    String BEAN_ON_MESSAGE_METHOD = "onMessage";
    
    /** home methods */
    String HOME_METHOD      = "homeMethod";
    /**
     * Bean-side prefix for home methods, as ejbFind is for finders.
     */
    String BEAN_HOME_METHOD = "ejbHome";
    
    /** select methods */
    String BEAN_SELECT_METHOD = "ejbSelect";
    
    /** values of text word in select statements */
    String SELECT   = "SELECT";
    String FROM     = "FROM";
    String WHERE    = "WHERE";
    /**
     * The four-character text "null" for query text, not a null reference.
     */
    String NULL     = "null";
    
    /** standard types of arguments for remote invocation */
    String [] RMI_PARAMETER = {
        "java.lang.String","int","long","float","double","boolean",
                "java.sql.Date","java.math.BigDecimal","java.math.BigInteger",
                "java.sql.Timestamp","byte","short","char",
                "java.lang.Integer","java.lang.Long","java.lang.Float",
                "java.lang.Double","java.lang.Boolean",
                "java.lang.Byte","java.lang.Short","java.lang.Character"
    };
    
    /** standard types of return values for remote invocation */
    String [] RMI_RETURN       = {
        "java.lang.String","void","int","long","float","double",
                "boolean","java.sql.Date","java.math.BigDecimal",
                "java.sql.Timestamp","byte","short","char"
    };
    
    /** standard data fields */
    String [] PK_FIELD = {
        "java.lang.String","java.lang.Integer","java.lang.Long",
                "java.lang.Float","java.lang.Double","java.lang.Boolean",
                "java.sql.Date","java.math.BigDecimal",
                "java.sql.Timestamp","java.lang.Byte","java.lang.Short",
                "java.lang.Character"
    };

    String OBJECT = "java.lang.Object";
    
    String VALID_VALUE = "validValue";
}

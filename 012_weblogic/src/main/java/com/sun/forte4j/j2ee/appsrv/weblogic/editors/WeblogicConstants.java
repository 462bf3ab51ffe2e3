/*
 * Shared string constants for the WebLogic editors. The first group names bean properties passed
 * to getValue and setValue, as StatelessClusteringPanel does with STATELESS_CLUSTERING, and the
 * VALUE_ group holds the exact strings written into and compared against bean values. A class that
 * implements the interface, as StatelessClusteringPanel does, uses these names unqualified. Fields
 * of an interface are implicitly public, static and final, so the explicit modifiers change
 * nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

public interface WeblogicConstants
{
    /**
     * The NOI18N markers tell NetBeans localization tools that a literal is not text to translate;
     * the labels users see come from the resource bundles instead.
     */
    public static final String POOL = "Pool";                                        //NOI18N
    /**
     * Property name that StatelessClusteringPanel uses to read, replace or clear its entry on the
     * bean.
     */
    public static final String STATELESS_CLUSTERING = "StatelessClustering";         //NOI18N
    public static final String STATEFUL_SESSION_CLUSTERING = "StatefulSessionClustering";//NOI18N
    public static final String STATEFUL_SESSION_CACHE = "StatefulSessionCache";      //NOI18N
    public static final String ENTITY_CACHE = "EntityCache";                         //NOI18N
    public static final String ENTITY_CLUSTERING = "EntityClustering";               //NOI18N
    public static final String PERSISTENCE = "Persistence";                          //NOI18N
    public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";  //NOI18N
    public static final String ROLE_NAME = "RoleName";                               //NOI18N
    public static final String PRINCIPAL_NAME = "PrincipalName";                     //NOI18N
    public static final String AUTOMATIC_KEY_GENERATION = "AutomaticKeyGeneration";  //NOI18N
    public static final String FIELD_MAP = "FieldMap";                               //NOI18N
    public static final String LIFECYCLE = "Lifecycle";                              //NOI18N
    public static final String PARAM_NAME = "ParamName";                             //NOI18N
    public static final String PARAM_VALUE = "ParamValue";                           //NOI18N
    public static final String CONTAINER_DESCRIPTOR = "ContainerDescriptor";         //NOI18N
    public static final String JAVA_CHARSET_NAME = "JavaCharsetName";                //NOI18N
    public static final String JNDI_NAME = "JndiName";
    /**
     * Stored flag values. Comparisons use String.equals, which is case sensitive, so a differently
     * spelled value is not read as true, and TrueFalseEditor shows it as false.
     */
    public static final String VALUE_TRUE = "True";                                   //NOI18N
    public static final String VALUE_FALSE = "False";                                 //NOI18N
    public static final String VALUE_AUTO = "Auto";                                   //NOI18N
    public static final String VALUE_EMPTY_STRING = "";                               //NOI18N
    public static final String VALUE_TEXT = "text";                                   //NOI18N
    public static final String VALUE_INT = "int";                                     //NOI18N
    public static final String VALUE_MAX_INT = "max_int";                             //NOI18N
    /**
     * Zero-length array shared by every user; since it has no elements, there is nothing in it to
     * modify.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];                 //NOI18N
    /**
     * Load-algorithm values. StatelessClusteringPanel maps them to combo indices 2, 1 and 3
     * according to its own item order, not the order declared here.
     */
    public static final String VALUE_WEIGHTBASED = "WeightBased";                     //NOI18N
    public static final String VALUE_ROUNDROBIN = "RoundRobin";                       //NOI18N
    public static final String VALUE_RANDOM = "Random";                               //NOI18N
    public static final String VALUE_INMEMORY = "InMemory";                           //NOI18N
    public static final String VALUE_LRU = "LRU";                                     //NOI18N
    public static final String VALUE_NRU = "NRU";                                     //NOI18N
    public static final String VALUE_TRANSACTION = "Transaction";   //NOI18N
    public static final String VALUE_DEFAULT = "Default";   //NOI18N
    public static final String VALUE_READONLY = "ReadOnly"; //NOI18N
    public static final String VALUE_DATABASE = "Database"; //NOI18N
    public static final String VALUE_EXCLUSIVE = "Exclusive";   //NOI18N
    public static final String VALUE_OPTIMISTIC = "Optimistic"; //NOI18N
    public static final String VALUE_ORACLE = "ORACLE"; //NOI18N
    public static final String VALUE_SQLSERVER = "SQL_SERVER"; //NOI18N
    public static final String VALUE_NAMED_SEQUENCE_TABLE = "NAMED_SEQUENCE_TABLE";
    public static final String VALUE_EJBCREATE = "ejbCreate";
    public static final String VALUE_EJBPOSTCREATE = "ejbPostCreate";
    public static final String VALUE_COMMIT = "commit";
    public static final String VALUE_TABLEQUERY = "TableQuery";
    public static final String VALUE_METADATA = "MetaData";
    public static final String VALUE_STATEFUL = "Stateful";
    public static final String VALUE_STATELESS = "Stateless";
    public static final String VALUE_BEAN = "Bean";
    public static final String VALUE_CONTAINER = "Container";
    public static final String VALUE_SERIALIZABLE = "TRANSACTION_SERIALIZABLE";
    public static final String VALUE_READ_COMMITTED = "TRANSACTION_READ_COMMITTED";
    public static final String VALUE_READ_UNCOMMITTED = "TRANSACTION_READ_UNCOMMITTED";
    public static final String VALUE_REPEATABLE_READ = "TRANSACTION_REPEATABLE_READ";
    public static final String VALUE_READ_COMMITTED_FOR_UPDATE = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
    public static final String VALUE_ALL_METHODS = "*";
    public static final String VALUE_HOME_INTF = "Home";
    public static final String VALUE_REMOTE_INTF = "Remote";

    public static final String WEBLOGIC_VERSION_STRING_PREFIX = "WebLogic Server"; //NOI18N
    public static final String WEBLOGIC_7_SP = "7.0 SP";  //NOI18N

}

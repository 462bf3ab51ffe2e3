/*
 * Names of the XML elements read and written in an EJB descriptor, grouped by the part of the
 * ejb-jar tree they belong to. A few names at the end are camel-case or tool-specific rather than
 * standard descriptor elements.
 */
package com.sun.forte4j.j2ee.ejb;

/**
 * EJB DD specific property names
 *
 */
public interface EJBProperties {
    /** constants for names of the properties in XML */
    /** root elements */
    String PROP_ROOT = "ejb-jar";
    /**
     * In an ejb-jar file, enterprise-beans holds the session and entity elements named next.
     */
    String PROP_ENTERPRISE_BEANS = "enterprise-beans";
    String PROP_SESSION = "session";
    String PROP_ENTITY = "entity";
    
    /** common properties */
    String PROP_EJB_NAME = "ejb-name";
    /**
     * Remote-view names; local-home and local below name the local-view interfaces.
     */
    String PROP_HOME = "home";
    String PROP_REMOTE = "remote";
    String PROP_LOCAL_HOME = "local-home";
    String PROP_LOCAL = "local";
    String PROP_EJB_CLASS = "ejb-class";
    String PROP_SECURITY_IDENTITY = "security-identity";
    String PROP_EJB_TYPE = "ejb-type";
    /**
     * Takes VALUE_STATEFUL or VALUE_STATELESS; transaction-type takes VALUE_BEAN or
     * VALUE_CONTAINER from EJBConstants.
     */
    String PROP_SESSION_TYPE = "session-type";
    String PROP_TRANSACTION_TYPE = "transaction-type";
    
    /** entity properties */
    String PROP_PERSISTENCETYPE = "persistence-type";
    /**
     * Persistence-type also takes Bean or Container; reentrant takes VALUE_TRUE or VALUE_FALSE.
     */
    String PROP_PRIM_KEY_CLASS = "prim-key-class";
    String PROP_REENTRANT = "reentrant";
    String PROP_CMP_FIELD = "cmp-field";
    /**
     * Primkey-field names one cmp-field, and field-name is the child that names each cmp-field.
     */
    String PROP_PRIMKEY_FIELD = "primkey-field";
    String PROP_FIELD_NAME = "field-name";
    
    /** environment entry */
    String PROP_ENV_ENTRY = "env-entry";
    /**
     * Env-entry-name, env-entry-type and env-entry-value are children of env-entry.
     */
    String PROP_ENV_ENTRY_NAME = "env-entry-name";
    String PROP_ENV_ENTRY_TYPE = "env-entry-type";
    String PROP_ENV_ENTRY_VALUE = "env-entry-value";
    
    /** ejb reference */
    String PROP_EJB_REF = "ejb-ref";
    String PROP_EJB_LOCAL_REF = "ejb-local-ref";
    String PROP_SECURITY_ROLE_REF = "security-role-ref";
    String PROP_RESOURCE_REF = "resource-ref";
    String PROP_RESOURCE_ENV_REF = "resource-env-ref";
    /**
     * Res-ref-name, res-type and res-auth are children of resource-ref.
     */
    String PROP_RES_REF_NAME = "res-ref-name";
    String PROP_RES_TYPE = "res-type";
    String PROP_RES_AUTH = "res-auth";

    String PROP_EJB_REF_NAME = "ejb-ref-name";
    /**
     * Takes Session or Entity, the same text as VALUE_SESSION and VALUE_ENTITY in EJBConstants.
     */
    String PROP_EJB_REF_TYPE = "ejb-ref-type";
    /** also PROP_HOME, PROP_REMOTE */
    String PROP_EJB_LINK = "ejb-link";
    
    /** descriptions */
    /** both descriptions and names, also for method and field name  */
    String PROP_DESCRIPTION = "description";
    String PROP_DISPLAY_NAME = "display-name";
    String PROP_SMALL_ICON = "small-icon";
    String PROP_LARGE_ICON = "large-icon";
    
    /** methods */
    String PROP_METHOD = "method";
    /** also displayName, description, small-icon, large-icon */
    String PROP_METHOD_NAME = "method-name";
    /**
     * Method-params wraps one method-param per argument type.
     */
    String PROP_METHOD_INTF = "method-intf";
    String PROP_METHOD_PARAM = "method-param";
    String PROP_METHOD_PARAMS = "method-params";
    
    /** permissions & transactions */
    String PROP_TRANS_ATTRIBUTE = "trans-attribute";
    String PROP_SECURITY_ROLE = "security-role";
    String PROP_METHOD_PERMISSION = "method-permission";
    String PROP_ROLE_NAME = "role-name";
    String PROP_ROLE_LINK = "role-link";
    String PROP_CONTAINER_TRANS = "container-transaction";
    /**
     * Assembly-descriptor groups the security roles, method permissions and container transactions
     * above.
     */
    String PROP_ASSEMBLY_DESCRIPTOR = "assembly-descriptor";

    /**
     * This value is hyphenated like the other element names here.
     */
    String PROP_EJB_CLIENT_JAR = "ejb-client-jar";
    /**
     * Unlike the hyphenated element names around them, these two are camel-case.
     */
    String PROP_STD_EXCEPTIONS = "stdExceptions";
    String PROP_EXTRA_EXCEPTIONS = "extraExceptions";

    String PROP_APP_SERVERS = "app-servers";
    String PROP_TARGET_APPLICATION = "target-application";
    
    /**
     * Acknowledge-mode takes AUTO_ACK or DUPS_OK_ACK; the destination's type is JMS_QUEUE or
     * JMS_TOPIC from EJBConstants.
     */
    String PROP_ACKNOWLEDGE_MODE = "acknowledge-mode";
    String PROP_MSG_SELECTOR = "message-selector";
    String PROP_MSG_DRIVEN_DEST = "message-driven-destination";
}

package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.EJBProperties;

/**
 * These values are stored and read back as property names, so changing one loses existing
 * settings.
 */
public interface EJBModuleProperties extends EJBProperties 
{
    // constants - DO NOT CHANGE VALUES

    /**
    * (String constant) Property name for the override properties.
    */
    public static final String PROP_EE_OVERRIDE = "env-entry-overrides";
    
    /**
    * (String constant) Property name for the EJB module extension
    */
    public static final String EJB_MODULE_EXTENSION = "ejbmodule";

    /**
    * (String constant) Property name for the EJB module overrides extension
    */
    public static final String EJB_MODULE_OVERRIDES_EXTENSION = "ejbmodule-dd";

    /**
    * (String constant) Property name for the EJB module Jar file(s)
    */
    public static final String EJB_MODULE_EJBJAR = "ejbjar";

    /**
    * (String constant) Property name for the extra imported files.
    */
    public static final String EJB_MODULE_EXTRA = "ejbjar-contents";

    /**
    * (String constant) Property name for the latest compiled extra
    * imported files.
    */

    public static final String EJB_MODULE_LCE = "ejbjar-lce";

    /**
    * (String constant) Property name for the Extra Files.
    */
    public static final String PROP_EXTRA_FILES = "extra-files";
    
    /**
    * (String constant) Property name for the Library Jar files.
    */
    public static final String PROP_LIBRARY_JARS = "library-jars";

    /**
    * (String constant) Property name for the EJB deployment property referenced-ejb.
    */
    public static final String PROP_REFERENCED_EJB = "referenced-ejb";

        /**
    * (String constant) Property name for the server instance.
    */
    public static final String PROP_SERVER_INSTANCE = "server-instance";

    
    /**
    * (String constant) The file name of the EJB deployment descriptor
    * relative to an ejbmodule.
    */
    public static final String EJB_MODULE_DD_FILE = "META-INF/ejb-jar.xml";
    
    
    
    /**
    * (String constant) Stands for all methods on a bean or group
    */
    public static final String EJB_MODULE_ALL_METHODS = "*";
    
    
    /**
    * (String constant) Format (type) Not Supported
    */
    public static final String EJB_TRANSACTION_NOTSUPPORTED = "NotSupported";

    /**
    * (String constant) Format (type) Supports
    */
    public static final String EJB_TRANSACTION_SUPPORTS = "Supports";

    /**
    * (String constant) Format (type) Required
    */
    public static final String EJB_TRANSACTION_REQUIRED = "Required";

    /**
    * (String constant) Format (type) RequiresNew
    */
    public static final String EJB_TRANSACTION_REQUIRESNEW = "RequiresNew";

    /**
    * (String constant) Format (type) Mandatory
    */
    public static final String EJB_TRANSACTION_MANDATORY = "Mandatory";

    /**
    * (String constant) Format (type) Never
    */
    public static final String EJB_TRANSACTION_NEVER = "Never";

    /**
    * (String constant) Default transaction
    */
    public static final String EJB_MODULE_DEFAULT_TRAN = EJB_TRANSACTION_REQUIRED;
    
    /**
     * Help ID key.
     */
    public static final String HELPID = "helpID";
}

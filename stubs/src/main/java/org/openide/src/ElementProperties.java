/* Stand-in for the host IDE's Java source model: names of the properties that elements fire. */
package org.openide.src;

public interface ElementProperties {
    public static final String PROP_NAME = "name"; // NOI18N
    public static final String PROP_MODIFIERS = "modifiers"; // NOI18N
    public static final String PROP_TYPE = "type"; // NOI18N
    public static final String PROP_INIT_VALUE = "initValue"; // NOI18N
    public static final String PROP_RETURN = "return"; // NOI18N
    public static final String PROP_PARAMETERS = "parameters"; // NOI18N
    public static final String PROP_EXCEPTIONS = "exceptions"; // NOI18N
    public static final String PROP_BODY = "body"; // NOI18N
    public static final String PROP_STATIC = "static"; // NOI18N
    public static final String PROP_SUPERCLASS = "superclass"; // NOI18N
    public static final String PROP_INTERFACES = "interfaces"; // NOI18N
    public static final String PROP_CLASS_OR_INTERFACE = "classOrInterface"; // NOI18N
    public static final String PROP_INITIALIZERS = "initializers"; // NOI18N
    public static final String PROP_FIELDS = "fields"; // NOI18N
    public static final String PROP_CONSTRUCTORS = "constructors"; // NOI18N
    public static final String PROP_METHODS = "methods"; // NOI18N
    public static final String PROP_CLASSES = "classes"; // NOI18N
    public static final String PROP_ALL_CLASSES = "allClasses"; // NOI18N
    public static final String PROP_PACKAGE = "package"; // NOI18N
    public static final String PROP_IMPORTS = "imports"; // NOI18N
    public static final String PROP_STATUS = "status"; // NOI18N
    public static final String PROP_VALID = "valid"; // NOI18N
    public static final String PROP_JAVADOC = "javadoc"; // NOI18N
}

package com.sun.ri_f4j.enterprise.deployment;

/**
 * The interfaces a bean method can belong to, as the deployment descriptor names them.
 */
public class MethodDescriptor extends Descriptor {

    /**
     * Plain interface names. The generator test expects "LocalHome", the value of EJB_LOCALHOME,
     * for a finder on a local home.
     */
    public static final String EJB_HOME = "Home"; // NOI18N
    public static final String EJB_LOCALHOME = "LocalHome"; // NOI18N
    public static final String EJB_REMOTE = "Remote"; // NOI18N
    public static final String EJB_LOCAL = "Local"; // NOI18N
    public static final String EJB_BEAN = "Bean"; // NOI18N
}

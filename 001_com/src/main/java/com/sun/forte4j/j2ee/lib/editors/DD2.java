/*
 * Declares, for two more reference kinds (ejb-local-refs and resource-env-refs), matching groups
 * of array accessors, single add and remove, a factory, and two help ids.
 */
package com.sun.forte4j.j2ee.lib.editors;

/**
 * A deployment descriptor of the J2EE 1.3 kind: also ejb-local-refs and resource-env-refs.
 */
public interface DD2 extends DD {

    public EjbLocalRef createEjbLocalRef();
    public EjbLocalRef[] getEjbLocalRef();
    public void setEjbLocalRef(EjbLocalRef[] refs);
    public void addEjbLocalRef(EjbLocalRef ref);
    public void removeEjbLocalRef(EjbLocalRef ref);
    public String getEjbLocalRefHelpID();
    public String getEjbLocalRefEditorHelpID();

    /**
     * Mirrors the ejb-local-ref group above one for one, so a caller can treat both kinds alike.
     */
    public ResourceEnvRef createResourceEnvRef();
    public ResourceEnvRef[] getResourceEnvRef();
    public void setResourceEnvRef(ResourceEnvRef[] refs);
    public void addResourceEnvRef(ResourceEnvRef ref);
    public void removeResourceEnvRef(ResourceEnvRef ref);
    public String getResourceEnvRefHelpID();
    public String getResourceEnvRefEditorHelpID();
}

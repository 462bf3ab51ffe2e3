package com.sun.forte4j.j2ee.lib.editors;

/**
 * A deployment descriptor (or the component owning one) whose ejb-refs, env-entries and
 * resource-refs the reference editors edit; it makes new entries and names the help topics.
 */
public interface DD {

    public EjbRef createEjbRef();
    public EjbRef[] getEjbRef();
    public void setEjbRef(EjbRef[] refs);
    public void addEjbRef(EjbRef ref);
    public void removeEjbRef(EjbRef ref);
    public String getEjbRefHelpID();
    public String getEjbRefEditorHelpID();

    public EnvEntry createEnvEntry();
    public EnvEntry[] getEnvEntry();
    public void setEnvEntry(EnvEntry[] entries);
    public void addEnvEntry(EnvEntry entry);
    public void removeEnvEntry(EnvEntry entry);
    /** @return the types an env-entry may have. */
    public String[] getEnvEntryTypes();
    public String getEnvEntryHelpID();
    public String getEnvEntryEditorHelpID();

    public ResourceRef createResourceRef();
    public ResourceRef[] getResourceRef();
    public void setResourceRef(ResourceRef[] refs);
    public void addResourceRef(ResourceRef ref);
    public void removeResourceRef(ResourceRef ref);
    /** @return the values res-auth may have. */
    public String[] getResourceRefAuths();
    public String getResourceRefHelpID();
    public String getResourceRefEditorHelpID();
}

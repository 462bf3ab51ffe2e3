package com.sun.forte4j.j2ee.lib.editors;

/**
 * A resource-env-ref of a deployment descriptor, as the resource environment reference editors
 * edit it.
 */
public interface ResourceEnvRef extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getResourceEnvRefName();
    public void setResourceEnvRefName(String value);
    public String getResourceEnvRefType();
    public void setResourceEnvRefType(String value);
}

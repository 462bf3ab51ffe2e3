package com.sun.forte4j.j2ee.lib.editors;

/**
 * A resource-ref of a deployment descriptor, as the resource reference editors edit it.
 */
public interface ResourceRef extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getResRefName();
    public void setResRefName(String value);
    public String getResType();
    public void setResType(String value);
    public String getResAuth();
    public void setResAuth(String value);
    public String getResSharingScope();
    public void setResSharingScope(String value);
}

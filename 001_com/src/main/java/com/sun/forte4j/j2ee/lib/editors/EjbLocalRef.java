package com.sun.forte4j.j2ee.lib.editors;

/**
 * An ejb-local-ref of a deployment descriptor, as the reference editors edit it.
 */
public interface EjbLocalRef extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getEjbRefName();
    public void setEjbRefName(String value);
    public String getEjbRefType();
    public void setEjbRefType(String value);
    /**
     * Local home and local interface take the places that home and remote have in EjbRef.
     */
    public String getLocalHome();
    public void setLocalHome(String value);
    public String getLocal();
    public void setLocal(String value);
    public String getEjbLink();
    public void setEjbLink(String value);
}

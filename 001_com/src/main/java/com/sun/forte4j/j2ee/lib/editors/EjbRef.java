package com.sun.forte4j.j2ee.lib.editors;

/**
 * An ejb-ref of a deployment descriptor, as the reference editors edit it.
 */
public interface EjbRef extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getEjbRefName();
    public void setEjbRefName(String value);
    public String getEjbRefType();
    public void setEjbRefType(String value);
    /**
     * Home and remote make up the remote view; EjbLocalRef has local home and local instead.
     */
    public String getHome();
    public void setHome(String value);
    public String getRemote();
    public void setRemote(String value);
    public String getEjbLink();
    public void setEjbLink(String value);
}

package com.sun.forte4j.j2ee.lib.dd.ejb2;

/**
 * An EJB reference seen the same way whether it is an ejb-ref or an ejb-local-ref: for a local
 * reference, home and remote are its local home and local interfaces.
 */
public interface NormalizedEJBReference {
    public String getDescription();
    public String getEjbRefName();
    public String getEjbRefType();
    public String getHome();
    public String getRemote();
    public String getEjbLink();
    /**
     * The link is the only part that can be changed through this view.
     */
    public void setEjbLink(String link);
}

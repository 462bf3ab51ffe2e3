package com.sun.ri_f4j.enterprise.deployment;

/**
 * The class names of an enterprise bean: its bean class and its remote and local
 * views.
 */
public class EjbAbstractDescriptor extends Descriptor {

    private String homeClassName;
    private String remoteClassName;
    private String localHomeClassName;
    private String localClassName;
    private String ejbClassName;

    public String getHomeClassName() {
	return homeClassName;
    }

    public void setHomeClassName(String name) {
	homeClassName = name;
    }

    public String getRemoteClassName() {
	return remoteClassName;
    }

    public void setRemoteClassName(String name) {
	remoteClassName = name;
    }

    public String getLocalHomeClassName() {
	return localHomeClassName;
    }

    public void setLocalHomeClassName(String name) {
	localHomeClassName = name;
    }

    public String getLocalClassName() {
	return localClassName;
    }

    public void setLocalClassName(String name) {
	localClassName = name;
    }

    public String getEjbClassName() {
	return ejbClassName;
    }

    public void setEjbClassName(String name) {
	ejbClassName = name;
    }

    /** A bean has a remote view when it names both its home and its remote interface. */
    public boolean isRemoteInterfacesSupported() {
	return notEmpty(homeClassName) && notEmpty(remoteClassName);
    }

    /** A bean has a local view when it names both its local home and its local interface. */
    public boolean isLocalInterfacesSupported() {
	return notEmpty(localHomeClassName) && notEmpty(localClassName);
    }

    /**
     * Blank counts as absent, so a name of only spaces gives no view. Both names of a pair need
     * text before that view counts as supported.
     */
    private static boolean notEmpty(String s) {
	return s != null && s.trim().length() > 0;
    }
}

package com.sun.ri_f4j.enterprise.deployment;

/**
 * An enterprise bean of an ejb-jar: knows the bundle it belongs to.
 */
public class EjbDescriptor extends EjbAbstractDescriptor {

    private EjbBundleDescriptor bundle;

    public EjbBundleDescriptor getEjbBundleDescriptor() {
	return bundle;
    }

    /**
     * Set by EjbBundleDescriptor.addEjb, and null until the bean is added to a bundle.
     */
    public void setEjbBundleDescriptor(EjbBundleDescriptor bundle) {
	this.bundle = bundle;
    }
}

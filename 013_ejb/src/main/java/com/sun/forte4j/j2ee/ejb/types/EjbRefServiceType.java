package com.sun.forte4j.j2ee.ejb.types;

/**
 * This class represents EjbRef service type.
 */
public class EjbRefServiceType extends com.sun.forte4j.j2ee.lib.services.EjbRefServiceType {
    /**
     * Fixed serial version keeps previously serialized instances readable.
     */
    static final long serialVersionUID = -944719936415109387L;
}

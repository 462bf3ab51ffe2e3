package com.sun.forte4j.j2ee.lib.services;

import org.openide.ServiceType;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Service that tells the reference editors that enterprise beans can be browsed to fill an EJB
 * reference: while one is registered, the editors offer their "Browse" button.
 */
public class EjbRefServiceType extends ServiceType {

    /**
     * A fixed serialVersionUID keeps serialized service settings readable when the class is
     * rebuilt.
     */
    static final long serialVersionUID = 2155463127563208251L;

    public EjbRefServiceType() {
    }

    protected String displayName() {
        return NbBundle.getMessage(EjbRefServiceType.class, "LBL_EjbRefServiceType"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(EjbRefServiceType.class);
    }
}

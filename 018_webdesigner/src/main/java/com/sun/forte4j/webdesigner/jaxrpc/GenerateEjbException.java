/*
 * Signals failed EJB generation for a service; the message joins localized bundle text, the reason
 * on an indented line when it is not blank, and the wrapped exception's message.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import org.openide.util.NbBundle;

public class GenerateEjbException extends GenerateException 
{
    public GenerateEjbException(String servicename, Exception lowerlevel, String reason) {
        // obtain error message from resource bundle
        super(
            NbBundle.getMessage(GenerateEjbException.class, "UnableToGenEjb_msg", servicename) +
            ((reason == null || reason.trim().equals("")) ? "" : "\n\t"+reason)  +
            ((lowerlevel != null) ? "\n"+lowerlevel.getMessage() : ""), lowerlevel);
    }
}

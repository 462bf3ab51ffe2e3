/*
 * Signals failed web service generation, building its message like the other generation
 * exceptions: bundle text, then "\n\t" plus a non-blank reason, then "\n" plus the wrapped
 * message.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import org.openide.util.NbBundle;

public class GenerateWebServiceException extends GenerateException 
{
    public GenerateWebServiceException(String servicename, Exception lowerlevel, String reason) {
        // obtain error message from resource bundle
        super(
            NbBundle.getMessage(GenerateWebServiceException.class, "UnableToGenWebService_msg", servicename) +
            ((reason == null || reason.trim().equals("")) ? "" : "\n\t"+reason)  +
            ((lowerlevel != null) ? "\n"+lowerlevel.getMessage() : ""), lowerlevel);
    }
}

/*
 * Signals failed web service client generation. A reason of only whitespace is dropped, and a null
 * wrapped exception adds nothing, so a reason of "  " with no exception leaves just the bundle
 * text.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import org.openide.util.NbBundle;

public class GenerateWebServiceClientException extends GenerateException 
{
    public GenerateWebServiceClientException(String servicename, Exception lowerlevel, String reason) {
        // obtain error message from resource bundle
        super(
            NbBundle.getMessage(GenerateWebServiceClientException.class, "UnableToGenWebServiceClient_msg", servicename) +
            ((reason == null || reason.trim().equals("")) ? "" : "\n\t"+reason)  +
            ((lowerlevel != null) ? "\n"+lowerlevel.getMessage() : ""), lowerlevel);
    }
}

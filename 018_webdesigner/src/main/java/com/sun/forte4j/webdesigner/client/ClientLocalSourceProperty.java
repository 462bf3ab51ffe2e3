/*
 * Shows, read-only, where the client's first source comes from: a localized label followed by the
 * fully qualified name of either a local web service or a local WSDL file.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.Source;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/******************************************************************************/
/**
 * Local source property.
 */
class ClientLocalSourceProperty extends PropertySupport.ReadOnly
{
    private final WebServiceClientDataNode node;

    ClientLocalSourceProperty(WebServiceClientDataNode node, String name, Class type, String displayName, String shortDescription)
    {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    public Object getValue()
    {
        // Only the first source is shown
        Source source = node.getWebServiceClient().getSource(0);
        // A local web service wins when both kinds are present, since its branch returns before
        // the WSDL is looked at.
        LocalWebService localWebService = source.getLocalWebService();
        if(localWebService != null)
        {
            // The label is appended with no separator, so any spacing must come from the bundle
            // text; package a.b and simple name Svc give the label followed by "a.b.Svc".
            return
            (
                new StringBuffer()
                .append(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Local_Web_Service"))
                .append(localWebService.getPackageName())
                .append(".")
                .append(localWebService.getSimpleName())
                .toString()
            );
        }
        LocalWsdl localWsdl = source.getLocalWsdl();
        if(localWsdl != null)
        {
            return
            (
                new StringBuffer()
                .append(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Local_WSDL_File"))
                .append(localWsdl.getPackageName())
                .append(".")
                .append(localWsdl.getSimpleName())
                .toString()
            );
        }
        // A source with neither kind of local entry yields an empty string rather than null.
        return "";
    }

}

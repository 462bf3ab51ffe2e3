/*
 * Converts a RuntimeType between its four boolean flags and localized labels for the property
 * sheet. getAsText picks the label of the first flag found set, setAsText builds a fresh
 * RuntimeType with one flag set from a matching label, and getTags supplies the drop-down choices.
 * Every label comes from the WebServiceClientDataNode bundle, so text compared in setAsText must
 * match those bundle strings exactly.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

class RuntimeTypeEditor extends PropertyEditorSupport
{
    private final ClientRuntimeTypeProperty property;

    RuntimeTypeEditor(ClientRuntimeTypeProperty property)
    {
        this.property = property;
    }

    public String getAsText()
    {
        // Flags are checked in a fixed order, so if more than one is set the earliest in that
        // order decides the label; none set gives an empty string.
        RuntimeType value = (RuntimeType)getValue();
        if(value.isApacheSoap())
        {
            return
            (
                NbBundle.getMessage
                (
                    WebServiceClientDataNode.class,
                    "LBL_APACHE_SOAP"
                )
            );
        }
        else if(value.isJaxrpc())
        {
            return
            (
                NbBundle.getMessage
                (
                    WebServiceClientDataNode.class,
                    "LBL_JAXRPC"
                )
            );
        }
        else if(value.isAxis())
        {
            return
            (
                NbBundle.getMessage
                (
                    WebServiceClientDataNode.class,
                    "LBL_AXIS"
                )
            );
        }
        else if(value.isKsoap())
        {
            return
            (
                NbBundle.getMessage
                (
                    WebServiceClientDataNode.class,
                    "LBL_KSOAP"
                )
            );
        }
        return "";
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        // A new object is built rather than changing the current value, so flags never carry over
        // from the previous choice; text matching no label leaves the fresh object's flags as
        // constructed.
        RuntimeType value = new RuntimeType();
        if(text.equals(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_APACHE_SOAP")))
        {
            value.setApacheSoap(true);
            value.setAxis(false);
            value.setKsoap(false);
            value.setJaxrpc(false);
        }
        else if(text.equals(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_AXIS")))
        {
            value.setApacheSoap(false);
            value.setAxis(true);
            value.setKsoap(false);
            value.setJaxrpc(false);
        }
        else if(text.equals(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_KSOAP")))
        {
            value.setApacheSoap(false);
            value.setAxis(false);
            value.setKsoap(true);
            value.setJaxrpc(false);
        }
        else if(text.equals(NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_JAXRPC")) || text.trim().equals("")) {
            // When no text is specified we default to JAX-RPC

            value.setApacheSoap(false);
            value.setAxis(false);
            value.setKsoap(false);
            value.setJaxrpc(true);
        }
        // PropertyEditorSupport.setValue replaces the edited value and fires a property change to
        // the editor's listeners.
        setValue(value);
    }

    public String[] getTags()
    {
        // Array order sets the drop-down order, so the LBL_JAXRPC label, which blank text also
        // selects, is listed first.
        String[] tags = new String[3];
        tags[0] =
        (
            NbBundle.getMessage
            (
                WebServiceClientDataNode.class,
                "LBL_JAXRPC"
            )
        );
        tags[1] =
        (
            NbBundle.getMessage
            (
                WebServiceClientDataNode.class,
                "LBL_APACHE_SOAP"
            )
        );
        tags[2] =
        (
            NbBundle.getMessage
            (
                WebServiceClientDataNode.class,
                "LBL_KSOAP"
            )
        );
        return tags;
    }

}

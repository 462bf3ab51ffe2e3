/*
 * Assembles the node's web service client by handing the default web server from the xmlservice
 * Util to the node's data object; the node is fixed at construction.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.xmlservice.Util;

import org.openide.filesystems.FileObject;

public class AssembleSoapClientCookieImpl implements AssembleSoapClientCookie {
    private WebServiceClientDataNode node;
    private FileObject clientWar;

    public AssembleSoapClientCookieImpl(WebServiceClientDataNode node) {
        this.node = node;
    }

    public void assembleClient() {
        node.getWebServiceClientDataObject().assembleClient(Util.getDefaultWebServer());
    }
}

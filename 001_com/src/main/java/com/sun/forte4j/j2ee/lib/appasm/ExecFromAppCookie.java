package com.sun.forte4j.j2ee.lib.appasm;

import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Cookie of a module that can be run from the application that assembles it
 * (an application client).
 */
public interface ExecFromAppCookie extends Node.Cookie {

    /**
     * Runs the module on a server instance.
     * @param instance the server instance
     * @param application the data object of the assembling application
     * @param dd the module's deployment descriptor inside the application
     */
    public void execute(AppServerInstance instance, DataObject application, BaseBean dd);
}

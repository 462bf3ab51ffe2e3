package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Cookie of a module (EJB module, web module, application client...) that can be
 * assembled into an application: it hands out assemblee references and is told what
 * happens to them.
 */
public interface AssembleeCookie extends Node.Cookie {

    /**
     * Asked when the module is added to an assembler.
     * @param assembler the data object of the assembling application
     * @param cookieOwner the data object owning this cookie
     * @param target the target server, may be null
     * @return the references to assemble
     */
    public AssembleeReference[] requestToAssemble(DataObject assembler, DataObject cookieOwner,
                                                  AppServer target);

    /**
     * Tells the module what happens to one of its references; <code>eventType</code> is a
     * bit set (1 added, 2 removed, 4 restored, 0x10 update the descriptor, 0x20 update the
     * standard data, 0x40 package the module).
     */
    public void notifyEvent(AssembleeReference ref, int eventType, AppServer target,
                            J2eeAppStandardData appData) throws PackagingIOException;
}

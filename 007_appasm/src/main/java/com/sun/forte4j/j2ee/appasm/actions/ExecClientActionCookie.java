/*
 * Cookie that runs a client through the assembler. The constructor casts the data object and keeps
 * the node's implementation, and executeClient passes that implementation to the data object's
 * executeClient.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.appasm.AsmDescNodeImpl;

import org.openide.loaders.DataObject;

/** Cookie for executing the client of a node
 */
public class ExecClientActionCookie implements ExecClientAction.ExecClientCookie {

    private AsmDataObject asmDO;
    private AsmDescNodeImpl nodeImpl;

    public ExecClientActionCookie (DataObject dob, AsmDescNode node) {
        asmDO = (AsmDataObject) dob;
    nodeImpl = node.getImplementation ();
    }

    public void executeClient () {
    asmDO.executeClient (nodeImpl);
    }

}

/*
 * Handles this module's lifecycle. On restore, it sets the JAX-RPC 1.1 option to TRUE when it is
 * still null, then mounts the JAX-RPC jars. On close, it stops the Xindice database of the
 * internal UDDI server when one exists with status 1.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.uddi.nodes.jwsdp.JWSDPUDDIServer;

import java.beans.PropertyVetoException;
import java.io.IOException;

import org.openide.ErrorManager;
import org.openide.modules.ModuleInstall;
import org.openide.options.SystemOption;

public class Installer extends ModuleInstall {

    public void restored() {
        // default value for Jaxrpc11 is true when not set yet
        UDDIRegistriesSystemOption gOpt = (UDDIRegistriesSystemOption)
            SystemOption.findObject (UDDIRegistriesSystemOption.class, true);
        Boolean b = gOpt.getEnableJaxrpc11 ();
        if (b == null) {
            gOpt.setEnableJaxrpc11 (Boolean.TRUE);
        }

        try {
            // IO and veto failures are reported at informational level, so restoration still
            // completes.
            LogFlags.mountJaxRpcJars();
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } catch (PropertyVetoException e) {
            org.openide.ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    public void close () {
        // When getSelf returns null, getInstance is never called and nothing is stopped.
        if(JWSDPUDDIServer.getSelf() != null ) {
            JWSDPUDDIServer localUddiSrv = JWSDPUDDIServer.getInstance();
            if(localUddiSrv != null && localUddiSrv.getServerStatus() == 1) {
                System.out.println("Shutting down Internal UDDI Registry Server...");
                // Any exception from stopXindice is printed to standard output and is not
                // rethrown, so close still returns normally.
                try {
		localUddiSrv.stopXindice();
		} catch (Exception e) {
		    System.out.println
			("stopXindice Exception: " + e);
		    e.printStackTrace(System.out);
		}
            }
        }
    }

}

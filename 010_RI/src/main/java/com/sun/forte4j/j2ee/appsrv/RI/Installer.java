/*
 * Module lifecycle hooks for the RI server. When the module is restored, they create one RIServer
 * and register it with the server registry. On uninstall they unregister it, and when the IDE
 * closes they stop every instance the IDE started. The static server field is shared by all three
 * hooks, so uninstalled and close depend on restored having run first.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {
  static RIServer server;

  public void restored () {
    if (Logger.insIsOn) {
      Logger.println(Logger.INSTALLER, 10, "J2EERIAPPSRV: restored");
      Logger.println(Logger.INSTALLER, 20, "self is " + Installer.this);
    }
    server = new RIServer();
    if (Logger.insIsOn)
        Logger.println(Logger.INSTALLER, 20, "server is " + server);

    // create a thread to initialize the default home for RI
    if (server.getRIHome() == null || server.getRIHome().trim().equals("")) {
      // When no RI home is set, the default is computed on a separate thread. restored does not
      // wait for it, so the server is registered on the next line while the home may still be
      // empty.
      Runnable init = new Runnable() {
        public void run() {
          server.initDefaultRIHome();
        }
      };
      new Thread(init).start();
    }
    ServerRegistry.getServerRegistry().add(server);
  }

  public void uninstalled() {
    if (Logger.insIsOn) {
      Logger.println(Logger.INSTALLER, 10, "J2EERIAPPSRV: uninstalled");
      Logger.println(Logger.INSTALLER, 20, "self is " + Installer.this);
      Logger.println(Logger.INSTALLER, 20, "server is " + server);
    }
    ServerRegistry.getServerRegistry().remove(server);
  }

  public void close() {
    if(Logger.debug)
      Logger.println(Logger.EXEC, 55, "Installer.close(): shutting down instances started by the IDE");
    // go through all the server instances and stop everyone started by the IDE
    RIAppServerInstance[] instances = server.getRIAppServerInstances();
    for (int iCount = 0; iCount < instances.length; iCount++) {
      if (instances[iCount].getStartedByIDE()) {
        instances[iCount].stopServer();
      } else {
        if(Logger.debug)
          Logger.println(Logger.EXEC, 55, instances[iCount].getID() + " not started by the IDE");
      }
    }
  }

}

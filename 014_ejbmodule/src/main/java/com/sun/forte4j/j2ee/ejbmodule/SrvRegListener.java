package com.sun.forte4j.j2ee.ejbmodule;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;

/**
 * Passes servers added to or removed from the server registry on to the
 * data loader.
 */
class SrvRegListener implements ServerRegistryImpl.ServerRegistryListener {

  /**
   * Only server add and remove events are passed on; default-instance changes are ignored below.
   */
  public void added(ServerRegistryImpl.ServerEvent se){
     EJBModuleDataLoader.addServer(se.getServer());
  }

  public void removed(ServerRegistryImpl.ServerEvent se){
     EJBModuleDataLoader.removeServer(se.getServer());
  }

  public void setAppDefault(ServerRegistryImpl.InstanceEvent ie){}

  public void setWebDefault(ServerRegistryImpl.InstanceEvent ie){}

}

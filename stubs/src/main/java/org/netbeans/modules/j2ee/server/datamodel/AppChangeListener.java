/* Stand-in for the host's J2EE server integration API: told when an application's standard data changes. */
package org.netbeans.modules.j2ee.server.datamodel;

public interface AppChangeListener extends java.util.EventListener {
}

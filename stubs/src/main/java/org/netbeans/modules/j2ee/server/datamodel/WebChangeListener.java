/* Stand-in for the host's J2EE server integration API: told when a web module's standard data changes. */
package org.netbeans.modules.j2ee.server.datamodel;

public interface WebChangeListener extends java.util.EventListener {
}

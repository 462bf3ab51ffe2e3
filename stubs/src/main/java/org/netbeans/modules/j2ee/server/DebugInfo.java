/* Stand-in for the host's J2EE server integration API: how to attach a debugger to a running
 * instance (no plug-in here gives one). */
package org.netbeans.modules.j2ee.server;

public interface DebugInfo {
}

/* Stand-in for the host's J2EE server integration API: runs a module on a server instance. */
package org.netbeans.modules.j2ee.impl;

public interface ExecPerformer {
}

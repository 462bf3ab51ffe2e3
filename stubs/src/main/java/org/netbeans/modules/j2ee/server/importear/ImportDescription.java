/* Stand-in for the host's J2EE server integration API: a plug-in's files of an imported ear,
 * as the plug-in read them (opaque to the host). */
package org.netbeans.modules.j2ee.server.importear;

public interface ImportDescription {
}

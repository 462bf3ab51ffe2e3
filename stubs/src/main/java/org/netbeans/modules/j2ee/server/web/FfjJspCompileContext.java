/* Stand-in for the host's J2EE server integration API: how an instance compiles JSP pages (no
 * plug-in here gives one). */
package org.netbeans.modules.j2ee.server.web;

public interface FfjJspCompileContext {
}

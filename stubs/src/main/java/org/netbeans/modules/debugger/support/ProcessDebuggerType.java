/* Stand-in for the host IDE's debugger support: a debugger type whose debugger runs as a process. */
package org.netbeans.modules.debugger.support;

import org.openide.debugger.DebuggerType;

public abstract class ProcessDebuggerType extends DebuggerType {
}

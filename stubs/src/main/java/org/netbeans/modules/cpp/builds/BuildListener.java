/* Stand-in for the host IDE's C/C++ support: told of builds (make runs) and their output lines. */
package org.netbeans.modules.cpp.builds;

import java.io.PrintStream;
import java.util.EventListener;

public interface BuildListener extends EventListener {
    public void buildStarted(BuildEvent ev);

    public void buildFinished(BuildEvent ev);

    public void messageLogged(BuildEvent ev);

    public void setOutputPrintStream(PrintStream ps);

    public void setErrorPrintStream(PrintStream ps);
}

/* Stand-in for the host's scripting command line: an object whose public methods the command
   line may call on a data object it was set to. */
package org.netbeans.commandline;

public interface CommandHelper {
    public void setObject(Object obj);
    public Object getObject();
}

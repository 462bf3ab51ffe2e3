/* Stand-in for the host IDE's debugger core: one debugging session, named. */
package org.netbeans.modules.debugger.multisession;

public class Session {
    private String name;

    public Session(String name) {
	this.name = name;
    }

    public String getSessionName() {
	return name;
    }

    public String toString() {
	return name;
    }
}

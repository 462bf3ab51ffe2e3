/* Stand-in for the host IDE's C/C++ support: a build started, finished or logged a line. */
package org.netbeans.modules.cpp.builds;

import java.util.EventObject;

public class BuildEvent extends EventObject {
    private String message;

    public BuildEvent(Object source, String message) {
	super(source);
	this.message = message;
    }

    public String getMessage() {
	return message;
    }
}

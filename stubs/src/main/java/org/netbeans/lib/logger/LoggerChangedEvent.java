/* Stand-in for the host's trace logger: the event sent to trace services when flags change. */
package org.netbeans.lib.logger;

import java.util.EventObject;

public class LoggerChangedEvent extends EventObject {

    private int module;

    public LoggerChangedEvent(TraceLogger source, int module) {
        super(source);
        this.module = module;
    }

    /** @return the id of the module whose flags changed, -1 for all. */
    public int getModule() {
        return module;
    }
}

/* Stand-in for the host's J2EE server integration API: a change of a deployed module (a
 * resource added, changed or removed), deployed on its own. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.util.EventObject;

public class ModuleChangeEvent extends EventObject {

    public ModuleChangeEvent(Object source) {
        super(source);
    }
}

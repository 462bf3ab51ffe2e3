/* Stand-in for the host's J2EE server integration: execution information that carries the data
 * object being run (its primary file names the class to run). */
package org.netbeans.modules.j2ee.impl;

import org.openide.execution.ExecInfo;
import org.openide.loaders.DataObject;

public class WebExecInfo extends ExecInfo {

    private final DataObject dataObject;

    public WebExecInfo(DataObject dataObject) {
        this(dataObject, new String[0]);
    }

    public WebExecInfo(DataObject dataObject, String[] args) {
        super(dataObject == null ? "" : dataObject.getPrimaryFile().getPackageName('.'), args); // NOI18N
        this.dataObject = dataObject;
    }

    /** @return the data object being run, or null when made from a class name only. */
    public DataObject getDataObject() {
        return dataObject;
    }
}

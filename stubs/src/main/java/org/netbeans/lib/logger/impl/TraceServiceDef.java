/* Stand-in for the host's trace logger: a trace service that names its groups and actions,
 * so that traced lines show names rather than numbers. */
package org.netbeans.lib.logger.impl;

import org.netbeans.lib.logger.TraceService;

public class TraceServiceDef extends TraceService {

    /** group names, index = group id - 1 */
    protected String[] dbgNames;
    /** action names per group, index = group id - 1, then action id - 1 */
    protected String[][] actionSets;

    public TraceServiceDef() {
    }

    /** @return the name of group <code>group</code>, or its number. */
    public String getGroupName(int group) {
        if (dbgNames != null && group >= 1 && group <= dbgNames.length && dbgNames[group - 1] != null)
            return dbgNames[group - 1].trim();
        return String.valueOf(group);
    }

    /** @return the name of action <code>action</code> of group <code>group</code>, or its number. */
    public String getActionName(int group, int action) {
        if (actionSets != null && group >= 1 && group <= actionSets.length) {
            String[] names = actionSets[group - 1];
            if (names != null && action >= 1 && action <= names.length)
                return names[action - 1].trim();
        }
        return String.valueOf(action);
    }
}

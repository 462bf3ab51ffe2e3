/* Stand-in for the host IDE's debugger support: utilities. */
package org.netbeans.modules.debugger.support.util;

import org.openide.text.Line;

public class Utils {
    /** Shows the line in the editor. */
    public static void showInEditor(Line l) {
	if (l != null)
	    l.show(Line.SHOW_GOTO);
    }
}

/*
 * Sets the help ID string on a Swing component through HelpCtx, logging the component class and
 * string when debug logging is on.
 */
package com.sun.forte4j.j2ee.lib.util;

import com.sun.forte4j.j2ee.lib.LogFlags;

import javax.swing.JComponent;

import org.openide.util.HelpCtx;

public class HelpCtxHelper {

    public static void setHelpIDString(JComponent c, String str) {
      if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 10, 1, "HelpCtxHelper setting string=" + str + 
                             " on component " + c.getClass());
      HelpCtx.setHelpIDString(c,str);
    }
};

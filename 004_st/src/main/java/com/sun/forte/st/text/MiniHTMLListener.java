/*
 * Callback through which InterpMiniHTML reports an activated link's href and its region.
 */
package com.sun.forte.st.text;

import org.netbeans.lib.terminalemulator.ActiveRegion;

////////////////////////////////////////////////////////////////////////
/** Listen for link resolution */
public interface MiniHTMLListener {

    public void resolve(String link, ActiveRegion region);
}

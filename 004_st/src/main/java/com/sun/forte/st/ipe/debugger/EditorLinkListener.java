/*
 * Opens source locations from activated hyperlinks of the form editor:file:line:col and ignores
 * links with any other prefix.
 */
package com.sun.forte.st.ipe.debugger;

import org.netbeans.modules.debugger.support.util.Utils;
import org.openide.TopManager;
import org.openide.text.Line;

public class EditorLinkListener implements HyperlinkEventListener {

    /** Index just past the "editor:" prefix of links like "editor:file:line:col" */
    static final int afterFirstColon = "editor:".length();

    public void linkActivated(Object source, String url) {
	if (url.startsWith("editor:")) {
	    // colon1 ends the file part and colon2 ends the line part; for "editor:a.c:12:3", file is
	    // "a.c", line is "12" and col is "3".
	    int colon1 = url.indexOf(':', afterFirstColon);
	    int colon2 = url.indexOf(':', colon1+1);
	    String file = url.substring(afterFirstColon, colon1);
	    String line = url.substring(colon1+1, colon2);
	    String col = url.substring(colon2+1);

	    // An empty file name, or a line number of zero or below, is only logged to the error
	    // manager, and nothing opens.
	    if (file.equals(""))
		TopManager.getDefault().getErrorManager().log("Sorry, no filename in link...");
	    else {
		int lineNum = Integer.parseInt(line);

		if (lineNum <= 0)
		    TopManager.getDefault().getErrorManager().log("The line number is invalid... (" + lineNum + " from string " + line + ") - the url was " + url);
		else {
		    // When IpeDebugger.getLine finds no line, the link does nothing.
		    Line nbLine = IpeDebugger.getLine(file, lineNum);

		    if (nbLine != null)
			Utils.showInEditor(nbLine);
		}
	    }
	}
    }
}

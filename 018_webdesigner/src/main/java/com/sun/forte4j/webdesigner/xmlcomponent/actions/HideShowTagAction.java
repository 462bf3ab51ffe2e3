/*
 * Switches selected XML tags between included and excluded, moving every switchable tag toward one
 * target state. enable counts the included and excluded tags, picks the target and the menu label,
 * and stores them in fields. getName and performAction then read those fields, so they rely on
 * enable having run for the same selection. After toggling, the output is rebuilt and the
 * component is saved.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class HideShowTagAction extends CookieAction {
    /**
     * Menu label chosen by enable and returned as is by getName.
     */
    private String menuName = "";
    private int numIncluded, numExcluded;
    /**
     * Target state for performAction: true means include tags, false means exclude them.
     */
    private boolean includeTag;
    
	protected Class[] cookieClasses() {
		return new Class[] { com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie.class };
	}

	protected int mode() { 
		return CookieAction.MODE_ANY; 
	}
    
    protected void performAction( Node[] nodes ) {
        HideShowTagCookie cookie = null;
        for (int i=0; i<nodes.length; i++) { 
            cookie = (HideShowTagCookie)nodes[i].getCookie(HideShowTagCookie.class);
            // Only tags whose state differs from the target are toggled, so tags already in the
            // target state stay as they are.
            if (cookie != null
			 && cookie.enableIncludeExcludeTag()
			 && (cookie.isTagIncluded() && !includeTag || !cookie.isTagIncluded() && includeTag)) {
                cookie.toggleTag();
            }
        }
		// The refresh uses the top node of the cookie from the last node in the selection.
		if (cookie != null) {
			XMLComponentDataNode node = cookie.getTopNode();
			Util.updateXMLOutput(node);
			Util.writeXMLComponent(node);
		}
	}

    protected boolean enable( Node[] nodes ) {
        numIncluded = numExcluded = 0;
        HideShowTagCookie cookie = null;
        HideShowTagCookie last = null;
        for (int i=0; i<nodes.length; i++) {
            cookie = (HideShowTagCookie)nodes[i].getCookie(HideShowTagCookie.class);
            if (cookie != null && cookie.enableIncludeExcludeTag()) {
                last = cookie;
                if (cookie.isTagIncluded()) {
                    ++numIncluded;
                }
                else { // tag is excluded
                    ++numExcluded;
                }
            }
        }
        // At least one counted node means last is not null past the next check.
        cookie = last;
        // With no switchable tags the action is disabled, and the label falls back to the
        // exclude-output wording.
        if (numIncluded <= 0 && numExcluded <= 0) {
            menuName = org.openide.util.NbBundle.getMessage(HideShowTagAction.class, "LBL_ExcludeTagOutputAction");
            return false;
        }
        // if numIncluded < numExcluded then we should include the tag.
        includeTag = numIncluded < numExcluded;
        if (includeTag) {
            // The menu label uses the input or output wording taken from the last node in the
            // loop that was counted above.
            if (cookie.isTagForInput()) {
                menuName = org.openide.util.NbBundle.getMessage(HideShowTagAction.class, "LBL_IncludeTagInputAction");
            }
            else {
                menuName = org.openide.util.NbBundle.getMessage(HideShowTagAction.class, "LBL_IncludeTagOutputAction");
            }
        }
        else {
            if (cookie.isTagForInput()) {
                menuName = org.openide.util.NbBundle.getMessage(HideShowTagAction.class, "LBL_ExcludeTagInputAction");
            }
            else {
                menuName = org.openide.util.NbBundle.getMessage(HideShowTagAction.class, "LBL_ExcludeTagOutputAction");
            }
        }
        // This uses the cookie of the last node that was counted above.
        return !cookie.isReadOnly();
    }


	public String getName() {
        return menuName;
	}

	protected String iconResource() {
		return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/HideShowTagActionIcon.gif";
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}
}

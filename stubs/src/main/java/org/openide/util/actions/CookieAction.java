/* Stand-in for the host IDE's cookie action: enabled when the selected nodes have the cookies it needs. */
package org.openide.util.actions;

import org.openide.nodes.Node;

public abstract class CookieAction extends NodeAction {

    public static final int MODE_ONE = 1;
    public static final int MODE_SOME = 2;
    public static final int MODE_ALL = 4;
    public static final int MODE_EXACTLY_ONE = 8;
    public static final int MODE_ANY = 7;

    public CookieAction() {
    }

    protected abstract int mode();

    protected abstract Class[] cookieClasses();

    protected boolean enable(Node[] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length == 0) return false;
        int mode = mode();
        Class[] cookies = cookieClasses();
        int supported = 0;
        for (int i = 0; i < activatedNodes.length; i++) {
            if (has(activatedNodes[i], cookies)) supported++;
        }
        if ((mode & MODE_EXACTLY_ONE) != 0 && activatedNodes.length == 1 && supported == 1) return true;
        if ((mode & MODE_ALL) != 0 && supported == activatedNodes.length) return true;
        if ((mode & MODE_ONE) != 0 && supported == 1) return true;
        if ((mode & MODE_SOME) != 0 && supported > 0 && supported < activatedNodes.length) return true;
        return false;
    }

    private static boolean has(Node n, Class[] cookies) {
        if (cookies == null) return true;
        for (int i = 0; i < cookies.length; i++) {
            if (n.getCookie(cookies[i]) != null) return true;
        }
        return false;
    }
}
